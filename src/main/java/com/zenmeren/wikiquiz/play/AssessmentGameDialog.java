/*
 * Builds a themed confirmation dialog that appears before an assessment questionnaire starts and
 * cannot be cancelled by back press or outside touch. The private constructor is reached through
 * build. It inflates the layout, styles each view with the current theme's colors and fonts, fills
 * in translated texts and the current world's estimated duration, and creates the AlertDialog.
 * Nothing appears until show is called. The close icon and the accept button both dismiss the
 * dialog first and then notify different listeners, which are read at click time, so the setters
 * can be called any time before the user taps.
 */
package com.zenmeren.wikiquiz.play;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.custom.dialogs.DocumentationGameDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;

public class AssessmentGameDialog {

    private Context mContext;
    private Theme currentTheme;
    /**
     * Notified by the accept button after dismissal; if it is left null, accepting only closes the
     * dialog.
     */
    private DocumentationGameDialog.LaunchGameCallback callback;
    /**
     * Notified by the close icon after dismissal; if it is left null, closing does nothing more.
     */
    private OnCloseDialog onCloseDialog;

    /**
     * Created as the last step of the constructor; show and dismiss both delegate to it.
     */
    private AlertDialog mAlertDialog;

    private ImageView imgClose;
    private ViewGroup containerTop;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvDurationLabel;
    private TextView tvDurationValue;
    private TextView tvMinutesLabel;
    private TextView tvAlert;
    private TextView tvInfo;
    private ViewGroup containerImgCategory;
    private ImageView imgCategory;
    private ImageView imgCircle1;
    private ImageView imgCircle2;
    private ImageView imgCircle3;
    private Button btnAccept;

    /**
     * Returns a fully built but hidden dialog; showAlert decides whether the alert container is
     * VISIBLE (true) or GONE (false).
     */
    public static AssessmentGameDialog build(Context mContext, boolean showAlert) {
        return new AssessmentGameDialog(mContext, showAlert);
    }

    private AssessmentGameDialog(Context mContext, boolean showAlert) {
        this.mContext = mContext;
        // The theme is dereferenced right away with no null check, so a current theme must exist
        // before build is called.
        currentTheme = Theme.getCurrent();
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // Inflated without a parent because the view is handed to the AlertDialog builder at the
        // end rather than attached to a container.
        View layout = inflater.inflate(R.layout.dialog_assessment_game, null);

        imgClose = (ImageView) layout.findViewById(R.id.img_dialog_documentation_game_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called, so the listener runs with
                // the dialog already closed.
                dismiss();
                if (onCloseDialog != null) {
                    onCloseDialog.closeDialog();
                }
            }
        });

        containerTop = (ViewGroup) layout.findViewById(R.id.container_dialog_documentation_game_header);
        containerTop.setBackgroundColor(currentTheme.getColor1Int());

        tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_documentation_game_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvTitle.setTextColor(currentTheme.getTextColorInt());

        tvSubtitle = (TextView) layout.findViewById(R.id.tv_dialog_documentation_game_subtitle1);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle.setTextColor(currentTheme.getTextColorInt());

        tvDurationLabel = (TextView) layout.findViewById(R.id.tv_estimated_duration_label);
        tvDurationLabel.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());
        tvDurationLabel.setTextColor(currentTheme.getColor1Int());

        tvDurationValue = (TextView) layout.findViewById(R.id.tv_estimated_duration_value);
        tvDurationValue.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvDurationValue.setTextColor(currentTheme.getColor1Int());

        tvMinutesLabel = (TextView) layout.findViewById(R.id.tv_estimated_duration_minutes_label);
        tvMinutesLabel.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvMinutesLabel.setTextColor(currentTheme.getColor1Int());

        tvAlert = (TextView) layout.findViewById(R.id.tv_assessment_alert);
        tvAlert.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvAlert.setTextColor(currentTheme.getColor1Int());

        tvInfo = (TextView) layout.findViewById(R.id.tv_assessment_tries_info);
        tvInfo.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvInfo.setTextColor(currentTheme.getColor1Int());

        containerImgCategory = (ViewGroup) layout.findViewById(R.id.container_dialog_assessment_category);

        imgCategory = (ImageView) layout.findViewById(R.id.img_dialog_documentation_assessment_category);
        // The assessment icon is loaded by its key rather than from a resource id.
        ImageUtils.loadCustomIcon("ASSESSMENT_ICON", imgCategory);

        imgCircle1 = (ImageView) layout.findViewById(R.id.iv_external_circle);
        // SRC_IN keeps the circle image's shape but replaces its pixels with the translucent white
        // resource color.
        imgCircle1.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.colorTextWhiteTrans), PorterDuff.Mode.SRC_IN));
        imgCircle2 = (ImageView) layout.findViewById(R.id.iv_middle_circle);
        // This is the only use of showAlert; the alert text is still filled in below even when its
        // container is hidden.
        layout.findViewById(R.id.container_alert).setVisibility(showAlert ? View.VISIBLE : View.GONE);

        btnAccept = (Button) layout.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setTextColor(currentTheme.getTextColorInt());
        // The pressed/normal background is derived from the theme's main color, and the numeric
        // arguments are passed straight through to DrawableUtils.
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the dialog is dismissed before the game-launch callback fires.
                dismiss();
                if (callback != null) {
                    callback.launchingGame();
                }
            }
        });

        // colocamos los textos
        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ATENCION));
        tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_VAS_A_REALIZAR_EL_CUESTIONARIO));
        tvDurationLabel.setText(I18nUtils.getTranslatedResource(R.string.TR_DURACION_ESTIMADA));
        // Shows the duration as a plain integer; the minutes label next to it supplies the unit.
        tvDurationValue.setText(Integer.toString(World.getCurrent().getEstimatedGameDuration()));
        // String.format runs with no arguments, so a translation containing a format specifier
        // would throw here; only escapes such as %% get collapsed.
        tvMinutesLabel.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_MINUTOS)));
        tvInfo.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_RECUERDA_HAY_QUE_REALIZAR_EL_CUESTIONARIO)));
        tvAlert.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_HEMOS_DETECTADO)));
        // Overrides the theme color set on tvAlert earlier, so the alert text ends up white.
        tvAlert.setTextColor(Color.WHITE);

        // The middle circle gets a drawable built from the theme color and transparent, with the
        // numbers passed unchanged to DrawableUtils.
        imgCircle2.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), Color.TRANSPARENT, 0, 315));

        containerImgCategory.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), Color.WHITE, 10, 300));

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setView(layout);
        mAlertDialog = builder.create();
        // With back press and outside touches disabled, the user can only leave through the close
        // icon or the accept button.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Any exception from showing is printed and swallowed, so callers get no signal that the
     * dialog failed to appear.
     */
    public void show() {
        try {
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like show, this swallows exceptions, so it is harmless to call twice.
     */
    public void dismiss() {
        try {
            mAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCloseDialog(OnCloseDialog onCloseDialog){
        this.onCloseDialog = onCloseDialog;
    }

    public void setCallback(DocumentationGameDialog.LaunchGameCallback callback) {
        this.callback = callback;
    }
}
