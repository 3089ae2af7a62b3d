package com.zenmeren.wikiquiz.custom.kenburnview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Slideshow of images given by URL with a Ken Burns effect: each image slowly zooms and pans while
 * it is shown, then the next one fades in over it, going back to the first after the last. A
 * LoopViewPager laid over it lets the user swipe: the pager follows the slideshow and
 * forceSelected() makes the slideshow follow the pager.
 */
public class KenBurnsView extends FrameLayout {

    /** Time each image stays before the next one fades in. */
    private static final long SLIDE_DURATION = 8000;
    private static final long FADE_DURATION = 1000;
    /**
     * At 1.2 the image overflows the view by 10% of its size on each side, which is the room the
     * pan uses.
     */
    private static final float MAX_ZOOM = 1.2f;

    private final Handler handler = new Handler();
    /**
     * The two views take turns: one shows the current image while the other receives the next and
     * fades in over it.
     */
    private final ImageView[] imageViews = new ImageView[2];
    private int activeView;

    private final List<String> urls = new ArrayList<String>();
    /**
     * -1 means no image is shown yet, so the next one appears at once without a fade.
     */
    private int currentIndex = -1;
    private boolean animating;
    private LoopViewPager pager;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            // With one image, or once stopped, the runnable does not post itself again.
            if (animating && urls.size() > 1) {
                showImage((currentIndex + 1) % urls.size());
                if (pager != null) {
                    pager.setRealCurrentItem(currentIndex, true);
                }
                handler.postDelayed(this, SLIDE_DURATION);
            }
        }
    };

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(context);
            addView(imageViews[i], new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        for (ImageView imageView : imageViews) {
            imageView.setScaleType(scaleType);
        }
    }

    public void setPager(LoopViewPager pager) {
        this.pager = pager;
    }

    /**
     * Replaces the images and shows the first one, still; the effect starts with
     * startForceKenBurnsAnimation().
     */
    public void loadStrings(List<String> imageUrls) {
        stopKenBurnsAnimation();
        urls.clear();
        urls.addAll(imageUrls);
        currentIndex = -1;
        if (!urls.isEmpty()) {
            showImage(0);
        }
    }

    /**
     * Starts the effect on the current image and the slideshow from it, restarting them if they
     * were already running.
     */
    public void startForceKenBurnsAnimation() {
        // Removing the pending slide first means repeated calls never leave two slides scheduled.
        handler.removeCallbacks(nextSlide);
        if (urls.isEmpty()) {
            return;
        }
        animating = true;
        animateImage(imageViews[activeView]);
        handler.postDelayed(nextSlide, SLIDE_DURATION);
    }

    /**
     * Stops the slideshow; the current image stays, at rest.
     */
    public void stopKenBurnsAnimation() {
        animating = false;
        handler.removeCallbacks(nextSlide);
        for (ImageView imageView : imageViews) {
            imageView.animate().cancel();
            resetImage(imageView);
        }
    }

    /**
     * Shows the image at the given position at once (as after a swipe of the pager) and, while
     * the slideshow runs, gives it its full time before the next one.
     */
    public void forceSelected(int position) {
        // The current position is ignored, so a pager that follows the slideshow does not reload
        // the image already shown.
        if (position == currentIndex || position < 0 || position >= urls.size()) {
            return;
        }
        showImage(position);
        if (animating) {
            handler.removeCallbacks(nextSlide);
            handler.postDelayed(nextSlide, SLIDE_DURATION);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Otherwise the posted slide would keep running against a view that has left the window.
        handler.removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }

    /**
     * Loads the image into the hidden view and fades it in over the visible one.
     */
    private void showImage(int index) {
        boolean first = currentIndex < 0;
        currentIndex = index;
        if (!first) {
            // The first image goes into the view that is already active. Every later one switches
            // to the other view.
            activeView = 1 - activeView;
        }
        ImageView next = imageViews[activeView];
        next.animate().cancel();
        resetImage(next);
        Glide.with(getContext()).load(urls.get(index)).into(next);
        // The incoming view is drawn above the outgoing one, which stays visible beneath it until
        // the fade ends.
        next.bringToFront();
        if (first) {
            next.setAlpha(1f);
        } else {
            next.setAlpha(0f);
            next.animate().alpha(1f).setDuration(FADE_DURATION).start();
        }
        if (animating) {
            animateImage(next);
        }
    }

    /**
     * Zooms in on even images and out on odd ones, panning towards alternating corners, over the
     * time the image is shown plus the fades around it.
     */
    private void animateImage(ImageView imageView) {
        boolean zoomIn = currentIndex % 2 == 0;
        float fromScale = zoomIn ? 1f : MAX_ZOOM;
        float toScale = zoomIn ? MAX_ZOOM : 1f;
        // Panning stays within the zoom margin, so the image always covers the view.
        float panX = getWidth() * (MAX_ZOOM - 1f) / 2f * ((currentIndex / 2) % 2 == 0 ? 1 : -1);
        float panY = getHeight() * (MAX_ZOOM - 1f) / 2f * (zoomIn ? 1 : -1);
        imageView.setScaleX(fromScale);
        imageView.setScaleY(fromScale);
        imageView.setTranslationX(zoomIn ? 0 : panX);
        imageView.setTranslationY(zoomIn ? 0 : panY);
        imageView.animate()
                .scaleX(toScale)
                .scaleY(toScale)
                .translationX(zoomIn ? panX : 0)
                .translationY(zoomIn ? panY : 0)
                .setDuration(SLIDE_DURATION + 2 * FADE_DURATION)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    private static void resetImage(ImageView imageView) {
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        imageView.setTranslationX(0);
        imageView.setTranslationY(0);
        imageView.setAlpha(1f);
    }
}
