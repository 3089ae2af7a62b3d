package com.zenmeren.wikiquiz.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenmeren.commons.utils.DimensionUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.custom.dialogs.NetworkConnectionDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.notifications.WikiQuizNotificationManager;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.icon.IconsParser;
import com.zenmeren.wikiquiz.webservices.services.icon.IconsRequest;
import com.zenmeren.wikiquiz.webservices.services.translations.TranslationsParser;
import com.zenmeren.wikiquiz.webservices.services.translations.TranslationsRequest;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Activity base del proyecto. Monta la barra de acciones de WikiQuiz (AppBarLayout + Toolbar)
 * encima del layout de la subclase, salvo que el layout traiga la suya (@id/toolbar dentro de
 * @id/barlayout), con una capa de progreso sobre el contenido, y centraliza las llamadas a
 * servicios, los dialogs y la descarga de traducciones e iconos.
 */
public abstract class WikiQuizActionBarActivity extends AppCompatActivity implements
        IServiceResponse {
    /**
     * Variable para saber si hay o no un dialog de conexión mostrado
     */
    private static int dialogoMostrado = 0;
    /**
     * Layout contenedor del progeso
     */
    protected ViewGroup containerProgress;
    /**
     * Vista con el progreso
     */
    protected ProgressWheel progressView;
    /**
     * Tema actual
     */
    protected Theme currentTheme;
    /**
     * Mundo actual
     */
    protected World currentWorld;
    /**
     * Barra de acciones de WikiQuiz, creada por esta clase para los layouts sin barra propia
     */
    private AppBarLayout wikiQuizAppBarLayout;
    /**
     * Barra de acciones en uso: la de WikiQuiz, la del layout o la que la subclase pase en
     * setToolbar
     */
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * Dialog de progreso en curso
     */
    private ProgressDialog progressDialog;
    /**
     * Handler para poder realizar las llamadas al UI Thread
     */
    private Handler mHandler = new Handler();

    /**
     * Devuelve el layout de la activity a mostrar bajo la barra de acciones
     */
    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle callback reports to the application right after the matching super call.
        WikiQuizApplication.getInstance().onCreateActivity();

        //Obtenemos el tema actual
        this.currentTheme = Theme.getCurrent();

        //Obtenemos el mudo actual
        this.currentWorld = World.getCurrent();

        // The subclass layout goes in a frame below the WikiQuiz app bar; the progress layer is
        // added last to that frame so it covers the content but not the bar.
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        this.wikiQuizAppBarLayout = new AppBarLayout(this);
        Toolbar wikiQuizToolbar = new Toolbar(this);
        this.wikiQuizAppBarLayout.addView(wikiQuizToolbar,
                new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActionBarHeight()));
        rootLayout.addView(this.wikiQuizAppBarLayout,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout contentLayout = new FrameLayout(this);
        // Height 0 with weight 1 gives the frame all the space left below the bar.
        rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The subclass layout is inflated before the progress layer is added, so the layer is the
        // last child of the frame and draws over the content.
        getLayoutInflater().inflate(getLayoutResource(), contentLayout, true);

        this.containerProgress = new RelativeLayout(this);
        // Hidden until showProgress or showTransparentProgress makes it visible.
        this.containerProgress.setVisibility(View.GONE);
        // Clickable so that touches do not reach the content while loading
        this.containerProgress.setClickable(true);
        this.progressView = new ProgressWheel(this);
        // The wheel has a 28dp radius and a 4dp bar, centred in an 80dp box.
        this.progressView.setCircleRadius(DimensionUtils.getPixelsFromDPI(this, 28));
        this.progressView.setBarWidth(DimensionUtils.getPixelsFromDPI(this, 4));
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                DimensionUtils.getPixelsFromDPI(this, 80), DimensionUtils.getPixelsFromDPI(this, 80));
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.containerProgress.addView(this.progressView, progressParams);
        contentLayout.addView(this.containerProgress,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The lookups below search contentLayout only, so only the subclass layout can replace the
        // WikiQuiz bar.
        setContentView(rootLayout);

        //Cambiamos el color de fondo del progress
        if (this.currentTheme != null) {
            // The progress background is theme colour 5. Without a current theme it stays
            // transparent and the content shows through.
            this.containerProgress.setBackgroundColor(this.currentTheme.getColor5Int());
        } else {
            this.containerProgress.setBackgroundColor(Color.TRANSPARENT);
        }

        //Cambiamos el color del progress
        this.progressView.setBarColor(Color.WHITE);

        // A layout with its own bar (Toolbar @id/toolbar inside AppBarLayout @id/barlayout) uses
        // it instead of the WikiQuiz bar.
        View layoutToolbar = contentLayout.findViewById(R.id.toolbar);
        View layoutAppBarLayout = contentLayout.findViewById(R.id.barlayout);
        // Either view alone is enough to hide the WikiQuiz bar. The one the layout lacks stays
        // null.
        if (layoutToolbar instanceof Toolbar || layoutAppBarLayout instanceof AppBarLayout) {
            this.wikiQuizAppBarLayout.setVisibility(View.GONE);
            this.appBarLayout = layoutAppBarLayout instanceof AppBarLayout ? (AppBarLayout) layoutAppBarLayout : null;
            this.toolbar = layoutToolbar instanceof Toolbar ? (Toolbar) layoutToolbar : null;
        } else {
            this.appBarLayout = this.wikiQuizAppBarLayout;
            this.toolbar = wikiQuizToolbar;
        }

        // Without a toolbar no support action bar is set, and getSupportActionBar() may return
        // null in the helpers below.
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
            }
            applyThemeToToolbar(this.toolbar);
        }
    }

    private int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        // Uses the theme's actionBarSize. If the theme does not define it, the height falls back
        // to 56dp.
        if (getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        return DimensionUtils.getPixelsFromDPI(this, 56);
    }

    private void applyThemeToToolbar(Toolbar toolbar) {
        // Without a current theme the toolbar keeps its default colours.
        if (this.currentTheme != null) {
            toolbar.setBackgroundColor(this.currentTheme.getColor1Int());
            toolbar.setTitleTextColor(this.currentTheme.getTextColorInt());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button of the action bar behaves like the back button
        if (item.getItemId() == android.R.id.home) {
            // The home item is the up arrow set in onCreate.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //*************************************************************************************//
    //************************************* ACTION BAR ************************************//
    //*************************************************************************************//

    /**
     * Usa como barra de acciones la toolbar indicada, que está en el layout de la subclase, y
     * oculta la barra de WikiQuiz.
     */
    protected void setToolbar(Toolbar toolbar, AppBarLayout appBarLayout) {
        // Passing the WikiQuiz bar itself keeps it visible. Unlike onCreate, this path applies
        // neither the theme colours nor the up indicator.
        if (appBarLayout != this.wikiQuizAppBarLayout) {
            this.wikiQuizAppBarLayout.setVisibility(View.GONE);
        }
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        setSupportActionBar(toolbar);
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public AppBarLayout getAppBarLayout() {
        return this.appBarLayout;
    }

    /**
     * Falls back to the activity title when no support action bar is set.
     */
    protected void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    /**
     * Muestra u oculta el botón de volver en la barra de acciones
     */
    protected void setUpButton(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    /**
     * The support action bar takes priority. The toolbar is painted directly only when there is no
     * action bar.
     */
    protected void setActionBarBackgroundColor(int color) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        } else if (this.toolbar != null) {
            this.toolbar.setBackgroundColor(color);
        }
    }

    public void hideWikiQuizActionBar() {
        // Hides the whole AppBarLayout when there is one, otherwise the bare toolbar. With
        // neither, nothing happens.
        View actionBarView = this.appBarLayout != null ? this.appBarLayout : this.toolbar;
        if (actionBarView != null) {
            actionBarView.setVisibility(View.GONE);
        }
    }

    public void showWikiQuizActionBar() {
        View actionBarView = this.appBarLayout != null ? this.appBarLayout : this.toolbar;
        if (actionBarView != null) {
            actionBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Color de la barra de estado del sistema (Android 5 en adelante)
     */
    protected void setStatusActionBar(int color) {
        // setStatusBarColor only exists from API 21. The flag is needed for the window to draw the
        // status bar background in that colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    //*************************************************************************************//
    //************************************ NOTIFICATIONS **********************************//
    //*************************************************************************************//

    /**
     * Quita de la barra de estado las notificaciones de la app, para las pantallas que las
     * muestran dentro de la app (el menú las pide al servidor y las enseña como dialogs).
     */
    protected void disableNotificationBroadcast() {
        WikiQuizNotificationManager.getInstance().clearAll(this);
    }

    //*************************************************************************************//
    //************************************** ROTATION *************************************//
    //*************************************************************************************//

    /**
     * Vuelve a fijar la pantalla en vertical
     */
    public void disableRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Deja girar la pantalla según el sensor
     */
    public void activateRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    //*************************************************************************************//
    //*************************************** PROGRESS ************************************//
    //*************************************************************************************//

    /**
     * Hace visible todo lo necesario para mostrar un progreso
     */
    public void showProgress() {
        // May be called from any thread, since the views are only touched on the UI thread. The
        // null checks cover calls made before onCreate has built the layer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (containerProgress != null && progressView != null) {
                    containerProgress.setVisibility(View.VISIBLE);
                    // Alpha goes back to 1 because showTransparentProgress may have left it at
                    // 0.5.
                    containerProgress.setAlpha(1.0f);
                    progressView.spin();
                }
            }
        });
    }

    /**
     * Hace visible todo lo necesario para mostrar un progreso con transparencia
     */
    protected void showTransparentProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (containerProgress != null && progressView != null) {
                    containerProgress.setVisibility(View.VISIBLE);
                    // Alpha 0.5 fades the whole layer, wheel included, so the content shows
                    // through while touches are still blocked.
                    containerProgress.setAlpha(0.5f);
                    progressView.spin();
                }
            }
        });
    }

    /**
     * Hace visible todo lo necesario para ocultar un progreso
     */
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (containerProgress != null && progressView != null) {
                    // Alpha is left as it is, because each show method sets it again.
                    containerProgress.setVisibility(View.GONE);
                    progressView.stopSpinning();
                }
            }
        });
    }

    /**
     * Muestra un dialog de progreso no cancelable; sustituye al que hubiera
     */
    protected void showProgressDialog(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At most one progress dialog: the previous one is dismissed first. No new dialog
                // is shown while the activity is finishing.
                hideCurrentProgressDialog();
                if (!isFinishing()) {
                    // Indeterminate and not cancelable, so only dismissProgressDialog or onDestroy
                    // closes it.
                    progressDialog = ProgressDialog.show(WikiQuizActionBarActivity.this, title, message, true, false);
                }
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideCurrentProgressDialog();
            }
        });
    }

    private void hideCurrentProgressDialog() {
        // Does nothing when there is no dialog. An error from dismiss is only logged and the
        // reference is cleared anyway.
        if (progressDialog == null) return;
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WikiQuizApplication.getInstance().onResumeActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WikiQuizApplication.getInstance().onPauseActivity();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the dialog does not outlive the activity's window.
        hideCurrentProgressDialog();
        super.onDestroy();
        WikiQuizApplication.getInstance().onDestroyActivity();
    }

    //*************************************************************************************//
    //*************************************** DIALOGS *************************************//
    //*************************************************************************************//

    protected void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WikiQuizActionBarActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showInfoDialog(Activity activity, String message) {
        showInfoDialog(activity, null, message);
    }

    public void showInfoDialog(Activity activity, String title, String message) {
        // Cancelable, and Accept has no listener, so both back and Accept just close the dialog.
        showAlertDialog(activity, title, message, true, I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), null, null, null);
    }

    /**
     * Dialog informativo que cierra la activity al aceptarlo
     */
    protected void showInfoDialogCloseActivity(Activity activity, String message) {
        showInfoDialogCloseActivity(activity, null, message);
    }

    protected void showInfoDialogCloseActivity(Activity activity, String title, String message) {
        // Not cancelable, so back does nothing and Accept is the only way out; it finishes the
        // activity.
        showAlertDialog(activity, title, message, false, I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR),
                finishing(activity), null, null);
    }

    /**
     * Dialog con la opción de reintentar (retryListener) o cancelar, que cierra la activity
     */
    protected void showInfoDialogCloseActivityAndRetry(Activity activity, String title, String message,
                                                       String retryText, String cancelText,
                                                       DialogInterface.OnClickListener retryListener) {
        // Not cancelable. Retry runs retryListener, and cancel finishes the activity.
        showAlertDialog(activity, title, message, false, retryText, retryListener, cancelText, finishing(activity));
    }

    /**
     * Dialog con la opción de reintentar (retryListener) o cancelar, que sólo cierra el dialog
     */
    protected void showInfoDialogCancelAndRetry(Activity activity, String title, String message,
                                                String retryText, String cancelText,
                                                DialogInterface.OnClickListener retryListener) {
        // Not cancelable. Cancel has no listener and only closes the dialog.
        showAlertDialog(activity, title, message, false, retryText, retryListener, cancelText, null);
    }

    /**
     * Finishes the activity it is given, which need not be this one.
     */
    private static DialogInterface.OnClickListener finishing(final Activity activity) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        };
    }

    /**
     * Muestra el dialog en el hilo de la UI, salvo que la activity se esté cerrando. Sin texto
     * (null) no hay botón de cancelar.
     */
    private static void showAlertDialog(final Activity activity, final String title, final String message, final boolean cancelable,
                                   final String positiveText, final DialogInterface.OnClickListener positiveListener,
                                   final String negativeText, final DialogInterface.OnClickListener negativeListener) {
        // Static, so it uses the given activity's UI thread and finishing state rather than this
        // activity's.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(cancelable)
                        .setPositiveButton(positiveText, positiveListener)
                        .setNegativeButton(negativeText, negativeListener)
                        .show();
            }
        });
    }

    //*************************************************************************************//
    //*************************************** SERVICES ************************************//
    //*************************************************************************************//

    /**
     * Lanza el servicio con los datos indicados
     *
     * @param request la petición
     * @param parser  el parser que se utilizará
     * @param <E>
     */
    public <E extends BaseResponse> void launchService(BaseRequest request,
                                                       final BaseParser<E> parser,
                                                       IServiceResponse serviceResponse) {
        // dialogoMostrado is static and shared by every activity. The no-connection dialog appears
        // at most once until a call finds the network available, which resets the count.
        if (NetworkUtils.isNetworkAvailable(this)) {
            //Ponemos a 0 el contador de dialogos mostrados
            dialogoMostrado = 0;
        }

        // Cacheable requests still run offline, so a cached answer can be served.
        if (NetworkUtils.isNetworkAvailable(this) || request.isCacheable()) {
            //Creamos el servicio
            BaseService<E> service = new BaseService<E>(parser);

            //Ejecutamos el servicio
            service.getGetAsync(request, serviceResponse);
        } else if (dialogoMostrado == 0) {
            //Creamos y mostramos el dialogo
            final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(
                    this,
                    I18nUtils.getTranslatedResource(R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE),
                    I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));

            //Le añadimos el escuchado al botón
            networkDialog.setOnClickButton(new View.OnClickListener() {
                // Offline with a request that is not cacheable, the request is dropped and
                // serviceResponse gets no call, whether or not the dialog is shown.
                @Override
                public void onClick(View view) {
                    //Cerramos el dialog
                    networkDialog.dismiss();
                }
            });

            //Mostramos el dialog
            networkDialog.show();

            // From here on, offline calls skip the dialog until the network returns.
            dialogoMostrado++;
        }
    }

    /**
     * Pide las traducciones personalizadas del mundo si la versión guardada no es la del mundo.
     *
     * @return true si se ha lanzado la petición (la respuesta llega como "TRANSLATIONS")
     */
    protected boolean prepareTranslations(Long translationVersion, String worldToken) {
        // With no stored version the request sends 0 as the base version. A null
        // translationVersion never triggers a request.
        Long lastVersion = WikiQuizApplicationCache.getInstance().getLastVersionTranslations();
        // Any difference triggers the request, not only a newer version. Long.equals compares
        // values, so equal versions from different boxes match.
        if (translationVersion != null && !translationVersion.equals(lastVersion)) {
            // The reply comes to this activity's onCallObtained, since this is passed as the
            // IServiceResponse.
            launchService(new TranslationsRequest(worldToken, lastVersion != null ? lastVersion : 0L),
                    new TranslationsParser(), this);
            return true;
        }
        return false;
    }

    /**
     * Pide los iconos personalizados del mundo si la versión guardada no es la del mundo.
     *
     * @return true si se ha lanzado la petición (la respuesta llega como "ICONS")
     */
    protected boolean prepareIcons(Long iconsVersion, String worldToken) {
        // Same rules as prepareTranslations: 0 as the base when nothing is stored, no request when
        // iconsVersion is null, and a request on any difference.
        Long lastVersion = WikiQuizApplicationCache.getInstance().getLastVersionIcons();
        if (iconsVersion != null && !iconsVersion.equals(lastVersion)) {
            launchService(new IconsRequest(worldToken, lastVersion != null ? lastVersion : 0L),
                    new IconsParser(), this);
            return true;
        }
        return false;
    }

    @Override
    public void onError(ServiceResponseError error) {
        // mHandler was created with the activity, so the error dialog is posted to the main thread
        // whatever thread reports the error.
        dismissProgressDialog();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //Mostramos dialog de error
                DialogUtils.showDialog(WikiQuizActionBarActivity.this,
                        I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    /**
     * Cierra el dialog de progreso. Cierra la sesión si la respuesta lo pide y lanza una excepción para que la subclase no
     * trate la respuesta. Los avisos de mantenimiento y de versión los muestran las subclases.
     */
    @Override
    public void onCallObtained(String serviceName,
                               final BaseResponse response) throws Exception {
        // The progress dialog is closed for every response, including a null one.
        dismissProgressDialog();
        if (response != null && response.isLogout()) {
            LogUtils.d("[WikiQuizActionBarActivity] received logout");
            // The session is closed before throwing, so a subclass that calls super first never
            // reaches its own handling of a logout response.
            LoginUtils.getInstance().logoutWithInit(this);

            //Lanzamos la excepción
            throw new Exception();
        }
    }
}
