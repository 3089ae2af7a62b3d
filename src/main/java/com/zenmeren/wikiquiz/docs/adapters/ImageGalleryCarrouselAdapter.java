/*
 * Shows gallery images in a carrousel where every item has the same height, chosen by
 * setCarrouselSize, and a width that follows the image's aspect ratio. Glide loads each image's
 * local file resized to that box. Images lacking a width or height are cleared and made
 * untappable. Tapping an image that has shortcuts runs the first one through the base class, and
 * the image stays disabled for three seconds.
 */
package com.zenmeren.wikiquiz.docs.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmeren.commons.utils.DimensionUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.GalleryImage;

public class ImageGalleryCarrouselAdapter extends ImageGalleryAdapter {
    /**
     * Height in pixels shared by all items; it stays 0 until setCarrouselSize is called.
     */
    private int carrouselHeight;


    protected ImageGalleryCarrouselAdapter(Context context, int currentDocWorldTabId) {
        super(context, currentDocWorldTabId);
    }

    /**
     * "LARGE" maps to 300 dp, "SMALL" to 100 dp and any other value to 200 dp, then the result is
     * converted to pixels.
     */
    protected void setCarrouselSize(String size) {
        int heightInPixels = 200;
        if (size.equals("LARGE")) {
            heightInPixels = 300;
        } else if (size.equals("SMALL")) {
            heightInPixels = 100;
        }

        carrouselHeight = DimensionUtils.getPixelsFromDPI(heightInPixels);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carrousel_image, parent, false);
        CarrouselViewHolder holder = new CarrouselViewHolder(v);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

        holder.itemView.setLayoutParams((RecyclerView.LayoutParams) params);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GalleryImage image = images.get(position);
        final CarrouselViewHolder vh = (CarrouselViewHolder) holder;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) vh.container.getLayoutParams();
        // Width and height must both be present and non-zero, which also keeps the ratio free of
        // division by zero.
        if (image.getWidth() != null && image.getHeight() != null && image.getWidth() != 0 && image.getHeight() != 0) {
            // For example, an 800 x 600 image in a 300 px carrousel gives ratio 1.333 and a 400 x
            // 300 px target size, and the item wraps to that width.
            float ratio = (float) image.getWidth() / image.getHeight();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = carrouselHeight;
            vh.container.setLayoutParams(params);
            Glide.with(mContext)
                    .load(image.getLocalFile())
                    .override((int)(carrouselHeight * ratio), carrouselHeight)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(vh.image);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Images without shortcuts ignore taps; disabling the image blocks further
                    // taps until the delayed re-enable.
                    if (image.getHasShortcut().size() > 0) {
                        vh.image.setEnabled(false);
                        useGalleryImageShortcut(image, vh);
                    }
                }
            };

            vh.image.setOnClickListener(listener);


        } else {
            // Clearing the Glide request and the listener keeps a recycled holder from showing or
            // acting on another image.
            Glide.clear(vh.image);
            vh.image.setImageDrawable(null);
            vh.image.setOnClickListener(null);
        }
    }

    private void useGalleryImageShortcut(GalleryImage image, final ImageGalleryViewHolder holder) {
        super.useGalleryImageShortcut(image);


        // Re-enables the image 3000 ms later, on the thread whose looper created the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.image.setEnabled(true);
            }
        }, 3000);
    }

    private static class CarrouselViewHolder extends ImageGalleryAdapter.ImageGalleryViewHolder {
        private View container;

        private CarrouselViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container_carrousel_image);
        }
    }
}
