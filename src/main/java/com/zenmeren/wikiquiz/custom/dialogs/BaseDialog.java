/*
 * Provides the shared base for app dialogs. The constructor inflates the subclass layout, picks up
 * an optional progress overlay and wraps the view in an AlertDialog, which show and dismiss then
 * drive. It also implements IServiceResponse, so subclasses can start web service calls with
 * launchService and receive the results here. The default error and response handlers post to a
 * Handler so their view work runs on the thread that built the dialog.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class BaseDialog implements IServiceResponse {

    protected ViewGroup containerProgress;  //The progress container
    protected ProgressWheel progressView; //The progress wheel

    protected Context mContext;
    protected View rootView;
    protected OnCloseDialog callback;
    protected AlertDialog mAlertDialog;

    protected Handler mHandler;

    /**
     * getLayoutResource is called here, before subclass fields are initialized, so overrides must
     * return a constant and not depend on subclass state.
     */
    protected BaseDialog(Context context) {

        mContext = context;
        // A Handler made with no arguments binds to the Looper of the constructing thread, so the
        // dialog must be built on a thread with a Looper, normally the UI thread, which is where
        // posted callbacks then run.
        mHandler = new Handler();
        rootView = LayoutInflater.from(mContext).inflate(getLayoutResource(), null);

        // Layouts without these progress views are allowed; every progress method checks both
        // views for null and does nothing otherwise.
        containerProgress = (ViewGroup) rootView.findViewById(R.id.container_fragment_challenges_progress_loading);
        if (containerProgress != null && Theme.getCurrent() != null) {
            containerProgress.setBackgroundColor(Theme.getCurrent().getColor5Int());
        }

        progressView = (ProgressWheel) rootView.findViewById(R.id.progress_view_fragment_challenge);
        if (progressView != null) {
            progressView.setBarColor(Color.WHITE);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        alertDialogBuilder.setView(rootView);

        mAlertDialog = alertDialogBuilder.create();
    }

    public void show() {

        // Any exception from showing is printed and swallowed rather than passed to the caller;
        // dismiss does the same.
        try {
            mAlertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void dismiss() {

        try {
            mAlertDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setOnCloseDialog(OnCloseDialog callback) {
        this.callback = callback;
    }

    public abstract int getLayoutResource();

    protected <E> void launchService(BaseRequest request, BaseParser<E> parser, IServiceResponse callback) {
        // The call goes out when the network is up or the request is cacheable, so an offline
        // cacheable request still runs. Otherwise the progress is hidden and a network notice is
        // shown whose button only closes it, and the callback is never called.
        if (NetworkUtils.isNetworkAvailable(mContext) || request.isCacheable()) {
            new BaseService<>(parser).getGetAsync(request, callback);
        } else {

            dismissProgress();

            final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(mContext, I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
            networkDialog.setOnClickButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    networkDialog.dismiss();
                }
            });
            networkDialog.show();
        }
    }

    @Override
    public void onError(final ServiceResponseError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                DialogUtils.showDialog(mContext, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    @Override
    public void onCallObtained(String tag, final BaseResponse response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                dismissProgress();

                //Versionado
                if (response != null && response.isAppInMaintenance()) {
                    LogUtils.d("[BaseDialog] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(mContext);
                } else if (response != null && response.isVersionError()) {

                    LogUtils.d("[BaseDialog] received version_error: ", Boolean.toString(response.isVersionError()));

                    DialogUtils.showDialogUpdateApp(mContext);
                }
            }
        });
    }

    //*************************************************************************************//
    //*************************************** PROGRESS ************************************//
    //*************************************************************************************//


    /**
     * Show a loading progress
     */
    protected void showProgress() {

        if (containerProgress != null && progressView != null) {
            containerProgress.setVisibility(View.VISIBLE);
            containerProgress.setAlpha(1);
            progressView.spin();
        }
    }

    /**
     * Show a translucent loading progress
     */
    protected void showTranslucentProgress() {
        // Same as showProgress but at half opacity, so the content underneath stays partly
        // visible; dismissProgress does not restore alpha, but showProgress sets it back to 1.
        if (containerProgress != null && progressView != null) {
            containerProgress.setVisibility(View.VISIBLE);
            containerProgress.setAlpha(.5f);
            progressView.spin();
        }
    }

    /**
     * Dismiss the progress view
     */
    protected void dismissProgress() {
        if (containerProgress != null && progressView != null) {
            containerProgress.setVisibility(View.GONE);
            progressView.stopSpinning();
        }
    }
}
