/*
 * Shows gallery images in a RecyclerView, fitting each one into a box whose width and height are
 * both containerSize. When an image has no usable stored size, the bitmap is fetched through the
 * application's image loader and the views are sized from the decoded bitmap. Otherwise the views
 * are sized first and Glide loads the file at exactly that size. Portrait and square images fill
 * the height, and the first or last row gets a spacer for half the spare width. Landscape images
 * fill the width and sit at the bottom. A tap runs the inherited shortcut action and locks both
 * views for three seconds.
 */
package com.zenmeren.wikiquiz.docs.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.model.GalleryImage;
import com.zenmeren.wikiquiz.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ImageGalleryDocumentAdapter extends ImageGalleryAdapter {
    /**
     * Side of the fitting box in pixels. setViews gives it to the image's height for portrait or
     * square images, and to its width for landscape ones.
     */
    private int containerSize;

    public ImageGalleryDocumentAdapter(Context context, int sizeContainer,
                                       int numberItemsInRow) {
        super(context, numberItemsInRow);
        containerSize = sizeContainer;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        View item_gallery = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        ImageGalleryViewHolder imageGalleryViewHolder = new ImageGalleryDocumentViewHolder(item_gallery);
        RecyclerView.LayoutParams ll = (RecyclerView.LayoutParams) imageGalleryViewHolder.itemView.getLayoutParams();
        imageGalleryViewHolder.itemView.setLayoutParams(ll);
        return imageGalleryViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GalleryImage image = images.get(position);
        final ImageGalleryDocumentViewHolder vh = (ImageGalleryDocumentViewHolder) holder;

        final RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) vh.image.getLayoutParams();

        // The null checks come first so that the zero comparisons never unbox a null size. Width
        // or height of null or 0 both count as unknown.
        if (null == image.getWidth() || null == image.getHeight() || 0 == image.getWidth() || 0 == image.getHeight()) {
            WikiQuizApplication.getInstance().getImageLoader().loadImage(StringUtils.getStringNullSafe(image.getLocalFile()), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The load is asynchronous, so the holder may have been recycled for another
                    // row by the time it finishes. The bitmap is applied only if the holder still
                    // sits at the position it was bound for.
                    if (loadedImage != null && vh.getAdapterPosition() == position) {
                        vh.image.setImageBitmap(loadedImage);
                        // imageParams is the image view's own layout-params object, captured at
                        // bind time, so setViews resizes that view in place.
                        setViews(loadedImage.getWidth(), loadedImage.getHeight(), vh, imageParams);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            // The size is computed before the Glide request because override() reads the width and
            // height that setViews has just written.
            setViews(image.getWidth(), image.getHeight(), vh, imageParams);
            Glide.with(mContext)
                    .load(image.getLocalFile())
                    .override(imageParams.width, imageParams.height)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(vh.image);
        }

        // The placeholder is visible only when there is no network and the local file is absent.
        vh.placeholder.setVisibility(NetworkUtils.isNetworkAvailable(mContext) || image.isFileExists() ? View.GONE : View.VISIBLE);

        View.OnClickListener ocD = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = image.getHasShortcut().size();
                // The tap does nothing unless the image has at least one shortcut. Both views are
                // disabled to block repeat taps until useGalleryImageShortcut turns them back on.
                if (size > 0) {
                    vh.image.setEnabled(false);
                    vh.placeholder.setEnabled(false);
                    useGalleryImageShortcut(image, vh);
                }
            }
        };

        vh.image.setOnClickListener(ocD);
        vh.placeholder.setOnClickListener(ocD);
    }

    /**
     * Example with containerSize 300: a 150x300 image gives ratio 0.5, so the view is 150x300 and
     * the spare width per side is 75. A 400x200 image gives ratio 2, so the view is 300x150. A
     * square image gets 300x300 and zero spare width.
     */
    private void setViews(long width, long height, ImageGalleryDocumentViewHolder
            imageGalleryDocumentViewHolder, RelativeLayout.LayoutParams imageParams) {
        float ratio = (float) width / (float) height;

        // Both spacers are hidden first because a recycled holder may still show one from its
        // previous row. Only the first or last row turns one back on.
        imageGalleryDocumentViewHolder.startView.setVisibility(View.GONE);
        imageGalleryDocumentViewHolder.endView.setVisibility(View.GONE);
        if (height >= width) {
            imageParams.height = containerSize;
            imageParams.width = (int) (ratio * containerSize);

            // Half of the width left unused beside a narrow image. It is 0 when the image is
            // square.
            int sizeExtra = (int) ((containerSize - imageParams.width) / 2F);

            //Primera imagen
            if (imageGalleryDocumentViewHolder.getAdapterPosition() == 0) {
                // When the list has one item, position 0 matches this branch first, so only the
                // start spacer is shown.
                imageGalleryDocumentViewHolder.startView.setLayoutParams(new RelativeLayout.LayoutParams(sizeExtra, RelativeLayout.LayoutParams.MATCH_PARENT));
                imageGalleryDocumentViewHolder.startView.setVisibility(View.VISIBLE);
            }
            //Ultima imagen
            else if (imageGalleryDocumentViewHolder.getAdapterPosition() == getItemCount() - 1) {
                RelativeLayout.LayoutParams lpEnd = new RelativeLayout.LayoutParams(sizeExtra, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The end spacer is placed right of the image view so it pads after the image
                // instead of overlapping it.
                lpEnd.addRule(RelativeLayout.RIGHT_OF, R.id.img_gallery);

                imageGalleryDocumentViewHolder.endView.setLayoutParams(lpEnd);
                imageGalleryDocumentViewHolder.endView.setVisibility(View.VISIBLE);
            }
        } else {
            imageParams.width = containerSize;
            imageParams.height = (int) (imageParams.width / ratio);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /**
     * The inherited one-argument action runs first. A Handler on the calling thread's looper then
     * re-enables the image and the placeholder 3000 ms later.
     */
    private void useGalleryImageShortcut(GalleryImage galleryImage, final ImageGalleryDocumentViewHolder vh) {
        super.useGalleryImageShortcut(galleryImage);
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                vh.image.setEnabled(true);
                vh.placeholder.setEnabled(true);
            }
        }, 3000);
    }

    /**
     * Adds the placeholder view to the views bound by the parent holder.
     */
    private static class ImageGalleryDocumentViewHolder extends ImageGalleryViewHolder {
        private ImageView placeholder;

        private ImageGalleryDocumentViewHolder(View itemView) {
            super(itemView);
            placeholder = itemView.findViewById(R.id.img_gallery_placeholder);
        }

    }
}
