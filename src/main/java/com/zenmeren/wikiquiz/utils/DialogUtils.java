package com.zenmeren.wikiquiz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.AppInMaintenanceDialog;
import com.zenmeren.wikiquiz.wikiquiz.dialogs.UpdateAppDialog;

/**
 * Dialogs comunes de la aplicación, con los textos de los botones traducidos.
 */
public class DialogUtils {

    /**
     * Dialog informativo con el botón Aceptar
     */
    public static void showDialog(Context context, String message) {
        InfoAlertManager.showInfoDialog(context, message, I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
    }

    /**
     * Dialog informativo que cierra la activity al pulsar Aceptar
     */
    public static void showDialogWithActivityToFinish(Activity activity, String message) {
        InfoAlertManager.showInfoDialogWithActivityToFinish(activity, message, I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
    }

    /**
     * Dialog con título que ejecuta la acción al pulsar Aceptar; con showCancel se añade el botón
     * Cancelar, que sólo cierra el dialog.
     */
    public static void showDialogWithAction(Context context, String title, String message, boolean showCancel,
                                            DialogInterface.OnClickListener action) {
        // The context must be able to show a window, such as an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), action);
        if (showCancel) {
            // With a null listener the button only dismisses the dialog, so Cancel never triggers
            // the action.
            builder.setNegativeButton(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR), null);
        }
        builder.show();
    }

    /**
     * Aviso de que hay que actualizar la aplicación (version_error en la respuesta)
     */
    public static void showDialogUpdateApp(Context context) {
        UpdateAppDialog.build(context).show();
    }

    /**
     * Aviso de plataforma en mantenimiento (HTTP 503)
     */
    public static void showDialogAppInMainteinance(Context context) {
        AppInMaintenanceDialog.build(context).show();
    }
}
