package com.zenmeren.wikiquiz.webservices.services.getachievements;

import com.zenmeren.wikiquiz.model.Achievement;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena la respuesta del servicio de get achievements.
 */
public class GetAchievementsResponse extends BaseResponse {

	/**
	 * Set only when "result" holds an "achievements" array; otherwise stays null.
	 */
	private List<Achievement> achievements;

	/**
	 * Null unless the parser found an achievements array, even when success is true, so check
	 * before use.
	 */
	public List<Achievement> getAchievements() {
		return achievements;
	}

	public void setAchievements(List<Achievement> achievements) {
		this.achievements = achievements;
	}
}
