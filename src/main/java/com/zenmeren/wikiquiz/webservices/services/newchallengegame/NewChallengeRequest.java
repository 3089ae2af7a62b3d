/*
 * Builds uncached POST requests to the NEW_CHALLENGE path, each carrying the world token in a JSON
 * body. One constructor challenges a user with a bet of stars, one also picks a category, and one
 * refers to an existing game by its id.
 */
package com.zenmeren.wikiquiz.webservices.services.newchallengegame;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class NewChallengeRequest extends BaseRequest {

	public NewChallengeRequest(String worldToken, long user, int stars) {
		super();

		this.setId("NEW_CHALLENGE");

		this.setMethod("POST");

		this.setUrl(ServiceResources.Path.NEW_CHALLENGE);

		this.setCacheable(false);

		this.addJSONContent("world_token", worldToken);

		this.addJSONContent("challenge_user_id", user);

		this.addJSONContent("bet_stars", stars);
	}


	public NewChallengeRequest(String worldToken, long user, int stars, long categoryId) {
		super();

		this.setId("NEW_CHALLENGE");

		this.setMethod("POST");

		this.setUrl(ServiceResources.Path.NEW_CHALLENGE);

		this.setCacheable(false);

		this.addJSONContent("world_token", worldToken);
		// Long.MIN_VALUE means no category was chosen, and then "category_id" is left out of the
		// body entirely.
		if (categoryId != Long.MIN_VALUE)
			this.addJSONContent("category_id", categoryId);

		this.addJSONContent("challenge_user_id", user);

		this.addJSONContent("bet_stars", stars);
	}


	/**
	 * Uses the same id and endpoint, but sends only the world token and "game_id", with no user or
	 * bet.
	 */
	public NewChallengeRequest(String worldToken, long gameId) {
		super();

		this.setId("NEW_CHALLENGE");

		this.setMethod("POST");

		this.setUrl(ServiceResources.Path.NEW_CHALLENGE);

		this.setCacheable(false);

		this.addJSONContent("world_token", worldToken);

		this.addJSONContent("game_id", gameId);
	}


}
