package com.zenmeren.wikiquiz.docs.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.utils.I18nUtils;

/**
 * Dialogo que informa del resultado de la descarga de la documentación
 */
public class SuccessDownloadDialog extends RoundedBaseDialog {

    /**
     * Selects the error message instead of the success message.
     */
    private final boolean error;

    private TextView dialogDescription;

    private View viewAccept;
    private TextView tvAccept;

    /**
     * Inicializa el dialogo
     *
     * @return Dialogo inicializado
     */
    public static SuccessDownloadDialog build(Context context, boolean error, View.OnClickListener onClickListener) {
        return new SuccessDownloadDialog(context, error, onClickListener);
    }

    /**
     * Devuelve el R.layout dialog_download_docs_success
     *
     * @return Layout del dialogo
     */
    @Override
    public int getLayoutResource() {
        return R.layout.dialog_download_docs_success;
    }

    /**
     * Inicializa los elementos del dialogo
     *
     * @param context Contexto desde el cual se llama al dialogo
     */
    private SuccessDownloadDialog(Context context, boolean error, View.OnClickListener onClickListener) {
        super(context);

        this.error = error;

        initElements(onClickListener);
    }

    /**
     * Inicializa los elementos de la interfaz
     */
    private void initElements(View.OnClickListener onClickListener) {
        dialogDescription = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description);

        if(!error) {
            dialogDescription.setText(I18nUtils.getTranslatedResource(R.string.TR_LA_DESCARGA_SE_HA_REALIZADO));
        } else {
            String message = I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_EN_LA_DESCARGA);
            // The error message is a format string; its placeholder is filled with an empty
            // string.
            dialogDescription.setText(String.format(message, ""));
        }

        tvAccept = (TextView) rootView.findViewById(R.id.tv_download_docs_attention_accept_view);
        tvAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        viewAccept = rootView.findViewById(R.id.container_download_docs_attention_accept_view);

        // The accept action is supplied by the caller, which is responsible for dismissing the
        // dialog.
        viewAccept.setOnClickListener(onClickListener);
    }

}
