/*
 * Base for menu fragments that, besides the base fragment's view setup, give a display name, such
 * as a tab title.
 */
package com.zenmeren.wikiquiz.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.wikiquiz.activities.WikiQuizBaseFragment;

public abstract class NameFragment extends WikiQuizBaseFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Returns the label shown for this fragment; FriendsFragment returns a translated string.
     */
    public abstract String getName();

}
