/*
 * Holds the world's levels beside BaseResponse's fields; the list is stored as given and getLevels
 * returns null until setLevels runs.
 */
package com.zenmeren.wikiquiz.webservices.services.level;

import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena los niveles del mundo.
 */
public class LevelsResponse extends BaseResponse {

	private List<Level> levels;

	public List<Level> getLevels() {
		return levels;
	}

	public void setLevels(List<Level> levels) {
		this.levels = levels;
	}
}
