/*
 * Ranking model that carries the unit its points are expressed in; the unit stays POINTS unless
 * set.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.ranking.UnitPoints;

/**
 * Ranking model class
 */
public class Ranking extends BaseRanking {

    private UnitPoints unitPoints = UnitPoints.POINTS;//Default set as points.

    public UnitPoints getUnitPoints() {
        return unitPoints;
    }

    public void setUnitPoints(UnitPoints unitPoints) {
        this.unitPoints = unitPoints;
    }
}
