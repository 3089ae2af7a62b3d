/*
 * Binds one name/value row of a profile group to an existing view. Both texts get the current
 * theme's font and text color once, at construction. loadData then fills the texts and picks the
 * row background from the theme by position.
 */
package com.zenmeren.wikiquiz.profile.views;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.utils.FontManager;

public class ItemProfileGroup {

    private Theme       currentTheme;

    private TextView    tvKey;
    private TextView    tvValue;

    private View        content;

    public ItemProfileGroup(View view){
        currentTheme = Theme.getCurrent();

        tvKey = (TextView)view.findViewById(R.id.tv_group_profile_key);
        tvKey.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvKey.setTextColor(currentTheme.getTextColorInt());

        tvValue = (TextView)view.findViewById(R.id.tv_group_profile_value);
        tvValue.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvValue.setTextColor(currentTheme.getTextColorInt());

        content = view;
    }

    public void loadData(RankingGroup info , int position){
        tvKey.setText(info.getName());
        tvValue.setText(info.getValue());

        content.setBackgroundColor(getBackgroundColor(position));
    }

    private int getBackgroundColor(int position){
        // Cycles through the five theme colors in reverse as the position grows: 0 gives color 5,
        // 4 gives color 1, and 5 starts again at color 5. A negative position has a negative
        // remainder and also falls to color 1.
        switch(position%5){
            case 0: return currentTheme.getColor5Int();
            case 1: return currentTheme.getColor4Int();
            case 2: return currentTheme.getColor3Int();
            case 3: return currentTheme.getColor2Int();
            default: return currentTheme.getColor1Int();
        }
    }

    public View getContent(){
        return content;
    }

}
