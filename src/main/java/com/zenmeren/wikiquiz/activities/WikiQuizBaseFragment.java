package com.zenmeren.wikiquiz.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.NetworkConnectionDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

/**
 * Fragmento base del proyecto
 */
public abstract class WikiQuizBaseFragment extends AppCompatDialogFragment implements
        IServiceResponse {
    /**
     * Variable para saber si hay o no un dialog de conexión mostrado
     */
    private static int dialogoMostrado = 0;
    /**
     * Layout contenedor del progeso
     */
    private ViewGroup containerProgress;
    /**
     * Vista con el progreso
     */
    private ProgressWheel progressView;
    /**
     * Tema actual
     */
    protected Theme currentTheme;
    /**
     * Mundo actual
     */
    protected World currentWorld;
    /**
     * Lista con los amigos
     */
    private ArrayList<Parcelable> friendsList;
    /**
     * Vista principal
     */
    protected View rootView;

    /**
     * Identificador de la pestaña en que se ha cargado
     */
    public int fragmentWorldTabId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //Obtenemos el tema actual
        this.currentTheme = Theme.getCurrent();

        //Obtenemos el mudo actual
        this.currentWorld = World.getCurrent();

        //Cargamos la vista en el contenedor
        this.rootView = inflater.inflate(getResourceLayout(), container, false);

        //Asociamos los objetos de la activity
        this.containerProgress = (RelativeLayout) this.rootView.findViewById(R.id.container_fragment_challenges_progress_loading);

        //Cambiamos el color de fondo del progress
        if (this.containerProgress != null && this.currentTheme != null) {
            // With no current theme the container falls back to transparent, so the screen behind
            // stays visible while loading.
            this.containerProgress.setBackgroundColor(this.currentTheme.getColor5Int());
        } else if (this.containerProgress != null) {
            this.containerProgress.setBackgroundColor(Color.TRANSPARENT);
        }

        //Obtenemos el progreso de la vista
        this.progressView = (ProgressWheel) this.rootView.findViewById(R.id.progress_view_fragment_challenge);

        //Cambiamos el color del progress
        if (this.progressView != null) {
            this.progressView.setBarColor(Color.WHITE);
        }

        // Returns the inflated rootView, which also holds the progress views looked up above.
        return this.rootView;
    }

    /**
     * Hace visible todo lo necesario para mostrar un progreso
     */
    public void showProgress() {
        // Layouts without the progress views are allowed. Every progress method does nothing
        // unless both views were found.
        if (this.containerProgress != null && this.progressView != null) {
            this.containerProgress.setVisibility(View.VISIBLE);

            this.containerProgress.setAlpha(1.0f);

            this.progressView.spin();
        }
    }

    /**
     * Hace visible todo lo necesario para mostrar un progreso con transparencia
     */
    protected void showTranslucentProgress() {
        if (this.containerProgress != null && this.progressView != null) {
            this.containerProgress.setVisibility(View.VISIBLE);

            // Half alpha lets the content underneath show through. showProgress puts alpha back to
            // 1, so the two calls can alternate.
            this.containerProgress.setAlpha(0.5f);

            this.progressView.spin();
        }
    }

    /**
     * Hace visible todo lo necesario para ocultar un progreso
     */
    public void dismissProgress() {
        if (this.containerProgress != null && this.progressView != null) {
            // GONE, not INVISIBLE, so the hidden container takes no space in the layout.
            this.containerProgress.setVisibility(View.GONE);

            this.progressView.stopSpinning();
        }
    }

    /**
     * Cambiar el color de fondo y del progress wheel
     *
     * @param colorFondo
     * @param colorProgressView
     */
    public void setProgressColor(int colorFondo,
                                 int colorProgressView) {

        if (this.containerProgress != null && this.progressView != null) {
            this.containerProgress.setBackgroundColor(colorFondo);

            this.progressView.setBarColor(colorProgressView);
        }
    }

    /**
     * Lanza el servicio con los datos indicados para las llamadas get
     *
     * @param request la petición
     * @param parser  el parser que se utilizará
     * @param <E>
     */
    protected <E> void launchService(BaseRequest request,
                                     final BaseParser<E> parser,
                                     IServiceResponse serviceResponse) {
        // The counter is reset only when a call finds the network up, so after one offline warning
        // the next offline call stays silent until connectivity returns.
        if (getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity())) {
            //Ponemos a 0 el contador de dialogos mostrados
            dialogoMostrado = 0;
        }

        // Cacheable requests still run offline, so a cached answer can be served. The dialog
        // branch is reached only when there is no network, the request is not cacheable and no
        // dialog has been shown since the network was last seen.
        if (getActivity() != null && (NetworkUtils.isNetworkAvailable(getActivity()) || request.isCacheable())) {
            //Creamos el servicio
            BaseService<E> service = new BaseService<E>(parser);

            //Ejecutamos el servicio
            service.getGetAsync(request, serviceResponse);
        } else if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity()) && dialogoMostrado == 0) {
            //Creamos y mostramos el dialogo
            final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(
                    getActivity(),
                    I18nUtils.getTranslatedResource(R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE),
                    I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));

            //Le añadimos el escuchado al botón
            networkDialog.setOnClickButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Cerramos el dialog
                    networkDialog.dismiss();
                }
            });

            //Mostramos el dialog
            networkDialog.show();

            // The counter is static and shared by every fragment, so one warning covers all
            // screens rather than each one.
            dialogoMostrado++;
        }
    }

    /**
     * Handler para poder realizar las llamadas al UI Thread
     */
    private Handler mHandler = new Handler();

    @Override
    public void onError(ServiceResponseError error) {
        // Service callbacks may arrive off the main thread. The dialog is posted through a Handler
        // created with the fragment, so it runs on that fragment's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //Mostramos dialog de error
                DialogUtils.showDialog(getActivity(),
                        I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    @Override
    public void onCallObtained(String serviceName,
                               final BaseResponse response) throws Exception {
        // Only one branch applies per response, and maintenance is checked first. A response that
        // is both in maintenance and a version error shows only the maintenance dialog.
        if (response != null && response.isAppInMaintenance()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[WikiquizBaseFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(getContext());
                }
            });
        } else if (response != null && response.isVersionError()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[WikiquizBaseFragment] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(getContext());
                }
            });
        } else if (response != null && response.isLogout()) {
            // On a logout response the session is closed first; the exception then stops the
            // caller from treating this response as a normal result.
            LoginUtils.getInstance().logoutWithInit(getActivity());

            //Lanzamos la excepción
            throw new Exception();
        }
    }

    /**
     * Devuelve el layout del fragment a mostrar
     */
    public abstract int getResourceLayout();

    /**
     * Gestiona la pulsación del botón atrás; devuelve true si la ha consumido
     */
    public boolean onBackPressed() {
        // Returns false by default, so the back press is not consumed. Subclasses return true when
        // they handle it.
        return false;
    }

    /**
     * Cambia el valor de {@link #fragmentWorldTabId}
     */
    public void setWorldTabId(int fragmentWorldTabId) {
        this.fragmentWorldTabId = fragmentWorldTabId;
    }
}
