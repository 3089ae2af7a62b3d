/*
 * Ranking info model; all state and behaviour come from BaseRankingInfo.
 */
package com.zenmeren.wikiquiz.model;

public class RankingInfo extends BaseRankingInfo {}
