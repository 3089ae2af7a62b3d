/*
 * Holds the pending challenges as games beside BaseResponse's fields; the setter keeps the given
 * list itself, and the getter returns null before that.
 */
package com.zenmeren.wikiquiz.webservices.services.challengespending;

import com.zenmeren.wikiquiz.model.Game;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena los retos pendientes.
 */
public class ChallengesPendingResponse extends BaseResponse {

	private List<Game> games;

	public List<Game> getGames() {
		return games;
	}

	public void setGames(List<Game> games) {
		this.games = games;
	}
}
