/*
 * Shows the progress of a documentation download or update and closes itself when it completes or
 * is cancelled. The dialog opens with the inherited indeterminate spinner. The first
 * updateProgress call loads the theme animation, and every call swaps the spinner for the
 * determinate bar, then writes a percentage and a received/total label scaled to B, KB, MB or GB.
 * Completion dismisses the dialog, reports success to the listener once and unregisters the
 * spinner's receiver; the cancel button dismisses, unregisters and reports cancellation instead.
 * The spinner, update flag, listener and total size are fixed at build time.
 */
package com.zenmeren.wikiquiz.docs.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.docs.callbacks.OnProgressDownloadListener;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.RoundDownloadQuantities;

import java.io.File;

/**
 * Dialogo con el progreso de la descarga de la documentación
 */
public class ProgressDownloadDialog extends RoundedBaseDialog {

    /**
     * Chooses between the updating and downloading title, and between the two theme animations.
     */
    private final boolean update;

    private OnProgressDownloadListener onProgressDownloadListener;

    private TextView dialogTitle;
    private TextView dialogDescription;
    private ImageView gif;

    private View viewCancel;
    private TextView tvCancel;

    private DownloadDocumentationManager.DownloadDocumentationSpinner downloadDocumentationSpinner;

    private TextView dialogPercentage;
    private float progressStatus;
    /**
     * Total download size in bytes; the total label is computed from it, not from the datosTotales
     * argument of updateProgress.
     */
    private float downloadSize;

    /**
     * Guards the completion branch so the listener hears of success and the receiver is
     * unregistered only once, even if more progress arrives after 100.
     */
    private boolean showSuccessDialog = false;

    /**
     * Inicializa el dialogo
     *
     * @return Dialogo inicializado
     */
    public static ProgressDownloadDialog build(Context context, DownloadDocumentationManager.DownloadDocumentationSpinner downloadDocumentationSpinner, boolean update, OnProgressDownloadListener onProgressDownloadListener, long size) {
        return new ProgressDownloadDialog(context, downloadDocumentationSpinner, update, onProgressDownloadListener, size);
    }

    /**
     * Devuelve el R.layout dialog_download_docs_progress
     *
     * @return Layout del dialogo
     */
    @Override
    public int getLayoutResource() {
        return R.layout.dialog_download_docs_progress;
    }

    /**
     * Inicializa los elementos del dialogo
     *
     * @param context Contexto desde el cual se llama al dialogo
     */
    private ProgressDownloadDialog(Context context, DownloadDocumentationManager.DownloadDocumentationSpinner downloadDocumentationSpinner, boolean update, OnProgressDownloadListener onProgressDownloadListener, long size) {
        super(context);

        // Touches outside the dialog don't close it.
        if(super.getAlertDialog()!=null) {
            super.getAlertDialog().setCanceledOnTouchOutside(false);
        }

        this.update = update;
        this.onProgressDownloadListener = onProgressDownloadListener;
        // Stored as a float, so sizes above 2^24 bytes (16,777,216) are not exact to the byte; the
        // label shows only two decimals of the scaled value.
        this.downloadSize = (float) size;
        this.downloadDocumentationSpinner = downloadDocumentationSpinner;

        initElements();
    }

    /**
     * Inicializa los elementos de la interfaz
     */
    private void initElements() {
        //Cargamos vistas de la maquetación
        dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_title);
        if(update) {
            dialogTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ACTUALIZANDO_DOCUMENTACIÓN));
        } else {
            dialogTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_DESCARGANDO_DOCUMENTACION));
        }
        dialogDescription = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description);

        tvCancel = (TextView) rootView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        tvCancel.setText(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));
        viewCancel = rootView.findViewById(R.id.container_download_docs_attention_cancel_view);

        dialogPercentage = (TextView) rootView.findViewById(R.id.tv_download_docs_percentage);

        // Cancel dismisses first, then unregisters the spinner's receiver, then lets the listener
        // abort the download.
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                downloadDocumentationSpinner.unregisterReceiver();
                onProgressDownloadListener.cancelDownloadDocuments();
            }
        });

        // The indeterminate spinner stays until the first updateProgress call replaces it with the
        // bar.
        showProgressSpinner();

        // updateProgress writes to progressView, so both inherited fields must be assigned here
        // before the first update.
        containerProgress = (ViewGroup) rootView.findViewById(R.id.container_progress_bar_loading);
        progressView = (ProgressBar) rootView.findViewById(R.id.determinateBar);
    }

    /**
     * Actualiza los datos en el progress
     * @param datosRecibidos cantidad de datos recibidos
     *
     */
    public void updateProgress(float progress,float datosRecibidos, float datosTotales, boolean externalPartner) {
        // The animation is loaded only once, on the first progress update; the two branches below
        // are exclusive by update, so exactly one image request is made.
        if (gif == null) {
            gif = (ImageView) rootView.findViewById(R.id.gif_dialog_download_doc_progress);
            gif.setVisibility(View.VISIBLE);
            GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(gif);
            // A theme animation name is first tried as a file in the application resources
            // directory; if no such file exists, the same string is handed to Glide directly.
            // Without a theme value the bundled download_gif is used.
            if (!update && Theme.getCurrent()!=null&&!StringUtils.isJSONEmpty(Theme.getCurrent().getOfflineAnimationDownloading())) {
                File file = new File(WikiQuizApplication.getCurrent().getResourcesDir(), Theme.getCurrent().getOfflineAnimationDownloading());
                if (file.exists()) {
                    Glide.with(mContext).load(file).into(target);
                } else {
                    Glide.with(mContext).load(Theme.getCurrent().getOfflineAnimationDownloading()).into(target);
                }
            } else if(!update){
                Glide.with(mContext).load(R.drawable.download_gif).into(target);
            }
            if (update && Theme.getCurrent()!=null&&!StringUtils.isJSONEmpty(Theme.getCurrent().getOfflineAnimationUpdating())) {
                File file = new File(WikiQuizApplication.getCurrent().getResourcesDir(), Theme.getCurrent().getOfflineAnimationUpdating());
                if (file.exists()) {
                    Glide.with(mContext).load(file).into(target);
                } else {
                    Glide.with(mContext).load(Theme.getCurrent().getOfflineAnimationUpdating()).into(target);
                }
            } else if(update){
                Glide.with(mContext).load(R.drawable.download_gif).into(target);
            }
        }

        float current = datosRecibidos;
        String currentTag = "B";
        // Picks the largest unit whose value is at least 1. For example, 1,572,864 bytes is about
        // 0.0015 GB, below 1, but 1.5 MB, so the label uses MB. Anything under 1024 stays in
        // bytes, unrounded.
        if( ((datosRecibidos  / (float) 1024)  / (float) 1024) / (float) 1024 >= 1){
            //GB
            current = RoundDownloadQuantities.round(((datosRecibidos / (float) 1024) / (float)1024) / (float)1024, 2);
            currentTag = "GB";
        } else if(((datosRecibidos/ (float) 1024) / (float)1024 >= 1)){
            //MB
            current = RoundDownloadQuantities.round((datosRecibidos/ (float) 1024) / (float)1024, 2);
            currentTag = "MB";
        } else if(datosRecibidos / (float) 1024 >= 1){
            //KB
            current = RoundDownloadQuantities.round(datosRecibidos / (float) 1024, 2);
            currentTag = "KB";
        }

        // Same scaling for the total size passed to build.
        float total = downloadSize;
        String totalTag = "B";
        if( ((downloadSize  / (float) 1024)  / (float) 1024) / (float) 1024 >= 1){
            //GB
            total = RoundDownloadQuantities.round(((downloadSize / (float) 1024) / (float)1024) / (float)1024, 2);
            totalTag = "GB";
        } else if(((downloadSize / (float) 1024) / (float)1024 >= 1)){
            //MB
            total = RoundDownloadQuantities.round((downloadSize / (float) 1024)/ (float)1024, 2);
            totalTag = "MB";
        } else if(downloadSize / (float) 1024 >= 1){
            //KB
            total = RoundDownloadQuantities.round((downloadSize / (float) 1024), 2);
            totalTag = "KB";
        }

        dismissProgressSpinner();
        showProgress();

        progressStatus = RoundDownloadQuantities.round(progress, 2);
        // The bar takes an int, so the cast truncates: 99.75% sets the bar to 99 while the text
        // shows 99.75%.
        progressView.setProgress((int)progressStatus);
        dialogPercentage.setText(String.format("%s%%", progressStatus));
        // For example, 1,572,864 of 3,145,728 bytes gives "1.5MB/3.0MB", since %s prints each
        // float with Float.toString.
        dialogDescription.setText(String.format("%s%s/%s%s", current, currentTag, total, totalTag));

        // Completion needs the rounded progress to equal exactly 100; any other value, including
        // one above 100, leaves the dialog open.
        if(progressStatus == 100 && !showSuccessDialog) {
            dismiss();
            onProgressDownloadListener.successDownload(externalPartner);
            showSuccessDialog = true;
            downloadDocumentationSpinner.unregisterReceiver();
        }
    }

}
