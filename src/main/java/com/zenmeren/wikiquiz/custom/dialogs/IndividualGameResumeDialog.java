/*
 * Shows an end-of-game summary in an AlertDialog that back presses and outside touches cannot
 * close. The constructor inflates the layout, styles it with the current Theme and fonts, and
 * builds the dialog. It wires the close icon and the accept button to dismiss the dialog and then
 * notify the OnCloseDialog callback. setResume fills in the counts, points and category, and the
 * views stay unfilled until it runs. The callback is read at click time, so it can be set at any
 * point before the user taps.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.model.IndividualGameResume;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.text.DecimalFormat;

public class IndividualGameResumeDialog {

    private Context mContext;
    protected AlertDialog mAlertDialog;
    /**
     * Captured once at construction, so a later theme change does not restyle a dialog that
     * already exists.
     */
    protected final Theme currentTheme;
    protected View rootView;
    private ImageView imgClose;
    protected ViewGroup containerTop;
    protected TextView tvTitle;
    protected TextView tvSubtitle;
    protected CircularProgressBar circularProgressBar;
    protected ViewGroup containerImgCategory;
    protected ImageView imgCategory;
    protected TextView tvPoints;
    private TextView tvCategory, tvCorrectLabel, tvCorrect, tvErrorLabel, tvError;
    private ImageView imgCorrect, imgError;
    protected Button btnAccept;
    /**
     * May stay null; both click handlers check it before calling.
     */
    protected OnCloseDialog callback;

    /**
     * Static factory; the constructor is protected so only subclasses and this factory create
     * instances.
     */
    public static IndividualGameResumeDialog build(Context context) {
        return new IndividualGameResumeDialog(context);
    }

    protected IndividualGameResumeDialog(Context context) {
        mContext = context;
        currentTheme = Theme.getCurrent();
        // Inflated with no parent; the view becomes the dialog's content through the builder at
        // the end of the constructor.
        rootView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_individual_game_resume, null);
        imgClose = (ImageView) rootView
                .findViewById(R.id.img_dialog_individual_game_resume_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, so the dialog is already closing when the callback runs.
                dismiss();
                if (callback != null) {
                    callback.closeDialog();
                }
            }
        });
        containerTop = (ViewGroup) rootView
                .findViewById(R.id.container_dialog_header);
        containerTop.setBackgroundColor(currentTheme.getColor1Int());
        tvTitle = (TextView) rootView
                .findViewById(R.id.tv_dialog_individual_game_resume_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvTitle.setTextColor(currentTheme.getTextColorInt());
        tvSubtitle = (TextView) rootView
                .findViewById(R.id.tv_dialog_individual_game_resume_subtitle);
        tvSubtitle
                .setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle.setTextColor(currentTheme.getTextColorInt());
        circularProgressBar = (CircularProgressBar) rootView
                .findViewById(R.id.circular_progress_dialog_individual_game_resume);
        circularProgressBar.setBackgroundProgressColor(context.getResources()
                .getColor(R.color.colorError));
        circularProgressBar.setSecondaryProgress(context.getResources()
                .getColor(R.color.colorTie));
        circularProgressBar.setProgressColor(context.getResources()
                .getColor(R.color.colorOk));
        containerImgCategory = (ViewGroup) rootView
                .findViewById(R.id.container_dialog_individual_game_resume_center);
        imgCategory = (ImageView) rootView
                .findViewById(R.id.img_dialog_individual_game_resume_category);
        tvCategory = (TextView) rootView
                .findViewById(R.id.tv_dialog_individual_game_resume_category_name);
        tvCategory.setTypeface(FontManager.getInstance()
                .getRobotoCondensedRegular());
        tvPoints = (TextView) rootView
                .findViewById(R.id.tv_dialog_individual_game_resume_points);
        tvPoints.setTypeface(FontManager.getInstance()
                .getRobotoCondensedRegular());
        imgCorrect = (ImageView) rootView
                .findViewById(R.id.img_dialog_individual_game_resume_correct);
        imgCorrect.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(context.getResources()
                .getColor(R.color.colorOk), 10, 300));
        tvCorrectLabel = (TextView) rootView
                .findViewById(R.id.tv_dialog_individual_game_resume_correct);
        tvCorrectLabel.setTypeface(FontManager.getInstance()
                .getRobotoCondensedRegular());
        tvCorrectLabel.setText(I18nUtils
                .getTranslatedResource(R.string.TR_ACIERTOS));
        tvCorrect = (TextView) rootView
                .findViewById(R.id.tv_dialog_individual_game_resume_correct_cant);
        tvCorrect.setTypeface(FontManager.getInstance()
                .getRobotoCondensedBold());
        imgError = (ImageView) rootView
                .findViewById(R.id.img_dialog_individual_game_resume_error);
        imgError.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(context.getResources()
                .getColor(R.color.colorError), 10, 300));
        tvErrorLabel = (TextView) rootView
                .findViewById(R.id.tv_dialog_individual_game_resume_error);
        tvErrorLabel.setTypeface(FontManager.getInstance()
                .getRobotoCondensedRegular());
        tvErrorLabel.setText(I18nUtils
                .getTranslatedResource(R.string.TR_FALLOS));
        tvError = (TextView) rootView
                .findViewById(R.id.tv_dialog_individual_game_resume_error_cant);
        tvError.setTypeface(FontManager.getInstance()
                .getRobotoCondensedBold());

        btnAccept = (Button) rootView
                .findViewById(R.id.btn_dialog_individual_game_resume_accept);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils
                .getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setTextColor(currentTheme.getTextColorInt());
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the close icon: dismiss, then notify.
                dismiss();
                if (callback != null) {
                    callback.closeDialog();
                }
            }
        });

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                mContext, R.style.AlertDialogTheme);
        builderSingle.setView(rootView);
        mAlertDialog = builderSingle.create();
        // Both flags are set, so only the close icon and the accept button close the dialog.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
    }

    @SuppressLint("StringFormatInvalid")
    public void setResume(IndividualGameResume resume) {


        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_RESUMEN));
        tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_REVISA_LOS_RESULTADOS_QUE_HAS_CONSEGUIDO));
        // The ring's scale is the total number of answers and its filled part is the correct ones;
        // with 7 correct and 3 incorrect, max is 10 and progress 7, so the arc set by
        // setProgressColor covers 70% of the ring.
        circularProgressBar.setMax(resume.getCorrectAnswers() + resume.getIncorrectAnswers());
        circularProgressBar.setProgress(resume.getCorrectAnswers());
        containerImgCategory.setBackgroundDrawable(
                DrawableUtils.buildSelectorShapeFromColors(
                        resume.getColorCategoryInt(),
                        -1, 8,
                        300));
        tvCategory.setText(resume.getCategoryName());
        // Glide fetches the category icon asynchronously as a bitmap and sets it on imgCategory
        // once loaded, with the request tied to that view's context.
        Glide
                .with(imgCategory.getContext())
                .load(resume.getIconCategory())
                .asBitmap()
                .into(imgCategory);
        StringBuilder builder = new StringBuilder();
        // Only positive totals get an explicit plus; negative totals already carry a minus from
        // the DecimalFormat, and zero gets no sign. The sign is prepended to the whole translated
        // text, not placed beside the number inside it.
        if(resume.getPoints() > 0) {
            builder.append("+");
        }
        // Groups thousands using the default locale's symbols, e.g. 1234 becomes "1,234" in
        // English and -1500 becomes "-1,500".
        DecimalFormat formatter = new DecimalFormat("#,###");
        // The number is passed in already formatted as a string, so the configuration locale given
        // here affects only the template, not the digits.
        builder.append
                (String.format(mContext.getResources().getConfiguration().locale,
                        I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_PUNTOS), formatter.format(resume.getPoints())));
        tvPoints.setText(builder.toString());

        // The points color follows the sign of the total: positive uses the ok color, negative the
        // error color, and zero the tie color.
        if(resume.getPoints()>0) {
            tvPoints.setTextColor(mContext.getResources().getColor(R.color.colorOk));
        } else if (resume.getPoints()<0) {
            tvPoints.setTextColor(mContext.getResources().getColor(R.color.colorError));
        } else {
            tvPoints.setTextColor(mContext.getResources().getColor(R.color.colorTie));
        }

        // Counts are shown as plain integers without the thousands grouping used for points.
        tvCorrect.setText(String.valueOf(resume.getCorrectAnswers()));
        tvError.setText(String.valueOf(resume.getIncorrectAnswers()));
    }

    public void show() {
        // Any exception from showing, for example when the hosting window is gone, is only logged,
        // so the caller gets no signal that the dialog did not appear.
        try {
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // Exceptions are likewise swallowed here; both click handlers call this before notifying
        // the callback.
        try {
            mAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns notification off.
     */
    public void setOnCloseDialog(OnCloseDialog event) {
        callback = event;
    }
}
