/*
 * Holds the user's level state: a progress number, the current and next level and per-category
 * levels, each stored exactly as its setter receives it.
 */
package com.zenmeren.wikiquiz.webservices.services.mylevel;

import com.zenmeren.wikiquiz.levels.model.CategoryLevel;
import com.zenmeren.wikiquiz.levels.model.Level;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena el progreso del usuario en su nivel, el nivel actual, el siguiente y el nivel por categoria.
 */
public class MyLevelResponse extends BaseResponse {

	/**
	 * A double that reads 0.0 when never set; nothing here bounds its range.
	 */
	private double userProgress;
	/**
	 * These are levels.model.Level, a different type from the model.Level used by LevelUpResponse
	 * and LevelsResponse.
	 */
	private Level currentLevel;
	private Level nextLevel;
	private List<CategoryLevel> categories;

	public double getUserProgress() {
		return userProgress;
	}

	public void setUserProgress(double userProgress) {
		this.userProgress = userProgress;
	}

	public Level getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(Level currentLevel) {
		this.currentLevel = currentLevel;
	}

	public Level getNextLevel() {
		return nextLevel;
	}

	public void setNextLevel(Level nextLevel) {
		this.nextLevel = nextLevel;
	}

	public List<CategoryLevel> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoryLevel> categories) {
		this.categories = categories;
	}
}
