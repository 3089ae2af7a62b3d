/*
 * Runs a login through a third-party page in a WebView, then completes it through the app's own
 * login service. The page loads with cookies and cache cleared. When it navigates to the
 * web-services base URL plus "/token/login/", a timer starts, and the socket helper's startLogin
 * callback is expected to stop that timer and supply credentials. startLogin sends a LoginRequest,
 * and onCallObtained routes each response by call id. A successful login saves theme, user, level
 * and world, then chains translations, icons and the menu launch alongside an increment-login
 * request. If the timer finishes first, a retry dialog reloads the page; username and password
 * wait in fields between startLogin and the response.
 */
package com.zenmeren.wikiquiz.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.docs.sockets.ThirdPartyIntegrationCallback;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.IntegrationUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;
import com.zenmeren.wikiquiz.utils.TimerCallback;
import com.zenmeren.wikiquiz.utils.TimerUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.incrementlogin.IncrementLoginParser;
import com.zenmeren.wikiquiz.webservices.services.incrementlogin.IncrementLoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LoginParser;
import com.zenmeren.wikiquiz.webservices.services.login.LoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LoginResponse;

/**
 * Acts as service listener, socket callback and timer callback at once, so responses, credentials
 * and timeouts all arrive on this one instance.
 */
public class IntegratedLoginactivity extends WikiQuizActionBarActivity implements IServiceResponse, ThirdPartyIntegrationCallback, TimerCallback {
    //-------------------------------------------------------------
    // Vars
    //-------------------------------------------------------------
    private WebView webView;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread even
     * when the callback that posts them comes from elsewhere.
     */
    private Handler mHandler;
    /**
     * Set in startLogin and read later when tracking a LOGIN_FAIL event.
     */
    private String loginUsername;
    /**
     * Kept from startLogin because the login response does not carry it, yet
     * loginWithUserAndAccessToken needs it after the response arrives.
     */
    private String password;


    //-------------------------------------------------------------
    // Override
    //-------------------------------------------------------------
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_integrated_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_SECURE keeps the window, and with it the credentials typed into the page, out of
        // screenshots and screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        mHandler = new Handler();

        //Integrated login
        webView = findViewById(R.id.wv_integrated_login);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL, so any non-https
                // navigation is dropped without notice.
                if (!url.startsWith("https://"))
                    return true;

                // The token-login redirect is not loaded either. Instead this activity is handed
                // to TimerUtils as the TimerCallback with 3000 ms values; counterFinish offers a
                // retry unless startLogin first calls finishTimer.
                if (url.startsWith(WikiQuizApplication.getInstance().getWebServicesBaseURL() + "/token/login/")) {
                    TimerUtils.initTimer(3000L, 3000L, IntegratedLoginactivity.this);
                    return true;
                }

                // False lets the WebView load any other https URL itself.
                return false;
            }

            // Hides the progress shown just before loadUrl, once any page finishes loading.
            public void onPageFinished(WebView view, String url) {
                dismissProgress();
            }

            // A load error shows a dialog that closes the activity rather than offering a retry.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showInfoDialogCloseActivity(IntegratedLoginactivity.this,
                        I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_ERROR),
                        I18nUtils.getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO)
                );
            }
        });

        // Going back clears cookies, the stored world token and cached service responses before
        // reopening the world form, so that form starts without the previous world's session.
        View back = findViewById(R.id.view_login_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CookieManager.getInstance().removeAllCookie();
                LoginUtils.getInstance().removeWorldToken();
                WikiQuizApplication.getInstance().clearServiceResponses();
                LaunchUtils.launchWorldFormActivity(IntegratedLoginactivity.this);
                finish();
            }
        });

        // Back is hidden when a base world token is configured
        if (!(StringUtils.isEmpty(WikiQuizApplication.getInstance().getBaseWorldToken()))) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

        // Registers for the socket events that deliver startLogin once the third-party page has
        // authenticated.
        WikiQuizApplication.getSocketHelper().setThirdPartyIntegrationCallback(this);

        // Cookies are cleared before the first load, so the page starts without an earlier
        // session.
        CookieManager.getInstance().removeAllCookie();
        buildThirdPartyLoginUrl(IntegrationUtils.buildLoginUrl());
    }

    /**
     * Despite the name, this configures the WebView and loads the URL. counterFinish calls it
     * again for a retry, so cache and history are cleared on every load.
     */
    private void buildThirdPartyLoginUrl(final String url) {
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setInitialScale(100);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The load is queued on the view and then posted again through mHandler, so showProgress
        // and loadUrl run on the main thread after onCreate has returned.
        webView.post(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProgress();
                        webView.loadUrl(url);
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                });
            }
        });
    }

    //-------------------------------------------------------------
    // Lifecycle
    //-------------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onError(final ServiceResponseError error) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                IntegratedLoginactivity.this.dismissProgressDialog();

                if(error != null && !StringUtils.isEmpty(error.getMessage())) {
                    showInfoDialog(IntegratedLoginactivity.this, error.getMessage());
                } else {
                    showInfoDialog(IntegratedLoginactivity.this,
                            I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                }
            }
        });
    }

    //-------------------------------------------------------------
    // WebSocket
    //-------------------------------------------------------------
    @Override
    public void startLogin(final String loginUser, final String pass) {

        // Stopping the timer first keeps the retry dialog from appearing once credentials have
        // arrived.
        TimerUtils.finishTimer();

        // The socket callback is not assumed to be on the main thread, so fields, dialog and
        // request are handled through mHandler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
               loginUsername = loginUser;
               password = pass;
                showProgressDialog(
                        I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION),
                        I18nUtils.getTranslatedResource(R.string.TR_AUTENTIFICANDO_USUARIO)
                );

                LoginRequest request = new LoginRequest();

                // The XWSSE header is derived from the username and pass received here; no
                // password travels in the request body.
                String XWSSE = LoginUtils.getInstance().getXWSSEHeaderWithAccessToken(loginUser, pass);
                request.setXwsse(XWSSE);

                // The response comes back through onCallObtained or onError on this activity.
                launchService(request, new LoginParser(), IntegratedLoginactivity.this);
            }
        });
    }

    //-------------------------------------------------------------
    // IServiceResponse
    //-------------------------------------------------------------
    @Override
    public void onCallObtained(final String callId, final BaseResponse response) {

        // Both progress indicators are dismissed for every response, whatever its outcome. The
        // rest of this method runs on the caller's thread, with UI work posted through mHandler.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                IntegratedLoginactivity.this.dismissProgressDialog();
                IntegratedLoginactivity.this.dismissProgress();
            }
        });

        // Maintenance wins over a version error, and both win over success or failure, so neither
        // dialog depends on the call id.
        if (response != null && response.isAppInMaintenance()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[RegistryActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(IntegratedLoginactivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[RegistryActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(IntegratedLoginactivity.this);
                }
            });
        } else {
            // Success also requires a non-null response whose isSuccess is exactly TRUE; a null
            // result counts as failure.
            if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
                switch (callId) {
                    default:
                        // Any call id other than the three listed cases lands here, including
                        // "LOGIN", and its response is treated as a LoginResponse.
                        LoginResponse loginResponse = (LoginResponse) response;

                        if (loginResponse.getChangeTranslations()) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    WikiQuizApplication.getInstance().changeTranslations();
                                }
                            });
                        }

                        Theme theme = loginResponse.getTheme();
                        theme.setOid(Long.MAX_VALUE);
                        theme.linkIfExists();
                        theme.save();

                        // The user is saved before its world id and username go into LoginUtils
                        // and the application cache; its level is saved after.
                        final User user = loginResponse.getUser();
                        user.linkIfExists();
                        user.save();
                        LoginUtils.getInstance().setUserWorldId(user.getUserWorldId());
                        WikiQuizApplicationCache.getInstance().setCurrentLoginUsername(user.getLoginUsername());

                        user.getLevel().linkIfExists();
                        user.getLevel().save();


                        final World world = loginResponse.getWorld();
                        world.setOid(Long.MAX_VALUE);
                        world.linkIfExists();
                        world.save();

                        // Uses the password stored by startLogin. A false result logs the user out
                        // and shows the authentication error instead of continuing.
                        if (LoginUtils.getInstance().loginWithUserAndAccessToken(loginResponse.getUser().getOid(), loginResponse.getUser().getLoginUsername(),password)) {
                            WikiQuizApplication.getCurrent().initFirebaseToken();
                            // Add World's Analytics code to our tracker
                            WikiQuizApplication.getCurrent().addGACode(world.getAnalyticsCode());

                            TrackerManager.getInstance().trackEvent("LOGIN", "LOGIN_OK", user.getLoginUsername());

                            // We launch translations request
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A false result from prepareTranslations moves straight to
                                    // prepareIcons, and a false from that launches the menu.
                                    // Otherwise the chain resumes in the TRANSLATIONS and ICONS
                                    // cases when those responses arrive.
                                    if (!prepareTranslations(world.getTranslationVersion(), world.getWorldToken())) {
                                        if (!prepareIcons(world.getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                                            LaunchUtils.launchMenuActivity(IntegratedLoginactivity.this);
                                        }
                                    }

                                    // Sent on every successful login, independent of the
                                    // translation chain. Its reply only sets a result code on
                                    // success or logs on failure.
                                    launchService(new IncrementLoginRequest(user.getUserWorldId()), new IncrementLoginParser(), IntegratedLoginactivity.this);
                                }
                            });
                        } else {
                            // This branch runs on the calling thread, not through mHandler.
                            LogUtils.d("Fallo al realizar el login");
                            LoginUtils.getInstance().logout(this, true);
                            showInfoDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                            TrackerManager.getInstance().trackEvent("LOGIN", "REGISTRY_FAIL", "");
                        }
                        break;

                    case "TRANSLATIONS":
                        // Reads the stored current world rather than the response's world, since a
                        // translations reply carries no world.
                        if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                            LaunchUtils.launchMenuActivity(IntegratedLoginactivity.this);
                        }
                        break;

                    case "ICONS":
                        LaunchUtils.launchMenuActivity(IntegratedLoginactivity.this);
                        break;

                    case "INCREMENT_LOGIN":
                        // Only sets the result code; the activity is not finished here.
                        setResult(1111);
                        break;
                }
            } else {
                // Reached for unsuccessful responses and for a null response.
                String message, errorMessage;

                switch (callId) {
                    case "LOGIN":
                        // response may be null on this branch; the generic message is used then.
                        errorMessage = response != null && !com.zenmeren.commons.utils.StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO);
                        showInfoDialog(IntegratedLoginactivity.this, errorMessage);
                        TrackerManager.getInstance().trackEvent("LOGIN", "LOGIN_FAIL", loginUsername);
                        break;

                    // Known registration error codes map to translated texts; any other code is
                    // shown as received, and an empty message falls back to the generic
                    // registration error.
                    case "REGISTRY":
                        if(!com.zenmeren.commons.utils.StringUtils.isEmpty(response.getErrorMessage())) {
                            switch(response.getErrorMessage()) {
                                case "EMAIL_ALREADY_ON_USE":
                                    message = I18nUtils.getTranslatedResource(R.string.TR_EMAIL_ALREADY_ON_USE);
                                    break;

                                case "USERNAME_ALREADY_ON_USE":
                                    message = I18nUtils.getTranslatedResource(R.string.TR_USERNAME_ALREADY_ON_USE);
                                    break;

                                case "FACEBOOK_ID_ALREADY_ON_USE":
                                    message = I18nUtils.getTranslatedResource(R.string.TR_FACEBOOK_ID_ALREADY_ON_USE);
                                    break;

                                default:
                                    message = response.getErrorMessage();
                                    break;
                            }
                        } else {
                            message = I18nUtils.getTranslatedResource(R.string.TR_ERROR_REGISTRANDO_USUARIO);
                        }

                        showInfoDialog(IntegratedLoginactivity.this, message);
                        TrackerManager.getInstance().trackEvent("LOGIN", "REGISTRY_FAIL", "");
                        break;

                    // A failed translations or icons call does not block login: the chain
                    // continues exactly as on success, to icons and then the menu.
                    case "TRANSLATIONS":
                        if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                            LaunchUtils.launchMenuActivity(this);
                        }
                        break;

                    case "ICONS":
                        LaunchUtils.launchMenuActivity(this);
                        break;

                    // A failed increment is only logged; the user stays logged in.
                    case "INCREMENT_LOGIN":
                        LogUtils.d("INCREMENT_LOGIN_ERROR");
                        break;

                    // Any other id shows the server message when there is one, otherwise the
                    // generic authentication error.
                    default:
                        showInfoDialog(this, !com.zenmeren.commons.utils.StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                        break;
                }
            }
        }
    }

    //-------------------------------------------------------------
    // TimerCallback
    //-------------------------------------------------------------
    @Override
    public void counterTick(long l) {
    }

    /**
     * Reached when no credentials arrived before the timer ended. The dialog's listener clears
     * cookies and reloads a freshly built login URL, repeating the onCreate load.
     */
    @Override
    public void counterFinish(long l) {
        showInfoDialogCancelAndRetry(
                IntegratedLoginactivity.this,
                "",
                I18nUtils.getTranslatedResource(R.string.TR_ERROR_INICIANDO_APP),
                I18nUtils.getTranslatedResource(R.string.TR_REINTENTAR),
                I18nUtils.getTranslatedResource(R.string.TR_CANCELAR),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CookieManager.getInstance().removeAllCookie();
                        buildThirdPartyLoginUrl(IntegrationUtils.buildLoginUrl());
                    }
                });
    }
}
