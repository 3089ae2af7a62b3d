/*
 * Holds two model.Level values beside BaseResponse's fields, the level reached and the following
 * one; both stay null until their setters are called.
 */
package com.zenmeren.wikiquiz.webservices.services.levelup;

import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena el nivel alcanzado y el siguiente nivel.
 */
public class LevelUpResponse extends BaseResponse {

	private Level level;
	private Level nextLevel;

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public void setNextLevel(Level nextLevel) {
		this.nextLevel = nextLevel;
	}
}
