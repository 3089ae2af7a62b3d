/*
 * Shows the progress of deleting downloaded documentation, in the error colour throughout, and
 * closes itself when deletion completes or is cancelled. It starts with the inherited spinner.
 * updateProgress loads the theme's deleting animation once, replaces the spinner with the bar and
 * writes a percentage plus an erased/total label scaled to B, KB, MB or GB. Reaching 100 or more
 * dismisses the dialog, reports success once and unregisters the erase receiver, while cancel
 * dismisses, unregisters and reports cancellation. deleteRecursive walks a file tree depth-first,
 * counts the bytes removed and feeds them to updateProgress at throttled points.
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
import com.zenmeren.wikiquiz.docs.callbacks.OnProgressEraseListener;
import com.zenmeren.wikiquiz.docs.download.EraseDocumentationManager;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.RoundDownloadQuantities;

import java.io.File;

/**
 * Dialogo con el progreso del borrado de la documentación
 */
public class ProgressEraseDialog extends RoundedBaseDialog {

    private OnProgressEraseListener onProgressEraseListener;

    private EraseDocumentationManager.EraseDocumentationSpinner eraseDocumentationSpinner;

    private TextView dialogTitle;
    private TextView dialogDescription;
    private ImageView gif;
    private View viewHorizontalDivider;

    private View viewCancel;
    private TextView tvCancel;

    private TextView dialogPercentage;
    private float progressStatus;
    /**
     * Total bytes to erase, from build; both the total label and deleteRecursive's percentage are
     * based on it.
     */
    private float eraseSize;

    /**
     * Running sum of the lengths deleted by deleteRecursive.
     */
    private float totalErased = 0;
    /**
     * totalErased as it stood after the previous deleted entry.
     */
    private float ultimo = 0;

    private long busyLoopSum;

    /**
     * Ensures the success callback and receiver cleanup happen only once, however many updates
     * reach 100.
     */
    private boolean showSuccessDialog = false;

    /**
     * Inicializa el dialogo
     *
     * @return Dialogo inicializado
     */
    public static ProgressEraseDialog build(Context context,OnProgressEraseListener onProgressEraseListener, long size, EraseDocumentationManager.EraseDocumentationSpinner eraseDocumentationSpinner) {
        return new ProgressEraseDialog(context, onProgressEraseListener, size, eraseDocumentationSpinner);
    }

    /**
     * Devuelve el R.layout dialog_erased_docs_progress
     *
     * @return Layout del dialogo
     */
    @Override
    public int getLayoutResource() {
        return R.layout.dialog_erased_docs_progress;
    }

    /**
     * Inicializa los elementos del dialogo
     *
     * @param context Contexto desde el cual se llama al dialogo
     */
    private ProgressEraseDialog(Context context, OnProgressEraseListener onProgressEraseListener, long size, EraseDocumentationManager.EraseDocumentationSpinner eraseDocumentationSpinner) {
        super(context);

        // Touches outside the dialog don't close it.
        if(super.getAlertDialog()!=null) {
            super.getAlertDialog().setCanceledOnTouchOutside(false);
        }

        this.onProgressEraseListener = onProgressEraseListener;
        this.eraseDocumentationSpinner = eraseDocumentationSpinner;
        this.eraseSize = (float) size;

        initElements();
    }

    /**
     * Inicializa los elementos de la interfaz
     */
    private void initElements() {
        //Cargamos vistas de la maquetación
        int colorError = mContext.getResources().getColor(R.color.colorError);

        // The spinner shows until the first updateProgress call swaps in the bar.
        showProgressSpinner();

        dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_title);
        // The single colorError value tints the title, description, cancel text, percentage and
        // divider alike.
        dialogTitle.setTextColor(colorError);
        dialogTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_BORRANDO_DOCUMENTACIÓN));

        dialogDescription = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description);
        dialogDescription.setTextColor(colorError);

        tvCancel = (TextView) rootView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        tvCancel.setTextColor(colorError);
        tvCancel.setText(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));
        viewCancel = rootView.findViewById(R.id.container_download_docs_attention_cancel_view);

        dialogPercentage = (TextView) rootView.findViewById(R.id.tv_download_docs_percentage);
        dialogPercentage.setTextColor(colorError);

        // Cancel dismisses, unregisters the erase receiver, then lets the listener abort deletion.
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                eraseDocumentationSpinner.unregisterEraseReceiver();
                onProgressEraseListener.cancelEraseDocuments();
            }
        });

        viewHorizontalDivider = rootView.findViewById(R.id.dialog_download_docs_horizontal_divider);
        viewHorizontalDivider.setBackgroundColor(colorError);

        // updateProgress writes to progressView, so both inherited fields are set here before any
        // update.
        containerProgress = (ViewGroup) rootView.findViewById(R.id.container_progress_bar);
        progressView = (ProgressBar) rootView.findViewById(R.id.determinateErasedBar);
    }

    /**
     * Actualiza los datos en el progress
     * @param datosBorrados cantidad de datos borrados
     *
     */
    public void updateProgress(float progress,float datosBorrados, float datosTotales) {

        // Once the erased amount reaches the total, progress is forced to 100. For example, a
        // reported 99.9 with 20 of 20 MiB erased still completes.
        if(datosBorrados>=datosTotales) {
            progress = 100;
        }

        if (gif == null) {
            gif = (ImageView) rootView.findViewById(R.id.gif_dialog_download_doc_progress);
            gif.setVisibility(View.VISIBLE);
            GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(gif);
            // A theme deleting animation is tried as a file in the resources directory, then
            // passed to Glide as given; without one, the bundled download_erase_gif is used. This
            // runs only on the first update.
            if (Theme.getCurrent()!=null && !StringUtils.isJSONEmpty(Theme.getCurrent().getOfflineAnimationDeleting())) {
                File file = new File(WikiQuizApplication.getCurrent().getResourcesDir(), Theme.getCurrent().getOfflineAnimationDeleting());
                if (file.exists()) {
                    Glide.with(mContext).load(file).into(target);
                } else {
                    Glide.with(mContext).load(Theme.getCurrent().getOfflineAnimationDeleting()).into(target);
                }
            } else {
                Glide.with(mContext).load(R.drawable.download_erase_gif).into(target);
            }
        }

        float current = datosBorrados;
        String currentTag = "B";
        // Picks the largest unit with a value of at least 1. For example, 5,242,880 bytes is under
        // 1 GB but 5.0 MB, so the label reads MB; values under 1024 stay in bytes.
        if( ((datosBorrados  / (float) 1024)  / (float) 1024) / (float) 1024 >= 1){
            //GB
            current = RoundDownloadQuantities.round(((datosBorrados / (float) 1024) / (float)1024) / (float)1024, 2);
            currentTag = "GB";
        } else if(((datosBorrados/ (float) 1024) / (float)1024 >= 1)){
            //MB
            current = RoundDownloadQuantities.round((datosBorrados/ (float) 1024) / (float)1024, 2);
            currentTag = "MB";
        } else if(datosBorrados / (float) 1024 >= 1){
            //KB
            current = RoundDownloadQuantities.round(datosBorrados / (float) 1024, 2);
            currentTag = "KB";
        }

        // Same scaling for the total size given to build, not the datosTotales argument.
        float total = eraseSize;
        String totalTag = "B";
        if( ((eraseSize  / (float) 1024)  / (float) 1024) / (float) 1024 >= 1){
            //GB
            total = RoundDownloadQuantities.round(((eraseSize / (float) 1024) / (float)1024) / (float)1024, 2);
            totalTag = "GB";
        } else if(((eraseSize / (float) 1024) / (float)1024 >= 1)){
            //MB
            total = RoundDownloadQuantities.round((eraseSize / (float) 1024) / (float)1024, 2);
            totalTag = "MB";
        } else if(eraseSize / (float) 1024 >= 1){
            //KB
            total = RoundDownloadQuantities.round((eraseSize / (float) 1024), 2);
            totalTag = "KB";
        }

        dismissProgressSpinner();
        showProgress();

        progressStatus = RoundDownloadQuantities.round(progress, 2);
        // The cast truncates for the bar, so 42.7% sets it to 42.
        progressView.setProgress((int)progressStatus);
        // At completion the label repeats the total on both sides, e.g. "20.0MB/20.0MB", so it
        // never shows an erased amount short of or past the total.
        if(progressStatus>=100) {
            dialogPercentage.setText("100%");
            dialogDescription.setText(String.format("%s%s/%s%s", total, totalTag, total, totalTag));
        } else {
            dialogPercentage.setText(String.format("%s%%", progressStatus));
            dialogDescription.setText(String.format("%s%s/%s%s", current, currentTag, total, totalTag));
        }

        // Uses >= rather than equality, so progress that overshoots 100 still completes, once.
        if(progressStatus >= 100 && !showSuccessDialog) {
            dismiss();
            onProgressEraseListener.successEraseDocumentation();
            showSuccessDialog = true;
            eraseDocumentationSpinner.unregisterEraseReceiver();
        }
    }

    private void deleteRecursive(File fileOrDirectory) {
        // Children are deleted before their directory, so each directory is already emptied when
        // its own delete runs.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                // Bucle de espera antes de borrar cada hijo
                for(int i = 0; i < 1000; i++) {
                    busyLoopSum += i;
                }
                deleteRecursive(child);
            }
        }

        // The length is read before deleting, since a file that no longer exists reports 0.
        long s = fileOrDirectory.length();
        fileOrDirectory.delete();
        totalErased = totalErased + s;
        // Percentage of eraseSize removed so far: 5,242,880 of 20,971,520 bytes gives 25.
        float progress = (totalErased * (float)1 / eraseSize * (float) 1) * 100;
        // An update is sent while nothing has been counted, on reaching the total, or when the
        // entry just deleted exceeds 1 MiB (1,048,576 bytes). Because ultimo is updated after
        // every entry, totalErased minus ultimo is only that entry's length.
        if(totalErased == 0 || totalErased >= eraseSize || totalErased - ultimo > ((float) 1024*1024)) {
            updateProgress(progress, RoundDownloadQuantities.round(totalErased, 2), RoundDownloadQuantities.round(eraseSize, 2));
        }
        ultimo = totalErased;

    }
}
