/*
 * Pager adapter that turns the current world's active tabs into fragments and page titles, one
 * WorldTab per position. The tab list is captured once in the constructor, so a new adapter is
 * needed to show tabs that change later.
 */
package com.zenmeren.wikiquiz.menu.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenmeren.wikiquiz.activities.WikiQuizBaseFragment;
import com.zenmeren.wikiquiz.docs.DocManagerFragment;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.model.WorldTab;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.util.List;

public class PageAdapter extends FragmentStatePagerAdapter {

    private World currentWorld;
    private User currentUser;
    private List<WorldTab> tabs;

    public PageAdapter(FragmentManager fm) {
        super(fm);
        this.currentWorld = World.getCurrent();
        this.currentUser = LoginUtils.getInstance().getCurrentUser();

        // World.getCurrent() must be non-null here, since the constructor dereferences it.
        this.tabs = currentWorld.getActiveTabs();
    }

    @Override
    public Fragment getItem(int i) {
        // Each fragment gets its tab id; a document tab with a folder also receives that folder as
        // the FOLDER_ID argument.
        WikiQuizBaseFragment f = tabs.get(i).getFragment();
        f.setWorldTabId(tabs.get(i).getWorldTabId().intValue());
        if (f instanceof DocManagerFragment && tabs.get(i).getFolderTabId() != null) {
            Bundle b = new Bundle();
            b.putLong("FOLDER_ID", tabs.get(i).getFolderTabId());
            f.setArguments(b);
        }
        return f;
    }

    public WorldTab getTab(int position) {
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the tab names, indexed like getItem.
        return tabs.get(position).getName();
    }
}
