/*
 * Empty subclass of BaseThemeBackgroundImage; it adds no fields or behaviour.
 */
package com.zenmeren.wikiquiz.model;

public class ThemeBackgroundImage extends BaseThemeBackgroundImage {

}
