/*
 * Shows the ranking currently held by RankingHelper as swipeable category pages under a themed tab
 * bar. onCreate reads that ranking first and closes the screen when there is none. Otherwise it
 * sets the title and the up button, then builds the pager and tabs in initTabLayout. initTabLayout
 * reads the ranking field, so it must run after that field is set.
 */
package com.zenmeren.wikiquiz.ranking;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.ranking.adapters.RankingCategoriesFragmentAdapter;
import com.zenmeren.wikiquiz.ranking.model.RankingSpecific;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.TabLayoutUtils;

public class RankingDetailActivity extends WikiQuizActionBarActivity {

    private RankingSpecific         m_rankingSpecific;
    private int                     colorTextWhite;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ranking_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_rankingSpecific = RankingHelper.getInstance().getCurrentRanking();

        // Returning right after finish keeps the rest of setup from running with no ranking to
        // show.
        if(m_rankingSpecific == null){
            finish();
            return;
        }

        // Setting title
        setToolbarTitle(I18nUtils.getTranslatedResource(R.string.TR_RANKINGS));
        // We have icon to finish activity
        setUpButton(true);

        // currentTheme is the theme field inherited from the base activity.
        initTabLayout(currentTheme);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initTabLayout(Theme theme){
        FragmentManager fragmentManager = getSupportFragmentManager();
        RankingCategoriesFragmentAdapter adapter = new RankingCategoriesFragmentAdapter(fragmentManager);
        adapter.populateAdapter(m_rankingSpecific);

        ViewPager viewPager = (ViewPager)findViewById(R.id.ranking_detail_viewpager);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout)findViewById(R.id.ranking_detail_tabmenu);
        // Set background color and tab indicator color (style)
        tabLayout.setBackgroundColor(theme.getColor1Int());
        TabLayoutUtils.setTabIndicatorColor(tabLayout, theme.getTextColorInt());

        // Setting up tab layout with viewpager
        tabLayout.setupWithViewPager(viewPager);
        // Adding custom view per tab and setting style from theme
        for(int i = 0; i < adapter.getCount(); i++){
            // Custom views are attached only after setupWithViewPager, which creates one tab per
            // adapter page; before that call, getTabAt(i) would have no tab to return. Each tab
            // gets its own inflated view, with the adapter's page title and the theme's text
            // color.
            View tabView = getLayoutInflater().inflate(R.layout.item_tablayout, null);
            TextView tvTitle = (TextView)tabView.findViewById(R.id.tv_item_tablayout_title);
            tvTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
            tvTitle.setText(adapter.getPageTitle(i));
            tvTitle.setTextColor(theme.getTextColorInt());
            // We don't use badge in ranking tabs, remove it.
            TextView tvBadge = (TextView) tabView.findViewById(R.id.tv_item_tablayout_badge);
            tvBadge.setVisibility(View.GONE);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

    }


}
