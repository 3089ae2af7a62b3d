/*
 * Declares CustomDatePicker with no fields or methods, so it carries no behaviour.
 */
package com.zenmeren.wikiquiz.utils;

public class CustomDatePicker {
}
