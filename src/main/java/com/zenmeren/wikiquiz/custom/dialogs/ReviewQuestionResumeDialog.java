/*
 * Shows a summary of a finished question review: a header in the category colour, the category
 * icon, a filled score ring showing "+points", and the answered, correct and incorrect counts. The
 * newInstance factory copies the values from a ReviewQuestionsResume into the fragment's argument
 * bundle. onCreate reads them back into fields, and onCreateView binds those fields to the
 * inflated layout and starts the asynchronous icon load. Keeping the data in arguments rather than
 * constructor parameters lets the framework rebuild the fragment with the same values. Closing by
 * dismiss, dismissAllowingStateLoss or onDismiss notifies the optional OnDismissDialog listener.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.dialogs.utils.OnDismissDialog;
import com.zenmeren.wikiquiz.model.ReviewQuestionsResume;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ReviewQuestionResumeDialog extends DialogFragment {

    /**
     * Keys into the argument bundle, written by newInstance and read by onCreate.
     */
    private static final String COLOR_CATEGORY = "COLOR_CATEGORY";
    private static final String ICON_CATEGORY = "ICON_CATEGORY";
    private static final String TOTAL_POINTS = "TOTAL_POINTS";
    private static final String ANSWERED_QUESTIONS = "ANSWERED_QUESTIONS";
    private static final String CORRECT_QUESTIONS = "CORRECT_QUESTIONS";
    private static final String INCORRECT_QUESTIONS = "INCORRECT_QUESTIONS";

    /**
     * Optional close listener; when it is null, closing notifies no one.
     */
    private OnDismissDialog onDismissDialog;

    /**
     * Colour as a resolved int, parsed once in onCreate from the string handed to newInstance; it
     * tints the header and every part of the score ring.
     */
    private int colorCategory;
    /**
     * Icon URI as passed in; may be null, which is why it goes through getStringNullSafe before
     * loading.
     */
    private String iconCategory;
    private int points;
    /**
     * Filled from getTotalQuestions, not computed here from the correct and incorrect counts.
     */
    private int answeredQuestions;
    private int correctQuestions;
    private int incorrectQuestions;

    /**
     * A Handler made with the no-argument constructor is bound to the looper of the thread that
     * creates the fragment; the image-failure callback uses it to post its view change back to
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * The colour travels as a string and is parsed only in onCreate. The total-questions value is
     * stored under ANSWERED_QUESTIONS.
     */
    public static ReviewQuestionResumeDialog newInstance(ReviewQuestionsResume reviewQuestionsResume) {

        ReviewQuestionResumeDialog dialogFragment = new ReviewQuestionResumeDialog();
        Bundle args = new Bundle();
        args.putString(COLOR_CATEGORY, reviewQuestionsResume.getColorCategory());
        args.putString(ICON_CATEGORY, reviewQuestionsResume.getIconCategory());
        args.putInt(TOTAL_POINTS, reviewQuestionsResume.getPoints());
        args.putInt(ANSWERED_QUESTIONS, reviewQuestionsResume.getTotalQuestions());
        args.putInt(CORRECT_QUESTIONS, reviewQuestionsResume.getCorrectQuestions());
        args.putInt(INCORRECT_QUESTIONS, reviewQuestionsResume.getIncorrectQuestions());
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);

        // Without an arguments bundle every field keeps its Java default: colour 0 (fully
        // transparent), icon null and all counts 0.
        Bundle bundle = getArguments();
        if( bundle != null ) {
            this.colorCategory = ColorUtils.parseColor( bundle.getString(COLOR_CATEGORY) );
            this.iconCategory = bundle.getString(ICON_CATEGORY);
            this.points = bundle.getInt(TOTAL_POINTS);
            this.answeredQuestions = bundle.getInt(ANSWERED_QUESTIONS);
            this.correctQuestions = bundle.getInt(CORRECT_QUESTIONS);
            this.incorrectQuestions = bundle.getInt(INCORRECT_QUESTIONS);
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        final View dialogView = inflater.inflate(R.layout.dialog_review_question_resume, container, false);

        // Close image
        final ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_dialog_individual_game_resume_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the overridden dismiss below, so the close icon also notifies the
                // listener.
                dismiss();
            }
        });

        // Header
        LinearLayout containerHeaderDialog = (LinearLayout) dialogView.findViewById(R.id.container_dialog_header);
        containerHeaderDialog.setBackgroundColor(colorCategory);

        // Title
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_individual_game_resume_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_FIN_CORRECCION));

        // Category Image
        final ImageView imgCategory = (ImageView) dialogView.findViewById(R.id.img_dialog_individual_game_resume_category);
        // loadImage works asynchronously and reports through the listener. The icon stays
        // invisible from the start of loading until a non-null bitmap arrives.
        WikiQuizApplication.getInstance().getImageLoader().loadImage(StringUtils.getStringNullSafe(this.iconCategory), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imgCategory.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Only the failure case goes through the handler; the other callbacks change
                // visibility directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imgCategory.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A completed load with no bitmap keeps the icon hidden rather than showing an
                // empty view.
                if (loadedImage != null) {
                    imgCategory.setImageBitmap(loadedImage);
                    imgCategory.setVisibility(View.VISIBLE);
                } else {
                    imgCategory.setVisibility(View.INVISIBLE);
                }
            }

            // Cancelling leaves the visibility set by onLoadingStarted, so the icon stays
            // invisible.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        // Punctuation progress
        CircularProgressBar circularProgressBarPunctuation = (CircularProgressBar) dialogView.findViewById(R.id.circular_progress_dialog_individual_game_resume);
        circularProgressBarPunctuation.setInnerBottomText(I18nUtils.getTranslatedResource(R.string.TR_PUNTOS).toLowerCase());
        // For example, 12 points is shown as "+12".
        String score = "+" + points;
        circularProgressBarPunctuation.setTextColor(colorCategory);
        circularProgressBarPunctuation.setInnerBottomTextColor(colorCategory);
        circularProgressBarPunctuation.setText(score);
        // Max and progress are both 100, so the ring is always drawn full; the score appears only
        // as text.
        circularProgressBarPunctuation.setMax(100);
        circularProgressBarPunctuation.setProgress(100);
        circularProgressBarPunctuation.setProgressColor(colorCategory);
        circularProgressBarPunctuation.setSecondaryProgressColor(colorCategory);

        // Main title
        TextView tvTitleAnswers = (TextView) dialogView.findViewById(R.id.tv_dialog_individual_game_resume_answers_title);
        tvTitleAnswers.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvTitleAnswers.setText(I18nUtils.getTranslatedResource(R.string.TR_CORREGIDAS));

        // Subtitle correct
        TextView tvTitleCorrect = (TextView) dialogView.findViewById(R.id.tv_dialog_individual_game_resume_correct_title);
        tvTitleCorrect.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvTitleCorrect.setText(I18nUtils.getTranslatedResource(R.string.TR_CORRECTAS));

        // Subtitle incorrect
        TextView tvTitleIncorrect = (TextView) dialogView.findViewById(R.id.tv_dialog_individual_game_resume_incorrect_title);
        tvTitleIncorrect.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvTitleIncorrect.setText(I18nUtils.getTranslatedResource(R.string.TR_CON_ERRORES));

        // Answer
        TextView tvAnswerValue = (TextView) dialogView.findViewById(R.id.tv_dialog_individual_game_resume_answers);
        tvAnswerValue.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());
        // The count is converted to a String first, because TextView.setText(int) treats an int as
        // a string resource id. For example, 10 displays as "10".
        tvAnswerValue.setText(Integer.toString(answeredQuestions));

        // Correct
        TextView tvCorrectValue = (TextView) dialogView.findViewById(R.id.tv_dialog_individual_game_resume_correct);
        tvCorrectValue.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());
        tvCorrectValue.setText(Integer.toString(correctQuestions));

        // Incorrect
        TextView tvIncorrectValue = (TextView) dialogView.findViewById(R.id.tv_dialog_individual_game_resume_incorrect);
        tvIncorrectValue.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());
        tvIncorrectValue.setText(Integer.toString(incorrectQuestions));

        // Cancelable lets the back key close the dialog, and that close still reaches onDismiss
        // and the listener.
        getDialog().setCancelable(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must run before the dialog's content is set, which happens after this
        // view is returned, so it cannot move to a later lifecycle callback.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialogView;
    }

    /**
     * Closes first, then notifies the listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if ( onDismissDialog != null ) {
            onDismissDialog.dismissDialog();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if ( onDismissDialog != null ) {
            onDismissDialog.dismissDialog();
        }
    }

    /**
     * The dialog calls this when it closes by any route, including a back-key cancel that skips
     * dismiss().
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if ( onDismissDialog != null ) {
            onDismissDialog.dismissDialog();
        }
    }

    /**
     * Kept only in a plain field, so it is not carried over when the framework recreates the
     * fragment and must be set again.
     */
    public void setOnDismissDialog(OnDismissDialog onDismissDialog) {
        this.onDismissDialog = onDismissDialog;
    }
}
