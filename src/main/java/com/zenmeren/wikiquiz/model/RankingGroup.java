/*
 * Ranking group model; all state and behaviour come from BaseRankingGroup.
 */
package com.zenmeren.wikiquiz.model;

public class RankingGroup extends BaseRankingGroup {}
