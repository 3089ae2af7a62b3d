/*
 * Binds one row of the specific-ranking list. The constructor finds the icon, title and
 * description views in the row layout and styles the text with the current theme color and fonts.
 * loadData then fills them for a given RankingSpecific and list position.
 */
package com.zenmeren.wikiquiz.ranking.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.ranking.model.RankingSpecific;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.ImageUtils;

public class SpecificRankingItem {

	private ImageView imgIcon;
	private TextView tvTitle;
	private TextView tvDescription;
	
	public SpecificRankingItem(View rootView) {
		
		// The theme is read once here, so a row built before a theme change keeps the earlier text
		// color.
		Theme currentTheme = Theme.getCurrent();
		
		imgIcon = (ImageView) rootView.findViewById(R.id.img_specific_ranking_icon);

		tvTitle = (TextView) rootView.findViewById(R.id.tv_specific_ranking_title);
		tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
		tvTitle.setTextColor(currentTheme.getTextColorInt());

		tvDescription = (TextView) rootView.findViewById(R.id.tv_specific_ranking_description);
		tvDescription.setTypeface(FontManager.getInstance().getRobotoItalic());
		tvDescription.setTextColor(currentTheme.getTextColorInt());

		
	}
	
	public void loadData(RankingSpecific data, int position){
		
		String key = null;
		// Falls back to the "best" icon for unknown positions
		int drawResId = R.drawable.ico_rk_best;
		
		// The icon depends only on the row position, not on the ranking data; position 2, for
		// example, uses the RANKING_TOP_WISE key and the wise drawable.
		switch (position) {
		case 0:
			key = "RANKING_TOP_BEST";
			drawResId = R.drawable.ico_rk_best;
			break;
		case 1:
			key = "RANKING_TOP_CHALLENGE";
			drawResId = R.drawable.ico_rk_challenge;
			break;
		case 2:
			key = "RANKING_TOP_WISE";
			drawResId = R.drawable.ico_rk_wise;
			break;
		case 3:
			key = "RANKING_TOP_FASTEST";
			drawResId = R.drawable.ico_rk_fast;
			break;
		case 4:
			key = "RANKING_TOP_ACCURACY";
			drawResId = R.drawable.ico_rk_accuracy;
			break;
		}
		
		// For positions outside 0 to 4 the key passed here is null.
		ImageUtils.loadCustomIcon(key, imgIcon, drawResId);
		
		tvTitle.setText(data.getTitle());
		
		tvDescription.setText(data.getSubtitle());
		
		
	}
}
