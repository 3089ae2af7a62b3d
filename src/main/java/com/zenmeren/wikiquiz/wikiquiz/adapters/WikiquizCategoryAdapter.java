/*
 * Renders question categories in a RecyclerView as rows of two cells, optionally preceded by a
 * header row for a random category. setCategories only stores the caller's list; populateAdapter
 * copies it into the displayed list and refreshes. getItemCount, getItemViewType and
 * onBindItemViewHolder share one offset rule: when randomCategory is true, row 0 is the header and
 * each later row r shows categories 2(r-1) and 2(r-1)+1. Every row is given a height of half the
 * display width. A header tap calls selectedRandomCategory and a cell tap calls selectedCategory
 * on the OnSelectedCategory listener, when one is set.
 */
package com.zenmeren.wikiquiz.wikiquiz.adapters;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;
import com.zenmeren.wikiquiz.wikiquiz.utils.ItemCategory;
import com.zenmeren.wikiquiz.wikiquiz.utils.OnSelectedCategory;

import java.util.ArrayList;
import java.util.List;

public class WikiquizCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter{

    /**
     * Displayed list that every count and bind reads; only populateAdapter changes it, by copying
     * auxCategories into it.
     */
    private List<QuestionCategory> categories;
    /**
     * Pending list from setCategories, held by reference; it reaches the screen only when
     * populateAdapter copies it into categories.
     */
    private List<QuestionCategory> auxCategories;

    /** Flag to control when we show a random category header or just only categories */
    private boolean randomCategory;
    /**
     * When true, cells are filled with injectRightQuestion instead of inject.
     */
    private boolean pendingQuestions;
    /**
     * Passed to each cell's showProgress on every item bind.
     */
    private boolean showProgressCategory;

    /**
     * Row 0 gets the header type only while randomCategory is true; every other row gets the item
     * type.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private OnSelectedCategory callbackSelectedCategory;

    private Context mContext;

    /**
     * Starts empty, with the header row on, plain inject, and progress shown.
     */
    public WikiquizCategoryAdapter (Context context) {
        mContext = context;
        categories = new ArrayList<QuestionCategory>();
        auxCategories = new ArrayList<>();
        randomCategory = true;
        pendingQuestions = false;
        showProgressCategory = true;
    }

    /**
     * Stores the reference only; nothing changes on screen until populateAdapter runs.
     */
    public void setCategories(List<QuestionCategory> categories) {
        this.auxCategories = categories;
    }

    public void setShowProgressCategory(boolean showProgressCategory) {
        this.showProgressCategory = showProgressCategory;
    }

    public boolean isRandomCategory() {
        return randomCategory;
    }

    /**
     * Changes the row count and shifts every row's category index by one, so the list has to be
     * refreshed, for example through populateAdapter, for the rows to line up.
     */
    public void setRandomCategory(boolean randomCategory) {
        this.randomCategory = randomCategory;
    }

    public boolean isPendingQuestions() {
        return pendingQuestions;
    }

    public void setPendingQuestions(boolean pendingQuestions) {
        this.pendingQuestions = pendingQuestions;
    }

    /**
     * Two categories per row, rounded up, plus one header row when randomCategory is set: 5
     * categories with the header give 5/2 = 2, plus 1 for the odd one, plus 1 = 4 rows; an empty
     * list gives 1 row with the header or 0 without it.
     */
    @Override
    public int getItemCount() {
        if (categories.size()%2 == 0) {
            return (categories.size()/2) + (randomCategory? 1 : 0);
        }
        else {
            return ((categories.size()/2) + 1) + (randomCategory? 1 : 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && randomCategory) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Replaces the old contents with auxCategories, then notifies so the counts and bindings are
     * recomputed.
     */
    @Override
    public void populateAdapter() {
        categories.clear();
        categories.addAll(auxCategories);
        notifyDataSetChanged();
    }

    public void setSelectedCategoryListener(OnSelectedCategory callbackSelectedCategory) {
        this.callbackSelectedCategory = callbackSelectedCategory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reads the default display's width; the header and the item rows alike get half of it as
        // their height.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int sizeItem = size.x / 2;
        switch (viewType) {
            case VIEW_TYPE_HEADER :
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_category, parent, false);
                HeaderViewHolder viewHolder = new HeaderViewHolder(v1);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)viewHolder.container.getLayoutParams();
                params.height = sizeItem;
                viewHolder.container.setLayoutParams(params);
                return viewHolder;

            case VIEW_TYPE_ITEM :
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_category, parent, false);
                CategoryViewHolder itemViewHolder = new CategoryViewHolder(v2);
                RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams)itemViewHolder.container.getLayoutParams();
                params2.height = sizeItem;
                itemViewHolder.container.setLayoutParams(params2);
                return itemViewHolder;
        }
        // Reached only for a view type other than the two constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER :
                onBindHeaderViewHolder((HeaderViewHolder)holder);
                break;

            case VIEW_TYPE_ITEM :
                onBindItemViewHolder((CategoryViewHolder)holder, position);
                break;
        }
    }


    private void onBindHeaderViewHolder (final HeaderViewHolder holder) {

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackSelectedCategory != null) {
                    callbackSelectedCategory.selectedRandomCategory();
                }
            }
        });

        // White is the fallback background color when no theme is current; otherwise the theme's
        // color4 is used.
        int normalColor = ColorUtils.parseColor("#FFFFFF");
        if (Theme.getCurrent() != null) {
            normalColor = Theme.getCurrent().getColor4Int();
        }

        holder.container.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(normalColor, 0, 0));
    }


    private void onBindItemViewHolder (final CategoryViewHolder holder, int position) {

        // Removes the header offset from the row position and doubles it to get the left cell's
        // index: with the header, row 3 maps to index 4.
        final QuestionCategory category = categories.get((position-(randomCategory? 1 : 0))*2);

        if (pendingQuestions) {
            holder.itemCategory1.injectRightQuestion(category);
        }
        else {
            holder.itemCategory1.inject(category);
        }
        holder.itemCategory1.show();
        holder.itemCategory1.showProgress(showProgressCategory);

        holder.content1.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromSolidColors(category.getColorInt(), 0, 0));
        holder.content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackSelectedCategory != null) {
                    callbackSelectedCategory.selectedCategory(category);
                }
            }
        });

        // The right cell is filled only when the next index exists: with 5 categories, row 3 has
        // left index 4, and index 5 is out of range, so the right cell is hidden.
        if (((position-(randomCategory? 1 : 0))*2)+1 < categories.size()) {
            final QuestionCategory category2 = categories.get(((position-(randomCategory? 1 : 0))*2)+1);
            if (pendingQuestions) {
                holder.itemCategory2.injectRightQuestion(category2);
            }
            else {
                holder.itemCategory2.inject(category2);
            }
            holder.itemCategory2.show();
            holder.itemCategory2.showProgress(showProgressCategory);

            holder.content2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbackSelectedCategory != null) {
                        callbackSelectedCategory.selectedCategory(category2);
                    }
                }
            });
            holder.content2.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromSolidColors(category2.getColorInt(), 0, 0));
        }
        else {
            // Holders are recycled, so a holder that earlier showed two categories would otherwise
            // keep a stale right cell.
            holder.itemCategory2.hide();
        }

    }


    /***************************************************************************
     Holders
     **************************************************************************/

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvName;
        View container;

        /**
         * Sets the theme's random-category icon through Glide, plus the translated title and its
         * font, once when the holder is created; header binds only change the click handler and
         * background.
         */
        public HeaderViewHolder(View v) {
            super(v);
            Theme currentTheme = Theme.getCurrent();

            imgIcon = (ImageView) v.findViewById(R.id.img_item_header_category_icon);
            // Like the header bind, keeps the layout defaults when no current theme is set.
            if (currentTheme != null) {
                Glide.with(imgIcon.getContext()).load(currentTheme.getRandomCategoryIcon()).asBitmap().into(imgIcon);
            }

            tvName = (TextView)v.findViewById(R.id.tv_item_header_category_name);
            tvName.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            tvName.setText(I18nUtils.getTranslatedResource(R.string.TR_CATEGORIAS_ALEATORIAS));
            if (currentTheme != null) {
                tvName.setTextColor(currentTheme.getTextColorInt());
            }

            container = v;
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ItemCategory itemCategory1;
        View content1;
        ItemCategory itemCategory2;
        View content2;
        View container;

        /**
         * Both cells start hidden; each item bind shows the left cell and shows the right one only
         * when a category exists for it.
         */
        public CategoryViewHolder(View v) {
            super(v);

            content1 = v.findViewById(R.id.view_item_select_category_1);
            itemCategory1 = new ItemCategory(content1);
            itemCategory1.hide();

            content2 = v.findViewById(R.id.view_item_select_category_2);
            itemCategory2 = new ItemCategory(content2);
            itemCategory2.hide();

            container = v;
        }
    }

}
