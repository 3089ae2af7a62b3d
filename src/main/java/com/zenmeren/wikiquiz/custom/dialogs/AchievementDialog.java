/*
 * Shows an achievement popup. The constructor inflates the layout through BaseDialog and styles
 * the header, icon ring, description and accept button with the current Theme colors and fonts. It
 * wires both the close icon and the accept button to notify the optional OnCloseDialog callback
 * and then dismiss. Content is filled in afterwards: callers create the dialog with build, then
 * call setAchievement to set the subtitle, icon and description before showing it.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Achievement;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;

public class AchievementDialog extends BaseDialog {

    private ViewGroup containerHeader;

    private TextView tvTitle;
    private TextView tvSubtitle;
    private ViewGroup containerImageAchievement;

    private ImageView imgAchievement;
    private TextView tvDescriptionTitle;
    private TextView tvDescription;

    private Button btnAccept;

    /**
     * Set in a field initializer, which Java runs after the BaseDialog constructor has inflated
     * rootView, so the lookup already has a view tree to search.
     */
    private ImageView imgClose = (ImageView) rootView.findViewById(R.id.img_dialog_achievement_close);

    /**
     * The constructor is private, so this factory is the only way to create the dialog; it does
     * not show it.
     */
    public static AchievementDialog build(Context context) {
        return new AchievementDialog(context);
    }

    @SuppressLint("StringFormatInvalid")
    private AchievementDialog(Context context) {
        super(context);

        // The close icon and the accept button behave the same way: the callback is optional and
        // skipped when null, and the dialog is dismissed either way.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.closeDialog();
                }
                dismiss();
            }
        });

        // Theme.getCurrent() is used here without a null check, so a current theme must be set
        // before this dialog is built.
        Theme currentTheme = Theme.getCurrent();

        //Header
        containerHeader = (ViewGroup) rootView.findViewById(R.id.container_dialog_achievement_top);
        containerHeader.setBackgroundColor(currentTheme.getColor1Int());

        tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_achievement_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvTitle.setTextColor(currentTheme.getTextColorInt());
        // The title is fixed text; only the subtitle, icon and description change per achievement.
        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ENHORABUENA));

        tvSubtitle = (TextView) rootView.findViewById(R.id.tv_dialog_achievement_subtitle);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvSubtitle.setTextColor(currentTheme.getTextColorInt());

        //Center
        containerImageAchievement = (ViewGroup) rootView.findViewById(R.id.container_dialog_achievement_center);
        containerImageAchievement.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Theme.getCurrent().getColor1Int(), Color.TRANSPARENT, 300));
        imgAchievement = (ImageView) rootView.findViewById(R.id.img_dialog_achievement_icon);

        //Description
        tvDescriptionTitle = (TextView) rootView.findViewById(R.id.tv_dialog_achievement_description_title);
        tvDescriptionTitle.setTextColor(Theme.getCurrent().getColor1Int());
        tvDescriptionTitle.setTypeface(FontManager.getInstance().getRobotoCondensedBold());

        tvDescription = (TextView) rootView.findViewById(R.id.tv_dialog_achievement_description);
        tvDescription.setTextColor(Theme.getCurrent().getColor1Int());
        tvDescription.setTypeface(FontManager.getInstance().getRobotoMedium());

        //Accept button
        btnAccept = (Button) rootView.findViewById(R.id.btn_dialog_achievement_accept);
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(Theme.getCurrent().getColor1Int(), 10, 300));
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setTextColor(Theme.getCurrent().getTextColorInt());

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.closeDialog();
                }
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_achivement;
    }

    /**
     * Call after build; it fills the per-achievement views and always hides the description title,
     * so only the achievement text appears under the icon. The icon is loaded through PicassoUtils
     * from the achievement's icon value.
     */
    public void setAchievement(Achievement selectedAchievement) {
        tvSubtitle.setText(selectedAchievement.getName());
        PicassoUtils.getInstance().loadImg(imgAchievement, selectedAchievement.getIcon());

        tvDescription.setText(selectedAchievement.getText());
        tvDescriptionTitle.setVisibility(View.GONE);
    }
}
