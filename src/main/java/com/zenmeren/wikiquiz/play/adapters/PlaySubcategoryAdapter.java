/*
 * Lists subcategories as square cells, each half the screen width, and opens the next game screen
 * when one is tapped. Data arrives in two steps: setCategories keeps the caller's list as a
 * staging list, and populateAdapter replaces the displayed list with its contents. getItemCount
 * and binding therefore see new data only after populateAdapter runs. A tap stores the category on
 * the GameHelper singleton, then opens either the bet selection for a duel or an individual game,
 * depending on actionType.
 */
package com.zenmeren.wikiquiz.play.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.QuestionCategory;
import com.zenmeren.wikiquiz.play.GameHelper;
import com.zenmeren.wikiquiz.utils.DeviceUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;
import com.zenmeren.wikiquiz.wikiquiz.utils.ItemCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView.Adapter} that displays the subcategories of a category as square items.
 * <p/>
 */
public class PlaySubcategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

    /**
     * Displayed list, read by getItemCount and onBindItemViewHolder; it is filled only by
     * populateAdapter.
     */
    private List<QuestionCategory> categories;
    /**
     * Staging list set by setCategories and copied into categories by populateAdapter.
     */
    private List<QuestionCategory> auxCategories;
    private static final int VIEW_TYPE_ITEM = 1;
    private Activity mContext;
    private int actionType;
    private String categoryIcon;
    private int categoryColor;

    /**
     * Constructor de la clase.
     *
     * @param context Contexto utilizado por el adapter.
     */
    public PlaySubcategoryAdapter(Activity context) {
        this.mContext = context;
        this.categories = new ArrayList<>();
        this.auxCategories = new ArrayList<>();
    }

    public void setCategories(List<QuestionCategory> categories) {
        // Stores the caller's reference without copying it, so any changes the caller makes before
        // populateAdapter are picked up; nothing new is displayed until populateAdapter runs.
        auxCategories = categories;
    }

    public void setCategoryColor(int color) {
        this.categoryColor = color;
    }

    public void setCategoryIcon(String icon) {
        this.categoryIcon = icon;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public static class SubcategoryViewHolder extends RecyclerView.ViewHolder {
        View container;
        ItemCategory itemCategory;

        public SubcategoryViewHolder(View view) {
            super(view);
            this.container = view;

            this.itemCategory = new ItemCategory(view);
            // The cell starts hidden; onBindItemViewHolder shows it once a category has been
            // injected.
            this.itemCategory.hide();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The casts apply to the screen width before the integer division, so a width of 1081
        // gives cells of 540, and two cells fit across the screen.
        int itemSize = (int) (double) DeviceUtils.getScreenWidth(mContext) / 2;

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        SubcategoryViewHolder subcategoryViewHolder = new SubcategoryViewHolder(v);
        // This cast holds because inflating with the parent and attachToRoot false gives the view
        // layout params generated by the RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) subcategoryViewHolder.itemView.getLayoutParams();
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        subcategoryViewHolder.itemView.setLayoutParams(layoutParams);

        return subcategoryViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast is valid because onCreateViewHolder only creates SubcategoryViewHolder and
        // getItemViewType reports a single type.
        onBindItemViewHolder((SubcategoryViewHolder) holder, position);
    }

    /**
     * Método encargado de rellenar las vistas del ViewHolder asociado al item.
     *
     * @param holder   ViewHolder para el item de tipo Item.
     * @param position Posicion a la que se encuantra el item.
     */
    private void onBindItemViewHolder(final SubcategoryViewHolder holder, int position) {

        final QuestionCategory currentCategory = categories.get(position);
        holder.container.setBackgroundColor(currentCategory.getColorInt());
        holder.itemCategory.inject(currentCategory);
        holder.itemCategory.show();
        holder.itemCategory.showProgress(true);
        holder.container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Seteamos la categoría seleccionada
                        GameHelper.getInstance().setQuestionCategory(currentCategory);

                        // The category is stored before launching so the next screen can read it;
                        // an actionType of 5577 leads to bet selection, and any other value to an
                        // individual game.
                        if (actionType == 5577) {
                            LaunchUtils.launchSelectPointsToDuel(mContext);
                        } else {
                            LaunchUtils.launchIndividualGame(mContext);
                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Método encargado de popular este adapter con los datos que debe mostrar,
     * vaciando el contenido anterior.
     */
    @Override
    public void populateAdapter() {
        // Clears and refills categories, so it stays the same list object; no notify method is
        // called here, so the RecyclerView learns of the change only if the caller notifies it.
        categories.clear();
        categories.addAll(auxCategories);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }
}
