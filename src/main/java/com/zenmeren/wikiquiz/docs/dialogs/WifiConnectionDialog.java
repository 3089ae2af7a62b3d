/*
 * Shows a warning that there is no Wi-Fi and asks whether to go on over mobile data. Instances
 * come only from the static build factory, because the constructor is private. The constructor
 * stores the callback and the update flag, then initElements finds the views in rootView and sets
 * translated texts and click handlers. Accept dismisses the dialog and asks the callback to start
 * the download, while Cancel dismisses it and asks the callback to start reading. The update flag
 * only chooses which download icon is shown.
 */
package com.zenmeren.wikiquiz.docs.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.docs.callbacks.InitDownloadCallback;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;

public class WifiConnectionDialog extends RoundedBaseDialog {

    private InitDownloadCallback initDownloadCallback;
    private final boolean update;

    /**
     * Returns a new dialog each time; callers get no shared instance.
     */
    public static WifiConnectionDialog build(Context context, InitDownloadCallback initDownloadCallback, boolean update) {
        return new WifiConnectionDialog(context, initDownloadCallback, update);
    }

    // Graphic elements
    private TextView dialogTitle, dialogDescription1, dialogDescription2, dialogDescription3, dialogDescription4;
    private TextView tvCancel,tvAccept;
    private View viewCancel,viewAccept;

    private ImageView downloadIcon;

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_download_docs_attention;
    }

    /**
     * Callers pass in the callback, and both buttons call it on every click, so it has to be
     * non-null.
     */
    private WifiConnectionDialog(Context context, InitDownloadCallback initDownloadCallback, boolean update) {

        super(context);

        // Tapping outside does not close the dialog, so the user has to answer through one of the
        // two buttons.
        if (super.getAlertDialog() != null) {
            super.getAlertDialog().setCanceledOnTouchOutside(false);
        }


        this.initDownloadCallback = initDownloadCallback;
        this.update = update;

        // Runs last because the click listeners use initDownloadCallback and the icon choice reads
        // update, so both must be stored before it runs.
        initElements();

    }

    private void initElements() {

        // Title
        dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_title);
        dialogTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ATENCION));


        dialogDescription1 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description1);
        dialogDescription2 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description2);
        dialogDescription3 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description3);
        dialogDescription4 = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_description4);
        //textos

        dialogDescription1.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_DISPONES_DE_WIFI));
        dialogDescription2.setText(I18nUtils.getTranslatedResource(R.string.TR_DESEA_CONTINUAR_UTILIZANDO_LA_CONEXION_DE_DATOS_ACTUAL));

        // Only the first two description lines carry text here, and the other two are set to GONE
        // so they take no space.
        dialogDescription2.setVisibility(View.VISIBLE);
        dialogDescription3.setVisibility(View.GONE);
        dialogDescription4.setVisibility(View.GONE);


        //botones
        tvCancel = (TextView) rootView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        tvCancel.setText(I18nUtils.getTranslatedResource(R.string.TR_CANCELAR));
        tvAccept = (TextView) rootView.findViewById(R.id.tv_download_docs_attention_accept_view);
        tvAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));

        //views

        viewCancel = rootView.findViewById(R.id.container_download_docs_attention_cancel_view);
        viewAccept = rootView.findViewById(R.id.container_download_docs_attention_accept_view);

        // Cancel does not simply close the dialog: it still hands control back through
        // startReading, so the caller goes on without downloading.
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                initDownloadCallback.startReading();
            }
        });

        // Accept means the user agrees to use mobile data, so it goes straight to startDownload.
        viewAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                initDownloadCallback.startDownload();
            }
        });

        downloadIcon = (ImageView) rootView.findViewById(R.id.iv_icon_download_docs_attention);

        // With update true the icon is looked up under the partial-download key with its own
        // fallback drawable; otherwise the full-download key and drawable are used.
        if(update){
            ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD",downloadIcon, R.drawable.ic_doc_partial_download);
        }else {
            ImageUtils.loadCustomIcon("DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD",downloadIcon,R.drawable.ico_action_download);
        }

    }

}
