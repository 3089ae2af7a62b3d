/*
 * Base class for dialogs built from a subclass layout. The constructor inflates
 * getLayoutResource(), looks up the optional progress views and wraps the view in an inner
 * AlertDialog, which show, dismiss and getAlertDialog operate on. It also acts as an
 * IServiceResponse: launchService checks connectivity and either shows a network warning or starts
 * an asynchronous BaseService request. The response callbacks post their UI work through mHandler.
 * getLayoutResource is called during the superclass constructor, before a subclass's own fields
 * are set, so an implementation must not depend on those fields.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * show and dismiss are overridden to act on mAlertDialog, so these methods never display the outer
 * dialog's own window.
 */
public abstract class RoundedBaseDialog extends AlertDialog implements IServiceResponse {

    protected View rootView;
    protected Context mContext;
    protected OnCloseDialog callback;
    private final AlertDialog mAlertDialog;
    protected ViewGroup containerProgress;
    protected ProgressBar progressView;
    protected final ProgressWheel progressViewSpinner;
    private final ViewGroup containerProgressSpinner;
    protected Handler mHandler;

    public RoundedBaseDialog(Context context) {
        super(context);
        mContext = context;
        // Bound to the looper of the constructing thread; the service callbacks post onto it.
        mHandler = new Handler();
        rootView = LayoutInflater.from(context).inflate(this.getLayoutResource(), null);
        // These progress ids are optional in a layout. When missing, findViewById returns null,
        // which is why every progress helper checks for null.
        containerProgressSpinner = rootView.findViewById(R.id.container_fragment_challenges_progress_loading);
        if(containerProgressSpinner != null && Theme.getCurrent() != null){
            // When a current theme exists, the spinner container's background is set to 0, which
            // is fully transparent.
            containerProgressSpinner.setBackgroundColor(0);
        }
        progressViewSpinner = rootView.findViewById(R.id.progress_view_fragment_challenge);
        // The wheel takes the current theme's first colour when a current theme exists.
        if(progressViewSpinner != null && Theme.getCurrent() != null){
            progressViewSpinner.setBarColor(Theme.getCurrent().getColor1Int());
        }
        containerProgress = rootView.findViewById(R.id.container_progress_bar_loading);
        progressView = rootView.findViewById(R.id.determinateBar);
        // The inner dialog uses the AlertDialogThemeDocs style and takes rootView as its content.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogThemeDocs);
        builder.setView(rootView);
        mAlertDialog = builder.create();

    }

    /**
     * Showing also reveals the spinner container. Any exception from showing is printed and
     * swallowed, so the caller gets no failure signal.
     */
    public void show() {
        try {
            mAlertDialog.show();
            showProgressSpinner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            mAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCloseDialog( OnCloseDialog callback ) {
        this.callback = callback;
    }

    /**
     * Called from the base constructor to pick the layout to inflate; it should return a constant.
     */
    public abstract int getLayoutResource();

    /**
     * With no network and a non-cacheable request, the progress is hidden and a warning dialog is
     * shown without starting a request. A cacheable request still goes to the service while
     * offline. Results go to the iServiceResponse passed in, which need not be this dialog.
     */
    protected <E> void launchService(BaseRequest request, BaseParser<E> parser, IServiceResponse iServiceResponse) {
        if (!NetworkUtils.isNetworkAvailable(this.mContext) && !request.isCacheable()) {
            dismissProgress();
            final NetworkConnectionDialog networkDialog = NetworkConnectionDialog
                    .build(mContext,
                            I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                            I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
            networkDialog.setOnClickButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    networkDialog.dismiss();
                }
            });
            networkDialog.show();
        } else {
            BaseService<E> service = new BaseService<E>(parser);
            service.getGetAsync(request, iServiceResponse);
        }
    }

    @Override
    public void onError(ServiceResponseError error) {
        // Posted through mHandler so the error dialog is built on the handler's thread rather than
        // the service's callback thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showDialog(mContext, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    @Override
    public void onCallObtained(String callId, final BaseResponse response) {
        // Hides the progress bar, then checks maintenance before version error, so a response
        // flagging both shows only the maintenance dialog. A null response just hides the
        // progress.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                if((response != null) && response.isAppInMaintenance()){
                    LogUtils.d( "[RoundBaseDialog] appInMaintenance" );
                    DialogUtils.showDialogAppInMainteinance(mContext);
                    return;
                } else if ( (response != null) && response.isVersionError() ) {
                    LogUtils.d("[RoundBaseDialog] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(mContext);
                    return;
                }
            }
        });
    }

    /**
     * The progress-bar helpers act only when both the container and the bar were found in the
     * layout.
     */
    protected void showProgress(){
        if(containerProgress != null && progressView != null){
            containerProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissProgress(){
        if(containerProgress != null && progressView != null){
            containerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner helpers likewise need both the spinner container and the wheel.
     */
    protected void showProgressSpinner(){
        if(containerProgressSpinner != null && progressViewSpinner != null){
            containerProgressSpinner.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissProgressSpinner(){
        if(containerProgressSpinner != null && progressViewSpinner != null){
            containerProgressSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * The inner dialog is the one actually shown, so window settings such as the background must
     * be applied to it.
     */
    public Dialog getAlertDialog() {
        return mAlertDialog;
    }
}
