/*
 * Builds the pages of a ranking ViewPager, one RankingDetailFragment for each category of a given
 * specific ranking. populateAdapter fills a list of fragments and a map from each fragment
 * instance to its category name. getItem and getCount read the list, and getPageTitle looks the
 * title up by the same fragment instance. When the current world plays in groups, only the group
 * ranking category becomes a page.
 */
package com.zenmeren.wikiquiz.ranking.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.ranking.RankingDetailFragment;
import com.zenmeren.wikiquiz.ranking.model.RankingCategory;
import com.zenmeren.wikiquiz.ranking.model.RankingSpecific;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter que gestiona el contenido del ViewPager con los fragmentos
 * correspondientes a cada uno de los {@link com.zenmeren.wikiquiz.ranking.model.RankingCategory}
 */
public class RankingCategoriesFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages follow the order of the categories returned by the ranking: pager position n is
     * element n here.
     */
    private ArrayList<RankingDetailFragment> m_fragments = new ArrayList<>();
    /**
     * Keyed by fragment instance, so a title is found only for the exact object that
     * populateAdapter stored.
     */
    private HashMap<RankingDetailFragment, String> m_hashTitles = new HashMap<>();

	public RankingCategoriesFragmentAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

    /**
     * Crea los fragments que se muestran el el ViewPager
     * @param rankingSpecific rankings específico del que obtener sus categorías.
     */
	public void populateAdapter(RankingSpecific rankingSpecific) {

        // Earlier pages are dropped here, so repeated calls rebuild the page list instead of
        // adding to it.
        m_fragments.clear();

        if (rankingSpecific != null && rankingSpecific.getCategories() != null && rankingSpecific.getCategories().size() > 0) {
			 for (RankingCategory regularRankingCategory: rankingSpecific.getCategories()) {

                 // Si juega en grupos solo mostramos la categoría del ranking de grupos
                 if (!World.getCurrent().getPlayInGroups() || regularRankingCategory.getId().equals(World.getCurrent().getGroupRankCategoryId())) {
                     RankingDetailFragment rankingDetailFragment = RankingDetailFragment.newInstance(regularRankingCategory.getName(), regularRankingCategory.getId());
                     if (rankingDetailFragment != null) {
                         m_fragments.add(rankingDetailFragment);
                         m_hashTitles.put(rankingDetailFragment, regularRankingCategory.getName());
                     }
                 }
            }
        }
    }

	@Override
	public Fragment getItem(int position) {

		// Out-of-range positions give null instead of throwing, and getPageTitle relies on this to
		// return an empty title.
		if (position >= 0 && position < getCount()) {
			return m_fragments.get(position);
		} else {
			return null;
		}
	}

    @Override
    public int getCount() {
        return m_fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        Fragment fragment = getItem(position);

        if (fragment != null && fragment instanceof RankingDetailFragment) {
            return m_hashTitles.get(fragment);
        } else {
            return "";
        }
    }
}
