/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenmeren.wikiquiz.assessment;

public class MyPerformanceAdapter {

}
