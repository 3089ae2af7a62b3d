/*
 * Builds an AlertDialog reporting whether a user's suggested question was accepted or rejected,
 * together with its rating, the points awarded and the question text. The constructor only
 * inflates the layout, applies fonts and wires the accept button. Texts, colors, the rating
 * display and the progress container's visibility are all filled in by setData, so setData has to
 * be called before show. The rating view here gets no selection listener and only displays the
 * given rate. Accepting dismisses the dialog and then notifies the optional close callback.
 */
package com.zenmeren.wikiquiz.wikiquiz.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.wikiquiz.views.RateSuggestedQuestion;

import java.text.DecimalFormat;

/**
 * Dialog que muestra el resultado de una pregunta sugerida.
 *
 */
public class SuggestedQuestionDialog {

    private ViewGroup containerTop;
    /**
     * Holds the progress bar; made visible only in setData.
     */
    private ViewGroup containerProgress;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvAverage;
    private TextView tvPoints;
    private TextView tvQuestionTitle;
    private ImageView imgBack;
    private Button btnAccept;
    /**
     * Display only: no click listener is attached, and setData is the only place that sets its
     * progress.
     */
    private RateSuggestedQuestion rateSuggestedQuestion;

    private ProgressBar progressBar;

    /**
     * Contexto de la actividad.
     */
    private Context mContext;

    /**
     * Componente que define el dialog que quieres mostrar
     */
    private AlertDialog mAlertDialog;

    /**
     * Optional listener notified after the accept button dismisses the dialog; it is skipped when
     * null.
     */
    private OnCloseDialog callback;

    /**
     * Obtener una instancia de la clase
     *
     * @param context contexto de la aplicacion
     * @return instancia de la clase
     */
    public static SuggestedQuestionDialog build(Context context) {
        // The constructor is private, so this is the only entry point; each call inflates a new
        // layout.
        return new SuggestedQuestionDialog(context);
    }

    /**
     * Constructor.
     *
     * @param context contexto
     */
    private SuggestedQuestionDialog(Context context) {
        super();
        mContext = context;
        // Se infla el cuerpo del layout
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View content = inflater.inflate(R.layout.dialog_suggested_question, null);

        // Container top
        containerTop = (ViewGroup) content.findViewById(R.id.container_dialog_suggested_question_top);
        // Container Progress Bar
        containerProgress = (ViewGroup) content.findViewById(R.id.container_progress_bar_loading);
        // Progress bar
        progressBar = (ProgressBar) content.findViewById(R.id.determinateBar);
        progressBar.setProgressDrawable(DrawableUtils.generateRoundProgressDrawable(90, context.getResources().getColor(R.color.colorTextWhiteTrans), -1, context.getResources().getColor(R.color.colorError)));
        // Range 0 to 100; setData maps the 0 to 5 rate onto it by multiplying by 100 and dividing
        // by 5.
        progressBar.setMax(100);
        // Title
        tvTitle = (TextView) content.findViewById(R.id.tv_dialog_suggested_question_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        // Subtitle
        tvSubtitle = (TextView) content.findViewById(R.id.tv_dialog_suggested_question_subtitle);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        // Average
        tvAverage = (TextView) content.findViewById(R.id.tv_dialog_suggested_question_question_average);
        tvAverage.setTypeface(FontManager.getInstance().getRobotoCondensedLight());
        // Rate
        rateSuggestedQuestion = new RateSuggestedQuestion(content.findViewById(R.id.view_dialog_suggested_question_rate), 20, Color.WHITE, true);
        // Points
        tvPoints = (TextView) content.findViewById(R.id.tv_dialog_suggested_question_points);
        tvPoints.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        // Question title
        tvQuestionTitle = (TextView) content.findViewById(R.id.tv_dialog_suggested_question_question_title);
        tvQuestionTitle.setTypeface(FontManager.getInstance().getRobotoRegular());
        // Button
        btnAccept = (Button) content.findViewById(R.id.btn_dialog_suggested_question_accept);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies the callback if one is set.
                mAlertDialog.dismiss();
                if (callback != null) {
                    callback.closeDialog();
                }
            }
        });

        // Se genera el dialog gracias al builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(content);

        mAlertDialog = builder.create();
    }

    /**
     * Setup dialog
     *
     * @param correct si la pregunta ha sido aceptada
     * @param question titulo de la pregunta
     * @param points puntos conseguidos
     */
    @SuppressLint("StringFormatInvalid")
    public void setData(boolean correct, String question, int points, double rate) {
        // Updating UI Based on correct
        int color;
        // One flag picks both the palette and the wording: the ok color with the congratulation
        // texts when the question was accepted, and the error color with the apology texts when it
        // was rejected.
        if (correct) {
            color = mContext.getResources().getColor(R.color.colorOk);
            tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ENHORABUENA));
            tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_TU_PREGUNTA_HA_SIDO_ACEPTADA));
        } else {
            color = mContext.getResources().getColor(R.color.colorError);
            tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_LO_SENTIMOS));
            tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_TU_PREGUNTA_HA_SIDO_RECHAZADA));
        }
        // The button is enabled and colored here rather than in the constructor, so its look
        // follows the result color.
        btnAccept.setEnabled(true);
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(color, 10, 300));
        containerTop.setBackgroundColor(color);
        tvPoints.setTextColor(color);
        tvQuestionTitle.setTextColor(color);

        // Rate
        tvAverage.setText(Double.toString(rate));
        // The average label above uses Double.toString, so 4 appears as 4.0 and 3.25 keeps two
        // decimals, unlike the one-decimal text of the rating dialog.
        containerProgress.setVisibility(View.VISIBLE);
        rateSuggestedQuestion.setProgress(rate);
        // Example: a rate of 3.5 gives 350 / 5 = 70; the int cast truncates any fractional result.
        progressBar.setProgress((int)((rate * 100) / 5));

        StringBuilder stringBuilder = new StringBuilder();
        // Only positive points get a plus sign; 0 gets none, and negative values keep their minus
        // from the formatter.
        if (points > 0) {
            stringBuilder.append("+");
        }

        // Groups thousands with the default locale's separator, so 12000 becomes 12,000; the
        // result fills the translated points template, formatted with the configuration's locale.
        DecimalFormat formatter = new DecimalFormat("#,###");
        // Points
        stringBuilder.append(String.format(mContext.getResources().getConfiguration().locale, I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_PUNTOS), formatter.format(points)));
        tvPoints.setText(stringBuilder.toString());
        // Question title
        tvQuestionTitle.setText(question);
    }

    /**
     * Mostrar dialog
     */
    public void show() {
        // Exceptions from show are printed and swallowed, so the caller is not told when the
        // dialog fails to appear.
        try {
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ocultar el dialog actual
     */
    public void dismiss() {
        try {
            // As in show, failures are only printed and never reach the caller.
            mAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCloseDialog(OnCloseDialog callback) {
        this.callback = callback;
    }

}
