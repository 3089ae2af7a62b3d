/*
 * Builds the user's level screen: one header row with the current level, progress and the next
 * level's conditions, followed by one row per category comparing the user's answers and hit rate
 * with what the next level requires. Callers set the categories, the current and next level and
 * the progress through setters, then call populateAdapter, which copies the staged categories into
 * the displayed list and refreshes every row. Position 0 is always the header, so category rows
 * are offset by one. HeaderViewHolder and CategoryViewHolder style their views once when created
 * and fill them in inject, which each bind calls with the adapter's shared state.
 */
package com.zenmeren.wikiquiz.levels.adapters;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.dialogs.LevelsDialog;
import com.zenmeren.wikiquiz.levels.model.CategoryLevel;
import com.zenmeren.wikiquiz.levels.model.Level;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class MyLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

    // CONSTANTES
    private static final int HEADER_TYPE = 0;
    /**
     * View types returned by getItemViewType: 0 for the single header at the top, 1 for every
     * category row.
     */
    private static final int CATEGORY_TYPE = 1;

    // VARIABLES
    private Context mContext;
    /**
     * Categories currently displayed, without the header; row position p maps to index p - 1.
     */
    private List<CategoryLevel> categories;
    /**
     * Staging list holding the reference passed to setCategories; only populateAdapter reads it.
     */
    private List<CategoryLevel> auxCategories;
    /**
     * Shared by the header and every category row; category rows read nextLevel to judge whether
     * each requirement is met.
     */
    private Level currentLevel;
    private Level nextLevel;
    /**
     * Progress value that the header multiplies by 100 and truncates for its circular bar, so 0.45
     * shows as 45.
     */
    private double userProgress;

    // CONSTRUCTOR
    public MyLevelAdapter(Context mContext) {
        this.mContext = mContext;
        this.categories = new ArrayList<>();
        this.auxCategories = new ArrayList<>();
    }

    // SETTERS
    public void setCategories(List<CategoryLevel> categories) {
        // Takes effect only at the next populateAdapter call.
        this.auxCategories = categories;
    }

    /**
     * This setter and the other level and progress setters do not notify the view; the values are
     * read at the next bind, for instance after populateAdapter.
     */
    public void setCurrentLevel(Level currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setUserProgress(double userProgress) {
        this.userProgress = userProgress;
    }

    public void setNextLevel(Level nextLevel) {
        this.nextLevel = nextLevel;
    }

    // ADAPTER
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        int headerHeight;

        // Only the two types from getItemViewType are handled; for any other type the holder stays
        // null.
        switch (viewType) {
            case HEADER_TYPE:
                // The header's height comes from the screen width rather than from the parent, so
                // it keeps the same proportion on any device.
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                // 85% of the display width, truncated; e.g. a 1080 px wide screen gives a 918 px
                // tall header.
                headerHeight = (int) (size.x * 0.85f);
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_level_header, parent, false);
                holder = new HeaderViewHolder(view);

                // The height is written into the root view's existing RecyclerView layout params,
                // which inflating with the parent set up.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ((HeaderViewHolder)holder).container.getLayoutParams();
                params.height = headerHeight;
                ((HeaderViewHolder)holder).container.setLayoutParams(params);

                break;
            case CATEGORY_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_level, parent, false);
                holder = new CategoryViewHolder(view);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type, not the holder's class, chooses the cast, so it must agree with
        // onCreateViewHolder.
        switch (getItemViewType(position)) {
            case HEADER_TYPE:
                ((HeaderViewHolder)holder).inject(mContext, userProgress, currentLevel, nextLevel);
                break;
            case CATEGORY_TYPE:
                // Subtracts one because the header occupies position 0; position 1 shows the first
                // category.
                CategoryLevel category = categories.get(position - 1);
                ((CategoryViewHolder)holder).inject(mContext, category, nextLevel);
                break;
            default:
                break;
        }
    }

    @Override
    public void populateAdapter() {
        // Replaces rather than appends, so repeated calls leave no duplicates.
        categories.clear();
        categories.addAll(auxCategories);

        // The full refresh also rebinds the header, picking up any level or progress set since the
        // last call.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_TYPE;
        } else {
            return CATEGORY_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of categories, so with no categories the list still shows the
        // header alone.
        return categories.size() + 1;
    }

    // VIEW HOLDER
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root view of the header, kept so onCreateViewHolder can set its height.
         */
        protected View container;
        private final CircularImageView ivMyLevel;
        private TextView tvCurrentLevel;
        private TextView tvCurrentLevelName;
        private TextView tvCurrentLevelTitle;
        private TextView tvNextLevelName;
        private TextView tvNextLevelTitle;
        private TextView tvConditionsAnswers;
        private TextView tvConditionsAnswersTitle;
        private TextView tvConditionsRatio;
        private TextView tvConditionsRatioPercentaje;
        private TextView tvConditionsRatioTitle;
        private TextView tvConditionsTitle;
        private ViewGroup containerCurrentLevel;
        private ViewGroup containerNextLevel;
        private ViewGroup containerConditions;
        private ViewGroup containerConditionsData;
        private ImageView imgNextLevel;
        private CircularProgressBar cpivCurrentLevel;

        /**
         * Applies the current theme's colors, fonts and translated titles once; only the
         * level-dependent texts, images and visibilities are set later in inject.
         */
        public HeaderViewHolder(View container) {
            super(container);
            Theme theme = Theme.getCurrent();
            this.containerCurrentLevel = (ViewGroup) container.findViewById(R.id.container_item_my_level_header_current_level);
            this.containerCurrentLevel.setBackgroundColor(theme.getColor2Int());
            this.tvCurrentLevelTitle = (TextView) container.findViewById(R.id.tv_item_my_level_header_level_title);
            this.tvCurrentLevelTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvCurrentLevelTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_NIVEL_ACTUAL));
            this.tvCurrentLevelTitle.setTextColor(theme.getTextColorInt());
            this.cpivCurrentLevel = (CircularProgressBar) container.findViewById(R.id.cpimg_item_my_level_header_level);
            this.ivMyLevel = (CircularImageView) container.findViewById(R.id.iv_my_level);
            this.ivMyLevel.setBorderWidth(0);
            this.tvCurrentLevelName = (TextView) container.findViewById(R.id.tv_item_my_level_header_level_name);
            this.tvCurrentLevelName.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvCurrentLevelName.setTextColor(theme.getTextColorInt());
            this.tvCurrentLevel = (TextView) container.findViewById(R.id.tv_item_my_level_header_level);
            this.tvCurrentLevel.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            this.tvCurrentLevel.setTextColor(theme.getColor2Int());
            this.containerNextLevel = (ViewGroup) container.findViewById(R.id.container_item_my_level_next_level);
            this.containerNextLevel.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(theme.getColor4Int(), 0, 0));
            // Tapping the next-level area opens LevelsDialog built from that view's context.
            this.containerNextLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LevelsDialog.build(containerNextLevel.getContext()).show();
                }
            });
            this.tvNextLevelTitle = (TextView) container.findViewById(R.id.tv_item_my_level_header_next_level_title);
            this.tvNextLevelTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvNextLevelTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_NIVEL_SIGUIENTE));
            this.tvNextLevelTitle.setTextColor(theme.getTextColorInt());
            this.tvNextLevelName = (TextView) container.findViewById(R.id.tv_item_my_level_header_next_level);
            this.tvNextLevelName.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvNextLevelName.setTextColor(theme.getTextColorInt());
            this.imgNextLevel = (ImageView) container.findViewById(R.id.img_item_my_level_header_next_level);
            // Starts with the unknown-level icon; inject sets it again when a next level exists,
            // because the no-next-level branch may have replaced it on this recycled holder.
            ImageUtils.loadCustomIcon("UNKNOWN_LEVEL_LIST", imgNextLevel, R.drawable.ic_interrogant);
            this.containerConditions = (ViewGroup) container.findViewById(R.id.container_item_my_level_conditions);
            this.containerConditions.setBackgroundColor(theme.getColor3Int());
            this.containerConditionsData = (ViewGroup) container.findViewById(R.id.container_item_my_level_conditions_data);
            this.tvConditionsTitle = (TextView) container.findViewById(R.id.tv_item_my_level_conditions_title);
            this.tvConditionsTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvConditionsTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_CONDICIONES));
            this.tvConditionsTitle.setTextColor(theme.getTextColorInt());
            this.tvConditionsAnswersTitle = (TextView) container.findViewById(R.id.tv_item_my_level_conditions_answers_title);
            this.tvConditionsAnswersTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvConditionsAnswersTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_NUMERO_DE_RESPUESTAS));
            this.tvConditionsAnswersTitle.setTextColor(theme.getTextColorInt());
            this.tvConditionsAnswers = (TextView) container.findViewById(R.id.tv_item_my_level_conditions_answers);
            this.tvConditionsAnswers.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvConditionsAnswers.setTextColor(theme.getTextColorInt());
            this.tvConditionsRatioTitle = (TextView) container.findViewById(R.id.tv_item_my_level_conditions_rate_title);
            this.tvConditionsRatioTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvConditionsRatioTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RATIO_DE_ACIERTOS));
            this.tvConditionsRatioTitle.setTextColor(theme.getTextColorInt());
            this.tvConditionsRatio = (TextView) container.findViewById(R.id.tv_item_my_level_conditions_rate);
            this.tvConditionsRatio.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvConditionsRatio.setTextColor(theme.getTextColorInt());
            this.tvConditionsRatioPercentaje = (TextView) container.findViewById(R.id.tv_item_my_level_conditions_rate_percentaje);
            this.tvConditionsRatioPercentaje.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.tvConditionsRatioPercentaje.setTextColor(theme.getTextColorInt());

            this.container = container;
        }

        /**
         * Fills the header from the adapter's state; null levels are tolerated, and a null current
         * level leaves the current-level views as they were.
         */
        public void inject(Context context, double progress, Level currentLevel, Level nextLevel) {
            if (currentLevel != null) {
                // Scales progress by 100 and truncates; e.g. 0.457 becomes 45.
                cpivCurrentLevel.setProgress((int) (progress * 100));
                Glide.with(context).load(StringUtils.getStringNullSafe(currentLevel.getIcon())).asBitmap().into(ivMyLevel);
                ivMyLevel.setBackgroundColor(currentLevel.getColor());
                tvCurrentLevelName.setText(currentLevel.getName());
                tvCurrentLevel.setText(String.valueOf(currentLevel.getLevel()));
            }
            // With a next level, its name, required answers and ratio are shown, and the
            // conditions block is made visible again in case an earlier bind hid it.
            if (nextLevel != null) {
                tvNextLevelName.setText(StringUtils.getStringNullSafe(nextLevel.getName()));
                tvConditionsAnswers.setText(String.valueOf(nextLevel.getMinAnswers()));
                tvConditionsRatio.setText(String.valueOf(nextLevel.getMinRatio()));
                ImageUtils.loadCustomIcon("UNKNOWN_LEVEL_LIST", imgNextLevel, R.drawable.ic_interrogant);
                // The icon's background shape takes the next level's color.
                imgNextLevel.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(nextLevel.getColor(), 20, 300));
                containerConditionsData.setVisibility(View.VISIBLE);
                tvConditionsTitle.setVisibility(View.VISIBLE);
            } else {
                // With no next level, the text states the user is at the highest level, the
                // last-level icon replaces the unknown one, and the conditions title and data are
                // hidden.
                tvNextLevelName.setText(I18nUtils.getTranslatedResource(R.string.TR_ESTAS_EN_EL_NIVEL_MAS_ALTO));
                imgNextLevel.setImageResource(R.drawable.ic_last_level);
                tvConditionsTitle.setVisibility(View.GONE);
                containerConditionsData.setVisibility(View.GONE);
            }
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Backgrounds for met and unmet requirements, built once per holder from colorOk and
         * colorTextWhiteTrans and reused on every bind.
         */
        private Drawable completeBackground;
        private Drawable uncompleteBackground;
        protected View container;
        protected ImageView imgCategoryIcon;
        protected TextView tvCategoryName;
        protected ViewGroup containerAnswers;
        protected TextView tvAnswers;
        protected TextView tvRequiredAnswers;
        protected ViewGroup containerCorrectRate;
        protected TextView tvCorrectRate;
        protected TextView tvRequiredCorrectRate;

        public CategoryViewHolder(View container) {
            super(container);
            this.completeBackground = DrawableUtils.buildSelectorShapeFromColors(container.getContext().getResources().getColor(R.color.colorOk), 0, 300);
            this.uncompleteBackground = DrawableUtils.buildSelectorShapeFromColors(container.getContext().getResources().getColor(R.color.colorTextWhiteTrans), 0, 300);
            this.imgCategoryIcon = (ImageView) container.findViewById(R.id.img_item_my_level_category_icon);
            this.tvCategoryName = (TextView) container.findViewById(R.id.tv_item_my_level_category_name);
            this.tvCategoryName.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.containerAnswers = (ViewGroup) container.findViewById(R.id.container_item_my_level_answers);
            this.tvAnswers = (TextView) container.findViewById(R.id.tv_item_my_level_answers);
            this.tvAnswers.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            this.tvRequiredAnswers = (TextView) container.findViewById(R.id.tv_item_my_level_answers_required);
            this.tvRequiredAnswers.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            this.containerCorrectRate = (ViewGroup) container.findViewById(R.id.container_item_my_level_correct_rate);
            this.tvCorrectRate = (TextView) container.findViewById(R.id.tv_item_my_level_correct_rate);
            this.tvCorrectRate.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            this.tvRequiredCorrectRate = (TextView) container.findViewById(R.id.tv_item_my_level_correct_rate_required);
            this.tvRequiredCorrectRate.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

            this.container = container;
        }

        /**
         * Shows one category's answers and correct rate and, when a next level exists, the targets
         * after a slash, marking each requirement met or unmet by its background.
         */
        public void inject(Context context, CategoryLevel category, Level nextLevel) {
            if (category != null) {
                Glide.with(context).load(category.getIconList()).asBitmap().into(imgCategoryIcon);
                this.tvCategoryName.setText(category.getName());
                this.container.setBackgroundColor(category.getColor());
                this.tvAnswers.setText(String.valueOf(category.getTotalAnswers()));
                this.tvCorrectRate.setText(String.valueOf(category.getCorrectRadioProgress()));
            }
            if (nextLevel != null) {
                // Targets are prefixed with a slash so the pair reads like 12 and /10, the user's
                // value over the required one.
                this.tvRequiredAnswers.setText("/" + nextLevel.getMinAnswers());
                this.tvRequiredCorrectRate.setText("/" + nextLevel.getMinRatio());
            } else {
                // Targets are cleared so text from a previous category on this recycled row does
                // not remain.
                this.tvRequiredAnswers.setText("");
                this.tvRequiredCorrectRate.setText("");
            }
            if (category != null && nextLevel != null) {
                // Each requirement is met on its own when the value is at least the target; e.g.
                // 12 answers against 10 required is met, while a rate of 55 against 60 is not.
                this.containerAnswers.setBackgroundDrawable(category.getTotalAnswers() >= nextLevel.getMinAnswers() ? completeBackground : uncompleteBackground);
                this.containerCorrectRate.setBackgroundDrawable(category.getCorrectRadioProgress() >= nextLevel.getMinRatio() ? completeBackground : uncompleteBackground);
            } else if (category != null && nextLevel == null) {
                // Without a next level there is nothing left to reach, so both requirements show
                // as met.
                this.containerAnswers.setBackgroundDrawable(completeBackground);
                this.containerCorrectRate.setBackgroundDrawable(completeBackground);
            } else {
                // Reached only when category is null; both backgrounds fall back to unmet.
                this.containerAnswers.setBackgroundDrawable(uncompleteBackground);
                this.containerCorrectRate.setBackgroundDrawable(uncompleteBackground);
            }
        }
    }

}
