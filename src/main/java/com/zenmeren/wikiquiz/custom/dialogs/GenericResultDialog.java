/*
 * Base for result dialogs that share one layout. The constructor inflates it, looks up and styles
 * the header, progress ring, category area, four label/value/icon rows and accept button, and
 * builds the AlertDialog without showing it. Subclasses supply setResume to fill those protected
 * views with one game's outcome, and callers then call show. The close icon and the accept button
 * do the same thing: dismiss, then notify the single OnCloseDialog listener if one was set.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.content.Context;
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
import com.zenmeren.wikiquiz.model.IndividualGameResume;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.util.ArrayList;

public abstract class GenericResultDialog {

    /**
     * Holds the inflated layout, and every view lookup goes through it, so it must be assigned
     * before initBasicComponents runs.
     */
    protected View rootView;

    protected ViewGroup containerTop;
    protected ImageView imgClose;
    protected TextView tvTitle;
    protected TextView tvSubtitle;

    protected CircularProgressBar circularProgressBar;

    protected ViewGroup containerImgCategory;
    protected ImageView imgCategory;
    /**
     * Private, unlike the other views, so only its font is set here and subclasses cannot reach it
     * through this field.
     */
    private TextView tvCategory;

    protected TextView tvText1;
    protected TextView tvLabel1;
    protected TextView tvValue1;
    protected ImageView img1;
    protected TextView tvText2;
    protected TextView tvLabel2;
    protected TextView tvValue2;
    protected ImageView img2;
    protected TextView tvLabel3;
    protected TextView tvValue3;
    protected ImageView img3;
    protected TextView tvLabel4;
    protected TextView tvValue4;
    protected ImageView img4;

    protected Button btnAccept;

    protected Context mContext;
    protected Theme currentTheme;
    protected AlertDialog mAlertDialog;
    /**
     * Shared by both the close icon and the accept button; when it is null, a click only dismisses
     * the dialog.
     */
    protected OnCloseDialog callback;
    /**
     * Holds the four value views in row order, 1 to 4, typed as Object so each read needs a cast
     * back to TextView, and lets code loop over the rows by index.
     */
    protected ArrayList<Object> tvValuesList;

    /**
     * Subclasses implement this to put one game's results into the views prepared here; nothing in
     * this class calls it, so the views get game data only when a caller invokes it.
     */
    public abstract void setResume(IndividualGameResume individualGameResume, User player, ArrayList<Integer> userAnswers, int correctAnswers);

    protected GenericResultDialog(Context context) {
        this.mContext = context;
        // The theme must be read before initBasicComponents because the header, title, subtitle
        // and button take their colours from it.
        currentTheme = Theme.getCurrent();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.dialog_generic_result, null);
        initBasicComponents();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(rootView);
        mAlertDialog = builder.create();
        // Outside touches are blocked, but setCancelable keeps its default, so the back key can
        // still cancel the dialog; that path does not call the close listener.
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    private void initBasicComponents() {
        imgClose = (ImageView) rootView.findViewById(R.id.img_dialog_generic_result_close);
        // The listener is read at click time, so setOnCloseDialog may be called after construction
        // and still take effect.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.closeDialog();
                }
            }
        });

        containerTop = (ViewGroup) rootView.findViewById(R.id.container_dialog_header);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvTitle.setTextColor(currentTheme.getTextColorInt());

        tvSubtitle = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_subtitle);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle.setTextColor(currentTheme.getTextColorInt());

        circularProgressBar = (CircularProgressBar) rootView.findViewById(R.id.circular_progress_generic_result_resume);

        containerImgCategory = (ViewGroup) rootView.findViewById(R.id.container_dialog_generic_result_center);
        imgCategory = (ImageView) rootView.findViewById(R.id.img_dialog_generic_result_category);

        tvCategory = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_category_name);
        tvCategory.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        tvText1 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_text1);
        tvText1.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        tvText2 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_text2);
        tvText2.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        tvLabel1 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_label1);
        tvLabel1.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        tvLabel2 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_label2);
        tvLabel2.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        tvLabel3 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_label3);
        tvLabel3.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        tvLabel4 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_label4);
        tvLabel4.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());

        tvValue1 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_value1);
        tvValue2 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_value2);
        tvValue3 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_value3);
        tvValue4 = (TextView) rootView.findViewById(R.id.tv_dialog_generic_result_value4);
        tvValuesList = new ArrayList<>();
        tvValuesList.add(tvValue1);
        tvValuesList.add(tvValue2);
        tvValuesList.add(tvValue3);
        tvValuesList.add(tvValue4);
        // Applies the same condensed font to all four value views through the list instead of one
        // by one.
        for (int i = 0; i < tvValuesList.size(); i++) {
            ((TextView) tvValuesList.get(i)).setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        }

        img1 = (ImageView) rootView.findViewById(R.id.img_dialog_generic_result_icon1);
        img2 = (ImageView) rootView.findViewById(R.id.img_dialog_generic_result_icon2);
        img3 = (ImageView) rootView.findViewById(R.id.img_dialog_generic_result_icon3);
        img4 = (ImageView) rootView.findViewById(R.id.img_dialog_generic_result_icon4);

        btnAccept = (Button) rootView.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                currentTheme.getColor1Int(), 10, 300)
        );
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.closeDialog();
                }
            }
        });

        containerTop.setBackgroundColor(currentTheme.getColor1Int());
        // The three resource colours go to the ring's background, secondary and primary progress
        // layers; this class sets no max or progress value.
        circularProgressBar.setBackgroundProgressColor(mContext.getResources().getColor(R.color.colorError));
        circularProgressBar.setSecondaryProgressColor(mContext.getResources().getColor(R.color.colorTie));
        circularProgressBar.setProgressColor(mContext.getResources().getColor(R.color.colorOk));
    }

    public void show() {
        try {
            // Failures are printed and swallowed, so show() never throws to its caller.
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            // Swallows failures like show(), so both click handlers still reach the listener even
            // if dismissing throws.
            mAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCloseDialog(OnCloseDialog listener) {
        this.callback = listener;
    }

}
