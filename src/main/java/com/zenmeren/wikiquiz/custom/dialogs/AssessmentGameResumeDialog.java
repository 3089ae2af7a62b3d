/*
 * Shows the end-of-activity summary for an assessment game by filling views inherited from
 * GenericResultDialog. setResume writes fixed congratulation texts, the user's level rank and
 * name, four rating-category counts with colored markers, and a stacked circular progress whose
 * layers are running sums of those counts out of totalQuestions. The header and category badge
 * take the level color, and the accept button follows the current theme.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.IndividualGameResume;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.util.ArrayList;

public class AssessmentGameResumeDialog extends GenericResultDialog {

    protected AssessmentGameResumeDialog(Context context) {
        super(context);
    }

    public static AssessmentGameResumeDialog build(Context context) {
        return new AssessmentGameResumeDialog(context);
    }

    /**
     * The values list is read by position: entry i goes to the i-th value view, and entries 0 to 2
     * feed the progress layers. It therefore needs at least as many entries as tvValuesList and no
     * fewer than three.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void setResume(IndividualGameResume resume, User user, ArrayList<Integer> values, int totalQuestions) {
        //Set text
        tvTitle.setTextColor(Color.WHITE);
        tvSubtitle.setTextColor(Color.WHITE);
        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ENHORABUENA));
        tvSubtitle.setText(I18nUtils.getTranslatedResource(R.string.TR_HAS_COMPLETADO_LA_ACTIVIDAD));
        // The translated format string receives the level rank as its only argument.
        tvText1.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_NIVEL_PLACEHOLDER), user.getLevel().getLevelRank()));
        tvText2.setText(user.getLevel().getName().toUpperCase());
        tvText1.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvText2.setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        tvText2.setTextSize(30);

        //Labels
        tvLabel1.setText(I18nUtils.getTranslatedResource(R.string.TR_MUY_ADECUADAS));
        tvLabel2.setText(I18nUtils.getTranslatedResource(R.string.TR_BASTANTE_ADECUADAS));
        tvLabel3.setText(I18nUtils.getTranslatedResource(R.string.TR_POCO_ADECUADAS));
        tvLabel4.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_ADECUADAS));


        for (int i = 0; i < tvValuesList.size(); i++) {
            ((TextView) tvValuesList.get(i)).setText(Integer.toString(values.get(i)));
            ((TextView) tvValuesList.get(i)).setTextSize(22);
            ((TextView) tvValuesList.get(i)).setTypeface(FontManager.getInstance().getRobotoCondensedBold());
        }

        // Marker colors match the label order above and the progress colors below: colorOk for the
        // first category, colorSEM for the second, colorSEMDark for the third and colorError for
        // the fourth.
        img1.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.colorOk), PorterDuff.Mode.SRC_IN));
        img2.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.colorSEM), PorterDuff.Mode.SRC_IN));
        img3.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.colorSEMDark), PorterDuff.Mode.SRC_IN));
        img4.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_IN));

        containerTop.setBackgroundColor(user.getLevel().getColorInt());

        // Layers are cumulative. With values 5, 3, 1, 1 and 10 questions, progress is 5, secondary
        // 8 and tertiary 9, and the last 1 of the 10 is left for the fourth category.
        circularProgressBar.setMax(totalQuestions);

        //No errados son los 2 primeros
        circularProgressBar.setProgress(values.get(0));
        circularProgressBar.setSecondaryProgress(values.get(0) + values.get(1));
        circularProgressBar.setTerciaryProgress(values.get(0) + values.get(1) + values.get(2));
        circularProgressBar.setSecondaryProgressColor(mContext.getResources().getColor(R.color.colorSEM));
        circularProgressBar.setTerciaryProgressColor(mContext.getResources().getColor(R.color.colorSEMDark));

        // The category image is hidden while its badge background is rebuilt, then shown again
        // right after the Glide request is queued; Glide fills it in asynchronously once the level
        // icon loads.
        imgCategory.setVisibility(View.INVISIBLE);
        containerImgCategory.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(user.getLevel().getColorInt(), Color.WHITE, 8, 300));

        Glide.with(imgCategory.getContext())
                .load(user.getLevel().getIcon())
                .asBitmap()
                .into(imgCategory);

        imgCategory.setVisibility(View.VISIBLE);

        btnAccept.setTextColor(currentTheme.getTextColorInt());
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());

        StringBuilder stringBuilder = new StringBuilder();
        if (resume.getPoints() > 0) {
            stringBuilder.append("+");
        }
    }
}
