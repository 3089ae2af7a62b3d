/*
 * Switches a screen's background between a looping Ken Burns image slideshow and a looping
 * full-screen video, all three views being looked up once in the constructor. loadImagesBackground
 * hides the video and shows the slideshow, and loadVideoBackground does the reverse. The host
 * forwards its lifecycle through onResume and onPause so the video view can restart or halt
 * playback.
 */
package com.zenmeren.wikiquiz.background;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.TextureVideoView;
import com.zenmeren.wikiquiz.custom.kenburnview.KenBurnsView;
import com.zenmeren.wikiquiz.custom.kenburnview.LoopViewPager;

import java.util.List;

/**
 * Class to load background (image or video)
 */
public class BackgroundManager {

    private KenBurnsView kenBurnsView;
    private FrameLayout frameLayoutKenBurns;
    private TextureVideoView textureVideoView;
    /**
     * Last URL passed to loadVideoBackground; it stays null while only images have been loaded,
     * and onResume hands it back to the video view.
     */
    private String urlVideo;

    /**
     * contentView must contain all three ids; otherwise findViewById returns null and later calls
     * on that field throw NullPointerException.
     */
    public BackgroundManager(View contentView) {
        kenBurnsView = (KenBurnsView) contentView.findViewById(R.id.ken_burns_view);
        frameLayoutKenBurns = (FrameLayout) contentView.findViewById(R.id.view_pager_frame);
        textureVideoView = (TextureVideoView) contentView.findViewById(R.id.texturevideo_background);
    }

    public void loadImagesBackground(List<String> imagesBackground) {
        textureVideoView.setVisibility(View.GONE);
        kenBurnsView.setVisibility(View.VISIBLE);
        frameLayoutKenBurns.setVisibility(View.VISIBLE);
        kenBurnsView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only page selection matters here: it keeps the Ken Burns view on the same index as the
        // pager; the other callbacks are left empty.
        LoopViewPager.LoopViewPagerListener loopViewPagerListener = new LoopViewPager.LoopViewPagerListener() {
            @Override
            public View OnInstantiateItem(int position) {
                return null;
            }

            @Override
            public void onPageSelected(int position) {
                kenBurnsView.forceSelected(position);
            }

            @Override
            public void onPageScroll(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollChanged(int position) {
            }
        };
        // The pager is sized to the image count and added inside the frame so swipes drive the
        // slideshow.
        LoopViewPager mLoopViewPager = new LoopViewPager(kenBurnsView.getContext(),
                imagesBackground.size(), loopViewPagerListener);
        frameLayoutKenBurns.addView(mLoopViewPager);
        kenBurnsView.setPager(mLoopViewPager);
        kenBurnsView.loadStrings(imagesBackground);
        // Animation runs only with two or more images; one image or an empty list stops it, so a
        // lone picture stays still.
        if (imagesBackground.size() > 1)
            kenBurnsView.startForceKenBurnsAnimation();
        else
            kenBurnsView.stopKenBurnsAnimation();
    }

    public void loadVideoBackground(String url) {
        urlVideo = url;
        textureVideoView.setVisibility(View.VISIBLE);
        kenBurnsView.setVisibility(View.GONE);
        frameLayoutKenBurns.setVisibility(View.GONE);
        textureVideoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        textureVideoView.setDataSource(url);
        textureVideoView.setLooping(true);
        // play() is called both when the video is prepared and when it ends, so playback starts by
        // itself and keeps going alongside setLooping.
        textureVideoView.setListener(new TextureVideoView.MediaPlayerListener() {
            @Override
            public void onVideoPrepared() {
                textureVideoView.play();
            }

            @Override
            public void onVideoEnd() {
                textureVideoView.play();
            }
        });
    }

    /**
     * Hands the video view the stored URL, or null when no video was ever loaded.
     */
    public void onResume() {
        if (textureVideoView != null)
            if (urlVideo != null) {
                textureVideoView.onResume(urlVideo);
            } else {
                textureVideoView.onResume(null);
            }
    }

    public void onPause() {
        if (textureVideoView != null)
            textureVideoView.onPause();
    }
}
