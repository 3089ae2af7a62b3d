/*
 * Builds a confirmation dialog shown before a document test starts. It inflates one layout, styles
 * every view from the theme captured at construction, and fills it from a Document's name, type,
 * minimum grade, test points and remaining tries. The result is wrapped in a non-cancelable
 * AlertDialog. Callers get an instance from build, may register a close listener and a launch
 * callback, then call show. The close icon and the accept button both dismiss the dialog first and
 * then notify their own listener, so a caller can tell closing apart from starting the test.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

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
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;

import java.text.DecimalFormat;

public class DocumentationGameDialog {

    /**
     * Read once in the constructor, so a theme change after build does not restyle this dialog.
     */
    private final Theme currentTheme;

    private Context mContext;
    private ImageView imgClose;

    private ViewGroup containerTop;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvSubtitle2;

    private TextView tvMinimumQualification;
    private TextView tvMinimumQualificationText;
    private TextView tvAwardedPoints;
    private TextView tvAwardedPointsText;
    private TextView tvNumberTries;

    private CircularProgressBar circularProgressBar;
    private ViewGroup containerImgCategory;
    private ImageView imgCategory;

    private Button btnAccept;

    private AlertDialog mAlertDialog;
    private OnCloseDialog onCloseDialog;
    private LaunchGameCallback callback;

    /**
     * Each call inflates a fresh view and creates a new AlertDialog, and nothing is shown until
     * show() is called. The document is read only during construction, so later changes to it are
     * not reflected.
     */
    public static DocumentationGameDialog build(Context context, Document document) {
        return new DocumentationGameDialog(context, document);
    }

    private DocumentationGameDialog(Context context, Document document) {
        mContext = context;
        currentTheme = Theme.getCurrent();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent because the view is handed to the AlertDialog builder at the end
        // of the constructor instead of being attached here.
        View v = inflater.inflate(R.layout.dialog_documentation_game, null);

        imgClose = (ImageView) v.findViewById(R.id.img_dialog_documentation_game_close);
        // The listener field is read at click time, so setOnCloseDialog may be called after build
        // and still take effect; with no listener the click only closes the dialog.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCloseDialog != null) {
                    onCloseDialog.closeDialog();
                }
            }
        });


        containerTop = (ViewGroup) v.findViewById(R.id.container_dialog_documentation_game_header);
        containerTop.setBackgroundColor(currentTheme.getColor1Int());

        tvTitle = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvTitle.setTextColor(currentTheme.getTextColorInt());

        tvSubtitle = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_subtitle1);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle.setTextColor(currentTheme.getTextColorInt());

        tvSubtitle2 = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_subtitle2);
        tvSubtitle2.setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle2.setTextColor(currentTheme.getTextColorInt());

        tvMinimumQualification = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_minimum_qualification);
        tvMinimumQualification.setTypeface(FontManager.getInstance().getRobotoCondensedBoldItalic());
        tvMinimumQualification.setTextColor(currentTheme.getColor1Int());

        tvMinimumQualificationText = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_text_minimum_qualification);
        tvMinimumQualificationText.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvMinimumQualificationText.setTextColor(currentTheme.getColor1Int());


        tvAwardedPoints = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_awarded_points);
        tvAwardedPoints.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvAwardedPoints.setTextColor(currentTheme.getColor1Int());

        tvAwardedPointsText = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_text_awarded_points);
        tvAwardedPointsText.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvAwardedPointsText.setTextColor(currentTheme.getColor1Int());

        tvNumberTries = (TextView) v.findViewById(R.id.tv_dialog_documentation_game_left_tries);
        tvNumberTries.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvNumberTries.setTextColor(currentTheme.getColor1Int());

        circularProgressBar = (CircularProgressBar) v.findViewById(R.id.circular_progress_dialog_documentation_game);
        circularProgressBar.setBackgroundProgressColor(mContext.getResources().getColor(R.color.colorError));
        circularProgressBar.setSecondaryProgress(mContext.getResources().getColor(R.color.colorTie));
        circularProgressBar.setProgressColor(mContext.getResources().getColor(R.color.colorOk));

        containerImgCategory = (ViewGroup) v.findViewById(R.id.container_dialog_documentation_game_center);

        imgCategory = (ImageView) v.findViewById(R.id.img_dialog_documentation_game_category);
        ImageUtils.loadCustomIcon("DOCUMENTATION_TEST_ICON", imgCategory);

        btnAccept = (Button) v.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setTextColor(currentTheme.getTextColorInt());
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                currentTheme.getColor1Int(), 10, 300)
        );
        // Accept is the start path: it dismisses, then calls launchingGame if a callback was set,
        // and it never calls the close listener.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.launchingGame();
                }
            }
        });

        // Set text
        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ATENCION));
        tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_VAS_A_REALIZAR_EL_TEST));
        // Shown as the name followed by the translated type in parentheses, e.g. a document named
        // Intro of type Manual reads "Intro (Manual)".
        tvSubtitle2.setText(document.getName() + " (" + document.getTypeI18n() + ")");

        // The pattern "#.#" keeps at most one decimal and drops a zero fraction, so 7.0 shows as
        // "7" and 7.5 as "7.5", using the default locale's decimal separator.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        tvMinimumQualification.setText(String.format(mContext.getResources().getConfiguration().locale,
                decimalFormat.format(document.getMinimumQualification())));
        tvMinimumQualificationText.setText(I18nUtils.getTranslatedResource(R.string.TR_NOTA_MINIMA));

        // The grouping pattern keeps no decimals and writes 12500 as "12,500" in a locale whose
        // grouping separator is a comma.
        decimalFormat = new DecimalFormat("#,###");
        tvAwardedPoints.setText(String.format(mContext.getResources().getConfiguration().locale,
                "%s", decimalFormat.format(document.getTestPoints())));
        tvAwardedPointsText.setText(I18nUtils.getTranslatedResource(R.string.TR_PUNTOS_POR_APROBAR));

        // Remaining tries are maximum minus used, e.g. 3 allowed and 1 used gives 2, which is
        // passed as the argument of the translated pattern.
        tvNumberTries.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_X_INTENTOS_RESTANTES),
                document.getMaximumTries() - document.getTries()));

        // Progress bar
        circularProgressBar.setMax(100);
        circularProgressBar.setBackgroundProgressColor(currentTheme.getColor1Int());
        circularProgressBar.setProgressColor(currentTheme.getColor1Int());
        circularProgressBar.setBackgroundProgressColor(Color.WHITE);
        // With max 100 and progress 100 the ring is drawn full, in the theme colour over a white
        // background as set just above.
        circularProgressBar.setProgress(100);

        containerImgCategory.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                currentTheme.getColor1Int(), Color.WHITE, 16, 300));

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setView(v);
        mAlertDialog = builder.create();
        // Neither the back key nor outside touches close it, so it goes away only through the two
        // buttons, each of which notifies its own listener, or through a direct dismiss() call.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        // Any exception from showing is printed and swallowed, so callers never see a failure and
        // the dialog may simply not appear.
        try {
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // Swallows failures the same way as show(), so both click handlers still reach their
        // listener even if dismissing throws.
        try {
            mAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCloseDialog(OnCloseDialog listener) {
        this.onCloseDialog = listener;
    }

    public void setCallback(LaunchGameCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the caller to start the test once the user accepts; it is called only after
     * the dialog has been dismissed.
     */
    public interface LaunchGameCallback {
        void launchingGame();
    }
}
