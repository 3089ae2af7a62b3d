/*
 * Manages a row of four option buttons (S, M, L, XL) inside a header view, labels them for one of
 * three modes (size, difficulty or share time), and keeps exactly one of them painted as selected
 * when the user taps. The constructor stores the callback and then builds four index-aligned lists
 * (backgrounds, icons, top texts, bottom texts), so index i in every list is the same button. The
 * same index i also picks the entry in the current World's difficulties or share times list, both
 * for the labels and for the id reported on click. A tap reports that entry's oid to the callback,
 * repaints all four buttons, then asks the callback to recheck required fields.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.DocumentationDifficulty;
import com.zenmeren.wikiquiz.model.DocumentationShareTimes;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SelectableDocSizeButtons {

    /**
     * Mode keys compared with equals in initGraphicalElements; a string matching none of them
     * leaves the layout's label texts unchanged, and clicks then take the difficulties path.
     */
    public static final String SIZE = "SIZE";
    public static final String DIFFICULTY = "DIFFICULTY";
    public static final String SHARE = "SHARE";

    /**
     * Index of the second button (M), counting from 0.
     */
    public static final int MEDIUM = 1;

    private ArrayList<View> layoutIconsList;
    private ArrayList<ImageView> iconsList;
    private ArrayList<TextView> iconTvSizeList;
    private ArrayList<TextView> iconTvTimesList;
    /**
     * World and Theme are captured once, when the object is created; every later label, click and
     * repaint reads these references rather than calling getCurrent() again.
     */
    private World currentWorld = World.getCurrent();
    private Theme currentTheme = Theme.getCurrent();
    /**
     * Set before initGraphicalElements runs, because the click listeners created there call it.
     */
    private final SelectButtonSizeCallback callback;

    public SelectableDocSizeButtons(Context context, View headerView, String type, SelectButtonSizeCallback c) {
        callback = c;
        initGraphicalElements(context, headerView, type);
    }

    /**
     * Paints position as selected (white icon and texts on a background filled with the theme
     * colour) and every other button as unselected (theme-coloured icon and texts on white with a
     * theme-coloured outline). A position outside 0..3 matches no index, so all four end up
     * unselected. Only valid after initGraphicalElements has filled the lists.
     */
    public void selectButton(int position) {
        for (int i = 0; i < layoutIconsList.size(); i++) {
            if (i == position) {
                iconsList.get(i).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                iconTvSizeList.get(i).setTextColor(Color.WHITE);
                iconTvTimesList.get(i).setTextColor(Color.WHITE);
                layoutIconsList.get(i).setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 15, 25));
            } else {
                iconsList.get(i).setColorFilter(currentTheme.getColor1Int(), PorterDuff.Mode.SRC_IN);
                iconTvSizeList.get(i).setTextColor(currentTheme.getColor1Int());
                iconTvTimesList.get(i).setTextColor(currentTheme.getColor1Int());
                layoutIconsList.get(i).setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.WHITE, currentTheme.getColor1Int(), 2, 25));
            }
        }
    }

    /**
     * Looks up the four buttons' views, attaches click handlers and writes labels for the given
     * mode. Calling it again replaces the lists and listeners. The listeners use iconsList and the
     * text lists, which are filled further down, but they only run on a tap after this method has
     * returned.
     */
    public void initGraphicalElements(Context context, View headerView, final String type) {
        layoutIconsList = new ArrayList<>();
        View icon_S = headerView.findViewById(R.id.view_background_s);
        View icon_M = headerView.findViewById(R.id.view_background_m);
        View icon_L = headerView.findViewById(R.id.view_background_l);
        View icon_XL = headerView.findViewById(R.id.view_background_xL);
        layoutIconsList.add(icon_S);
        layoutIconsList.add(icon_M);
        layoutIconsList.add(icon_L);
        layoutIconsList.add(icon_XL);

        for (int i = 0; i < layoutIconsList.size(); i++) {
            View icon = layoutIconsList.get(i);
            // Every button starts with the unselected background; nothing is selected until
            // selectButton is called.
            layoutIconsList.get(i).setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Color.WHITE, currentTheme.getColor1Int(), 2, 25));
            // The loop counter changes on each pass, so the anonymous listener captures this final
            // copy of the index.
            final int position = i;
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only SHARE reads share times; SIZE and DIFFICULTY both report a difficulty
                    // oid. The World list must have an entry at this position, or get(position)
                    // throws on the tap.
                    if (type.equals(SHARE)) {
                        callback.setIdSelectedButton(currentWorld.getShareTimes().get(position).getOid(), type);
                    } else {
                        callback.setIdSelectedButton(currentWorld.getDifficulties().get(position).getOid(), type);
                    }
                    // The id is handed over before checkRequiredFields, so the check already sees
                    // the new selection; its boolean result is ignored here.
                    selectButton(position);
                    callback.checkRequiredFields();
                }
            });
        }

        iconsList = new ArrayList<>();
        ImageView iconS = (ImageView) headerView.findViewById(R.id.iv_icon_s);
        iconsList.add(iconS);
        ImageView iconM = (ImageView) headerView.findViewById(R.id.iv_icon_m);
        iconsList.add(iconM);
        ImageView iconL = (ImageView) headerView.findViewById(R.id.iv_icon_l);
        iconsList.add(iconL);
        ImageView iconXL = (ImageView) headerView.findViewById(R.id.iv_icon_xL);
        iconsList.add(iconXL);

        iconTvSizeList = new ArrayList<>();
        TextView iconTvS = (TextView) headerView.findViewById(R.id.tv_bottom_sheet_size_s);
        iconTvSizeList.add(iconTvS);
        iconTvS.setTypeface(FontManager.getInstance().getRobotoItalic());
        TextView iconTvM = (TextView) headerView.findViewById(R.id.tv_bottom_sheet_size_m);
        iconTvSizeList.add(iconTvM);
        iconTvM.setTypeface(FontManager.getInstance().getRobotoItalic());
        TextView iconTvL = (TextView) headerView.findViewById(R.id.tv_bottom_sheet_size_l);
        iconTvSizeList.add(iconTvL);
        iconTvL.setTypeface(FontManager.getInstance().getRobotoItalic());
        TextView iconTvXL = (TextView) headerView.findViewById(R.id.tv_bottom_sheet_size_xl);
        iconTvSizeList.add(iconTvXL);
        iconTvXL.setTypeface(FontManager.getInstance().getRobotoItalic());


        iconTvTimesList = new ArrayList<>();
        TextView iconTvStime = (TextView) headerView.findViewById(R.id.tv_bottom_sheet_time_s);
        iconTvStime.setTypeface(FontManager.getInstance().getRobotoItalic());
        iconTvTimesList.add(iconTvStime);
        TextView iconTvMtime = (TextView) headerView.findViewById(R.id.tv_bottom_sheet_time_m);
        iconTvMtime.setTypeface(FontManager.getInstance().getRobotoItalic());
        iconTvTimesList.add(iconTvMtime);
        TextView iconTvLtime = (TextView) headerView.findViewById(R.id.tv_bottom_sheet_time_l);
        iconTvLtime.setTypeface(FontManager.getInstance().getRobotoItalic());
        iconTvTimesList.add(iconTvLtime);
        TextView iconTvXLtime = (TextView) headerView.findViewById(R.id.tv_bottom_sheet_time_xl);
        iconTvXLtime.setTypeface(FontManager.getInstance().getRobotoItalic());
        iconTvTimesList.add(iconTvXLtime);

        // Gives icons and texts the unselected theme colour to match the backgrounds set above;
        // the bound of 4 matches the four views added to each list.
        for (int i = 0; i < 4; i++) {
            iconsList.get(i).setColorFilter(currentTheme.getColor1Int(), PorterDuff.Mode.SRC_IN);
            iconTvSizeList.get(i).setTextColor(currentTheme.getColor1Int());
            iconTvTimesList.get(i).setTextColor(currentTheme.getColor1Int());
        }

        // In SIZE mode the top text is the translated size letter in upper case, and the bottom
        // text is the completion time of difficulty 0..3, formatted by
        // GenericUtils.getInfoDuration.
        if (type.equals(SIZE)) {
            iconTvS.setText(I18nUtils.getTranslatedResource(I18nUtils.getTranslatedResource(R.string.TR_S)).toUpperCase());
            iconTvM.setText(I18nUtils.getTranslatedResource(I18nUtils.getTranslatedResource(R.string.TR_M)).toUpperCase());
            iconTvL.setText(I18nUtils.getTranslatedResource(I18nUtils.getTranslatedResource(R.string.TR_L).toUpperCase()));
            iconTvXL.setText(I18nUtils.getTranslatedResource(I18nUtils.getTranslatedResource(R.string.TR_XL).toUpperCase()));

            iconTvStime.setText(GenericUtils.getInfoDuration(currentWorld.getDifficulties().get(0).getCompletionTime()));
            iconTvMtime.setText(GenericUtils.getInfoDuration(currentWorld.getDifficulties().get(1).getCompletionTime()));
            iconTvLtime.setText(GenericUtils.getInfoDuration(currentWorld.getDifficulties().get(2).getCompletionTime()));
            iconTvXLtime.setText(GenericUtils.getInfoDuration(currentWorld.getDifficulties().get(3).getCompletionTime()));

        } else if (type.equals(DIFFICULTY)) {
            iconTvS.setText(I18nUtils.getTranslatedResource(I18nUtils.getTranslatedResource(R.string.TR_BASICO)));
            iconTvM.setText(I18nUtils.getTranslatedResource(I18nUtils.getTranslatedResource(R.string.TR_MEDIO)));
            iconTvL.setText(I18nUtils.getTranslatedResource(I18nUtils.getTranslatedResource(R.string.TR_DIFICIL)));
            iconTvXL.setText(I18nUtils.getTranslatedResource(I18nUtils.getTranslatedResource(R.string.TR_EXTRA)));

            // The pattern groups digits in threes using the default locale's separator. For
            // example, 12500 points become "12500", then 12500.0, then "12,500" where the
            // separator is a comma. The "%s" format that follows only passes the string through.
            DecimalFormat format = new DecimalFormat("#,###");
            iconTvStime.setText(String.format(context.getResources().getConfiguration().locale, "%s", format.format(Double.parseDouble(Long.toString(currentWorld.getDifficulties().get(0).getPoints())))));
            iconTvMtime.setText(String.format(context.getResources().getConfiguration().locale, "%s", format.format(Double.parseDouble(Long.toString(currentWorld.getDifficulties().get(1).getPoints())))));
            iconTvLtime.setText(String.format(context.getResources().getConfiguration().locale, "%s", format.format(Double.parseDouble(Long.toString(currentWorld.getDifficulties().get(2).getPoints())))));
            iconTvXLtime.setText(String.format(context.getResources().getConfiguration().locale, "%s", format.format(Double.parseDouble(Long.toString(currentWorld.getDifficulties().get(3).getPoints())))));
        } else if (type.equals(SHARE)) {
            iconTvS.setText(currentWorld.getShareTimes().get(0).getSize());
            iconTvM.setText(currentWorld.getShareTimes().get(1).getSize());
            iconTvL.setText(currentWorld.getShareTimes().get(2).getSize());
            iconTvXL.setText(currentWorld.getShareTimes().get(3).getSize());

            iconTvStime.setText(currentWorld.getShareTimes().get(0).getTitle());
            iconTvMtime.setText(currentWorld.getShareTimes().get(1).getTitle());
            iconTvLtime.setText(currentWorld.getShareTimes().get(2).getTitle());
            iconTvXLtime.setText(currentWorld.getShareTimes().get(3).getTitle());
        }
    }

    /**
     * Receives both the oid and the mode string, so one implementation can tell which button group
     * made the selection.
     */
    public interface SelectButtonSizeCallback {
        public void setIdSelectedButton(Long oid, String type);

        public boolean checkRequiredFields();
    }
}
