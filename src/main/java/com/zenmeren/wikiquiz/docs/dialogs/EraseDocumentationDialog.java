/*
 * Asks the user to confirm deleting a document's downloaded files, reusing the download
 * confirmation layout recoloured in the error colour. build passes straight to the private
 * constructor, which stores the callback, the size text and the document, then lets initElements
 * fill the texts, swap the icon and wire the two buttons. Accept closes the dialog and passes the
 * stored document to eraseDocumentation; cancel closes it and calls startReading.
 */
package com.zenmeren.wikiquiz.docs.dialogs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.docs.callbacks.EraseDocumentationCallback;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public class EraseDocumentationDialog extends RoundedBaseDialog {

    private EraseDocumentationCallback eraseDocumentationCallback;
    /**
     * Arrives as text and is passed to the String overload of getTranslatedResource rather than
     * shown as it is.
     */
    private String eraseSize;
    /**
     * Must be non-null before initElements runs, because its name fills the first message.
     */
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

    public static EraseDocumentationDialog build(Context context,
                                                 EraseDocumentationCallback eraseDocumentationCallback,
                                                 String eraseSize,
                                                 Document document){
        return new EraseDocumentationDialog(context, eraseDocumentationCallback, eraseSize, document);
    }

    @Override
    public int getLayoutResource() {
        // Shares its layout with DownloadDocumentationDialog, so every view id below refers to
        // that download layout.
        return R.layout.dialog_download_docs_attention;
    }

    private EraseDocumentationDialog(Context context,
                                     EraseDocumentationCallback eraseDocumentationCallback,
                                     String eraseSize,
                                     Document document){
        // When the base dialog exists, outside touches are turned off, which leaves the two
        // buttons as the way to answer.
        super(context);
        if ( super.getAlertDialog() != null ){
            super.getAlertDialog().setCanceledOnTouchOutside(false);
        }
        this.eraseDocumentationCallback = eraseDocumentationCallback;
        this.eraseSize = eraseSize;
        this.document = document;

        initElements();
    }

    private void initElements(){
        dialogTitle = (TextView)rootView.findViewById(R.id.tv_dialog_download_attention_title);
        dialogTitle.setText( I18nUtils.getTranslatedResource(R.string.TR_ATENCION));

        dialogDescription1 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description1);
        dialogDescription2 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description2);
        // Hidden here just as in the download dialog, though it is still recoloured below.
        dialogDescription2.setVisibility(View.GONE);
        dialogDescription3 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description3);
        dialogDescription4 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description4);

        // Every text view, including the hidden one, takes colorError, and so do the button
        // labels, the dividers and the icon further down, so the whole dialog reads as a
        // destructive action.
        dialogTitle.setTextColor(mContext.getResources().getColor(R.color.colorError));
        dialogDescription1.setTextColor(mContext.getResources().getColor(R.color.colorError));
        dialogDescription2.setTextColor(mContext.getResources().getColor(R.color.colorError));
        dialogDescription3.setTextColor(mContext.getResources().getColor(R.color.colorError));
        dialogDescription4.setTextColor(mContext.getResources().getColor(R.color.colorError));

        dialogDescription1.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_VAS_A_ELIMINAR), document.getName()));
        dialogDescription3.setText(I18nUtils.getTranslatedResource(eraseSize));
        dialogDescription4.setText(I18nUtils.getTranslatedResource(R.string.TR_SEGURO_QUE_QUIERES_CONTINUAR));

        tvCancel = (TextView)rootView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        tvCancel.setText(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));
        tvCancel.setTextColor(mContext.getResources().getColor(R.color.colorError));
        tvAccept = (TextView)rootView.findViewById(R.id.tv_download_docs_attention_accept_view);
        tvAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        tvAccept.setTextColor(mContext.getResources().getColor(R.color.colorError));

        ImageView icon = (ImageView) rootView.findViewById(R.id.iv_icon_download_docs_attention);
        // Replaces the layout's download icon with the erase drawable.
        icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_dialog_erase));
        // SRC_IN keeps the drawable's shape from its alpha and paints it entirely in the error
        // colour.
        icon.setColorFilter( new PorterDuffColorFilter(mContext.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_IN) );

        // Both the horizontal and the vertical divider take the error colour as well.
        rootView.findViewById(R.id.dialog_download_docs_horizontal_divider).setBackgroundColor(mContext.getResources().getColor(R.color.colorError));
        rootView.findViewById(R.id.dialog_download_docs_vertical_divider).setBackgroundColor(mContext.getResources().getColor(R.color.colorError));

        viewCancel = rootView.findViewById(R.id.container_download_docs_attention_cancel_view);
        viewAccept = rootView.findViewById(R.id.container_download_docs_attention_accept_view);

        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and returns the caller to reading through startReading;
                // nothing is erased.
                EraseDocumentationDialog.this.dismiss();
                EraseDocumentationDialog.this.eraseDocumentationCallback.startReading();
            }
        });

        viewAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before eraseDocumentation is called, and the document passed
                // is the one given to build.
                EraseDocumentationDialog.this.dismiss();
                EraseDocumentationDialog.this.eraseDocumentationCallback.eraseDocumentation(document);
            }
        });
    }
}
