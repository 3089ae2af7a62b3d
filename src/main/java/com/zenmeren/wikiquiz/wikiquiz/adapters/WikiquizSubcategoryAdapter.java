/*
 * Lists the subcategories of one parent category below a header that shows the parent's name,
 * color and icon. The caller sets those values and actionType through setters and passes the list
 * through setCategories, which populateAdapter then copies into the displayed list. Row 0 is
 * always the header, and row p shows categories.get(p-1), tinted with the parent color. Tapping a
 * row opens the add-questions screen when actionType equals TYPE_ADD_QUESTION, and otherwise calls
 * launchRightQuestions, passing the subcategory's oid, color and icon.
 */
package com.zenmeren.wikiquiz.wikiquiz.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class WikiquizSubcategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

    /**
     * Compared with actionType on each row tap; any value other than TYPE_ADD_QUESTION, the
     * default 0 included, takes the launchRightQuestions path.
     */
    public static final int TYPE_ADD_QUESTION = 6688;
    public static final int TYPE_RIGHT_QUESTION = 6699;

    /**
     * Displayed list read by getItemCount and the item bind; only populateAdapter refills it.
     */
    private List<QuestionCategory> categories;
    /**
     * Caller's list, held by reference until populateAdapter copies it.
     */
    private List<QuestionCategory> auxCategories;

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private String categoryName;
    /**
     * Used as the header background, the name and pending-count text color, and the icon tint.
     */
    private int categoryColor;
    /**
     * The header image and the fallback icon for subcategories that have no list icon of their
     * own.
     */
    private String categoryIcon;
    private int actionType;

    private boolean pendingQuestions;

    private Activity mContext;

    public WikiquizSubcategoryAdapter (Activity context) {
        mContext = context;
        categories = new ArrayList<>();
        auxCategories = new ArrayList<>();
        pendingQuestions = false;
    }

    public void setCategories(List<QuestionCategory> categories) {
        this.auxCategories = categories;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryColor(int categoryColor) {
        this.categoryColor = categoryColor;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean isPendingQuestions() {
        return pendingQuestions;
    }

    public void setPendingQuestions(boolean pendingQuestions) {
        this.pendingQuestions = pendingQuestions;
    }

    /**
     * Returns null only for a view type that getItemViewType never produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_HEADER :
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_subcategory, parent, false);
                HeaderViewHolder viewHolder = new HeaderViewHolder(v1);
                return viewHolder;

            case VIEW_TYPE_ITEM :
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wikiquiz_subcategory, parent, false);
                SubcategoryViewHolder itemViewHolder = new SubcategoryViewHolder(v2);
                return itemViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER :
                onBindHeaderViewHolder((HeaderViewHolder)holder);
                break;

            case VIEW_TYPE_ITEM :
                onBindItemViewHolder((SubcategoryViewHolder)holder, position);
                break;
        }
    }

    private void onBindHeaderViewHolder (final HeaderViewHolder holder) {

        // Name and color are applied directly, while the icon loads asynchronously through the
        // application's image loader.
        holder.tvName.setText(categoryName);
        holder.container.setBackgroundColor(categoryColor);

        WikiQuizApplication.getInstance().getImageLoader().
                loadImage(StringUtils.getStringNullSafe(categoryIcon), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The image is hidden when loading starts and shown again only once a
                        // non-null bitmap arrives, so a failed or cancelled load leaves it hidden.
                        holder.imgCategory.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            holder.imgCategory.setImageBitmap(loadedImage);
                            holder.imgCategory.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {}
                });
    }

    private void onBindItemViewHolder (SubcategoryViewHolder holder, int position) {

        // Position 0 is the header, so row 1 maps to index 0.
        final QuestionCategory currentCategory = categories.get(position-1);

        holder.tvCategoryName.setText(currentCategory.getName());
        holder.tvCategoryName.setTextColor(categoryColor);
        // Shows the pending count in the translated placeholder and parent color; otherwise the
        // view is hidden, so a recycled row drops an earlier count.
        if (currentCategory.hasPendingQuestions()) {
            holder.tvPendingQuestions.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_PREGUNTAS_POR_VALORAR_PLACEHOLDER), currentCategory.getPendingQuestions()));
            holder.tvPendingQuestions.setTextColor(categoryColor);
            holder.tvPendingQuestions.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvPendingQuestions.setVisibility(View.GONE);
        }

        // SRC_IN keeps the icon's shape from its alpha and paints it in the parent color; the
        // filter is set before loading, so it applies to whichever image is loaded.
        holder.imgParentCategory.setColorFilter(new PorterDuffColorFilter(categoryColor, PorterDuff.Mode.SRC_IN));

        // Prefers the subcategory's own list icon and falls back to the parent's icon when that is
        // empty.
        if (!StringUtils.isEmpty(currentCategory.getIconList())) {
            PicassoUtils.getInstance().loadImg(holder.imgParentCategory, StringUtils.getStringNullSafe(currentCategory.getIconList()));
        }
        else {
            PicassoUtils.getInstance().loadImg(holder.imgParentCategory, StringUtils.getStringNullSafe(categoryIcon));
        }

        // currentCategory is captured as final, so each click uses the category bound at the time;
        // the add path also passes the name.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionType == TYPE_ADD_QUESTION) {
                    LaunchUtils.launchAddQuestions(mContext, currentCategory.getOid(), currentCategory.getName(),
                            currentCategory.getColorInt(), currentCategory.getIcon());
                }
                else {
                    LaunchUtils.launchRightQuestions(mContext, currentCategory.getOid(), currentCategory.getColorInt(), currentCategory.getIcon());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One header row plus one row per category, so an empty list still shows the header.
        return categories.size()+1;
    }

    @Override
    public void populateAdapter() {
        // Replaces the displayed contents with auxCategories; this method makes no notify call of
        // its own.
        categories.clear();
        categories.addAll(auxCategories);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }



    /****************************************************************************
     Holders
     ****************************************************************************/

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView imgCategory;

        View container;

        /**
         * Finds the title and image views once and sets the title typeface; each header bind then
         * fills in the text, color and image.
         */
        public HeaderViewHolder (View v) {
            super(v);
            Theme theme = Theme.getCurrent();

            tvName = (TextView)v.findViewById(R.id.tv_header_subcategory_category);
            tvName.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
            tvName.setTypeface(FontManager.getInstance().getRobotoLight());

            imgCategory = (ImageView)v.findViewById(R.id.img_header_subcategory_category);

            container = v;
        }
    }


    public static class SubcategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView imgParentCategory;
        TextView tvCategoryName;
        TextView tvPendingQuestions;

        View container;

        /**
         * Looks up the three views once and sets their fonts; text, colors, icons and the click
         * action come from each bind.
         */
        public SubcategoryViewHolder (View v) {
            super(v);
            Theme theme = Theme.getCurrent();

            tvCategoryName = (TextView)v.findViewById(R.id.tv_item_subcategory_name);
            tvCategoryName.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

            tvPendingQuestions = (TextView)v.findViewById(R.id.tv_item_subcategory_pending);
            tvPendingQuestions.setTypeface(FontManager.getInstance().getRobotoItalic());

            imgParentCategory = (ImageView)v.findViewById(R.id.img_item_subcategory_parent);

            container = v;
        }
    }

}
