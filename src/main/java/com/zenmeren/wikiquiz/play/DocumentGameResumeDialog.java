/*
 * Builds a summary dialog for a finished documentation game from a Document and its
 * DocumentationGameResume; it cannot be cancelled by back press or outside touch. The constructor
 * picks one of two looks. Documents with a test show the numeric grade, and the header, button and
 * centre turn red or green depending on whether the qualification is below the document's minimum.
 * Documents without a test use the theme color, the document name and its icon. Both paths then
 * fill in the progress ring, the signed points and the correct and incorrect counts, and create
 * the AlertDialog, which appears only after show. The close icon and the accept button both
 * dismiss the dialog and then call the single OnCloseDialog callback.
 */
package com.zenmeren.wikiquiz.play;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.DocumentationGameResume;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;

import java.text.DecimalFormat;

public class DocumentGameResumeDialog {

    private Context mContext;
    private final Document document;
    private final Theme currentTheme;
    private final DocumentationGameResume resume;
    /**
     * Shared by the close icon and the accept button; if it is null, either one only dismisses the
     * dialog.
     */
    private OnCloseDialog callback;

    private AlertDialog mAlertDialog;

    private ImageView imgClose;
    private ViewGroup containerTop;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvSubtitle2;
    /**
     * Made visible in the constructor and hidden again only in the no-test branch.
     */
    private final TextView tvSubtitle3;
    private CircularProgressBar circularProgressBar;
    private ViewGroup containerImgCategory;
    private ImageView imgCategory;
    private TextView tvCategory;
    private final TextView tvGrade;
    private TextView tvPoints;
    private ImageView imgCorrect;
    private TextView tvCorrectLabel;
    private TextView tvCorrect;
    private ImageView imgError;
    private TextView tvErrorLabel;
    private TextView tvError;
    private Button btnAccept;

    /**
     * Returns a fully built but hidden dialog; show must be called to display it.
     */
    public static DocumentGameResumeDialog build(Context mContext, Document document, DocumentationGameResume resume) {
        return new DocumentGameResumeDialog(mContext, document, resume);
    }

    private DocumentGameResumeDialog(Context mContext, Document document, DocumentationGameResume resume) {
        this.mContext = mContext;
        this.document = document;
        this.resume = resume;
        // Read only in the no-test branch, so a null theme matters only for documents without a
        // test.
        currentTheme = Theme.getCurrent();
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // Inflated without a parent because the view is attached through the AlertDialog builder
        // below.
        View layout = inflater.inflate(R.layout.dialog_documentation_game_resume, null);

        imgClose = (ImageView) layout.findViewById(R.id.img_dialog_individual_game_resume_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.closeDialog();
                }
            }
        });

        // Gets no color here; its background is set later from pass/fail state or the theme.
        containerTop = (ViewGroup) layout.findViewById(R.id.container_dialog_header);



        tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());

        tvSubtitle = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_subtitle);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());

        tvSubtitle2 = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_subtitle2);
        tvSubtitle2.setTypeface(FontManager.getInstance().getRobotoLight());

        tvSubtitle3 = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_subtitle3);
        tvSubtitle3.setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle3.setVisibility(View.VISIBLE);

        circularProgressBar = (CircularProgressBar) layout.findViewById(R.id.circular_progress_dialog_individual_game_resume);
        containerImgCategory = (ViewGroup) layout.findViewById(R.id.container_dialog_individual_game_resume_center);
        imgCategory = (ImageView) layout.findViewById(R.id.img_dialog_individual_game_resume_category);

        tvCategory = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_category_name);
        tvCategory.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        tvGrade = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_grade);
        tvGrade.setTypeface(FontManager.getInstance().getRobotoCondensedItalic());

        tvPoints = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_points);
        tvPoints.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        imgCorrect = (ImageView) layout.findViewById(R.id.img_dialog_individual_game_resume_correct);
        // The correct and error icons get fixed ok/error backgrounds regardless of theme or test
        // result.
        imgCorrect.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorOk), 10, 300));
        tvCorrectLabel = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_correct);
        tvCorrectLabel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvCorrectLabel.setText(I18nUtils.getTranslatedResource(R.string.TR_ACIERTOS));

        tvCorrect = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_correct_cant);
        tvCorrect.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

        imgError = (ImageView) layout.findViewById(R.id.img_dialog_individual_game_resume_error);
        imgError.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorError), 10, 300));
        tvErrorLabel = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_error);
        tvErrorLabel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvErrorLabel.setText(I18nUtils.getTranslatedResource(R.string.TR_FALLOS));

        tvError = (TextView) layout.findViewById(R.id.tv_dialog_individual_game_resume_error_cant);
        tvError.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

        btnAccept = (Button) layout.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        // Accept and close behave the same: both dismiss the dialog and then notify the same
        // callback.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.closeDialog();
                }
            }
        });

        // Pattern "#.#" keeps at most one decimal and drops a zero fraction: 6.0 formats as "6"
        // and 6.48 as "6.5".
        DecimalFormat formatter = new DecimalFormat("#.#");

        // Test documents show a grade and pass/fail colors, and the category name and icon are
        // hidden.
        if(document.getHasTest()){
            // Example: a document named Policy whose type text is PDF shows "Policy (PDF)".
            tvSubtitle3.setText(document.getName() + " (" + document.getTypeI18n() + ")" );
            tvSubtitle2.setVisibility(View.GONE);
            btnAccept.setTextColor(Color.WHITE);
            tvCategory.setVisibility(View.GONE);
            imgCategory.setVisibility(View.GONE);
            // The decimal separator comes from DecimalFormat's default locale; String.format
            // receives no arguments, so its locale changes nothing here.
            tvGrade.setText(String.format(this.mContext.getResources().getConfiguration().locale, formatter.format(resume.getQualification())));
            tvGrade.setTextColor(Color.WHITE);
            tvGrade.setVisibility(View.VISIBLE);
            // Strictly below the minimum counts as a fail: a minimum of 5 sends 4.9 to this red
            // branch and exactly 5 to the green one.
            if(resume.getQualification() < document.getMinimumQualification()){
                containerTop.setBackgroundColor(this.mContext.getResources().getColor(R.color.colorError));
                tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_ERROR));
                tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_HAS_SUSPENDIDO_EL_TEST));

                containerTop.setBackgroundColor(this.mContext.getResources().getColor(R.color.colorError));
                btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorError), 10, 300));
                // The centre container combines the result color with white and uses different
                // numeric arguments from the button.
                containerImgCategory.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorError), Color.WHITE, 16, 300));
            } else {
                containerTop.setBackgroundColor(this.mContext.getResources().getColor(R.color.colorOk));
                tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ENHORABUENA));
                tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_HAS_APROBADO_EL_TEST));

                containerTop.setBackgroundColor(this.mContext.getResources().getColor(R.color.colorOk));
                btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorOk), 10, 300));
                containerImgCategory.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorOk), Color.WHITE, 16, 300));
            }
        } else {
            // Non-test documents use the theme instead of result colors and show the document name
            // and icon in place of a grade.
            containerTop.setBackgroundColor(currentTheme.getColor1Int());
            tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RESUMEN));
            tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_REVISA_LOS_RESULTADOS_QUE_HAS_CONSEGUIDO));
            btnAccept.setTextColor(currentTheme.getTextColorInt());
            tvSubtitle3.setVisibility(View.GONE);
            tvCategory.setText(document.getName());
            // The icon is fetched through PicassoUtils from the document's icon type and is
            // visible only in this branch.
            PicassoUtils.getInstance().loadImg(imgCategory, document.getIconType());
            tvGrade.setVisibility(View.GONE);
            containerTop.setBackgroundColor(currentTheme.getColor1Int());
            btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
            containerImgCategory.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), Color.WHITE, 16, 300));
        }

        // The ring's maximum is all answered questions and its progress is the correct ones: 7
        // correct and 3 incorrect give 7 of 10. With no answers, both values are 0.
        circularProgressBar.setMax((int)(resume.getCorrectAnswers() + resume.getIncorrectAnswers()));
        circularProgressBar.setProgress(resume.getCorrectAnswers().intValue());

        // A plus sign is added only for positive totals; negative totals get their minus from the
        // formatter, and zero gets no sign.
        StringBuilder pointsAux = new StringBuilder();
        if(resume.getTotalPoints() > 0){
            pointsAux.append("+");
        }
        // "#,###" groups thousands with the default locale's separator, so 1500 becomes "1,500"
        // under an English locale; the result is substituted into the translated points text.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        tvPoints.setText(pointsAux.append(String.format(this.mContext.getResources().getConfiguration().locale, I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_PUNTOS), decimalFormat.format(resume.getTotalPoints()))).toString());
        // Text color follows the sign of the total: ok color above zero, error color below, and
        // the tie color at exactly zero.
        if(resume.getTotalPoints() > 0){
            tvPoints.setTextColor(this.mContext.getResources().getColor(R.color.colorOk));
        } else if(resume.getTotalPoints() < 0){
            tvPoints.setTextColor(this.mContext.getResources().getColor(R.color.colorError));
        } else {
            tvPoints.setTextColor(this.mContext.getResources().getColor(R.color.colorTie));
        }

        // The zero-points override applies only in documentation game mode and only when the
        // document has both questions and a test, and it replaces the text and color chosen above.
        if(World.getCurrent().getDocumentationGameMode() && document.getHasQuestions() && document.getHasTest()){
            if(resume.getQualification() == 0){
                // con calificación 0 se muestran siempre 0 puntos
                tvPoints.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_PUNTOS), 0));
                tvPoints.setTextColor(this.mContext.getResources().getColor(R.color.colorError));
            }
        }

        // The raw counts are shown with String.valueOf, so no grouping or locale formatting is
        // applied.
        tvCorrect.setText(String.valueOf(resume.getCorrectAnswers()));
        tvError.setText(String.valueOf(resume.getIncorrectAnswers()));

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setView(layout);
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Back press and outside touches are ignored; the dialog closes only through the two
        // buttons or an explicit dismiss.
        mAlertDialog.setCancelable(false);
    }

    /**
     * Any exception from showing is printed and swallowed, so callers cannot tell whether the
     * dialog appeared.
     */
    public void show() {
        try {
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are swallowed here too, so a repeated dismiss does no harm.
     */
    public void dismiss() {
        try {
            mAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCloseDialog(OnCloseDialog callback) {
        this.callback = callback;
    }
}
