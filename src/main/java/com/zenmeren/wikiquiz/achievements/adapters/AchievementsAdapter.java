/*
 * Binds achievement models to list rows, each showing a name, a description and an icon loaded
 * asynchronously. The adapter keeps two lists. setAchievements only stores the caller's list, and
 * populateAdapter copies it into the list that getItemCount and onBindViewHolder read. New data
 * therefore appears only after populateAdapter and a data-set-changed notification. Icons of
 * unlocked achievements are shown as loaded, and those of locked ones are passed to a tint helper
 * with the disabled colour.
 */
package com.zenmeren.wikiquiz.achievements.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.model.Achievement;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.ThemeTable;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.list.IAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.AchievementViewHolder> implements
        IAdapter {

    /**
     * Holds the views of one row. They are looked up once, when the row is inflated, and the name
     * and description fonts are set at the same time.
     */
    public static class AchievementViewHolder extends RecyclerView.ViewHolder {

        /**
         * Instacia del imageView donde muestra la imagen el item
         */
        ImageView imgAchievement;
        /**
         * Instancia del textView donde muestra el nombre del logro
         */
        TextView tvAchievementName;
        /**
         * Instancia del textView donde muestra la descripcion del logro
         */
        TextView tvAchievementDescription;
        /**
         * Instancia del layout contenedor de la celda
         */
        RelativeLayout container;

        /**
         * Constructor del {@link AchievementViewHolder}
         *
         * @param itemView vista de la celda
         */
        public AchievementViewHolder(View itemView) {
            super(itemView);
            Theme currentTheme = ThemeTable.getCurrent().findAll().get(0);
            imgAchievement = (ImageView) itemView.findViewById(R.id.cimg_item_achievement_img);
            tvAchievementName = (TextView) itemView.findViewById(R.id.tv_item_achievement_name);
            tvAchievementName.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            tvAchievementDescription = (TextView) itemView.findViewById(R.id.tv_item_achievement_description);
            tvAchievementDescription.setTypeface(FontManager.getInstance().getRobotoCondensedLight());
            container = (RelativeLayout) itemView.findViewById(R.id.relative_item_achievement);
        }
    }

    /**
     * Rows currently displayed; only populateAdapter changes this list.
     */
    private List<Achievement> achievements;
    /**
     * Pending list from setAchievements. It holds the caller's reference, so changes the caller
     * makes later show up at the next populateAdapter.
     */
    private List<Achievement> auxAchievements;
    /**
     * Used to read the disabled colour resource when tinting the icons of locked achievements.
     */
    private Context mContext;

    public AchievementsAdapter(Context mContext) {
        this.mContext = mContext;
        achievements = new ArrayList<>();
        auxAchievements = new ArrayList<>();
    }

    /**
     * Metodo que establece la lista que se usara en el adapter
     *
     * @param ach lista de logros
     */
    public void setAchievements(List<Achievement> ach) {
        // Stores the reference only. Nothing is displayed until populateAdapter copies it and the
        // adapter is notified.
        this.auxAchievements = ach;
    }

    @Override
    public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement, parent, false);
        return new AchievementViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AchievementViewHolder holder, int position) {
        final Achievement currentAchievement = achievements.get(position);
        // title
        holder.tvAchievementName.setText(currentAchievement.getName());
        // description
        holder.tvAchievementDescription.setText(currentAchievement.getText());
        // image
        ImageLoader imageLoader = WikiQuizApplication.getInstance().getImageLoader();
        // The image view is tagged with the achievement the row now shows, and each load callback
        // compares this tag by identity. A recycled row rebound to another achievement therefore
        // ignores late results of the earlier load. For example, a row bound to A and then to B
        // keeps tag B, so when A's load completes its callback returns early.
        holder.imgAchievement.setTag(currentAchievement);
        imageLoader.loadImage(StringUtils.getStringNullSafe(currentAchievement.getIcon()), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (holder.imgAchievement.getTag() != currentAchievement) {
                    return;
                }
                // The icon stays hidden while loading so that a recycled row does not show the
                // previous achievement's image.
                holder.imgAchievement.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (holder.imgAchievement.getTag() != currentAchievement) {
                    return;
                }
                holder.imgAchievement.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (holder.imgAchievement.getTag() != currentAchievement) {
                    return;
                }
                // A null bitmap is handled like a failure and keeps the icon hidden.
                if (loadedImage != null) {
                    // Unlocked achievements show the bitmap as is. Locked ones go to the tint
                    // helper with the disabled colour, and the helper is given the image view to
                    // fill.
                    if (currentAchievement.getUserAchievement()) {
                        holder.imgAchievement.setImageBitmap(loadedImage);
                    } else {
                        DrawableUtils.tintBitmap(loadedImage, holder.imgAchievement, mContext.getResources().getColor(R.color.colorDisabled));
                    }
                    holder.imgAchievement.setVisibility(View.VISIBLE);
                } else {
                    holder.imgAchievement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, not the pending one, so the size matches what
        // onBindViewHolder indexes.
        return achievements.size();
    }

    @Override
    public void populateAdapter() {
        // Cleared first, so that repeated calls replace the rows instead of appending duplicates.
        achievements.clear();
        achievements.addAll(auxAchievements);
    }
}
