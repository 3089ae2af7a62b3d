/*
 * Static helpers that animate views, mostly with property animators on alpha, scaleY or a height
 * written into the view's LayoutParams, plus four wrappers that start XML view animations. Several
 * helpers keep their running AnimatorSet in a static slot and cancel it before starting a new one,
 * so a new call replaces the previous animation in that slot. animateViewHeightWithAlpha and
 * sensationIOSMenu share the animatorHeader slot, so they cancel each other. Height animators set
 * the view VISIBLE on every frame and apply the requested final visibility only when the exact end
 * height arrives.
 */
package com.zenmeren.wikiquiz.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.docs.DocFragment;

import java.util.ArrayList;
import java.util.Collection;

public class CustomAnimationUtils {
    private static boolean nextAnimationHeader;
    /**
     * Written by both the instance setter setAnimationCallback and the static
     * setCallbackAnimationHeader, so every instance shares it and the latest call of either one
     * wins.
     */
    private static SnapCallback animationCallback;
    /**
     * Each running slot holds the last set started for one kind of animation, so the next call of
     * that kind can cancel it; animatorHeader serves two methods.
     */
    private static AnimatorSet animatorIndicator;
    private static AnimatorSet animatorHeader;
    private static AnimatorSet animatorSectionHeader;
    private static AnimatorSet animatorSectionDocHeader;

    /**
     * Fades alpha with a fresh AnimatorSet on every call, so two fades on one view are not
     * cancelled and can run at once. On end the alpha is pinned to alphaEnd. A fade to exactly 0
     * also sets the view GONE so it stops taking layout space, while a fade to 0.2, for example,
     * leaves it visible.
     */
    public static void fadeAnimation(final Context context, @NonNull final View itemView, float alphaInit, final float alphaEnd, int duration) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(itemView, "alpha", alphaInit, alphaEnd);
        AnimatorSet animatorSet = new AnimatorSet();
        //Set the interpolator
        if (alphaEnd < 1) {
            fade.setInterpolator(new AccelerateInterpolator());
        } else {
            fade.setInterpolator(new AccelerateInterpolator());
        }
        fade.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                itemView.setAlpha(alphaEnd);
                if (alphaEnd == 0) {
                    itemView.setVisibility(View.GONE);
                }
            }
        });
        animatorSet.play(fade);
        animatorSet.start();
    }

    /**
     * Reuses the animatorIndicator slot so only the latest request runs; cancelling the old set
     * still fires its onAnimationEnd, which snaps the view to the old alphaEnd just before the new
     * fade starts from alphaInit. The interpolator factor 6 maps progress t to t^12, so at half
     * the duration only about 0.02 percent of the change has happened and nearly the whole fade
     * lands at the end.
     */
    public static void animateGalleryIndicator(final Context context, @NonNull final View itemView, float alphaInit, final float alphaEnd, int duration) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(itemView, "alpha", alphaInit, alphaEnd);
        if (animatorIndicator != null)
            animatorIndicator.cancel();
        animatorIndicator = new AnimatorSet();
        //Set the interpolator
        fade.setInterpolator(new AccelerateInterpolator(6));
        fade.setDuration(duration);
        animatorIndicator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                itemView.setAlpha(alphaEnd);
            }
        });
        animatorIndicator.play(fade);
        animatorIndicator.start();
    }

    /**
     * Animates height and alpha together for the duration set on the whole AnimatorSet, which
     * overrides the child animators. For a collapse from 200 to 0 with visible false, each frame
     * writes the shrinking height and keeps the view VISIBLE, and the frame that delivers 0 sets
     * it GONE.
     */
    public static void animateViewHeightWithAlpha(@NonNull final View viewToAnimate, final int initHeight, final int endHeight, float initAlpha, float endAlpha, final boolean visible, int duration) {
        if (animatorHeader != null)
            animatorHeader.cancel();
        animatorHeader = new AnimatorSet();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initHeight, endHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewToAnimate.getLayoutParams();
                layoutParams.height = value.intValue();
                viewToAnimate.setLayoutParams(layoutParams);
                viewToAnimate.setVisibility(View.VISIBLE);
                // The Integer is unboxed here, so this is a numeric compare. If a later call
                // cancels the set before this frame, the final visibility is never applied and the
                // view stays VISIBLE at an intermediate height.
                if (value == endHeight) {
                    if (visible) {
                        viewToAnimate.setVisibility(View.VISIBLE);
                    } else {
                        viewToAnimate.setVisibility(View.GONE);
                    }
                }
            }
        });
        animatorHeader.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorHeader.setDuration(duration);
        ObjectAnimator fade = ObjectAnimator.ofFloat(viewToAnimate, "alpha", initAlpha, endAlpha);
        animatorHeader.playTogether(fade, valueAnimator);
        animatorHeader.start();
    }

    public void setAnimationCallback(SnapCallback animCallback) {
        animationCallback = animCallback;
    }

    /**
     * Resizes like animateViewHeightWithAlpha but in its own slot, and fades alpha only when
     * addView is true. After the final frame of a growth with addView set, it checks whether
     * viewChild fits inside viewParent. If it does not, it runs once more from heightToEnd to
     * twice that height with addView false, so there is at most one extra step and that step has
     * no fade, for example 100 to 150, then 150 to 300.
     */
    public static void sensationIOS(final boolean visible, @NonNull final View viewToAnimate, final int heightToStart, final int heightToEnd, float initAlpha, float endAlpha, int duration, @NonNull final View viewChild, @Nullable final View viewParent, final boolean addView) {
        if (animatorSectionHeader != null)
            animatorSectionHeader.cancel();
        animatorSectionHeader = new AnimatorSet();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(heightToStart, heightToEnd);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewToAnimate.getLayoutParams();
                layoutParams.height = value.intValue();
                viewToAnimate.setLayoutParams(layoutParams);
                viewToAnimate.setVisibility(View.VISIBLE);
                if (value == heightToEnd) {
                    if (visible) {
                        viewToAnimate.setVisibility(View.VISIBLE);
                        // Posting runs the containment check later on the UI thread rather than
                        // inside this animation frame, after the new height was requested through
                        // setLayoutParams.
                        viewChild.post(new Runnable() {
                            @Override
                            public void run() {
                                if (addView && visible) {
                                    if (!DrawableUtils.isViewFullyContained(viewChild, viewParent)) {
                                        // The nested call cancels the finished set in
                                        // animatorSectionHeader and replaces it; passing false
                                        // stops any further nesting.
                                        sensationIOS(visible, viewToAnimate, heightToEnd, heightToEnd * 2, initAlpha, endAlpha, duration, viewChild, viewParent, false);
                                        DocFragment.setFlexBoxLines();
                                    }

                                }
                            }
                        });
                    } else {
                        viewToAnimate.setVisibility(View.GONE);
                    }
                }
            }
        });
        animatorSectionHeader.setDuration(duration);
        Collection<Animator> set = new ArrayList<>();
        set.add(valueAnimator);
        if (addView) {
            ObjectAnimator fade = ObjectAnimator.ofFloat(viewToAnimate, "alpha", initAlpha, endAlpha);
            set.add(fade);
        }
        animatorSectionHeader.playTogether(set);
        animatorSectionHeader.start();
    }

    /**
     * Like the three wrappers below, this starts a view animation, which moves only the drawn
     * image, not the view's layout position or touch area.
     */
    public static void enterFromRight(@NonNull final Context context, @NonNull final View itemView) {
        Animation a;
        a = AnimationUtils.loadAnimation(context, R.anim.enter_from_right);
        itemView.startAnimation(a);
    }

    public static void enterFromLeft(@NonNull final Context context, @NonNull final View itemView) {
        Animation a;
        a = AnimationUtils.loadAnimation(context, R.anim.enter_from_left);
        itemView.startAnimation(a);
    }

    public static void exitToLeft(@NonNull final Context context, @NonNull final View itemView) {
        Animation a;
        a = AnimationUtils.loadAnimation(context, R.anim.exit_to_left);
        itemView.startAnimation(a);
    }

    public static void exitToRight(@NonNull final Context context, @NonNull final View itemView) {
        Animation a;
        a = AnimationUtils.loadAnimation(context, R.anim.exit_to_right);
        itemView.startAnimation(a);
    }

    public static void setNextAnimationHeader(boolean nextAnimation) {
        nextAnimationHeader = nextAnimation;
    }

    public static void setCallbackAnimationHeader(SnapCallback animCallback) {
        CustomAnimationUtils.animationCallback = animCallback;
    }

    /**
     * Runs in the animatorHeader slot, so it cancels any running animateViewHeightWithAlpha;
     * height, scaleY and alpha run together for a fixed 300 ms. When hiding, viewNotify is shown
     * at once before the animation starts. When showing, viewNotify is hidden only when the height
     * reaches heightToEndFirst.
     */
    public static void sensationIOSMenu(final boolean visible, @NonNull final View viewToAnimate, @NonNull final View viewChild, @Px final int heightToStart, @Px final int heightToEndFirst, @Px final int heightToEndSecond, final int duration, @NonNull final View viewNotify, float initAlpha, float endAlpha) {
        if (animatorHeader != null)
            animatorHeader.cancel();
        animatorHeader = new AnimatorSet();

        ValueAnimator animatorFirstPart = ValueAnimator.ofInt(heightToStart, heightToEndFirst);
        animatorFirstPart.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewToAnimate.getLayoutParams();
                layoutParams.height = value.intValue();
                viewToAnimate.setLayoutParams(layoutParams);
                viewToAnimate.setVisibility(View.VISIBLE);
                if (value == heightToEndFirst) {
                    if (visible) {
                        viewToAnimate.setVisibility(View.VISIBLE);
                        viewNotify.setVisibility(View.GONE);
                    } else {
                        viewToAnimate.setVisibility(View.GONE);
                    }
                }
            }
        });
        animatorHeader.setDuration(300);
        Collection<Animator> set = new ArrayList<>();
        set.add(animatorFirstPart);

        final ObjectAnimator fade = ObjectAnimator.ofFloat(viewToAnimate, "alpha", initAlpha, endAlpha);

        // Given a single value, ObjectAnimator takes the current scaleY as the start when the set
        // begins, so the scale runs from wherever it is to endAlpha; a fade to 0 also squashes the
        // view to zero vertical scale.
        ObjectAnimator scale = ObjectAnimator.ofFloat(viewToAnimate, "scaleY", endAlpha);

        set.add(scale);
        set.add(fade);
        if (!visible)
            viewNotify.setVisibility(View.VISIBLE);
        animatorHeader.playTogether(set);
        animatorHeader.start();
    }

    /**
     * Follows the same height-and-fade scheme as animateViewHeightWithAlpha for a ViewGroup, but
     * in the animatorSectionDocHeader slot, so it runs independently of the other slots.
     */
    public static void sensationIOSSection(final boolean visible, @NonNull final ViewGroup viewToAnimate, final int heightToStart, final int heightToEnd, float initAlpha, float endAlpha, int duration) {
        if (animatorSectionDocHeader != null)
            animatorSectionDocHeader.cancel();
        animatorSectionDocHeader = new AnimatorSet();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(heightToStart, heightToEnd);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewToAnimate.getLayoutParams();
                layoutParams.height = value.intValue();
                viewToAnimate.setLayoutParams(layoutParams);
                viewToAnimate.setVisibility(View.VISIBLE);
                if (value == heightToEnd) {
                    if (visible) {
                        viewToAnimate.setVisibility(View.VISIBLE);
                    } else {
                        viewToAnimate.setVisibility(View.GONE);
                    }
                }
            }
        });
        animatorSectionDocHeader.setDuration(duration);
        Collection<Animator> set = new ArrayList<>();
        set.add(valueAnimator);
        ObjectAnimator fade = ObjectAnimator.ofFloat(viewToAnimate, "alpha", initAlpha, endAlpha);
        ObjectAnimator.ofFloat(viewToAnimate, "scaleY", endAlpha);
        set.add(fade);
        animatorSectionDocHeader.playTogether(set);
        animatorSectionDocHeader.start();
    }
}
