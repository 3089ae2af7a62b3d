/*
 * Base adapter for gallery image lists: it holds the images and sorts them by sort order, while
 * subclasses supply the views and the binding. Callers fill it with setImages and then call
 * populateAdapter, which sorts ascending and notifies the RecyclerView; setImages alone does not
 * redraw. Subclasses run an image's shortcut through useGalleryImageShortcut, which passes along
 * the doc world tab id given at construction.
 */
package com.zenmeren.wikiquiz.docs.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.docs.DocumentationUtils;
import com.zenmeren.wikiquiz.model.GalleryImage;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ImageGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {
    protected Context mContext;
    protected List<GalleryImage> images;
    /**
     * Tab id forwarded with every shortcut call.
     */
    private int currentDocWorldTabId;

    protected ImageGalleryAdapter(Context context, int currentDocWorldTabId) {
        mContext = context;
        images = new ArrayList<>();
        this.currentDocWorldTabId = currentDocWorldTabId;
    }

    /**
     * Copies into the owned list without notifying; populateAdapter must follow.
     */
    public void setImages(List<GalleryImage> images) {
        this.images.clear();
        this.images.addAll(images);
    }

    @NonNull
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void populateAdapter() {
        Collections.sort(images, new Comparator<GalleryImage>() {
            @Override
            public int compare(GalleryImage galleryImage, GalleryImage otherImage) {
                return galleryImage.getSortOrder() - otherImage.getSortOrder();
            }
        });
        notifyDataSetChanged();
    }

    protected void useGalleryImageShortcut(GalleryImage image) {
        // Uses only the first shortcut, so the shortcut list must be non-empty, which the
        // carrousel subclass checks before calling.
        DocumentationUtils.useShortcut(mContext, image.getHasShortcut().get(0), currentDocWorldTabId);
    }

    protected static class ImageGalleryViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected View startView;
        protected View endView;


        ImageGalleryViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img_gallery);
            startView = itemView.findViewById(R.id.view_gallery_start);
            endView = itemView.findViewById(R.id.view_gallery_end);
        }
    }
}
