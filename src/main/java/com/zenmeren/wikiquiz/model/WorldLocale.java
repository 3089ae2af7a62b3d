/*
 * Empty subclass of BaseWorldLocale with no members of its own.
 */
package com.zenmeren.wikiquiz.model;

public class WorldLocale extends BaseWorldLocale {

}
