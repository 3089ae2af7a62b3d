/*
 * Fills one profile ranking row from a Ranking: the icon, the position badge, a title that depends
 * on whose ranking it is and whether the world plays in groups, and a score string built from the
 * ranking's unit. The constructor finds and styles the views once and fixes the row background, so
 * each instance is tied to one view. loadData can be called again to rebind it. Titles and unit
 * labels come from translated resources.
 */
package com.zenmeren.wikiquiz.profile.views;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Ranking;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.UnknownFormatConversionException;

public class ItemProfileRank {

    private View        container;
    private ImageView   imgIcon;
    private TextView    tvTitle;
    private TextView    tvPosition;
    private TextView    tvData;

    public ItemProfileRank(View view, int background){
        Theme currentTheme = Theme.getCurrent();

        tvTitle = (TextView)view.findViewById(R.id.tv_item_profile_rank_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvTitle.setTextColor(currentTheme.getTextColorInt());

        imgIcon = (ImageView)view.findViewById(R.id.img_item_profile_rank_icon);

        tvPosition = (TextView)view.findViewById(R.id.tv_item_profile_rank_position);
        tvPosition.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvPosition.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                Color.WHITE, Color.TRANSPARENT,
                300
        ));

        tvData = (TextView)view.findViewById(R.id.tv_item_profile_rank_data);
        tvData.setTypeface(FontManager.getInstance().getRobotoItalic());
        tvData.setTextColor(currentTheme.getTextColorInt());

        container = view;

        container.setBackgroundColor(background);
        // The position number is drawn in the row's own background color, so it shows in that
        // color against the badge shape.
        tvPosition.setTextColor(background);
    }

    public void loadData(Ranking info , long useId, int rank){
        LogUtils.d("LOAD_DATA_INTO_ITEM_RANK");

        // The icon is passed through getStringNullSafe before loading. For ranks 0 to 4, a custom
        // icon call with a key and a bundled drawable then follows on the same view; any other
        // rank gets only the ranking's own icon.
        PicassoUtils.getInstance().loadImg(imgIcon, StringUtils.getStringNullSafe(info.getIcon()));

        switch(rank){
            case 0:
                ImageUtils.loadCustomIcon("RANKING_TOP_BEST",imgIcon,R.drawable.ico_rk_best);
                break;
            case 1:
                ImageUtils.loadCustomIcon("RANKING_TOP_CHALLENGE",imgIcon,R.drawable.ico_rk_challenge);
                break;
            case 2:
                ImageUtils.loadCustomIcon("RANKING_TOP_WISE",imgIcon,R.drawable.ico_rk_wise);
                break;
            case 3:
                ImageUtils.loadCustomIcon("RANKING_TOP_FASTEST",imgIcon,R.drawable.ico_rk_fast);
                break;
            case 4:
                ImageUtils.loadCustomIcon("RANKING_TOP_ACCURACY",imgIcon,R.drawable.ico_rk_accuracy);
                break;
        }

        tvPosition.setText(String.valueOf(info.getPosition()));

        // There are three title cases. Outside group play, the logged-in user's own id picks the
        // TR_MI_RANKING label and any other id picks the TR_RANKING label, each followed by the
        // subtitle. In group play, the subtitle is formatted into the TR_RANKING_X_GRUPO template.
        if(World.getCurrent().getPlayInGroups() == false && useId == LoginUtils.getInstance().getCurrentUser().getOid()){
            tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MI_RANKING)+" "+info.getSubtitle());
        }
        else if(World.getCurrent().getPlayInGroups() == false && useId != LoginUtils.getInstance().getCurrentUser().getOid()){
            tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RANKING)+" "+info.getSubtitle());
        }
        else{
            tvTitle.setText(
                    String.format(I18nUtils.getTranslatedResource(R.string.TR_RANKING_X_GRUPO), info.getSubtitle()));
        }

        String score = "";
        switch(info.getUnitPoints()){
            case SECONDS:
                    // Seconds arrive in thousandths, so 12500 becomes 12.5 before it goes into the
                    // unit's translated template.
                    double dScore = info.getPoints().floatValue()/1000.0;
                    score += String.format(I18nUtils.getTranslatedResource(info.getUnitPoints().getUnitStr()), dScore);
                break;
            case RATIO:
                score = info.getPoints().intValue() + " %";
                break;
            case POINTS:
                // Thousands are grouped with the default locale's separator, so 1234567 becomes
                // 1,234,567 in an English locale, followed by the lowercased points label.
                score = new DecimalFormat("#,###").format(info.getPoints().intValue()) + " " + I18nUtils.getTranslatedResource(R.string.TR_PUNTOS).toLowerCase();
                break;
            case CHALLENGES:
                score = info.getPoints().intValue() + " " + I18nUtils.getTranslatedResource(R.string.TR_RETOS).toLowerCase();
                break;
            default:
                try {
                    score += String.format(I18nUtils.getTranslatedResource(info.getUnitPoints().getUnitStr()), info.getPoints().intValue());
                }
                catch(UnknownFormatConversionException e){
                    e.printStackTrace();
                    score += I18nUtils.getTranslatedResource(info.getUnitPoints().getUnitStr()).replace("%s", Integer.toString(info.getPoints().intValue()));
                }
            break;
        }

        tvData.setText(score);
    }
}
