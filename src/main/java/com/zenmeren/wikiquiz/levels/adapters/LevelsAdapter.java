/*
 * Shows a list of quiz levels in a RecyclerView, with each row colored in its level's color and
 * revealing more of the level the closer it is to the user's own. Data arrive through setLevels
 * into a staging list and appear only after populateAdapter copies them, sorts them by descending
 * oid, finds the user's level and notifies the view. onBindViewHolder then compares each row's oid
 * with currentLevelOid to decide whether to show the requirements, a highlight margin and the real
 * icon. LevelViewHolder looks up and styles the row's fixed views once, when the row is created.
 */
package com.zenmeren.wikiquiz.levels.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.ThemeTable;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LevelsAdapter extends RecyclerView.Adapter<LevelsAdapter.LevelViewHolder> implements IAdapter {

    // VARIABLES
    private Context mContext;
    /**
     * Rows currently displayed; only populateAdapter rewrites it, so it matches what the last
     * notifyDataSetChanged announced.
     */
    private List<Level> levels;
    /**
     * Staging list holding the reference passed to setLevels; it is read only when populateAdapter
     * runs.
     */
    private List<Level> auxLevels;
    /**
     * Oid of the user's level as found by populateAdapter; while it is 0, only levels with oid up
     * to 1 show their requirements and no level with a positive oid shows its icon.
     */
    private long currentLevelOid = 0;

    // CONSTRUCTOR
    public LevelsAdapter(Context mContext) {
        this.mContext = mContext;
        this.levels = new ArrayList<>();
        this.auxLevels = new ArrayList<>();
    }

    // SETTERS
    public void setLevels(List<Level> levels) {
        // Nothing changes on screen until populateAdapter is called, so call it after this setter.
        this.auxLevels = levels;
    }

    // ADAPTER
    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        Level level = levels.get(position);

        /* ICONO */
        holder.imgLevel.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(level.getColorInt(), 150), 0, 300));
        holder.imgLevel.setBorder(false);

        /* FONDO */
        holder.containerLevel.setBackgroundColor(level.getColorInt());

        /* NOMBRE */
        holder.tvLevelName.setText(level.getName());

        /* RESPUESTAS Y ACIERTOS */
        if (level.getOid() <= currentLevelOid + 1) {
            // Requirements are shown for the user's level, every lower one and exactly one level
            // above; e.g. with currentLevelOid 3, level 4 shows its numbers and level 5 shows ??.
            holder.tvLevelAnswers.setText(String.valueOf(level.getMinAnswer()));
            holder.tvLevelRate.setText(level.getMinRatio() + "%");
        } else {
            holder.tvLevelAnswers.setText("??");
            holder.tvLevelRate.setText("??");
        }

        /* MÁRGEN PARA EL NIVEL ACTUAL */
        if (level.getOid() == currentLevelOid) {
            // A 4 px margin on every side sets the user's own row apart from its neighbours.
            LinearLayout.LayoutParams paramsContainerLevel = (LinearLayout.LayoutParams) holder.containerLevel.getLayoutParams();
            paramsContainerLevel.setMargins(4, 4, 4, 4);
            holder.containerLevel.setLayoutParams(paramsContainerLevel);
        } else {
            // Margins are reset explicitly because a recycled row may still carry the highlight
            // from the level it showed before.
            LinearLayout.LayoutParams paramsContainerLevel = (LinearLayout.LayoutParams) holder.containerLevel.getLayoutParams();
            paramsContainerLevel.setMargins(0, 0, 0, 0);
            holder.containerLevel.setLayoutParams(paramsContainerLevel);
        }

        /* IMAGEN DE NIVEL */
        if (level.getOid() <= currentLevelOid) {
            // Only the user's level and lower ones load their real icon through Glide, and the
            // placeholder is hidden so just one of the two image views is visible.
            Glide.with(mContext).load(StringUtils.getStringNullSafe(level.getIcon())).asBitmap().into(holder.imgLevel);
            holder.imgLevelPlaceholder.setVisibility(View.GONE);
            holder.imgLevel.setVisibility(View.VISIBLE);
        } else {
            // Levels above the user's one first get the question-mark drawable, then
            // ImageUtils.loadCustomIcon is given the UNKNOWN_LEVEL_LIST key and the same view.
            holder.imgLevelPlaceholder.setImageResource(R.drawable.ic_interrogant);
            ImageUtils.loadCustomIcon("UNKNOWN_LEVEL_LIST", holder.imgLevelPlaceholder);
            holder.imgLevelPlaceholder.setVisibility(View.VISIBLE);
            holder.imgLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public void populateAdapter() {
        // Rebuilds the shown list from the staging list, so repeated calls do not duplicate rows.
        levels.clear();
        levels.addAll(auxLevels);

        // Sorts by descending oid so the highest level comes first; e.g. oids 1, 3, 2 become 3, 2,
        // 1.
        Collections.sort(levels, new Comparator<Level>() {
            @Override
            public int compare(Level lhs, Level rhs) {
                return (int) -(lhs.getOid() - rhs.getOid());
            }
        });

        // Scans every level; if several carry the user flag, the last one in this descending
        // order, the lowest oid, wins, and if none does, currentLevelOid keeps its previous value.
        for (Level l : levels) {
            if (l.getUserLevel()) {
                this.currentLevelOid = l.getOid();
            }
        }

        // The whole list is refreshed because both the order and the reveal threshold may have
        // changed.
        notifyDataSetChanged();
    }

    // VIEW HOLDER
    public static class LevelViewHolder extends RecyclerView.ViewHolder {

        View container;
        TextView tvLevelName;
        CircularImageView imgLevel;
        ImageView imgLevelPlaceholder;
        TextView tvLevelAnswersTitle;
        TextView tvLevelAnswers;
        TextView tvLevelRateTitle;
        TextView tvLevelRate;
        ViewGroup containerLevel;

        /**
         * Finds each child view once and sets the fonts and translated titles that do not depend
         * on the level; per-level values are filled in by onBindViewHolder.
         */
        public LevelViewHolder(View container) {
            super(container);
            Theme theme = ThemeTable.getCurrent().findAll().get(0);
            this.tvLevelName = (TextView) container.findViewById(R.id.tv_item_level_name);
            this.tvLevelName.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            this.imgLevel = (CircularImageView) container.findViewById(R.id.img_item_level_level);
            this.imgLevelPlaceholder = (ImageView) container.findViewById(R.id.img_item_level_level_placeholder);
            // The placeholder gets a fixed semi-transparent white selector shape, while the real
            // icon's background is recolored per level on bind.
            this.imgLevelPlaceholder.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(Color.WHITE, 150), 0, 300));
            this.tvLevelAnswersTitle = (TextView) container.findViewById(R.id.tv_item_level_answers_title);
            this.tvLevelAnswersTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvLevelAnswersTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RESPUESTAS));
            this.tvLevelAnswers = (TextView) container.findViewById(R.id.tv_item_level_answers);
            this.tvLevelAnswers.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            this.tvLevelRateTitle = (TextView) container.findViewById(R.id.tv_item_level_rate_title);
            this.tvLevelRateTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvLevelRateTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ACIERTOS));
            this.tvLevelRate = (TextView) container.findViewById(R.id.tv_item_level_rate);
            this.tvLevelRate.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            this.containerLevel = (ViewGroup) container.findViewById(R.id.container_item_level);
            this.container = container;
        }
    }

}
