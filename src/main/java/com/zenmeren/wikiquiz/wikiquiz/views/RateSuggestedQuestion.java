/*
 * Builds a row of five rating smileys from views already in a layout. The constructor gives each
 * background and container a selector drawable, loads the five smiley icons, and adds a click
 * listener to each container that reports its position to a callback set later through setOnClick.
 * After layout it resizes the containers to squares that are one fifth of the root view's width.
 * setProgress then makes only the smiley that matches a given value fully opaque. Clicks report a
 * 0-based index, while setProgress uses 1-based positions.
 */
package com.zenmeren.wikiquiz.wikiquiz.views;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class RateSuggestedQuestion {

    private OnSelectedRate callback;
    /**
     * Only read in the constructor to set the starting alpha of the smileys.
     */
    private boolean initialAlpha;

    private ImageView bgImageIcon1, bgImageIcon2, bgImageIcon3, bgImageIcon4, bgImageIcon5;
    private ViewGroup container1, container2, container3, container4, container5;
    private List<ViewGroup> containersList;
    private List<CircularImageView> imageSmileList;

    /**
     * rootView must contain all five background, container and icon ids, since each is used
     * without a null check.
     */
    public RateSuggestedQuestion(View rootView, int backGroundColorQuestion, int colorIcon, boolean initialAlpha) {
        this.initialAlpha = initialAlpha;
        // Background icons
        this.bgImageIcon1 = (ImageView) rootView.findViewById(R.id.img_rate_suggested_question_background_1);
        // Each icon background is built from colorIcon at alpha argument 255, and the containers
        // below use white at 150.
        this.bgImageIcon1.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(colorIcon, 255), 0, 300));

        this.bgImageIcon2 = (ImageView) rootView.findViewById(R.id.img_rate_suggested_question_background_2);
        this.bgImageIcon2.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(colorIcon, 255), 0, 300));

        this.bgImageIcon3 = (ImageView) rootView.findViewById(R.id.img_rate_suggested_question_background_3);
        this.bgImageIcon3.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(colorIcon, 255), 0, 300));

        this.bgImageIcon4 = (ImageView) rootView.findViewById(R.id.img_rate_suggested_question_background_4);
        this.bgImageIcon4.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(colorIcon, 255), 0, 300));

        this.bgImageIcon5 = (ImageView) rootView.findViewById(R.id.img_rate_suggested_question_background_5);
        this.bgImageIcon5.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(colorIcon, 255), 0, 300));

        // Containers
        this.container1 = (ViewGroup) rootView.findViewById(R.id.container_rate_suggested_question_1);
        this.container1.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(Color.WHITE, 150), 0, 300));

        this.container2 = (ViewGroup) rootView.findViewById(R.id.container_rate_suggested_question_2);
        this.container2.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(Color.WHITE, 150), 0, 300));

        this.container3 = (ViewGroup) rootView.findViewById(R.id.container_rate_suggested_question_3);
        this.container3.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(Color.WHITE, 150), 0, 300));

        this.container4 = (ViewGroup) rootView.findViewById(R.id.container_rate_suggested_question_4);
        this.container4.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(Color.WHITE, 150), 0, 300));

        this.container5 = (ViewGroup) rootView.findViewById(R.id.container_rate_suggested_question_5);
        this.container5.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(Color.WHITE, 150), 0, 300));

        // The order of this list fixes the number each container reports when clicked.
        this.containersList = new ArrayList<>();
        this.containersList.add(this.container1);
        this.containersList.add(this.container2);
        this.containersList.add(this.container3);
        this.containersList.add(this.container4);
        this.containersList.add(this.container5);

        this.imageSmileList = new ArrayList<>();

        CircularImageView imageIcon1 = (CircularImageView) rootView.findViewById(R.id.img_rate_suggested_question_1);
        CircularImageView imageIcon2 = (CircularImageView) rootView.findViewById(R.id.img_rate_suggested_question_2);
        CircularImageView imageIcon3 = (CircularImageView) rootView.findViewById(R.id.img_rate_suggested_question_3);
        CircularImageView imageIcon4 = (CircularImageView) rootView.findViewById(R.id.img_rate_suggested_question_4);
        CircularImageView imageIcon5 = (CircularImageView) rootView.findViewById(R.id.img_rate_suggested_question_5);

        // Each smiley is loaded by a key; its position in imageSmileList matches the container of
        // the same number.
        ImageUtils.loadCustomIcon("RATE_SMILE_1", imageIcon1);
        ImageUtils.loadCustomIcon("RATE_SMILE_2", imageIcon2);
        ImageUtils.loadCustomIcon("RATE_SMILE_3", imageIcon3);
        ImageUtils.loadCustomIcon("RATE_SMILE_4", imageIcon4);
        ImageUtils.loadCustomIcon("RATE_SMILE_5", imageIcon5);


        this.imageSmileList.add(imageIcon1);
        this.imageSmileList.add(imageIcon2);
        this.imageSmileList.add(imageIcon3);
        this.imageSmileList.add(imageIcon4);
        this.imageSmileList.add(imageIcon5);


        for (int counter = 0; counter < this.containersList.size(); counter++) {
            // The value sent is the 0-based index: clicking the first container sends 0 and the
            // fifth sends 4.
            final int rate = counter;
            containersList.get(counter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so setOnClick may be called after
                    // construction. Clicks before that are ignored.
                    if (callback != null) {
                        callback.selectedRate(rate);
                    }
                }
            });
        }

        for (ImageView imageSmile : imageSmileList) {
            imageSmile.setAlpha(initialAlpha ? 0.5f : 1.0f);
        }

        // Posted so that it runs after layout, when getWidth returns the real width rather than 0.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Integer division: a 503 px root gives 100 px squares, and the 3 px left over is
                // dropped.
                int size = rootView.getWidth() / 5;
                // The cast needs the containers to sit in a LinearLayout. One LayoutParams
                // instance is given to all five containers, so a later change to it affects every
                // one.
                ViewGroup.LayoutParams layoutParams = (LinearLayout.LayoutParams) container1.getLayoutParams();

                layoutParams.height = size;
                layoutParams.width = size;

                container1.setLayoutParams(layoutParams);
                container2.setLayoutParams(layoutParams);
                container3.setLayoutParams(layoutParams);
                container4.setLayoutParams(layoutParams);
                container5.setLayoutParams(layoutParams);

                // Redrawn so the circular icons follow their containers' new size.
                for (CircularImageView imageView : imageSmileList) {
                    imageView.invalidate();
                }
            }
        });

    }


    /**
     * Only the smiley at 1-based position ceil(progress) becomes opaque. 2.3 gives 3, so the third
     * smiley (index 2) is opaque and the rest are at 0.5. Progress 0, a negative value or anything
     * above 5 (5.5 gives 6) matches no position, so all five are dimmed.
     */
    public void setProgress(double progress) {
        for (int counter = 0; counter < this.imageSmileList.size(); counter++) {
            if (progress == 0 || (Math.ceil(progress) - (counter + 1)) != 0) {
                this.imageSmileList.get(counter).setAlpha(0.5f);
            } else {
                this.imageSmileList.get(counter).setAlpha(1.0f);
            }
        }

    }

    public interface OnSelectedRate {
        void selectedRate(int rate);
    }

    /**
     * Replaces any earlier callback, and passing null stops further reports.
     */
    public void setOnClick(OnSelectedRate onSelectedRate) {
        this.callback = onSelectedRate;
    }
}
