/*
 * Plays a one-shot points celebration made of an animation, a formatted points count and a sound,
 * then closes itself. The private constructor, reached through build, takes the animation source
 * from the current Theme or falls back to a bundled drawable. It hands the Glide request to
 * showCustomAnimation or showDefaultAnimation. Both attach the same listener: a load error
 * dismisses the dialog, while a ready GIF fills the points labels, starts the sound on the next
 * Handler pass and schedules dismissal once every frame has played. mediaPlayer holds whichever
 * player the latest sound run created.
 */
package com.zenmeren.wikiquiz.docs.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.io.File;
import java.text.DecimalFormat;

public class CompleteDocumentAnimationDialog extends RoundedBaseDialog {

    /**
     * Reassigned on every sound run. It stays null until a GIF resource is ready, and it can stay
     * null if MediaPlayer.create fails.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Groups thousands and shows no decimals, so 1234567 becomes "1,234,567" using the default
     * locale's symbols.
     */
    private final DecimalFormat pointsFormat;

    public static CompleteDocumentAnimationDialog build(final Context context,
                                                        final long points){
        CompleteDocumentAnimationDialog dialog =  new CompleteDocumentAnimationDialog(context,points);
        return dialog;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_complete_document_animation;
    }

    private CompleteDocumentAnimationDialog(final Context context,
                                            final long points){
        super(context);
        if ( super.getAlertDialog() != null ){
            super.getAlertDialog().setCanceledOnTouchOutside(false);
        }

        pointsFormat = new DecimalFormat("#,###");

        // Clears the loading container's background so that only the animation shows.
        rootView.findViewById(R.id.container_fragment_challenges_progress_loading).setBackgroundColor(
                mContext.getResources().getColor(R.color.colorTransparent)
        );

        // ColorDrawable(0) is fully transparent, which removes the window's own backdrop around
        // the rounded content.
        getAlertDialog().getWindow().setBackgroundDrawable (new ColorDrawable(0));
        getAlertDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        ImageView gifView = (ImageView) rootView.findViewById(R.id.gif_complete_document_animation_dialog);
        // The second argument caps GIF playback at one loop. That is why the dismiss delay below
        // can be computed from a single pass of the frames.
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(gifView,1);

        // A theme value is used only when a current theme exists and isJSONEmpty does not reject
        // its value; otherwise the bundled star animation is loaded.
        if ( Theme.getCurrent() != null && !StringUtils.isJSONEmpty(Theme.getCurrent().getDocumentAnimationPoints()) ){
            DrawableTypeRequest dtr;

            // The theme value is first tried as a file name under the app resources directory. If
            // no such file exists, the raw string itself goes to Glide as the model.
            File animationFile = new File(WikiQuizApplication.getCurrent().getResourcesDir(), Theme.getCurrent().getDocumentAnimationPoints());
            if ( animationFile.exists() ){
                dtr = Glide.with(mContext).load(animationFile);
            }
            else{
                dtr = Glide.with(mContext).load(Theme.getCurrent().getDocumentAnimationPoints());
            }

            showCustomAnimation(mContext, dtr, points, imageViewTarget);
        }
        else{
            // Typed as Integer to match the RequestListener<Integer, GlideDrawable> that
            // showDefaultAnimation attaches.
            DrawableTypeRequest<Integer> resourceId = Glide.with(mContext).load(R.drawable.star_animation);

            showDefaultAnimation(mContext, resourceId, points, imageViewTarget);
        }
    }

    /**
     * Attaches the completion listener to a request whose model is a resource id, then starts the
     * load into the given target.
     */
    public void showDefaultAnimation(final Context context, DrawableTypeRequest dtr, final long points, ImageViewTarget imageViewTarget){
        dtr.listener(new RequestListener<Integer, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Closes the dialog on any load failure. Returning false leaves Glide to run the
                // target's normal failure handling.
                CompleteDocumentAnimationDialog.this.dismiss();
                return false;
            }
            @Override
            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                TextView tvPoints = (TextView) rootView.findViewById(R.id.tv_points);
                TextView tvTextPoints = (TextView) rootView.findViewById(R.id.tv_text_points);

                tvPoints.setTypeface(FontManager.getInstance().getRobotoLight());
                // The already formatted number is used as the format string with no arguments, so
                // the text appears exactly as DecimalFormat produced it.
                tvPoints.setText(String.format(mContext.getResources().getConfiguration().locale, pointsFormat.format(points)));

                tvTextPoints.setText(I18nUtils.getTranslatedResource(R.string.TR_PUNTOS));
                tvTextPoints.setTypeface(FontManager.getInstance().getRobotoMedium());

                // Bound to the calling thread's Looper, so both posted runnables run on that
                // thread after this callback returns.
                Handler handler = new Handler();

                // Sound and auto-dismiss happen only for GIFs. Any other drawable is shown with
                // its points, and the dialog stays open.
                if ( resource instanceof GifDrawable ){
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    GifDecoder decoder = gifDrawable.getDecoder();
                    // Sums every frame's delay in milliseconds. For example, three frames of 100
                    // ms give 300, so dismissal is posted at 400 ms.
                    int totalDelay = 0;
                    for ( int i=0; i<gifDrawable.getFrameCount(); i++ ){
                        totalDelay += decoder.getDelay(i);
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The sound source follows the same order as the animation: a theme
                            // file under the resources directory, else the theme string parsed as
                            // a URI, else the bundled raw sound.
                            if ( Theme.getCurrent() != null && !StringUtils.isJSONEmpty(Theme.getCurrent().getDocumentSoundPoints()) ){
                                File soundFile = new File(WikiQuizApplication.getCurrent().getResourcesDir(), Theme.getCurrent().getDocumentSoundPoints());
                                if ( soundFile.exists() ){
                                    mediaPlayer = MediaPlayer.create(context, Uri.parse(soundFile.toString()));
                                }
                                else{
                                    mediaPlayer = MediaPlayer.create(context, Uri.parse(Theme.getCurrent().getDocumentSoundPoints()));
                                }
                            }
                            else{
                                mediaPlayer = MediaPlayer.create(context, R.raw.sound_doc_complete);
                            }

                            // MediaPlayer.create returns an already prepared player
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                        }
                    },0);

                    // Dismisses 100 ms after the summed frame delays, calling the AlertDialog
                    // directly rather than this.dismiss().
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CompleteDocumentAnimationDialog.this.getAlertDialog().dismiss();
                        }
                    }, totalDelay + 100);
                }

                return false;
            }
        }).into(imageViewTarget);
    }

    /**
     * Same flow as showDefaultAnimation, but typed for Object models since the theme animation is
     * loaded from a file or a string path.
     */
    public void showCustomAnimation(final Context context, DrawableTypeRequest dtr, final long points, ImageViewTarget imageViewTarget){
        dtr.listener(new RequestListener<Object, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                // As in showDefaultAnimation, a failure to load the file or string path closes the
                // dialog at once, and returning false keeps Glide's normal failure handling.
                CompleteDocumentAnimationDialog.this.dismiss();
                return false;
            }
            @Override
            public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                TextView tvPoints = (TextView) rootView.findViewById(R.id.tv_points);
                TextView tvTextPoints = (TextView) rootView.findViewById(R.id.tv_text_points);

                tvPoints.setTypeface(FontManager.getInstance().getRobotoLight());
                tvPoints.setText(String.format(mContext.getResources().getConfiguration().locale, pointsFormat.format(points)));

                tvTextPoints.setText(I18nUtils.getTranslatedResource(R.string.TR_PUNTOS));
                tvTextPoints.setTypeface(FontManager.getInstance().getRobotoMedium());

                Handler handler = new Handler();

                // Non-GIF results, such as a still image from the theme, get the points text but
                // no sound and no timed close.
                if ( resource instanceof GifDrawable ){
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    GifDecoder decoder = gifDrawable.getDecoder();
                    int totalDelay = 0;
                    // totalDelay is an int of summed per-frame milliseconds. A single pass is
                    // enough because the target was built with a loop cap of one.
                    for ( int i=0; i<gifDrawable.getFrameCount(); i++ ){
                        totalDelay += decoder.getDelay(i);
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ( Theme.getCurrent() != null && !StringUtils.isJSONEmpty(Theme.getCurrent().getDocumentSoundPoints()) ){
                                File soundFile = new File(WikiQuizApplication.getCurrent().getResourcesDir(), Theme.getCurrent().getDocumentSoundPoints());
                                if ( soundFile.exists() ){
                                    // The file path is turned into a URI with no scheme and handed
                                    // to MediaPlayer.create as it is.
                                    mediaPlayer = MediaPlayer.create(context, Uri.parse(soundFile.toString()));
                                }
                                else{
                                    mediaPlayer = MediaPlayer.create(context, Uri.parse(Theme.getCurrent().getDocumentSoundPoints()));
                                }
                            }
                            else{
                                mediaPlayer = MediaPlayer.create(context, R.raw.sound_doc_complete);
                            }

                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                        }
                    },0);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CompleteDocumentAnimationDialog.this.getAlertDialog().dismiss();
                        }
                    }, totalDelay + 100);
                }

                return false;
            }
        }).into(imageViewTarget);
    }
}
