/*
 * Holds a user's profile data: the user, their question categories, rankings, ranking groups and a
 * player count, each stored by reference as its setter receives it.
 */
package com.zenmeren.wikiquiz.webservices.services.profile;

import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Ranking;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

/**
 * Almacena el perfil: usuario, categorias, rankings, grupos y total de jugadores.
 */
public class ProfileResponse extends BaseResponse {

	/**
	 * An int that reads 0 when never set, so a zero count and an unset one look alike.
	 */
	private int totalPlayers;
	private User user;
	private List<QuestionCategory> categories;
	private List<Ranking> rankings;
	/**
	 * RankingGroup comes from ranking.model, unlike Ranking and QuestionCategory, which come from
	 * model.
	 */
	private List<RankingGroup> groups;

	public int getTotalPlayers() {
		return totalPlayers;
	}

	public void setTotalPlayers(int totalPlayers) {
		this.totalPlayers = totalPlayers;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<QuestionCategory> getCategories() {
		return categories;
	}

	public void setCategories(List<QuestionCategory> categories) {
		this.categories = categories;
	}

	public List<Ranking> getRankings() {
		return rankings;
	}

	public void setRankings(List<Ranking> rankings) {
		this.rankings = rankings;
	}

	public List<RankingGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<RankingGroup> groups) {
		this.groups = groups;
	}
}
