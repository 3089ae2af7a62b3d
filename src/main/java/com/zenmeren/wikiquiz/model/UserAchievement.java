/*
 * Empty subclass of BaseUserAchievement with no added fields or methods.
 */
package com.zenmeren.wikiquiz.model;

public class UserAchievement extends BaseUserAchievement {
}
