/*
 * Shows a themed alert telling the player that their level went up or down. The private
 * constructor, reached through build, inflates the layout, styles the fixed texts with the current
 * Theme and creates the AlertDialog. setLevel then fills the title, subtitle, colors and icon from
 * a Level, and should run before show. Both the close icon and the Accept button dismiss the
 * dialog and then notify the optional OnCloseDialog.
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
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.model.Level;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public class LevelUpDialog {
    private Context mContext;

   private AlertDialog mAlertDialog;

    private OnCloseDialog callback;

    private ImageView imgClose;
    private ViewGroup containerTop;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ViewGroup containerImgLevel;
    private CircularImageView imgLevel;
    private TextView tvLevelName;
    private TextView tvLevelNumber;
    private Button btnAccept;

    public static LevelUpDialog build(Context context) {
        return new LevelUpDialog(context);
    }

    /**
     * Private, so instances come only from build. All views are looked up and styled once here,
     * and only their level-dependent parts change later.
     */
    private LevelUpDialog(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_level_up, null);

        imgClose = (ImageView) rootView.findViewById(R.id.img_dialog_level_up_close);
        // Dismisses first and then notifies, so the callback runs with the dialog already closed;
        // a null callback is skipped.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LevelUpDialog.this.dismiss();
                if (callback != null) callback.closeDialog();
            }
        });

        containerTop = (ViewGroup) rootView.findViewById(R.id.container_dialog_level_up_top);

        tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_level_up_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvTitle.setTextColor(Theme.getCurrent().getTextColorInt());

        tvSubtitle = (TextView) rootView.findViewById(R.id.tv_dialog_level_up_subtitle);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle.setTextColor(Theme.getCurrent().getTextColorInt());

        containerImgLevel = (ViewGroup) rootView.findViewById(R.id.container_dialog_level_up_center);
        imgLevel = (CircularImageView) rootView.findViewById(R.id.img_dialog_level_up_level);
        imgLevel.setBorder(false);

        tvLevelName = (TextView) rootView.findViewById(R.id.tv_dialog_level_up_level_name);
        tvLevelName.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

        tvLevelNumber = (TextView) rootView.findViewById(R.id.tv_dialog_level_up_level);
        tvLevelNumber.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

        btnAccept = (Button) rootView.findViewById(R.id.btn_dialog_level_up_accept);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setTextColor(Theme.getCurrent().getTextColorInt());
        // Same close sequence as the close icon, so both exits behave the same for the callback.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LevelUpDialog.this.dismiss();
                if (callback != null) callback.closeDialog();
            }
        });

        // The custom view is set before create(), so the built dialog holds the inflated layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setView(rootView);
        mAlertDialog = builder.create();
    }

    @SuppressLint("StringFormatInvalid")
    public void setLevel(Level level, boolean levelUp) {
        if (levelUp) tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ENHORABUENA));
        else tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_LO_SENTIMOS));

        if (levelUp) tvSubtitle.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_HAS_CONSEGUIDO_SUBIR_AL_NIVEL_PLACEHOLDER), level.getLevelRank()));
        else tvSubtitle.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_HAS_BAJADO_AL_NIVEL_PLACEHOLDER), level.getLevelRank()));

        containerTop.setBackgroundColor(level.getColorInt());
        containerImgLevel.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(level.getColorInt(), 0, 300));
        // Glide loads the icon asynchronously as a bitmap, center-cropped into the circular view,
        // so the image may appear after the dialog does.
        Glide.with(mContext).load(level.getIcon()).asBitmap().centerCrop().into(imgLevel);
        tvLevelName.setText(level.getName());
        tvLevelName.setTextColor(level.getColorInt());
        tvLevelNumber.setText(String.format(I18nUtils.getTranslatedResourceForFormat(R.string.TR_NIVEL_PLACEHOLDER), level.getLevelRank()));
        tvLevelNumber.setTextColor(level.getColorInt());
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(level.getColorInt(), 10, 300));
    }

    /**
     * Any exception thrown while showing is printed and swallowed, so the caller carries on
     * without the dialog.
     */
    public void show() {
        try {
            mAlertDialog.show();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Same handling as show, so dismissing never propagates an exception to the click handlers or
     * to callers.
     */
    public void dismiss() {
        try {
            mAlertDialog.dismiss();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Optional; while it is null, closing only dismisses. It may be set at any time before the
     * user closes the dialog.
     */
    public void setOnCloseDialog(OnCloseDialog callback) {
        this.callback = callback;
    }
}
