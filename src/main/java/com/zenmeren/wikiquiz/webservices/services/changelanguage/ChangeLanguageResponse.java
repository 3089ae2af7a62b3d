/*
 * Holds a list of games beside BaseResponse's fields; the setter stores the list reference it
 * gets, so getGames yields null until then.
 */
package com.zenmeren.wikiquiz.webservices.services.changelanguage;

import com.zenmeren.wikiquiz.model.Game;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena las partidas leidas de result.challenges.
 */
public class ChangeLanguageResponse extends BaseResponse {

	private List<Game> games;

	public List<Game> getGames() {
		return games;
	}

	public void setGames(List<Game> games) {
		this.games = games;
	}
}
