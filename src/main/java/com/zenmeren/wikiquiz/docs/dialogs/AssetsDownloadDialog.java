/*
 * Shows a progress dialog with a single cancel button while assets download. The static build
 * factory runs the private constructor, which turns off outside-touch dismissal, keeps the
 * listener and then lets initElements fill the title, the cancel label and the spinner. Tapping
 * cancel does three things in order: it closes the dialog, tells the hosting MenuActivity to
 * unregister its finished-download receiver, and asks the listener to cancel the asset download.
 */
package com.zenmeren.wikiquiz.docs.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.docs.callbacks.OnProgressDownloadListener;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public class AssetsDownloadDialog extends RoundedBaseDialog {

    private TextView dialogTitle;
    private TextView tvCancel;
    private View viewCancel;
    private OnProgressDownloadListener downloadDocumentationCallback;

    public static AssetsDownloadDialog build(Context context,
                                             boolean update,
                                             OnProgressDownloadListener downloadDocumentationCallback,
                                             long downloadSize){
        AssetsDownloadDialog dialog =  new AssetsDownloadDialog(context,update,downloadDocumentationCallback,downloadSize);
        return dialog;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_download_docs_progress;
    }

    private AssetsDownloadDialog(Context context,
                                 boolean update,
                                 OnProgressDownloadListener downloadDocumentationCallback,
                                 long downloadSize){
        super(context);
        // Guarded because the base class may hold no AlertDialog. When one exists, touches outside
        // it no longer close it, so a stray tap cannot hide the progress.
        if ( super.getAlertDialog() != null ){
            super.getAlertDialog().setCanceledOnTouchOutside(false);
        }
        this.downloadDocumentationCallback = downloadDocumentationCallback;

        initElements();
    }

    private void initElements(){
        dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_title);
        dialogTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_DESCARGANDO_RECURSOS));

        tvCancel = (TextView)rootView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        tvCancel.setText(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));

        viewCancel = rootView.findViewById(R.id.container_download_docs_attention_cancel_view);

        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast on the next line requires the dialog to have been built with a
                // MenuActivity context. Any other Context throws ClassCastException when cancel is
                // tapped.
                AssetsDownloadDialog.this.dismiss();
                ((MenuActivity)mContext).unregisterReceiverFinishedDownloadImages();
                AssetsDownloadDialog.this.downloadDocumentationCallback.cancelDownloadAssets();
            }
        });

        // progressView is recoloured only after the spinner is shown, using the lighter blue
        // dialog colour.
        super.showProgressSpinner();

        progressView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDialogLighterBlue));
    }
}
