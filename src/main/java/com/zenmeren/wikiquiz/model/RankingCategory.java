/*
 * Ranking category model; all state and behaviour come from BaseRankingCategory.
 */
package com.zenmeren.wikiquiz.model;

public class RankingCategory extends BaseRankingCategory {}
