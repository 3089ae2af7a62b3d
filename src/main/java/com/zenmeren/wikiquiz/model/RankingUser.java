/*
 * Ranking user model; all state and behaviour come from BaseRankingUser.
 */
package com.zenmeren.wikiquiz.model;

public class RankingUser extends BaseRankingUser {}
