/*
 * Binds one category row: it finds the row's progress wheel, icon and two labels in a given root
 * view and fills them from a QuestionCategory. The constructor sets the fonts and, when a current
 * Theme exists, the text colours. inject fills the row for normal play and always enables it and
 * hides the pending label. injectRightQuestion fills the same parts and also shows a count of
 * pending questions, which decides whether the row can be clicked. show, hide and showProgress
 * switch the visibility of the whole row or of its wheel.
 */
package com.zenmeren.wikiquiz.wikiquiz.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ItemCategory {
    private ProgressWheel progressCategory;
    private ImageView imgCategory;
    private TextView tvName;
    private TextView tvPending;

    private View content;


    /**
     * rootView must contain all four ids, since each view is used without a null check.
     */
    public ItemCategory(View rootView) {
        this.progressCategory = (ProgressWheel) rootView.findViewById(R.id.progress_item_category);
        this.imgCategory = (ImageView) rootView.findViewById(R.id.img_item_category);

        this.tvName = (TextView) rootView.findViewById(R.id.tv_item_category_name);
        this.tvName.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        this.tvPending = (TextView) rootView.findViewById(R.id.tv_item_category_pending);
        this.tvPending.setTypeface(FontManager.getInstance().getRobotoItalic());

        // With no current Theme the labels keep the text colour set by their layout.
        if (Theme.getCurrent() != null) {
            this.tvName.setTextColor(Theme.getCurrent().getTextColorInt());
            this.tvPending.setTextColor(Theme.getCurrent().getTextColorInt());
        }

        // The whole row is kept so its enabled, clickable and visible state can be changed as one
        // unit.
        this.content = rootView;
    }

    public void inject(QuestionCategory questionCategory) {
        // The wheel is reset before the new progress is set, so a reused row starts from this
        // category's value.
        this.progressCategory.resetCount();
        this.progressCategory.setProgress(questionCategory.getProgress());
        this.progressCategory.setRimColor(DrawableUtils.generateAlphaColor(Color.WHITE, 150));
        this.progressCategory.setBarColor(Color.WHITE);
        this.progressCategory.setLinearProgress(true);

        Glide.with(this.imgCategory.getContext())
                .load(questionCategory.getIcon())
                .asBitmap()
                .into(this.imgCategory);

        this.tvName.setText(questionCategory.getName());
        // This path always re-enables the row, which undoes any disabling left by
        // injectRightQuestion.
        this.content.setEnabled(true);
        this.content.setClickable(true);

        this.tvPending.setVisibility(View.GONE);
    }

    public void injectRightQuestion(QuestionCategory questionCategory) {
        this.progressCategory.resetCount();
        this.progressCategory.setProgress(questionCategory.getProgress());
        this.progressCategory.setRimColor(DrawableUtils.generateAlphaColor(Color.WHITE, 150));
        this.progressCategory.setBarColor(Color.WHITE);
        this.progressCategory.setLinearProgress(true);

        Glide.with(this.imgCategory.getContext())
                .load(questionCategory.getIcon())
                .asBitmap()
                .into(this.imgCategory);

        this.tvName.setText(questionCategory.getName());

        // When there are pending questions but the count is 0, the label still shows the formatted
        // count and the row is disabled. When hasPendingQuestions is false, the enabled and
        // clickable state is left as the last call set it.
        if (questionCategory.hasPendingQuestions()) {
            this.tvPending.setText(String.format(
                    I18nUtils.getTranslatedResourceForFormat(R.string.TR_PREGUNTAS_POR_VALORAR_PLACEHOLDER),
                    questionCategory.getPendingQuestions()));
            this.tvPending.setVisibility(View.VISIBLE);

            if (questionCategory.getPendingQuestions() > 0) {
                this.content.setEnabled(true);
                this.content.setClickable(true);
            } else {
                this.content.setEnabled(false);
                this.content.setClickable(false);
            }

        } else {
            this.tvPending.setVisibility(View.GONE);
        }
    }

    public void show() {
        content.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the row's space in the layout, so the items around it do not shift.
     */
    public void hide() {
        content.setVisibility(View.INVISIBLE);
    }

    public void showProgress(boolean show) {
        progressCategory.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
