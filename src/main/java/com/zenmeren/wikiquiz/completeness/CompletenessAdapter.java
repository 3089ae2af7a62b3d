/*
 * Binds per-category completion rows for CompletenessActivity: each row shows the category's
 * colour, icon and name, plus a round progress bar with its percentage. Tapping a row starts an
 * individual game for that category unless the world is in "ASSESSMENT" mode. The adapter keeps
 * its own copy of the list; callers replace it with setCategories and then call populateAdapter,
 * which notifies the RecyclerView to rebind every row. Row views are inflated from
 * item_completeness, and their references are cached in CompletenessViewHolder.
 */
package com.zenmeren.wikiquiz.completeness;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.CustomProgressBar;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.play.GameHelper;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompletenessAdapter extends RecyclerView.Adapter<CompletenessAdapter.CompletenessViewHolder> implements IAdapter {
    /**
     * Created in the constructor and changed only through setCategories, so it is never null.
     */
    private List<CompletenessCategory> categories;
    /**
     * Must be an Activity, because the row click handler casts it to one to launch the game.
     */
    private Context mContext;

    public static class CompletenessViewHolder extends RecyclerView.ViewHolder {
        private CustomProgressBar customProgressBar;
        private final LayerDrawable layerDrawable;
        private final Drawable drawableProgress;
        private final Drawable drawableBackground;
        private TextView categoryName;
        private ImageView categoryIcon;
        private final TextView progressText;
        private View container;
        private final View containerView;

        public CompletenessViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.item_completeness_background);
            categoryName = (TextView) v.findViewById(R.id.tv_item_my_level_category_name);
            categoryIcon = (ImageView) v.findViewById(R.id.img_item_completeness_category_icon);
            customProgressBar = (CustomProgressBar) v.findViewById(R.id.determinateBar);
            progressText = (TextView) v.findViewById(R.id.container_fragment_play_completeness_progress_test);
            // mutate() gives this bar its own drawable state, so changes to one row's layers do
            // not alter other bars inflated from the same resource; layer 0 is taken as the
            // background and layer 1 as the progress.
            layerDrawable = (LayerDrawable) customProgressBar.getProgressDrawable().mutate();
            drawableProgress = layerDrawable.getDrawable(1);
            drawableBackground = layerDrawable.getDrawable(0);
            containerView = v;
        }
    }

    public CompletenessAdapter(Context context) {
        mContext = context;
        categories = new ArrayList<>();
    }

    /**
     * Copies the elements rather than keeping the caller's list, so the activity can clear its own
     * list later without affecting the rows; the RecyclerView is not notified until
     * populateAdapter runs.
     */
    public void setCategories(ArrayList<CompletenessCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    @Override
    public CompletenessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_completeness, parent, false);

        CompletenessViewHolder vh = new CompletenessViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CompletenessViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (categories != null && categories.size() > 0 && categories.get(position) != null) {

            final CompletenessCategory completenessCategory = categories.get(position);

            // A new progress drawable is built on each bind and replaces the holder's current one.
            holder.customProgressBar.setProgressDrawable(DrawableUtils.generateRoundProgressDrawable(30,
                    mContext.getResources().getColor(R.color.colorTextWhiteTrans),
                    Color.WHITE, mContext.getResources().getColor(R.color.colorError)));
            holder.container.setBackgroundColor(ColorUtils.parseColor(completenessCategory.getColor()));

            PicassoUtils.getInstance().loadImg(holder.categoryIcon, completenessCategory.getIcon());

            holder.categoryName.setText(completenessCategory.getName());
            holder.categoryName.setTypeface(FontManager.getInstance().getRobotoRegular());

            // Progress is truncated to an int; for example, 66.9 shows as 66 both in the bar and
            // in the text below.
            holder.customProgressBar.setProgress((int) completenessCategory.getProgress());

            holder.progressText.setTextColor(ColorUtils.parseColor(completenessCategory.getColor()));
            holder.progressText.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            holder.progressText.setText((int) completenessCategory.getProgress() + "%");

            // Built from the row's data, with the dark colour set to the same value as the main
            // colour, and captured by the click handler.
            final QuestionCategory questionCategory = new QuestionCategory();
            questionCategory.setOid(completenessCategory.getId());
            questionCategory.setName(completenessCategory.getName());
            questionCategory.setColor(completenessCategory.getColor());
            questionCategory.setDarkColor(completenessCategory.getColor());
            questionCategory.setIcon(completenessCategory.getIcon());

            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored in "ASSESSMENT" mode; otherwise the category is stored in
                    // GameHelper first and the game is launched afterwards.
                    if (!World.getCurrent().getWorldMode().equals("ASSESSMENT")) {
                        GameHelper.getInstance().setQuestionCategory(questionCategory);
                        LaunchUtils.launchIndividualGame((Activity) mContext);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the copied list, which stays empty until setCategories fills it.
        return categories.size();
    }

    @Override
    public void populateAdapter() {
        // Rebinds every row; call this after setCategories so the new data appears.
        notifyDataSetChanged();
    }
}
