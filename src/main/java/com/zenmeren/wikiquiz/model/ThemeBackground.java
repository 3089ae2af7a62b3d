package com.zenmeren.wikiquiz.model;

/**
 * ThemeBackground model
 */
public class ThemeBackground extends BaseThemeBackground {

}
