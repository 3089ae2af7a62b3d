/*
 * A DialogFragment that asks the user whether a question is correct or contains errors. The two
 * buttons report true or false to the OnReviewQuestion listener and then dismiss the dialog. The
 * listener is passed in through setOnReviewQuestion instead of the arguments Bundle, so it must be
 * set before a button is tapped. onCreateView also styles the hosting dialog to be cancelable,
 * with a transparent background and no title bar.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.utils.OnReviewQuestion;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;

/**
 * Dialog that asks whether the question is correct or contains errors
 *
 */
public class ReviewQuestionDialog extends DialogFragment {

    private Handler handler;
    private OnReviewQuestion onReviewQuestion;

    /**
     * Takes no arguments and sets no arguments Bundle, so the caller must supply the listener
     * separately.
     */
    public static ReviewQuestionDialog newInstance() {
        ReviewQuestionDialog reviewQuestionDialog = new ReviewQuestionDialog();
        return reviewQuestionDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new Handler();

        View view = inflater.inflate(R.layout.dialog_review_question, container, false);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_review_question_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_LA_PREGUNTA));

        Button btnCorrect = (Button) view.findViewById(R.id.btn_dialog_review_question_correct);
        btnCorrect.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        btnCorrect.setText(I18nUtils.getTranslatedResource(R.string.TR_ES_CORRECTA));
        // Each button's selector is built from its colour resource, green-style for correct and
        // red-style for errors, using the same two numeric parameters.
        btnCorrect.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorOk), 0, 5));
        btnCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener with no null check, then dismisses; this is why
                // setOnReviewQuestion must run before the dialog is shown.
                onReviewQuestion.selectOption(true);
                ReviewQuestionDialog.this.dismiss();
            }
        });

        Button btnIncorrect = (Button) view.findViewById(R.id.btn_dialog_review_question_incorrect);
        btnIncorrect.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        btnIncorrect.setText(I18nUtils.getTranslatedResource(R.string.TR_CONTIENE_ERRORES));
        btnIncorrect.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.colorError), 0, 5));
        btnIncorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReviewQuestion.selectOption(false);
                ReviewQuestionDialog.this.dismiss();
            }
        });

        // Back and tapping outside can close the dialog without either option being reported to
        // the listener.
        getDialog().setCancelable(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Removing the title must happen before the window's content is set, which for a
        // DialogFragment happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    /**
     * Replaces the listener used by both buttons; the same listener receives true for correct and
     * false for errors.
     */
    public void setOnReviewQuestion(OnReviewQuestion onReviewQuestion) {
        this.onReviewQuestion = onReviewQuestion;
    }
}
