/*
 * Builds a non-cancellable legal dialog with two sections, a privacy policy and a user-data
 * policy, each with a title, an HTML body in a WebView and an acceptance checkbox. In acceptance
 * mode, policy texts come from the current World and only outdated policies are shown. Accept
 * checks the visible checkboxes, and either button dismisses the dialog and reports to
 * GdprCallback.redirect. In read-only mode the buttons and checkboxes are hidden and the texts are
 * fetched through launchGetLegalGdprService. Responses arrive in onCallObtained, which may chain a
 * second request before calling show(). Callers create the dialog with build and then call
 * getPolicyData.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.login.GdprCallback;
import com.zenmeren.wikiquiz.model.LegalGdpr;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.GetLegalGdprParser;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.GetLegalGdprRequest;
import com.zenmeren.wikiquiz.webservices.services.legalinfo.GetLegalGdprResponse;

public class LegalGdprDialog extends LegalDialog {

    private AppCompatCheckBox checkGdpr;
    private AppCompatCheckBox checkGdprUD;
    private LinearLayout btnDismiss;
    private LinearLayout btnAccept;

    private AppCompatTextView tvDismiss;
    private AppCompatTextView tvAccept;

    /**
     * WebView for the user-data policy body; the privacy body is loaded into the inherited tvLegal
     * instead.
     */
    WebView tvLegalUD;

    private TextView tvPrivacyPolicyLabelUserData;

    private ImageView ivIcon;
    private View iconBackground;

    private View containerPrivacyWv;
    private View containerUserDataWv;

    private TextView tvPrivacyPolicyLabel;

    /**
     * Set once in the constructor; it selects the acceptance or read-only branch both there and in
     * getPolicyData.
     */
    boolean needsAcceptance;

    public static LegalGdprDialog build(Context context, boolean needsAcceptance, GdprCallback callback) {
        return new LegalGdprDialog(context, needsAcceptance, callback);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_legal_gdpr;
    }

    @SuppressLint({"StringFormatInvalid", "RestrictedApi"})
    public LegalGdprDialog(Context context, boolean needsAcceptance, final GdprCallback gdprCallback) {
        super(context);

        this.needsAcceptance = needsAcceptance;
        // Back presses and outside touches are disabled in both modes. In acceptance mode the
        // close icon is also hidden, so the two buttons are the only way out.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);

        checkGdpr = (AppCompatCheckBox) rootView.findViewById(R.id.check_gdpr);
        checkGdprUD = (AppCompatCheckBox) rootView.findViewById(R.id.check_gdpr_user_data);

        btnDismiss = (LinearLayout) rootView.findViewById(R.id.btn_dialog_legal_deny);
        containerPrivacyWv = rootView.findViewById(R.id.container_dialog_legal_body);
        containerUserDataWv = rootView.findViewById(R.id.container_dialog_legal_body_user_data);

        tvDismiss = (AppCompatTextView) rootView.findViewById(R.id.tv_dialog_legal_deny);
        btnAccept = (LinearLayout) rootView.findViewById(R.id.btn_dialog_legal_accept);
        tvAccept = (AppCompatTextView) rootView.findViewById(R.id.tv_dialog_legal_accept);
        tvLegalUD = (WebView) rootView.findViewById(R.id.tv_dialog_legal_text_user_data);

        tvPrivacyPolicyLabel = (TextView) rootView.findViewById(R.id.tv_autoregistry_privacy_policy_title);
        tvPrivacyPolicyLabelUserData = (TextView) rootView.findViewById(R.id.tv_autoregistry_privacy_policy_title_user_data);
        tvLegalUD.setLayerType(WebView.LAYER_TYPE_NONE, null);

        tvPrivacyPolicyLabel.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvPrivacyPolicyLabel.setTextColor(Color.BLACK);

        tvPrivacyPolicyLabelUserData.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
        tvPrivacyPolicyLabelUserData.setTextColor(Color.BLACK);

        if (needsAcceptance) {
            imgClose.setVisibility(View.INVISIBLE);
            checkGdpr.setTypeface(FontManager.getInstance().getRobotoItalic());
            checkGdpr.setTextColor(currentTheme.getColor1Int());
            checkGdprUD.setTypeface(FontManager.getInstance().getRobotoItalic());
            checkGdprUD.setTextColor(currentTheme.getColor1Int());
            // The first matching state wins: an unchecked box is tinted gray and a checked box
            // takes the theme's primary color. One list is shared by both checkboxes.
            ColorStateList states = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_checked},  // checked
            }, new int[]{
                    mContext.getResources().getColor(R.color.colorGray),
                    currentTheme.getColor1Int()
            });

            checkGdpr.setSupportButtonTintList(states);
            checkGdpr.setVisibility(View.VISIBLE);

            checkGdprUD.setSupportButtonTintList(states);
            checkGdprUD.setVisibility(View.VISIBLE);

            btnAccept.setEnabled(true);
            btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));

            tvDismiss.setTypeface(FontManager.getInstance().getRobotoMedium());
            tvAccept.setTypeface(FontManager.getInstance().getRobotoMedium());

            tvDismiss.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_ACEPTO));
            tvAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTO));

            tvDismiss.setTextColor(Color.WHITE);
            tvAccept.setTextColor(currentTheme.getTextColorInt());

            btnDismiss.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorError), 10, 300));

            // Refusal path: closes the dialog and then reports false. The two flags tell the
            // callback which sections were on screen, since a hidden policy has its checkbox set
            // GONE.
            btnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.closeDialog();
                    dismiss();

                    gdprCallback.redirect(false, checkGdpr.getVisibility() == View.VISIBLE, checkGdprUD.getVisibility() == View.VISIBLE);
                }
            });

            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds one entry for each checkbox that is visible but unchecked. For example,
                    // if both are unchecked, two "- " lines, each after a blank line, appear in
                    // one message dialog and this dialog stays open.
                    StringBuilder errorStringBuilder = new StringBuilder();

                    if (!checkGdpr.isChecked() && checkGdpr.getVisibility() == View.VISIBLE)
                        errorStringBuilder.append("\n\n- " + I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR_POLITICA));

                    if (!checkGdprUD.isChecked() && checkGdprUD.getVisibility() == View.VISIBLE)
                        errorStringBuilder.append("\n\n- " + I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR_POLITICA_DE_USO));

                    if (errorStringBuilder.length() > 0)
                        DialogUtils.showDialog(mContext, errorStringBuilder.toString());
                    else {
                        if (callback != null)
                            callback.closeDialog();
                        dismiss();

                        // Reached only when no visible checkbox is unchecked; it reports
                        // acceptance together with which sections were shown.
                        gdprCallback.redirect(true, checkGdpr.getVisibility() == View.VISIBLE, checkGdprUD.getVisibility() == View.VISIBLE);
                    }
                }
            });
        } else {
            // Read-only mode: with the checkboxes and buttons gone, the policies can only be read.
            checkGdpr.setVisibility(View.GONE);
            checkGdprUD.setVisibility(View.GONE);
            btnDismiss.setVisibility(View.GONE);
            btnAccept.setVisibility(View.GONE);
        }

        iconBackground = rootView.findViewById(R.id.container_dialog_center_gdpr);
        iconBackground.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), Color.WHITE, 0, 300));

        ivIcon = (ImageView) rootView.findViewById(R.id.img_dialog_gdpr);
        ivIcon.setColorFilter(new PorterDuffColorFilter(currentTheme.getTextColorInt(), PorterDuff.Mode.SRC_IN));
    }

    /**
     * Shows progress and requests one policy text, giving the same policyType to both the request
     * and its parser. The result comes back asynchronously to this dialog through onCallObtained
     * or onError. getPolicyData passes 1 for the use policy and 0 for the privacy policy.
     */
    public void launchGetLegalGdprService(int policyType) {
        showProgress();

        GetLegalGdprParser parser = new GetLegalGdprParser();
        parser.setPolicyType(policyType);

        launchService(new GetLegalGdprRequest(LoginUtils.getInstance().getWorldToken(), policyType), parser, this);
    }

    @Override
    public void onCallObtained(final String idCall, final BaseResponse response) {
        // Posted to mHandler so that view updates run on the handler's thread. A maintenance or
        // version error takes precedence over the handling for each call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.isAppInMaintenance()) {
                    LogUtils.d("[LegalDialogGdpr] appInMaintenance");

                    DialogUtils.showDialogAppInMainteinance(mContext);
                } else if (response != null && response.isVersionError()) {
                    LogUtils.d("[LegalDialogGdpr] received version_error: ", Boolean.toString(response.isVersionError()));

                    DialogUtils.showDialogUpdateApp(mContext);
                } else {
                    switch (idCall) {
                        // After the data-use text is filled in, a privacy request is chained when
                        // that policy is enabled, and show() waits for its response. Otherwise the
                        // privacy section is hidden and the dialog is shown now.
                        case "LEGAL_USER_DATA":
                            GetLegalGdprResponse userDataResponse = (GetLegalGdprResponse) response;
                            // A failed call or a missing policy closes the whole dialog and shows
                            // a generic loading-error message.
                            if (!userDataResponse.isSuccess() || userDataResponse.getLegalDataUsePolicy() == null) {
                                dismiss();
                                DialogUtils.showDialog(mContext, I18nUtils.getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO));
                            } else {
                                refreshUserDataPolicy(userDataResponse.getLegalDataUsePolicy());

                                if (World.getCurrent().getPrivacyPolicyEnabled())
                                    launchGetLegalGdprService(0);
                                else {
                                    hidePrivacyPolicy();
                                    show();
                                }
                            }
                            break;
                        // Last step of the chain: fills the privacy section and displays the
                        // dialog.
                        case "LEGAL_GDPR":
                            GetLegalGdprResponse gdprResponse = (GetLegalGdprResponse) response;
                            if (!gdprResponse.isSuccess() || gdprResponse.getLegalPrivacyPolicy() == null) {
                                dismiss();
                                DialogUtils.showDialog(mContext, I18nUtils.getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO));
                            } else {
                                refreshPrivacyPolicyData(gdprResponse.getLegalPrivacyPolicy());

                                show();
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Entry point after construction. In acceptance mode a section is shown only when its policy
     * is enabled and the user's accepted version is lower than the World's last version. For
     * example, accepted 2 against last 3 shows it, while 3 against 3 hides it. The texts are
     * local, and show() runs even if both sections end up hidden.
     */
    public void getPolicyData() {
        if (needsAcceptance) {
            boolean showUDPolicy = false;
            boolean showPPPolicy = false;

            if (World.getCurrent().getUsePolicyEnabled() && (LoginUtils.getInstance().getCurrentUser().getAcceptedVersionUsePolicy() < World.getCurrent().getLastVersionUsePolicy()))
                showUDPolicy = true;

            if (showUDPolicy) {
                LegalGdpr legalData = new LegalGdpr();
                legalData.setTitle(World.getCurrent().getUsePolicyTitle());
                legalData.setPolicyAcceptance(World.getCurrent().getUsePolicyCheckbox());
                legalData.setBody(World.getCurrent().getUsePolicyText());

                refreshUserDataPolicy(legalData);
            } else
                hideUserDataPolicy();

            if (World.getCurrent().getPrivacyPolicyEnabled() && (LoginUtils.getInstance().getCurrentUser().getAcceptedVersionPrivacyPolicy() < World.getCurrent().getLastVersionPrivacyPolicy()))
                showPPPolicy = true;

            if (showPPPolicy) {
                LegalGdpr legalData = new LegalGdpr();
                legalData.setTitle(World.getCurrent().getPrivacyPolicyTitle());
                legalData.setPolicyAcceptance(World.getCurrent().getPrivacyPolicyCheckbox());
                legalData.setBody(World.getCurrent().getPrivacyPolicyText());

                // This runs after the data-use refresh, so when both sections are shown the shared
                // tvTitle ends up with the privacy title.
                refreshPrivacyPolicyData(legalData);
            } else
                hidePrivacyPolicy();

            show();
        } else {
            // Read-only mode starts with the use-policy text and lets onCallObtained request the
            // privacy text. If neither policy is enabled, nothing is requested and the dialog is
            // not shown.
            if (World.getCurrent().getUsePolicyEnabled())
                launchGetLegalGdprService(1);
            else if (World.getCurrent().getPrivacyPolicyEnabled()){
                // Only the privacy text will arrive, so the data-use section is removed before the
                // request.
                hideUserDataPolicy();
                launchGetLegalGdprService(0);
            }
        }
    }

    /**
     * Hiding the checkbox also drops it from Accept validation and makes the matching redirect
     * flag false.
     */
    private void hideUserDataPolicy() {
        containerUserDataWv.setVisibility(View.GONE);
        tvPrivacyPolicyLabelUserData.setVisibility(View.GONE);
        checkGdprUD.setVisibility(View.GONE);
    }

    /**
     * Same as hideUserDataPolicy for the privacy section; the checkbox going GONE is what removes
     * it from validation and from the redirect flags.
     */
    private void hidePrivacyPolicy() {
        tvPrivacyPolicyLabel.setVisibility(View.GONE);
        containerPrivacyWv.setVisibility(View.GONE);
        checkGdpr.setVisibility(View.GONE);
    }

    /**
     * Hides the progress indicator first, so it serves both local and fetched texts; a null policy
     * leaves the section untouched. The body is loaded as UTF-8 HTML with no base URL. It also
     * writes the shared tvTitle, so the last section refreshed sets the dialog title.
     */
    private void refreshPrivacyPolicyData(LegalGdpr gdpr) {
        dismissProgress();

        if (gdpr != null) {
            tvPrivacyPolicyLabel.setText(gdpr.getTitle());
            checkGdpr.setText(gdpr.getPolicyAcceptance());
            tvLegal.getSettings().setDefaultTextEncodingName("utf-8");
            tvLegal.loadDataWithBaseURL(null, gdpr.getBody(), "text/html", "utf-8", null);
            tvTitle.setText(gdpr.getTitle());
        }
    }

    /**
     * Mirror of refreshPrivacyPolicyData for the data-use section, loading its body into
     * tvLegalUD; it also overwrites the shared tvTitle.
     */
    private void refreshUserDataPolicy(LegalGdpr gdpr) {
        dismissProgress();

        if (gdpr != null) {
            tvPrivacyPolicyLabelUserData.setText(gdpr.getTitle());
            checkGdprUD.setText(gdpr.getPolicyAcceptance());
            tvLegalUD.getSettings().setDefaultTextEncodingName("utf-8");
            tvLegalUD.loadDataWithBaseURL(null, gdpr.getBody(), "text/html", "utf-8", null);
            tvTitle.setText(gdpr.getTitle());
        }
    }

    /**
     * After the superclass handles the error, the dialog is closed on the handler thread so that a
     * failed fetch does not leave it hanging.
     */
    @Override
    public void onError(ServiceResponseError serviceResponseError) {
        super.onError(serviceResponseError);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
