package com.zenmeren.wikiquiz.ranking;

import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.ranking.model.RankingSpecific;

/**
 * Process-wide holder of the ranking selection, set before a detail screen opens and read by it on
 * create and on each reload.
 */
public class RankingHelper {

    private static RankingHelper _INSTANCE;

    /**
     * Current situation
     */
    private RankingSpecific m_currentRankingSpecific;
    private Long m_currentRankingCategoryId;
    private RankingGroup m_currentRankingGroup;

    /**
     * The constructor stores itself as the instance, which getInstance also does; only getInstance
     * calls it.
     */
    private RankingHelper() {
        _INSTANCE = this;
        m_currentRankingSpecific = null;
    }

    /**
     * Lazy and unsynchronised, so it is meant for use from the main thread; the selection persists
     * until overwritten.
     */
    public static final RankingHelper getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new RankingHelper();
        }
        return _INSTANCE;
    }

    /**
     * Current ranking property
     * accessor.
     *
     * @return the current ranking
     */
    public RankingSpecific getCurrentRanking() {
        return m_currentRankingSpecific;
    }

    /**
     * Current ranking property
     * mutator.
     *
     * @param ranking the new current ranking
     */
    public void setCurrentRanking(RankingSpecific ranking) {
        this.m_currentRankingSpecific = ranking;
    }

    public String getCurrentRankingTitle() {
        // Returns an empty title rather than null when no ranking is selected, so it can go
        // straight into a TextView.
        return m_currentRankingSpecific != null ? m_currentRankingSpecific.getTitle() : "";
    }

    public Long getCurrentRankingCategoryId() {
        return m_currentRankingCategoryId;
    }

    /**
     * Current ranking category property
     * mutator.
     *
     * @param categoryId the new current category id
     */
    public void setCurrentRankingCategoryId(Long categoryId) {
        this.m_currentRankingCategoryId = categoryId;
    }

    public RankingGroup getCurrentRankingGroup() {
        return m_currentRankingGroup;
    }

    /**
     * Current ranking group property
     * mutator.
     *
     * @param group the new current group
     */
    public void setCurrentRankingGroup(RankingGroup group) {
        this.m_currentRankingGroup = group;
    }

}
