/*
 * Holds the reply to sending an individual game's results: the updated user and that game's
 * IndividualGameResume, both null until their setters run, kept beside BaseResponse's fields.
 */
package com.zenmeren.wikiquiz.webservices.services.sendindividualgameresults;

import com.zenmeren.wikiquiz.model.IndividualGameResume;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena el usuario actualizado y el resumen de la partida individual.
 */
public class SendIndividualGameResultsResponse extends BaseResponse {

	private User user;
	private IndividualGameResume individualGameResume;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public IndividualGameResume getIndividualGameResume() {
		return individualGameResume;
	}

	public void setIndividualGameResume(IndividualGameResume individualGameResume) {
		this.individualGameResume = individualGameResume;
	}
}
