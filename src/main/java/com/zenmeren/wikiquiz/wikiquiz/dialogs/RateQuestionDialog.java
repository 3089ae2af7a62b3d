/*
 * Builds an AlertDialog from the rate-question layout, tinted with the current theme's first
 * color, in which the user picks a rating once and sees a preview of the question's new average.
 * The caller creates it through build. The caller should then call setData with the points earned
 * plus the current average and review count before the user rates, because the rating listener
 * reads those fields to compute the preview. After a pick, the accept button is enabled, the
 * points label appears, and the progress bar and average label show the recomputed mean. Accepting
 * dismisses the dialog and fires the optional close callback; getRateQuestion then reports the
 * chosen score.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.wikiquiz.views.RateSuggestedQuestion;

import java.text.DecimalFormat;

/**
 * Dialog para valorar una pregunta.
 *
 */
public class RateQuestionDialog {

    private ViewGroup containerTop;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvRateAverage;
    private TextView tvPoints;
    private RateSuggestedQuestion rateSuggestedQuestion;
    private Button btnAccept;

    /**
     * Contexto de la actividad.
     */
    private Context mContext;

    /**
     * Score chosen by the user, stored as the rating view's reported value plus one; stays 0 until
     * a rating is picked, so a caller reading getRateQuestion can tell that no vote was made.
     */
    private int rateQuestion = 0;

    /**
     * Mean of the earlier reviews, set by setData and weighted by totalReviews when the preview
     * average is computed.
     */
    private double questionAverage = 0;

    /**
     * Number of earlier reviews; with the default of 0 the preview average equals the user's own
     * score.
     */
    private int totalReviews;

    private ProgressBar progressBar;

    /**
     * Componente que define el dialog que quieres mostrar
     */
    private AlertDialog mAlertDialog;

    /**
     * Optional listener notified after the accept button dismisses the dialog; when null, nothing
     * is notified.
     */
    private OnCloseDialog callback;


    /**
     * Constructor.
     *
     * @param context contexto
     */
    private RateQuestionDialog(Context context) {
        super();
        mContext = context;
        // Se infla el cuerpo del layout
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View content = inflater.inflate(R.layout.dialog_rate_question, null);
        // When no theme is current, the tie color is used instead; the chosen color tints the
        // header, the rating captions and the accept button.
        Theme theme = com.zenmeren.wikiquiz.model.Theme.getCurrent();
        int color = context.getResources().getColor(R.color.colorTie);
        if (theme != null) {
            color = theme.getColor1Int();
        }

        // Container progress bar
        final ViewGroup containerProgress = (ViewGroup) content.findViewById(R.id.container_progress_bar_loading);

        // Progress bar
        progressBar = (ProgressBar) content.findViewById(R.id.determinateBar);
        progressBar.setProgressDrawable(DrawableUtils.generateRoundProgressDrawable(90, context.getResources().getColor(R.color.colorTextWhiteTrans), -1, context.getResources().getColor(R.color.colorError)));
        // Progress runs from 0 to 100, so averages on a 0 to 5 scale are mapped by multiplying by
        // 100 and dividing by 5.
        progressBar.setMax(100);

        // Container top
        containerTop = (ViewGroup) content.findViewById(R.id.container_dialog_rate_question_top);
        containerTop.setBackgroundColor(color);
        // Title
        tvTitle = (TextView) content.findViewById(R.id.tv_dialog_rate_question_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_VALORA));
        // Subtitle
        tvSubtitle = (TextView) content.findViewById(R.id.tv_dialog_rate_question_subtitle);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_QUE_TE_HA_PARECIDO_LA_PREGUNTA));
        // Average
        tvRateAverage = (TextView) content.findViewById(R.id.tv_dialog_rate_question_average);
        tvRateAverage.setTypeface(FontManager.getInstance().getRobotoCondensedLight());
        // Rate
        rateSuggestedQuestion = new RateSuggestedQuestion(content.findViewById(R.id.view_dialog_rate_question_rate), 20, Color.WHITE, false);
        // The anonymous listener can only capture an effectively final variable, and color is
        // reassigned above, hence this copy.
        final int finalColor = color;
        rateSuggestedQuestion.setOnClick(new RateSuggestedQuestion.OnSelectedRate() {
            @Override
            public void selectedRate(int rate) {
                // Stored one higher than the callback value, so a reported 0 becomes a score of 1.
                rateQuestion = rate + 1;

                tvPoints.setVisibility(View.VISIBLE);
                btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(finalColor, 10, 300));
                btnAccept.setEnabled(true);
                
                // Adds this vote to the existing total and divides by the new count; for example,
                // 4 reviews averaging 3.0 plus a score of 5 give (5 + 12) / 5 = 3.4.
                double newRate = (rateQuestion + totalReviews * questionAverage)/ (totalReviews + 1);

                progressBar.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.VISIBLE);

                // Drawing
                rateSuggestedQuestion.setProgress(rateQuestion);
                // The int cast truncates: 3.4 gives progress 68, and 3.46 gives 69.2, which is
                // shown as 69.
                progressBar.setProgress((int) ((newRate * 100) / 5));

                // Formats with the default locale and one decimal, so the separator may be a comma
                // depending on the device.
                tvRateAverage.setText(String.format("%1.1f", newRate));

                // Detaches the listener after the first pick, so the vote, the preview and the
                // button state are set only once.
                rateSuggestedQuestion.setOnClick(null);
            }
        });

        // Rate 1
        TextView tvRate1 = (TextView) content.findViewById(R.id.tv_dialog_rate_question_rate_1);
        tvRate1.setText(I18nUtils.getTranslatedResource(R.string.TR_MALA));
        tvRate1.setTypeface(FontManager.getInstance().getRobotoRegular());
        // Rate 2
        TextView tvRate2 = (TextView) content.findViewById(R.id.tv_dialog_rate_question_rate_2);
        tvRate2.setText(I18nUtils.getTranslatedResource(R.string.TR_REGULAR));
        tvRate2.setTypeface(FontManager.getInstance().getRobotoRegular());
        // Rate 3
        TextView tvRate3 = (TextView) content.findViewById(R.id.tv_dialog_rate_question_rate_3);
        tvRate3.setText(I18nUtils.getTranslatedResource(R.string.TR_NORMAL));
        tvRate3.setTypeface(FontManager.getInstance().getRobotoRegular());
        // Rate 4
        TextView tvRate4 = (TextView) content.findViewById(R.id.tv_dialog_rate_question_rate_4);
        tvRate4.setText(I18nUtils.getTranslatedResource(R.string.TR_BUENA));
        tvRate4.setTypeface(FontManager.getInstance().getRobotoRegular());
        // Rate 5
        TextView tvRate5 = (TextView) content.findViewById(R.id.tv_dialog_rate_question_rate_5);
        tvRate5.setText(I18nUtils.getTranslatedResource(R.string.TR_GENIAL));
        tvRate5.setTypeface(FontManager.getInstance().getRobotoRegular());
        // Coloring
        tvRate1.setTextColor(color);
        tvRate2.setTextColor(color);
        tvRate3.setTextColor(color);
        tvRate4.setTextColor(color);
        tvRate5.setTextColor(color);
        // Points
        tvPoints = (TextView) content.findViewById(R.id.tv_dialog_rate_question_points);
        tvPoints.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvPoints.setTextColor(context.getResources().getColor(R.color.colorOk));
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when
        // the label appears after a rating.
        tvPoints.setVisibility(View.INVISIBLE);
        // Button accept
        btnAccept = (Button) content.findViewById(R.id.btn_dialog_rate_question_accept);
        // The button starts disabled with a faded (alpha 150) version of the color; the rating
        // listener swaps in the full color and enables it, so accepting requires a rating first.
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(DrawableUtils.generateAlphaColor(color, 150), 10, 300));
        btnAccept.setEnabled(false);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the callback runs with the dialog already
                // closing.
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
     * Obtener una instancia de la clase
     *
     * @param context contexto de la aplicacion
     * @return instancia de la clase
     */
    public static RateQuestionDialog build(Context context) {
        // The constructor is private, so this is the only way to create the dialog; each call
        // inflates a new view.
        return new RateQuestionDialog(context);
    }

    /**
     * Setup dialog
     *
     * @param points puntos conseguidos
     */
    @SuppressLint("StringFormatInvalid")
    public void setData(int points, double questionAverage, int totalReviews) {
        // Must run before the user rates, because the listener reads questionAverage and
        // totalReviews at selection time; points only affect the label text.
        this.questionAverage = questionAverage;
        this.totalReviews = totalReviews;

        StringBuilder stringBuilder = new StringBuilder();
        // Only positive points get a plus sign; 0 gets no sign, and negative values keep the minus
        // produced by the formatter.
        if (points > 0) {
            stringBuilder.append("+");
        }

        // Groups thousands, so 1500 becomes 1,500 using the default locale's grouping separator,
        // before the number is placed into the translated points template with the configuration's
        // locale.
        DecimalFormat formatter = new DecimalFormat("#,###");
        // Points
        stringBuilder.append(String.format(mContext.getResources().getConfiguration().locale, I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_PUNTOS), formatter.format(points)));
        tvPoints.setText(stringBuilder.toString());
    }

    public int getRateQuestion() {
        return rateQuestion;
    }

    /**
     * Mostrar dialog
     */
    public void show() {
        // Any exception thrown while showing is printed and swallowed, so the caller is not told
        // when the dialog fails to appear.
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
