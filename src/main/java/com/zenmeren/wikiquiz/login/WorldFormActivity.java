/*
 * Asks the user for a world code, fetches that world's theme, stores it, and then either logs in
 * automatically, opens registration, or opens integrated login. Every service reply arrives at
 * onCallObtained and is posted to the main-thread handler, where it is dispatched by call id. A
 * successful LOGIN reply persists theme, user, level and world, then chains translation and icon
 * preparation before opening the menu. loginUsername and loginAccessToken carry the credentials
 * from launchLoginService to the LOGIN reply handling, and the background manager follows the
 * onResume/onPause lifecycle.
 */
package com.zenmeren.wikiquiz.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.background.BackgroundManager;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DeviceUtils;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeParser;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeRequest;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeResponse;
import com.zenmeren.wikiquiz.webservices.services.login.LoginParser;
import com.zenmeren.wikiquiz.webservices.services.login.LoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LoginResponse;
import com.zenmeren.wikiquiz.webservices.services.requestworldtoken.WorldTokenParser;
import com.zenmeren.wikiquiz.webservices.services.requestworldtoken.WorldTokenRequest;
import com.zenmeren.wikiquiz.webservices.services.requestworldtoken.WorldTokenResponse;

/**
 * Realiza el login en la App
 */
public class WorldFormActivity extends WikiQuizActionBarActivity implements IServiceResponse {

    //Views
    private EditText editTextWorldToken;
    private Button btnAccept;

    /**
     * Set only by launchLoginService and read when its LOGIN reply arrives, so they stay null
     * until a login has been started.
     */
    private String loginUsername;
    private String loginAccessToken;

    //Background
    private BackgroundManager backgroundManager;

    //Handler
    private Handler mHandler;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_world_form;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Disabling screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Created in onCreate on the main thread, so every Runnable posted to it runs on the main
        // thread.
        mHandler = new Handler();

        hideWikiQuizActionBar();
        // The root view takes the current application's splash color as its background.
        findViewById(android.R.id.content).setBackgroundColor(WikiQuizApplication.getCurrent().getSplashColor());

        //Load the resizing image
        ImageView bgToken = (ImageView)findViewById(R.id.bg_token);
        if(bgToken!=null){
            // The image is decoded at 1.78 times the screen height in width and at full screen
            // height in height; for example, a 1920-pixel-high screen gives 3417 × 1920 after the
            // int cast.
            Glide.with(this)
                    .load(R.drawable.background_token)
                    .asBitmap()
                    .override((int) (1.78 * DeviceUtils.getScreenHeight(this)), DeviceUtils.getScreenHeight(this))
                    .into(bgToken);
        }

        //Edit text token
        editTextWorldToken=(EditText)findViewById(R.id.edit_world_form_token);
        editTextWorldToken.setTypeface(FontManager.getInstance().getRobotoRegular());

        editTextWorldToken.setHint(I18nUtils.getTranslatedResource(R.string.TR_INTRODUCE_EL_TOKEN).toUpperCase());
        // Only afterTextChanged does work in this listener; the other two callbacks are empty.
        editTextWorldToken.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips every space as it is typed, e.g. "ab c" becomes "abc" with the cursor at
                // 3. setText fires this listener again, but the second pass finds no spaces and
                // stops, so there is no loop.
                String fieldStr = s.toString();
                String str = fieldStr.replaceAll(" ", "");
                if (!fieldStr.equals(str)) {
                    editTextWorldToken.setText(str);
                    editTextWorldToken.setSelection(str.length());
                }
            }
        });

        //Button
        btnAccept=(Button)findViewById(R.id.btn_world_form_accept);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(WikiQuizApplication.getCurrent().getTokenButtonColor(), 10, 300));
        btnAccept.setTextColor(WikiQuizApplication.getCurrent().getTokenButtonTextColor());
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed before both the emptiness check and the request, so an input
                // of only spaces shows the toast instead of calling the service.
                if (!StringUtils.isEmpty(editTextWorldToken.getText().toString().trim())) {

                    //Obtener tema
                    launchGetThemeService(editTextWorldToken.getText().toString().trim());
                } else {
                    Toast.makeText(WorldFormActivity.this, I18nUtils.getTranslatedResource(R.string.TR_DEBE_INTRODUCIR_UN_CODIGO_DE_MUNDO), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Background
        backgroundManager = new BackgroundManager(findViewById(android.R.id.content));

        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(WikiQuizApplication.getCurrent().getTokenButtonColor(), 10, 300));

        // The button is made visible explicitly once its styling and click handler are in place.
        btnAccept.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks make these callbacks tolerate a lifecycle call before onCreate has built
        // the manager.
        if (backgroundManager != null) backgroundManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (backgroundManager != null) backgroundManager.onPause();
    }

    /**
     * Obtiene el theme
     *
     * @param code
     */
    private void launchGetThemeService(String code) {

        // A progress dialog is shown before the request; the reply is handled in onCallObtained
        // under the call id of the request.
        showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION),
                I18nUtils.getTranslatedResource(R.string.TR_ENVIANDO_INFORMACION));

        //GetTheme
        GetThemeRequest getThemeRequest = new GetThemeRequest(code);
        launchService(getThemeRequest, new GetThemeParser(), this);

    }

    /**
     * Lanza el servicio que obtiene el token del mundo
     */
    private void launchRetrieveWorldTokenService(String token) {

        //Form world token request
        final WorldTokenRequest worldTokenRequest = new WorldTokenRequest(token);
        // The reply is handled in the WORLD_TOKEN branches of onCallObtained, which only show the
        // server's message or an error.
        launchService(worldTokenRequest, new WorldTokenParser(), this);

    }

    /**
     * Lanza el servicio de login
     */
    private void launchLoginService(String theme, String username, String accessToken) {

        // The credentials are kept in fields before the call because the LOGIN reply handler
        // passes them to loginWithUserAndAccessToken, and the response itself does not return
        // them.
        this.loginUsername = username;
        this.loginAccessToken = accessToken;

        showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION),
                I18nUtils.getTranslatedResource(R.string.TR_AUTENTIFICANDO_USUARIO));

        //Login
        LoginRequest loginRequest = new LoginRequest();
        // The request is authenticated only through an X-WSSE header derived from the username and
        // access token.
        String xwsse = LoginUtils.getInstance().getXWSSEHeaderWithAccessToken(username, accessToken);
        loginRequest.setXwsse(xwsse);
        launchService(loginRequest, new LoginParser(), this);
    }

    @Override
    public void onCallObtained(final String idCall, final BaseResponse response) {

        try {
            // If the base handling throws, the stack trace is printed and this reply is dropped
            // with no dialog or navigation.
            super.onCallObtained(idCall, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The checks run in a fixed priority: maintenance first, then version error, then success.
        // A reply flagged for maintenance therefore shows the maintenance dialog even if it also
        // reports success.
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                /* MANTENIMIENTO APP */
                if (response!=null && response.isAppInMaintenance()) {
                    LogUtils.d("[WorldFormActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(WorldFormActivity.this);
                }

                /* ACTUALIZACION NECESARIA DE LA APP */
                else if (response!=null && response.isVersionError()) {
                    LogUtils.d("[WorldFormActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(WorldFormActivity.this);
                }

                /* SI SE REALIZA CORRECTAMENTE LA CONSULTA */
                else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {

                    switch (idCall) {

                        case "WORLD_TOKEN":

                            //Se muestra el mensaje recibido del servidor
                            if (((WorldTokenResponse) response).getMessage() != null) {
                                showInfoDialog(WorldFormActivity.this, ((WorldTokenResponse) response).getMessage());
                            } else {
                                showInfoDialog(WorldFormActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_CONTACTAR_SERVIDOR));
                            }
                            break;

                        case "GET_THEME":

                            //Guarda el tipo de autenticacion del mundo
                            if(LoginUtils.getInstance().addWorldAuth(editTextWorldToken.getText().toString().trim())) {

                                //Theme
                                ((GetThemeResponse) response).getTheme().setOid(Long.MAX_VALUE);
                                ((GetThemeResponse) response).getTheme().linkIfExists();
                                ((GetThemeResponse) response).getTheme().save();

                                //World
                                if (((GetThemeResponse) response).getWorld() != null) {
                                    ((GetThemeResponse) response).getWorld().setOid(Long.MAX_VALUE);
                                    ((GetThemeResponse) response).getWorld().linkIfExists();
                                    ((GetThemeResponse) response).getWorld().save();
                                }

                                //Si se debe realizar el autologin (desde los extras del User obtenido desde el tipo de autenticacion)
                                if (!StringUtils.isEmpty(((GetThemeResponse) response).getLoginUsername()) && !StringUtils.isEmpty(((GetThemeResponse) response).getWorldToken())) {
                                    // Auto-login passes the world token from the response both as
                                    // the theme argument and as the access token, and uses the
                                    // login username from the same response.
                                    launchLoginService(((GetThemeResponse) response).getWorldToken(), ((GetThemeResponse) response).getLoginUsername(), ((GetThemeResponse) response).getWorldToken());

                                    //Si se va por registro de usuario o login typic
                                } else {

                                    //Launch registry activity
                                    if (((GetThemeResponse) response).getWorld() == null || !((GetThemeResponse) response).getWorld().getThirdPartyAuthentication()) {
                                        LaunchUtils.launchRegistryActivity(WorldFormActivity.this);

                                        //Launch integrated login activity
                                    } else {
                                        LaunchUtils.launchIntegratedLoginActivity(WorldFormActivity.this);
                                    }
                                }

                            } else {
                                // Logging out before the dialog clears whatever partial login
                                // state exists, so the user starts again from this form.
                                LoginUtils.getInstance().logout(WorldFormActivity.this, true);
                                showInfoDialog(WorldFormActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));
                            }

                            break;
                        case "LOGIN":

                            //Si se obtiene correctamente los datos del login
                            LoginResponse loginResponse = (LoginResponse) response;

                            //Si se ha actualizado las traducciones
                            if (((LoginResponse) response).getChangeTranslations()) {
                                // Posting again defers changeTranslations until the current
                                // Runnable has finished the rest of this LOGIN branch.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        WikiQuizApplication.getInstance().changeTranslations();
                                    }
                                });
                            }

                            // Theme, user, level and world are all linked to any existing record
                            // and saved before login is attempted; theme and world first get oid
                            // Long.MAX_VALUE, the same value used in the GET_THEME branch.
                            loginResponse.getTheme().setOid(Long.MAX_VALUE);
                            loginResponse.getTheme().linkIfExists();
                            loginResponse.getTheme().save();

                            loginResponse.getUser().linkIfExists();
                            loginResponse.getUser().save();
                            // Stores the user's world id and caches the login username from the
                            // response for later screens.
                            LoginUtils.getInstance().setUserWorldId(loginResponse.getUser().getUserWorldId());
                            WikiQuizApplicationCache.getInstance().setCurrentLoginUsername(loginResponse.getUser().getLoginUsername());
                            loginResponse.getUser().getLevel().linkIfExists();
                            loginResponse.getUser().getLevel().save();

                            loginResponse.getWorld().setOid(Long.MAX_VALUE);
                            loginResponse.getWorld().linkIfExists();
                            loginResponse.getWorld().save();

                            //Se guarda el token del mundo
                            LoginUtils.getInstance().setWorldToken(loginResponse.getWorld().getWorldToken());

                            //Se realiza el login con el usuario y el token de acceso
                            if (LoginUtils.getInstance().loginWithUserAndAccessToken(loginResponse.getUser().getOid(), loginUsername, loginAccessToken)) {

                                WikiQuizApplication.getInstance().addGACode(loginResponse.getWorld().getAnalyticsCode());

                                //Se guarda el evento
                                TrackerManager.getInstance().trackEvent("LOGIN", "LOGIN_OK", loginResponse.getUser().getLoginUsername());

                                //Se inicializan las traducciones y los iconos (si es necesario)
                                if (!prepareTranslations(loginResponse.getWorld().getTranslationVersion(), loginResponse.getWorld().getWorldToken())) {
                                    if (!prepareIcons(loginResponse.getWorld().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                                        LaunchUtils.launchMenuActivity(WorldFormActivity.this);
                                    }
                                }

                                //Initialize FCM token
                                WikiQuizApplication.getCurrent().initFirebaseToken();

                            } else {

                                //Fallo en el login
                                LogUtils.d("Fallo al realizar el login");

                                //Se deslogea
                                LoginUtils.getInstance().logout(WorldFormActivity.this, true);

                                //Se informa al usuario que se intente de nuevo el proceso de login
                                showInfoDialog(WorldFormActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                            }
                            break;
                        // Reached after a translations reply; icons use the stored current world's
                        // version because this response carries no world.
                        case "TRANSLATIONS":

                            //Translations service success reached
                            if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                                LaunchUtils.launchMenuActivity(WorldFormActivity.this);
                            }
                            break;
                        case "ICONS":
                            LaunchUtils.launchMenuActivity(WorldFormActivity.this);
                            break;
                    }

                } else {

                    // Reached for unsuccessful replies and for a null response; only the four ids
                    // below are handled, and any other id falls through the switch with no action.
                    switch (idCall) {
                        case "WORLD_TOKEN":

                            // The server's error message is shown when it is present and not
                            // JSON-empty; otherwise a generic contact-server error is shown.
                            if (response != null && !StringUtils.isJSONEmpty(response.getErrorMessage()))
                                showInfoDialog(WorldFormActivity.this, response.getErrorMessage());
                            else
                                showInfoDialog(WorldFormActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_CONTACTAR_SERVIDOR));

                            break;
                        case "GET_THEME":

                            // Same rule as WORLD_TOKEN, but the fallback message is the
                            // world-loading error.
                            if (response != null && !StringUtils.isJSONEmpty(response.getErrorMessage()))
                                showInfoDialog(WorldFormActivity.this, response.getErrorMessage());
                            else
                                showInfoDialog(WorldFormActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));

                            break;
                        case "TRANSLATIONS":
                            // A failed translations fetch still moves on to icons, so it never
                            // blocks reaching the menu.
                            if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                                LaunchUtils.launchMenuActivity(WorldFormActivity.this);
                            }
                            break;
                        case "ICONS":
                            // A failed icons fetch still opens the menu, the same as a successful
                            // one.
                            LaunchUtils.launchMenuActivity(WorldFormActivity.this);
                            break;
                    }

                }

            }
        });
    }
}
