/*
 * Shows a dialog built on RoundedBaseDialog with a translated "attention" title, a message and one
 * button whose label the caller supplies. Tapping outside does not cancel it. The button does
 * nothing until setOnClickButton gives it a listener.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public class NetworkConnectionDialog extends RoundedBaseDialog {

    private AlertDialog mAlertDialog;
    private Context mContext;
    private View.OnClickListener callback;

    private View btnReconnection;

    public static NetworkConnectionDialog build(Context context, String dialogText, String dialogBtnText) {
        return new NetworkConnectionDialog(context, dialogText, dialogBtnText);
    }

    private NetworkConnectionDialog(Context context, String dialogText, String dialogBtnText) {
        super(context);
        // Tapping outside is turned off only when the base class has already created its alert
        // dialog.
        if (super.getAlertDialog() != null) {
            super.getAlertDialog().setCanceledOnTouchOutside(false);
        }
        TextView message1TV = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_title);
        message1TV.setTextColor(context.getResources().getColor(R.color.colorApp));
        message1TV.setText(I18nUtils.getTranslatedResource(R.string.TR_ATENCION));
        TextView message2TV = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description);
        message2TV.setTextColor(context.getResources().getColor(R.color.colorApp));
        message2TV.setText(dialogText);

        // attention cancel button
        btnReconnection = rootView.findViewById(R.id.container_download_docs_attention_cancel_view);
        TextView cancelButton = (TextView) rootView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        cancelButton.setText(dialogBtnText);
        cancelButton.setTextColor(context.getResources().getColor(R.color.colorApp));
        // The callback field is still null here, so the button starts with no listener.
        btnReconnection.setOnClickListener(callback);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_network_connection;
    }

    /**
     * Stores the listener and attaches it to the button. This must be called after build for the
     * button to react.
     */
    public void setOnClickButton(View.OnClickListener callback) {
        this.callback = callback;
        btnReconnection.setOnClickListener(callback);
    }
}
