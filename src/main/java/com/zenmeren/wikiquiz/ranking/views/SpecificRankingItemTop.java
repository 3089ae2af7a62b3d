/*
 * Binds one podium slot of a ranking's top entries, for either a user or a group. The constructor
 * finds and styles the views and hides the avatar, name and points, so an empty slot shows only
 * its position. load and loadGroup set the position label and separators, then, if data is given,
 * fill the avatar with initials, the name and a formatted point total and make those views
 * visible.
 */
package com.zenmeren.wikiquiz.ranking.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.UserAvatarWithLevel;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.ranking.model.RankingGroup;
import com.zenmeren.wikiquiz.ranking.model.RankingUser;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.text.DecimalFormat;

public class SpecificRankingItemTop {
	
	private TextView tvPosition;
	private TextView tvUsername;
	private TextView tvPoints;

	private View leftRankView;
	/**
	 * Separators beside the slot; which ones are hidden depends on the position passed to load or
	 * loadGroup.
	 */
	private View rightRankView;

	private int levelColor;
	
	private final Context mContext;
	private UserAvatarWithLevel userAvatar;

	public SpecificRankingItemTop(View rootView, Context context) {

		mContext = context;

		Theme currentTheme = Theme.getCurrent();
		
		leftRankView = rootView.findViewById(R.id.separator_specific_ranking_top_left);
		rightRankView = rootView.findViewById(R.id.separator_specific_ranking_top_right);
		
		userAvatar = new UserAvatarWithLevel(rootView.findViewById(R.id.user_avatar_specific_ranking_top));
		userAvatar.setLevelTextColor(currentTheme.getTextColorInt());

		tvPosition = (TextView) rootView.findViewById(R.id.tv_specific_ranking_top_position);
		tvPosition.setTypeface(FontManager.getInstance().getRobotoLight());
		tvPosition.setTextColor(currentTheme.getTextColorInt());

		tvUsername = (TextView) rootView.findViewById(R.id.tv_specific_ranking_top_username);
		tvUsername.setTypeface(FontManager.getInstance().getRobotoRegular());
		tvUsername.setTextColor(currentTheme.getTextColorInt());

		tvPoints = (TextView) rootView.findViewById(R.id.tv_specific_ranking_top_points);
		tvPoints.setTypeface(FontManager.getInstance().getRobotoItalic());
		tvPoints.setTextColor(currentTheme.getTextColorInt());

		// Hidden until load or loadGroup receives non-null data.
		userAvatar.invisible();
		tvUsername.setVisibility(View.INVISIBLE);
		tvPoints.setVisibility(View.INVISIBLE);
		
	}
	
	@SuppressLint("StringFormatInvalid")
	public void load(RankingUser data, int position){
		// Position 1 hides both separators, 2 the left one and 3 the right one; any other position
		// leaves them as they are, and nothing here sets them visible again.
		if(position==1){
			leftRankView.setVisibility(View.GONE);
			rightRankView.setVisibility(View.GONE);
		}else if(position==2){
			leftRankView.setVisibility(View.GONE);
		}else if(position==3){
			rightRankView.setVisibility(View.GONE);
		}

		tvPosition.setText(String.valueOf(position));

		if(data != null){

			Level dataLevel = new Level();
			dataLevel.setColor(data.getLevelColor());
			// The level from RankingUser is parsed with Integer.valueOf before it is stored in the
			// Level.
			dataLevel.setLevelRank(Integer.valueOf(data.getLevel()));
			dataLevel.setIcon(data.getLevelIcon());

			String initials = "";
			// Initials are the whole name when it is one character long, otherwise its first two
			// characters, so "Ana" gives "An"; a null or empty name gives an empty string.
			if(data.getName() != null && data.getName().length() > 0 && data.getName().length() < 2) {
				initials = data.getName();
			} else if(data.getName() != null && data.getName().length() >= 2) {
				initials = data.getName().substring(0, 2);
			}

			userAvatar.loadGroupImage(data.getIcon(), dataLevel, initials);
			tvUsername.setText(data.getName());
		
			if(mContext != null) {
				// The pattern groups thousands, so 12345 points show as 12,345 with English
				// symbols, and the result is inserted into the translated format string using the
				// context's locale.
				final DecimalFormat df = new DecimalFormat("#,###");
				tvPoints.setText(String.format(mContext.getResources().getConfiguration().locale, I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_PUNTOS), df.format(data.getPoints())));
			} else {
				// Without a context the points are cast to int and passed as a number, with no
				// grouping pattern applied here.
				tvPoints.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_PUNTOS), (int) data.getPoints()));
			}


			// Reached only with non-null data; with null data the slot keeps just its position
			// label.
			userAvatar.show();
			tvUsername.setVisibility(View.VISIBLE);
			tvPoints.setVisibility(View.VISIBLE);
		}
		
		
	}

	public void loadGroup(RankingGroup data, int position) {

		if(position==1){
			leftRankView.setVisibility(View.GONE);
			rightRankView.setVisibility(View.GONE);
		}else if(position==2){
			leftRankView.setVisibility(View.GONE);
		}else if(position==3){
			rightRankView.setVisibility(View.GONE);
		}

		tvPosition.setText(String.valueOf(position));

		if(data != null){
			String initials = "";
			if(data.getName() != null && data.getName().length() > 0 && data.getName().length() < 2) {
				initials = data.getName();
			} else if(data.getName() != null && data.getName().length() >= 2) {
				initials = data.getName().substring(0, 2);
			}

			// Groups get no image or level, only initials computed the same way as for users.
			userAvatar.loadGroupImage(null, null, initials);
			tvUsername.setText(data.getName());


			final DecimalFormat df = new DecimalFormat("#,###");
			// Unlike load, this always takes the locale from mContext.
			tvPoints.setText(String.format(mContext.getResources().getConfiguration().locale, I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_PUNTOS), df.format(data.getPoints())));


			userAvatar.show();
			tvUsername.setVisibility(View.VISIBLE);
			tvPoints.setVisibility(View.VISIBLE);
		}
	}

	public void setLevelColor(int color) {
		this.levelColor = color;
	}
}
