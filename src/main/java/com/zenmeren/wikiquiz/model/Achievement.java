/*
 * Concrete achievement type adding nothing to what BaseAchievement supplies.
 */
package com.zenmeren.wikiquiz.model;

public class Achievement extends BaseAchievement {



}
