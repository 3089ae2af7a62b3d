/*
 * Fetches legal text from a web service and shows it in a themed dialog built on BaseDialog. The
 * constructor looks up views in the inherited rootView and makes close and accept notify the
 * callback, then dismiss. launchGetLegalInfoService shows progress and starts the request with
 * this dialog as listener. The result handlers post to mHandler, then fill and show the dialog, or
 * route to a maintenance, update or error dialog. The close icon and subtitle are null-checked, so
 * the layout may omit them.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.LegalInfo;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.GetLegalInfoParser;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.GetLegalInfoRequest;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.GetLegalInfoResponse;

public class LegalDialog extends BaseDialog {

    Theme currentTheme = Theme.getCurrent();

    /**
     * Field initializers run after super(context) returns, so this lookup requires rootView to be
     * set already when BaseDialog's constructor finishes.
     */
    ViewGroup containerHeader = (ViewGroup) rootView.findViewById(R.id.container_dialog_legal_header);
    ImageView imgClose;
    TextView tvTitle, tvSubtitle;
    WebView tvLegal;
    View btnAccept;
    private AppCompatTextView tvAccept;

    public static LegalDialog build(Context context) {
        return new LegalDialog(context);
    }

    /**
     * Returns only a constant and reads no field of this class.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.dialog_legal;
    }

    @SuppressLint("StringFormatInvalid")
    public LegalDialog(Context context) {
        super(context);
        containerHeader.setBackgroundColor(currentTheme.getColor1Int());
        imgClose = (ImageView) rootView.findViewById(R.id.img_dialog_help_close);
        // Unlike the resume dialog, the close handler here notifies the callback before
        // dismissing.
        if (imgClose != null)
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.closeDialog();
                    }
                    dismiss();
                }
            });
        // The accept label is a separate text view inside the clickable btnAccept, which receives
        // the background and the click listener.
        tvAccept = (AppCompatTextView) rootView.findViewById(R.id.tv_dialog_legal_accept);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_legal_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvTitle.setTextColor(currentTheme.getTextColorInt());
        tvSubtitle = (TextView) rootView.findViewById(R.id.tv_dialog_legal_subtitle);
        if (tvSubtitle != null) {
            tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
            tvSubtitle.setTextColor(currentTheme.getTextColorInt());
        }
        tvLegal = (WebView) rootView.findViewById(R.id.tv_dialog_legal_text);
        tvLegal.setLayerType(WebView.LAYER_TYPE_NONE, null);
        btnAccept = rootView.findViewById(R.id.btn_dialog_legal_accept);
        tvAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        tvAccept.setTextColor(currentTheme.getTextColorInt());
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(
                Theme.getCurrent().getColor1Int(), 10, 300));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.closeDialog();
                }
                dismiss();
            }
        });
    }

    /**
     * Title and subtitle are parsed as HTML. The body is loaded with a null base URL, which
     * WebView treats as about:blank, so relative links in the body have no origin to resolve
     * against.
     */
    private void refreshData(LegalInfo info) {
        tvTitle.setText(Html.fromHtml(info.getTitle()));
        if (tvSubtitle != null)
            tvSubtitle.setText(Html.fromHtml(info.getSubTitle()));
        tvLegal.getSettings().setDefaultTextEncodingName("utf-8");
        tvLegal.loadDataWithBaseURL(null, info.getBody(), "text/html", "utf-8", null);
    }

    public void launchGetLegalInfoService() {
        // The progress indicator appears before the request; what follows depends on
        // onCallObtained or onError.
        showProgress();
        launchService(new GetLegalInfoRequest(LoginUtils.getInstance().getWorldToken()), new GetLegalInfoParser(), this);
    }

    @Override
    public void onCallObtained(String action, final BaseResponse response) {
        // The superclass runs first; the UI work is then posted to mHandler so that view updates
        // happen on that handler's thread.
        super.onCallObtained(action, response);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Order matters: a maintenance flag wins over a version error, and both win over
                // normal handling of the legal data.
                if (response != null && response.isAppInMaintenance()) {
                    LogUtils.d("[LegalDialog] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(mContext);
                } else if (response != null && response.isVersionError()) {
                    LogUtils.d("[LegalDialog] received version_error: ",
                            Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(mContext);
                } else {
                    // The cast assumes the parser produced a GetLegalInfoResponse.
                    GetLegalInfoResponse getLegalInfoResponse = (GetLegalInfoResponse) response;
                    // The dialog is shown only when the call succeeded and carried legal info;
                    // otherwise it is dismissed and a generic load-error dialog appears instead.
                    if (response.isSuccess() &&
                            getLegalInfoResponse.getLegalInfo() != null) {
                        refreshData(getLegalInfoResponse.getLegalInfo());
                        show();
                    } else {
                        dismiss();
                        DialogUtils.showDialog(mContext, I18nUtils
                                .getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO));
                    }
                }
            }
        });
    }

    @Override
    public void onError(ServiceResponseError response) {
        // A failed call only closes this dialog; this method shows no message of its own.
        super.onError(response);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
