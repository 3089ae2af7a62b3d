/*
 * Wraps one shared Picasso instance whose downloads go through an OkHttp client that adds a
 * browser-style User-Agent header to each request. Each load method logs the URL, then builds a
 * Picasso request with its own mix of placeholder, error image and scaling (fit with center-inside
 * or center-crop, or none). It then delivers the result into an ImageView or a Target. The
 * constructor is private, so getInstance is the only way in; it builds the loader once from the
 * application context. getSize is a separate pure helper that caps image dimensions.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;

public class PicassoUtils {
    private static PicassoUtils mInstance;
    private Picasso mPicasso;

    /**
     * Created lazily on the first call; every later call returns the same object, so all loads
     * share one Picasso and its memory cache.
     */
    public static PicassoUtils getInstance() {
        if (mInstance == null)
            mInstance = new PicassoUtils(WikiQuizApplication.getCurrent());
        return mInstance;
    }

    private PicassoUtils(Context context) {
        OkHttpClient client = new OkHttpClient();
        // The interceptor uses addHeader, which appends rather than replaces, so a request that
        // already carries a User-Agent ends up with two values.
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        mPicasso = new Picasso.Builder(context).downloader(new OkHttpDownloader(client)).build();
    }

    public void loadDrawable(final ImageView img, int drawable) {
        // fit() resizes to the view's measured size, so Picasso waits for layout before decoding.
        mPicasso.load(drawable).fit().into(img);
    }

    public void loadImg(final ImageView img, final String url, Callback callback) {
        LogUtils.d("LOAD_IMAGE: " + url);
        mPicasso.load(url).fit().centerInside().into(img, callback);
    }

    public void loadImg(final ImageView img, final String url) {
        LogUtils.d("LOAD_IMAGE: " + url);
        mPicasso.load(url).placeholder(R.drawable.ic_trans).error(R.drawable.ic_trans).fit().centerInside().into(img);
    }

    public void loadImgCrop(final ImageView img, final String url) {
        LogUtils.d("LOAD_IMAGE: " + url);

        // An empty url skips the load entirely, leaving the view with whatever it already shows.
        if (!StringUtils.isEmpty(url)) {
            mPicasso.load(url).placeholder(R.drawable.ic_trans).error(R.drawable.ic_trans).centerCrop().fit().into(img);
        }
    }

    public void loadImgCrop(final ImageView img, final String url, Drawable placeholder, com.squareup.picasso.Callback callback) {
        LogUtils.d("LOAD_IMAGE: " + url);

        if (!StringUtils.isEmpty(url)) {
            mPicasso.load(url).placeholder(placeholder).error(R.drawable.ic_trans).centerCrop().fit().into(img, callback);
        }
    }

    public void loadImgAndHideIfError(final ImageView imgAd, final String url) {
        LogUtils.d("LOAD_IMAGE: " + url);

        // The view is hidden while loading and on failure, and is made visible only once a bitmap
        // arrives, so a failed image takes no layout space.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imgAd.setVisibility(View.VISIBLE);
                imgAd.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                imgAd.setVisibility(View.GONE);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                imgAd.setVisibility(View.GONE);
            }
        };

        // No fit or resize here, so the bitmap is decoded at its full size.
        mPicasso.load(url).into(target);

    }

    public void loadImgWithPlaceholder(final ImageView img, final String url, int placeholderResource) {
        LogUtils.d("LOAD_IMAGE: " + url);

        // The same resource serves as both placeholder and error image.
        mPicasso.load(url).placeholder(placeholderResource).error(placeholderResource).centerInside().fit().into(img);
    }

    public void loadImgWithError(final ImageView img, final String url, int errorResource) {
        LogUtils.d("LOAD_IMAGE: " + url);

        mPicasso.load(url).placeholder(R.drawable.ic_trans).error(errorResource).centerInside().fit().into(img);
    }

    /**
     * Example: 2000 x 5000 is taller and over the cap, so height becomes 3379 and width (int)(0.4
     * * 3379) = 1351; 6000 x 3000 gives width 3379 and height (int)(3379 / 2.0) = 1689. Sizes with
     * both sides at most 3379 come back unchanged.
     */
    public int[] getSize(int width, int height) {
        int finalWidth = width;
        int finalHeight = height;

        float imgRatio = (float) width / (float) height;

        // Scale down so that neither side exceeds 3379 px, keeping the aspect ratio
        if (height >= width && (3379 < height || 3379 < width)) {
            finalHeight = 3379;
            finalWidth = (int) (imgRatio * 3379);
        } else if (height < width && (3379 < height || 3379 < width)) {
            finalWidth = 3379;
            finalHeight = (int) (3379 / imgRatio);
        }

        return new int[]{finalWidth, finalHeight};
    }

    public void loadImgLocalDocuments(final ImageView img, final String url) {
        LogUtils.d("LOAD_IMAGE: " + url);

        // The path combines the download images directory with the file name FileManagerUtils
        // derives from url; unlike the crop variant, an empty url is not skipped.
        File imgFile = new File("file:///" +
                WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator +
                FileManagerUtils.getNameImages(url)
        );

        mPicasso.load(imgFile.getPath()).centerInside().fit().into(img);
    }

    public void loadImgLocalDocumentsCrop(final ImageView img, final String url) {
        LogUtils.d("LOAD_IMAGE: " + url);

        if (!StringUtils.isEmpty(url)) {
            File imgFile = new File("file:///" +
                    WikiQuizApplication.getCurrent().getDownloadDocDirImages() + File.separator +
                    FileManagerUtils.getNameImages(url)
            );

            mPicasso.load(imgFile.getPath()).centerCrop().fit().into(img);
        }
    }

    public void loadImgAnswer(final ImageView img, final String url, boolean crop) {
        LogUtils.d("LOAD_IMAGE: " + url);

        // The view's own scale type is set to match the Picasso transform (center-crop or
        // center-inside), and adjustViewBounds lets the view resize to keep the image's aspect
        // ratio.
        img.setAdjustViewBounds(true);
        img.invalidate();

        if (crop) {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mPicasso.load(url).placeholder(R.drawable.ic_trans).error(R.drawable.ic_trans).fit().centerCrop().into(img);
        } else {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mPicasso.load(url).placeholder(R.drawable.ic_trans).error(R.drawable.ic_trans).fit().centerInside().into(img);
        }

        img.setAdjustViewBounds(true);
    }

    public void loadImgFitCenter(final ImageView img, final String url) {
        LogUtils.d("LOAD_IMAGE: " + url);
        // No fit or transform: the bitmap is loaded at full size, and scaling is left to the
        // view's own scale type.
        mPicasso.load(url).placeholder(R.drawable.ic_trans).error(R.drawable.ic_trans).into(img);
    }

}
