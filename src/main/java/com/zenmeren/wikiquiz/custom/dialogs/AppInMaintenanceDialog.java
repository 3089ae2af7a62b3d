/*
 * Builds a notice that the platform is under maintenance, reusing the update-app layout and
 * replacing its title and first description with translated maintenance texts.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public class AppInMaintenanceDialog extends RoundedBaseDialog {

    private View viewUpdate;
    private View viewCloseApplication;
    private TextView tvClose;
    private TextView tvAccept;

    private TextView dialogTitle;
    private TextView dialogDescription1;
    private TextView dialogDescription2;

    public static AppInMaintenanceDialog build(Context context) {
        return new AppInMaintenanceDialog(context);
    }

    private AppInMaintenanceDialog(Context context) {
        super(context);

        // Non-cancelable, so back presses and outside touches cannot close it, and nothing in this
        // class dismisses it.
        getAlertDialog().setCancelable(false);

        dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_title);
        dialogTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ATENCION));

        dialogDescription1 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description1);
        dialogDescription1.setText(I18nUtils.getTranslatedResource(R.string.TR_PLATAFORMA_EN_MANTENIMIENTO));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_update_app;
    }
}
