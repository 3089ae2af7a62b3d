package com.zenmeren.wikiquiz.wikiquiz.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.utils.I18nUtils;

/**
 * Dialog que informa de que es necesario actualizar la aplicacion.
 *
 */
public class UpdateAppDialog extends RoundedBaseDialog {

    private TextView dialogTitle;
    private TextView dialogDescription1;
    private TextView dialogDescription2;
    private TextView tvAccept;
    private TextView tvClose;
    private View viewUpdate;
    private View viewCloseApplication;

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_update_app;
    }

    /**
     * Obtener una instancia de la clase
     *
     * @param context contexto de la aplicacion
     * @return instancia de la clase
     */
    public static UpdateAppDialog build(Context context) {
        return new UpdateAppDialog(context);
    }

    /**
     * Constructor principal.
     *
     * @param context contexto de la actividad
     */
    private UpdateAppDialog(Context context) {
        // The base constructor must run first because it creates the alert dialog and rootView
        // used below.
        super(context);

        // Impedir cancelar el dialog
        getAlertDialog().setCancelable(false);

        // Titulo
        dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_title);
        dialogTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ATENCION));

        // Descripcion 1
        dialogDescription1 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description1);
        dialogDescription1.setText(I18nUtils.getTranslatedResource(R.string.TR_NECESITAS_ACTUALIZAR_LA_APLICACION));
    }

}
