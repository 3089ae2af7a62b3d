/*
 * Asks the user to confirm a documentation download or update and shows its size in readable
 * units. build calls the private constructor, which stores the flags, size and document and then
 * lets initElements choose the icon and message text from update and isIndividualDownload. Accept
 * closes the dialog and calls initDownload on the callback; cancel closes it and calls
 * startReading instead.
 */
package com.zenmeren.wikiquiz.docs.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.docs.callbacks.DownloadDocumentationCallback;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.RoundDownloadQuantities;

public class DownloadDocumentationDialog extends RoundedBaseDialog {

    private DownloadDocumentationCallback downloadDocumentationCallback;
    /**
     * When true, selects the update wording and the partial-download icon.
     */
    private boolean update;
    /**
     * Starts as the byte count and is overwritten in place with the scaled value once the unit is
     * chosen.
     */
    private float downloadSize;
    /**
     * Read only when update is false. It switches between the single-document message and the
     * all-documentation message.
     */
    private boolean isIndividualDownload;
    private Document document;
    private TextView dialogTitle;
    private TextView dialogDescription1;
    private TextView dialogDescription2;
    private TextView dialogDescription3;
    private TextView dialogDescription4;
    private TextView tvCancel;
    private TextView tvAccept;
    private View viewCancel;
    private View viewAccept;

    private ImageView downloadIcon;

    public static DownloadDocumentationDialog build(Context context,
                                                    boolean update,
                                                    long downloadSize,
                                                    DownloadDocumentationCallback downloadDocumentationCallback,
                                                    boolean isIndividualDownload,
                                                    Document document){
        DownloadDocumentationDialog dialog =  new DownloadDocumentationDialog(context,update,downloadDocumentationCallback,downloadSize,isIndividualDownload,document);
        return dialog;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_download_docs_attention;
    }

    private DownloadDocumentationDialog(Context context,
                                        boolean update,
                                        DownloadDocumentationCallback downloadDocumentationCallback,
                                        long downloadSize,
                                        boolean isIndividualDownload,
                                        Document document){
        super(context);
        if ( super.getAlertDialog() != null ){
            super.getAlertDialog().setCanceledOnTouchOutside(false);
        }
        this.update = update;
        this.downloadDocumentationCallback = downloadDocumentationCallback;
        this.downloadSize = downloadSize;
        this.isIndividualDownload = isIndividualDownload;
        this.document = document;

        initElements();
    }

    private void initElements(){
        dialogTitle = (TextView)rootView.findViewById(R.id.tv_dialog_download_attention_title);
        dialogTitle.setText( I18nUtils.getTranslatedResource(R.string.TR_ATENCION));

        dialogDescription1 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description1);
        dialogDescription2 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description2);
        // This dialog leaves the second description line hidden.
        dialogDescription2.setVisibility(View.GONE);
        dialogDescription3 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description3);
        dialogDescription4 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description4);

        // Picks the largest binary unit the size reaches, dividing by 1024 per step. Below 1024
        // bytes the value stays in bytes with unit B.
        String unit = "B";

        // Example: 1610612736 bytes divide to exactly 1.5, so the GB branch passes 1.5 and 2 to
        // RoundDownloadQuantities.round.
        if ( (downloadSize/1024f)/1024f/1024f >= 1 ){
            downloadSize = RoundDownloadQuantities.round((downloadSize/1024f)/1024f/1024f,2);
            unit = "GB";
        }
        else if ( (downloadSize/1024f)/1024f >= 1 ){
            downloadSize = RoundDownloadQuantities.round((downloadSize/1024f)/1024f,2);
            unit = "MB";
        }
        else if  ( (downloadSize/1024f) >= 1) {
            downloadSize = RoundDownloadQuantities.round(downloadSize/1024f,2);
            unit = "KB";
        }

        downloadIcon = (ImageView) rootView.findViewById(R.id.iv_icon_download_docs_attention);

        // Both branches set the same size and start text; they differ only in the icon and the
        // first message.
        if (update == false) {
            ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD", downloadIcon,R.drawable.ico_action_download);
            // document is read here only for an individual download, but the update branch always
            // reads its name, so it must be non-null in that case.
            if ( isIndividualDownload )
                dialogDescription1.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_VAS_A_DESCARGAR), document.getName()));
            else
                dialogDescription1.setText(I18nUtils.getTranslatedResource(R.string.TR_VAS_A_DESCARGAR_TODA_LA_DOCUMENTACION));
            // The float's string form is joined to the unit with no space, so a value of 1.5
            // prints as 1.5GB.
            dialogDescription3.setText(downloadSize + unit);
            dialogDescription4.setText(I18nUtils.getTranslatedResource(R.string.TR_COMENZAR_LA_DESCARGA));
        }else{
            ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD", downloadIcon,R.drawable.ic_doc_partial_download);
            dialogDescription1.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_VAS_A_ACTUALIZAR), document.getName()));
            dialogDescription3.setText(downloadSize + unit);
            dialogDescription4.setText(I18nUtils.getTranslatedResource(R.string.TR_COMENZAR_LA_DESCARGA));
        }

        tvCancel = (TextView)rootView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        tvCancel.setText(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));
        tvAccept = (TextView)rootView.findViewById(R.id.tv_download_docs_attention_accept_view);
        tvAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));

        viewCancel = rootView.findViewById(R.id.container_download_docs_attention_cancel_view);
        viewAccept = rootView.findViewById(R.id.container_download_docs_attention_accept_view);

        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs. Cancel leads to startReading
                // rather than a plain dismissal.
                DownloadDocumentationDialog.this.dismiss();
                DownloadDocumentationDialog.this.downloadDocumentationCallback.startReading();
            }
        });

        viewAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept starts the download through the callback, after the dialog is closed.
                DownloadDocumentationDialog.this.dismiss();
                DownloadDocumentationDialog.this.downloadDocumentationCallback.initDownload();
            }
        });
    }
}
