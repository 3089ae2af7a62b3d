package com.zenmeren.wikiquiz.webservices.services.getachievement;

import com.zenmeren.wikiquiz.model.Achievement;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

/**
 * Almacena la respuesta del servicio de get achievement.
 */
public class GetAchievementResponse extends BaseResponse {

	/**
	 * Set only when "result" holds an "achievement" object; otherwise stays null.
	 */
	private Achievement achievement;

	/**
	 * @return the achievement
	 */
	public Achievement getAchievement() {
		return achievement;
	}

	/**
	 * @param achievement
	 *            the achievement to set
	 */
	public void setAchievement(Achievement achievement) {
		this.achievement = achievement;
	}

}
