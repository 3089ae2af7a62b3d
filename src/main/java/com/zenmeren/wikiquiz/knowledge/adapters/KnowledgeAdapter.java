/*
 * Shows question categories as colored tiles in a RecyclerView and sends a tile tap either to a
 * radar callback or to the knowledge screen. Data is staged in two lists. setCategories fills a
 * pending copy, and populateAdapter copies it into the displayed list and notifies the view, so
 * callers must call them in that order for new data to appear. Each bound row gets the category's
 * background color, an optional icon, its name, a 0–100 progress ring and a translated level
 * label.
 */
package com.zenmeren.wikiquiz.knowledge.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.docs.sockets.RadarCallback;
import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeAdapter extends RecyclerView.Adapter<KnowledgeAdapter.CategoryViewHolder> implements IAdapter {

    /**
     * Displayed list, read by getItemCount and onBindViewHolder; only populateAdapter changes it.
     */
    private List<QuestionCategory> categories;
    /**
     * Pending list written by setCategories. It stays off screen until populateAdapter copies it
     * over, so the visible rows and count do not change between those two calls.
     */
    private List<QuestionCategory> categoriesAux;
    private Context mContext;
    /**
     * May be null; when it is, a tile tap opens MyKnowledgeActivity instead of navigating into
     * subcategories.
     */
    private final RadarCallback radarCallback;

    public KnowledgeAdapter(Context context, RadarCallback mCallback) {
        this.mContext = context;
        categories = new ArrayList<>();
        categoriesAux = new ArrayList<>();
        this.radarCallback = mCallback;
    }

    /**
     * Asigna los elementos de las categorías en esta clase. Debe llamarse a {@link KnowledgeAdapter#populateAdapter()}
     * para que se refresque en el RecyclerView
     *
     * @param categories
     *         Categorías a mostrar
     */
    public void setCategories(List<QuestionCategory> categories) {
        // Copies the caller's elements into the adapter's own list instead of keeping the
        // argument, so later changes to that argument do not reach the adapter.
        this.categoriesAux.clear();
        this.categoriesAux.addAll(categories);
    }

    @Override public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override public void onBindViewHolder(KnowledgeAdapter.CategoryViewHolder holder, final int position) {
        holder.inject(categories.get(position));
        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (radarCallback != null) {
                    // The position captured at bind time picks the category, and that category and
                    // its children are handed over for drill-down.
                    radarCallback.startNavigateCategories(
                            KnowledgeAdapter.this.categories.get(position),
                            KnowledgeAdapter.this.categories.get(position)
                                    .getChildren()
                    );
                } else {
                    MyKnowledgeActivity.startActivity(mContext);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return this.categories.size();
    }

    @Override public void populateAdapter() {
        // Clears and refills instead of reassigning, so the displayed list object stays the same;
        // notifyDataSetChanged then redraws every row.
        this.categories.clear();
        this.categories.addAll(this.categoriesAux);
        this.notifyDataSetChanged();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvCategoryLevel;
        ImageView imgCategory;
        TextView tvCategoryName;
        CircularProgressBar cpbCategory;
        ViewGroup container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            Theme.getCurrent();
            imgCategory = (ImageView) itemView.findViewById(R.id.img_knowledge_category_icon);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tv_knowledge_category_name);
            // Typeface and percent suffix are set once per holder because they do not depend on
            // the bound category.
            tvCategoryName.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            cpbCategory = (CircularProgressBar) itemView.findViewById(R.id.cpb_knowledge_category_progress);
            cpbCategory.setSuffixText("%");
            tvCategoryLevel = (TextView) itemView.findViewById(R.id.tv_knowledge_category_user_level);
            container = (ViewGroup) itemView;
        }

        public void inject(QuestionCategory category) {
            container.setBackgroundColor(category.getColorInt());

            // The icon is loaded only when StringUtils.isJSONEmpty says it is not empty; otherwise
            // INVISIBLE keeps its space so the row layout does not shift.
            if (!StringUtils.isJSONEmpty(category.getIcon())) {
                PicassoUtils.getInstance().loadImg(imgCategory, category.getIcon());
                imgCategory.setVisibility(View.VISIBLE);
            } else {
                imgCategory.setVisibility(View.INVISIBLE);
            }

            tvCategoryName.setText(category.getName());
            cpbCategory.setMax(100);
            // Progress is a fraction scaled to percent and truncated by the int cast: 0.456 gives
            // 45, matching the max of 100 and the "%" suffix.
            cpbCategory.setProgress((int) (category.getProgress() * 100));
            cpbCategory.setText(String.valueOf((int) (category.getProgress() * 100)));
            // The translated resource is a format pattern that receives the category level.
            tvCategoryLevel.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_NIVEL_PLACEHOLDER), category.getLevel()));
        }
    }
}
