/*
 * Sign-in and sign-up screen for a quiz world, offering username/password login plus Facebook,
 * LinkedIn and account-creation paths that the current world can switch on or off. Each path ends
 * in a web-service call through launchService, and every result comes back to onCallObtained or
 * onError, which dispatch on the service name. Social paths first check whether the user already
 * exists and either log in directly or fetch the theme and open an AutoregistryDialog, whose
 * registerUser callback sends the final login or registry request. A successful login response
 * stores theme, user, level and world, then chains translations, icons and theme loading before
 * the menu opens. registryType, the social user objects and the typed credentials are shared
 * between these steps.
 */
package com.zenmeren.wikiquiz.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.BitmapUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.background.BackgroundManager;
import com.zenmeren.wikiquiz.completeness.CompletedWorldResumeDialog;
import com.zenmeren.wikiquiz.login.model.RegistryType;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.ThemeBackgroundImage;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FacebookUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeParser;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeRequest;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeResponse;
import com.zenmeren.wikiquiz.webservices.services.incrementlogin.IncrementLoginParser;
import com.zenmeren.wikiquiz.webservices.services.incrementlogin.IncrementLoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.FacebookLoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.GetUserExistsParser;
import com.zenmeren.wikiquiz.webservices.services.login.GetUserExistsRequest;
import com.zenmeren.wikiquiz.webservices.services.login.GetUserExistsResponse;
import com.zenmeren.wikiquiz.webservices.services.login.LinkedinLoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LinkedinProfileRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LinkedinProfileResponse;
import com.zenmeren.wikiquiz.webservices.services.login.LoginParser;
import com.zenmeren.wikiquiz.webservices.services.login.LoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LoginResponse;
import com.zenmeren.wikiquiz.webservices.services.login.RegistryRequest;
import com.zenmeren.wikiquiz.webservices.services.login.linkedinProfileParser;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Also serves as the AutoregistryDialog callback, so the registration form hands its collected
 * data back through registerUser on this activity.
 */
public class RegistryActivity extends WikiQuizActionBarActivity implements IServiceResponse, AutoregistryDialog.RegistryDialogCallback
{
    /**
     * Result code set on this activity once the INCREMENT_LOGIN call succeeds, after a completed
     * login.
     */
    public static final int LOGIN_SUCCESS = 1111;

    /**
     * Request code for the LinkedinActivity started from the LinkedIn button; onActivityResult
     * matches it to pick up the access token.
     */
    private static int LINKEDIN_CODE = 1177;

    /**
     * Created in onCreate on the main thread, so runnables posted from service callbacks run on
     * the UI thread.
     */
    private Handler mHandler;

    private LoginButton loginButtonFacebook;

    /**
     * Receives results forwarded from onActivityResult and routes them to the Facebook LoginButton
     * callback registered in initGraphicalElements.
     */
    private CallbackManager callbackManager;

    /**
     * Stays null when onCreate returns early for a missing theme, which is why onResume and
     * onPause check it.
     */
    private BackgroundManager backgroundManager;

    /**
     * Built only when a registration form is needed; shown after GET_THEME succeeds and dismissed
     * and cleared when a login-type response succeeds.
     */
    private AutoregistryDialog autoregistryDialog;

    private ViewGroup loginButtonLinkedin;

    private TextView loginButtonLinkedinTitle;

    /**
     * Set after the post-login chain has to fetch a missing theme, so the GET_THEME success case
     * opens the menu itself.
     */
    private boolean launchMenuInmediately;

    /**
     * Becomes true on the first launchGetThemeService call and keeps the post-login chain from
     * requesting the theme again.
     */
    private boolean themeLaunched;

    private Button btnLogin;

    private TextView tvForgotPassword;

    private TextView tvRememberPassword;

    private ViewGroup buttonCreateAccount;

    private TextView buttonCreateAccountTitle;

    private TextView tvCreateAccount;

    private EditText editTextLoginUsername;

    private EditText editTextPassword;

    private ImageView imgShowPassword;

    private ImageView imgWorldIcon;

    private ViewGroup viewBack;

    private Theme currentTheme;

    /**
     * Filled from the Graph "me" response and used for the existence check, the direct login and
     * the registration dialog of the Facebook path.
     */
    private User userFacebook;

    /**
     * Trimmed username from the login form, or from the registered user on the STANDARD path; also
     * used when tracking a failed login.
     */
    private String loginUsername;

    /**
     * Holds the typed or registered password so it can be handed to LoginUtils.loginWithUser after
     * a successful response.
     */
    private String password;

    /**
     * Toggled by the eye icon; true means the password field shows plain text.
     */
    private boolean isShowPassword = false;

    /**
     * Set from the LINKEDIN_PROFILE response and used like userFacebook for the LinkedIn path.
     */
    private User linkedinUser;

    /**
     * Chosen by whichever button started the flow; launchRegistryForm, registerUser and the
     * GET_USER_EXISTS case all switch on it, so it must be set before any of them run.
     */
    private RegistryType registryType;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_registry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Initialises the Facebook SDK ahead of super.onCreate and of the LoginButton set up later
        // in initGraphicalElements.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps view
        // while credentials are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.callbackManager = CallbackManager.Factory.create();
        mHandler = new Handler();

        currentTheme = Theme.getCurrent();

        // Without a current theme the screen cannot be styled, so an error dialog that closes the
        // activity is shown and no views are wired.
        if (currentTheme == null)
        {
            showInfoDialogCloseActivity(RegistryActivity.this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        initGraphicalElements();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // backgroundManager is null when onCreate stopped early, so the resume and pause calls are
        // skipped in that case.
        if (backgroundManager != null)
        {
            backgroundManager.onResume();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (backgroundManager != null)
        {
            backgroundManager.onPause();
        }
    }

    /**
     * Looks up every view, styles it from the current theme, and shows only the login options the
     * current world enables. It also wires all click handlers and starts the image or video
     * background. It assumes currentTheme is non-null, which onCreate guarantees before calling
     * it.
     */
    private void initGraphicalElements()
    {
        int color1Int;
        // Falls back to gray when the theme has no first colour; this colour feeds the
        // create-account button, the remember-password link and the plain background.
        if (currentTheme != null && !StringUtils.isJSONEmpty(currentTheme.getColor1()))
        {
            color1Int = currentTheme.getColor1Int();
        }
        else
        {
            color1Int = Color.GRAY;
        }

        View contentView = findViewById(android.R.id.content);

        imgWorldIcon = (ImageView) findViewById(R.id.img_registry_world_icon);

        //
        //  Linkedin button
        //
        this.loginButtonLinkedin = (ViewGroup) findViewById(R.id.container_registry_linkedin);
        this.loginButtonLinkedinTitle = (TextView) findViewById(R.id.tv_registry_linkedin);

        //
        //  Facebook button
        //
        this.loginButtonFacebook = (LoginButton) findViewById(R.id.login_button_fb);

        //
        //  Create account button
        //
        buttonCreateAccount = (ViewGroup) findViewById(R.id.btn_registry_account);
        buttonCreateAccountTitle = (TextView) findViewById(R.id.btn_registry_account_title);

        tvCreateAccount = (TextView) findViewById(R.id.tv_registry_login);

        //
        // Login username
        //
        editTextLoginUsername = (EditText) findViewById(R.id.edittext_registry_login_username);

        //
        //  Show/Hide password
        //
        imgShowPassword = (ImageView) findViewById(R.id.img_registry_show_password);

        //
        //  Login password
        //
        editTextPassword = (EditText) findViewById(R.id.edittext_registry_password);

        //
        //  Login button
        //
        btnLogin = (Button) findViewById(R.id.btn_login);

        tvForgotPassword = (TextView) findViewById(R.id.tv_login_forgot_password);
        tvRememberPassword = (TextView) findViewById(R.id.tv_login_remember_password);

        //
        //  Back button
        //
        viewBack = (ViewGroup) findViewById(R.id.view_login_back);

        //
        //  World icon
        //

        if (!com.zenmeren.wikiquiz.utils.StringUtils.isEmpty(currentTheme.getLogo()))
        {
            // The world logo is loaded asynchronously through the application's image loader, and
            // only when the theme provides a logo.
            WikiQuizApplication.getInstance().getImageLoader().displayImage(currentTheme.getLogo(), imgWorldIcon);
        }

        //
        //  Linkedin button
        //
        if (currentWorld != null && currentWorld.getIsPublic() && currentWorld.getHasLinkedinLogin())
        {
            // The LinkedIn option appears only for a world that is public and has LinkedIn login
            // enabled. A click opens LinkedinActivity for a result, and the token comes back
            // through onActivityResult.
            loginButtonLinkedin.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.linkedin), 10, 300));
            loginButtonLinkedin.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent linkedinIntent = new Intent(RegistryActivity.this, LinkedinActivity.class);
                    RegistryActivity.this.startActivityForResult(linkedinIntent, LINKEDIN_CODE);
                }
            });

            loginButtonLinkedinTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            loginButtonLinkedinTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ENTRAR_CON_LINKEDIN));

            loginButtonLinkedin.setVisibility(View.VISIBLE);
        }
        else
        {
            loginButtonLinkedin.setVisibility(View.GONE);
        }

        //
        //  Facebook button
        //
        if (currentWorld != null && currentWorld.getIsPublic() && currentWorld.getHasFacebookLogin())
        {
            // Facebook login is shown under the same public-world rule, using its own flag.
            loginButtonFacebook.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(getResources().getColor(R.color.facebook), 10, 300));
            loginButtonFacebook.setReadPermissions(Arrays.asList("public_profile, email"));
            loginButtonFacebook.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            loginButtonFacebook.setText(I18nUtils.getTranslatedResource(R.string.TR_ENTRAR_CON_FACEBOOK));
            loginButtonFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
            {
                @Override
                public void onSuccess(LoginResult loginResult)
                {
                    LogUtils.d("FACEBOOK: Success login");
                    LogUtils.d("Access Token received");
                    // The token from the login result becomes the SDK's current token before the
                    // Graph "me" request is built with it.
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());

                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback()
                    {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response)
                        {
                            LogUtils.d("LoginActivity: " + response.toString());

                            // The Graph callback converts the JSON profile into a User and then
                            // enters the shared social flow with registryType FACEBOOK.
                            userFacebook = FacebookUtils.getFacebookData(object);
                            registryType = RegistryType.FACEBOOK;
                            launchRegistryForm();
                        }
                    });

                    Bundle parameters = new Bundle();
                    // Limits the Graph response to the profile fields that
                    // FacebookUtils.getFacebookData reads.
                    parameters.putString("fields", "id, first_name, last_name, email, location");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel()
                {
                    LogUtils.d("FACEBOOK: Cancel login");
                }

                @Override
                public void onError(FacebookException exception)
                {
                    LogUtils.d("FACEBOOK: Error login");
                }
            });

            loginButtonFacebook.setVisibility(View.VISIBLE);
        }
        else
        {
            loginButtonFacebook.setVisibility(View.GONE);
        }

        //
        //  Create account button
        //
        if (currentWorld != null && currentWorld.getIsPublic() && currentWorld.getHasCreateAccount())
        {
            // Account creation goes straight to the registration form with STANDARD type, with no
            // existence check first.
            buttonCreateAccount.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(color1Int, 10, 300));

            buttonCreateAccount.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    registryType = RegistryType.STANDARD;
                    RegistryActivity.this.launchRegistryForm();
                }
            });

            buttonCreateAccountTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
            buttonCreateAccountTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_CREAR_CUENTA));

            buttonCreateAccount.setVisibility(View.VISIBLE);
        }
        else
        {
            buttonCreateAccount.setVisibility(View.GONE);
        }

        // The "already have an account" caption is styled only when at least one sign-up option is
        // visible; otherwise it keeps its layout defaults.
        if (currentWorld != null && currentWorld.getIsPublic() && (currentWorld.getHasLinkedinLogin() || currentWorld.getHasFacebookLogin() || currentWorld.getHasCreateAccount()))
        {
            tvCreateAccount.setTextColor(Color.WHITE);
            tvCreateAccount.setTypeface(FontManager.getInstance().getRobotoRegular());
            tvCreateAccount.setText(I18nUtils.getTranslatedResource(R.string.TR_YA_TENGO_CUENTA));
        }

        //
        // Login username
        //
        editTextLoginUsername.setTypeface(FontManager.getInstance().getRobotoRegular());
        DrawableUtils.tintFocusedModeEditText(editTextLoginUsername, Color.WHITE, getResources().getColor(R.color.colorTextFormHint));
        editTextLoginUsername.setHint(I18nUtils.getTranslatedResource(R.string.TR_USUARIO).toUpperCase());
        editTextLoginUsername.setTextColor(Color.WHITE);
        editTextLoginUsername.setHintTextColor(DrawableUtils.generateAlphaColor(Color.WHITE, 120));

        //
        //  Show password
        //
        imgShowPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A null transformation method shows the password as plain text, and the icon
                // changes to eye_off as the way to hide it again. Setting a new
                // PasswordTransformationMethod masks it again.
                isShowPassword = !isShowPassword;
                if (isShowPassword)
                {
                    editTextPassword.setTransformationMethod(null);
                    imgShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
                }
                else
                {
                    editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
                    imgShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
                }
            }
        });

        //
        //  Login password
        //
        editTextPassword.setTypeface(FontManager.getInstance().getRobotoRegular());
        DrawableUtils.tintFocusedModeEditText(editTextPassword, Color.WHITE, getResources().getColor(R.color.colorTextFormHint));
        editTextPassword.setHint(I18nUtils.getTranslatedResource(R.string.TR_CONTRASENA).toUpperCase());
        editTextPassword.setTextColor(Color.WHITE);
        editTextPassword.setHintTextColor(DrawableUtils.generateAlphaColor(Color.WHITE, 120));

        //
        //  Login button
        //
        btnLogin.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnLogin.setText(I18nUtils.getTranslatedResource(R.string.TR_LOGIN));

        if (currentTheme != null)
        {
            btnLogin.setTextColor(currentTheme.getTextColorInt());
            btnLogin.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
        }

        btnLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loginUser();
            }
        });

        //
        //  Forgot/Remember Password
        //
        tvForgotPassword.setTypeface(FontManager.getInstance().getRobotoCondensedLight());
        tvForgotPassword.setText(I18nUtils.getTranslatedResource(R.string.TR_OLVIDE_MI_CONTRASENA));
        tvForgotPassword.setTextColor(Color.WHITE);

        tvRememberPassword.setTypeface(FontManager.getInstance().getRobotoCondensedLight());
        tvRememberPassword.setText(I18nUtils.getTranslatedResource(R.string.TR_RECORDAR));
        tvRememberPassword.setTextColor(DrawableUtils.buildSelectorToTextView(color1Int));
        tvRememberPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LaunchUtils.launchURL(RegistryActivity.this, WikiQuizApplicationCache.getInstance().getWebRetrievePasswordLink());
            }
        });

        //
        // Background
        //
        backgroundManager = new BackgroundManager(contentView);
        // The theme's background chooses between a slideshow built from every background image URL
        // and a single video. A theme with no background gets a plain color1Int fill instead.
        if (currentTheme.getBackground() != null)
        {
            if (currentTheme.getBackground().getIsImageBackground())
            {
                List<String> imageURLs = new ArrayList<>();
                for (ThemeBackgroundImage backgroundImage : currentTheme.getBackground().getBackgroundImages())
                {
                    imageURLs.add(backgroundImage.getImage());
                }
                backgroundManager.loadImagesBackground(imageURLs);
            }
            else
            {
                backgroundManager.loadVideoBackground(currentTheme.getBackground().getVideo());
            }
        }
        else
        {
            contentView.setBackgroundColor(color1Int);
        }

        //
        //  Back button
        //
        viewBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Going back drops the stored world token and the cached service responses, then
                // returns to the world selection form and closes this screen.
                LoginUtils.getInstance().removeWorldToken();
                WikiQuizApplication.getInstance().clearServiceResponses();
                LaunchUtils.launchWorldFormActivity(RegistryActivity.this);
                finish();
            }
        });

        // The back button is hidden when the application has a base world token, and shown only
        // when there is none.
        if (!com.zenmeren.wikiquiz.utils.StringUtils.isEmpty(WikiQuizApplication.getInstance().getBaseWorldToken()))
        {
            viewBack.setVisibility(View.GONE);
        }
        else
        {
            viewBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on registryType. Both social types first ask the server whether the user exists.
     * STANDARD builds an empty registration dialog and fetches the theme, and the GET_THEME
     * response then shows the dialog.
     */
    private void launchRegistryForm()
    {
        switch (this.registryType)
        {
            case LINKEDIN:
                launchCheckIfExists(linkedinUser.getLoginUsername());
                break;
            case FACEBOOK:
                launchCheckIfExists(userFacebook.getLoginUsername());
                break;
            case STANDARD:
                autoregistryDialog = new AutoregistryDialog(this, this.registryType, null);
                launchGetThemeService();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the GET_USER_EXISTS request with a progress dialog. The answer arrives in
     * onCallObtained, which branches on registryType and the validated status.
     */
    private void launchCheckIfExists(String email)
    {
        showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION), I18nUtils.getTranslatedResource(R.string.TR_ENVIANDO_INFORMACION));
        launchService(new GetUserExistsRequest(email), new GetUserExistsParser(), this);
    }

    /**
     * Fetches the theme and world for the stored world token. Flagging themeLaunched first keeps
     * the post-login chain from repeating this request.
     */
    private void launchGetThemeService()
    {
        themeLaunched = true;
        showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION), I18nUtils.getTranslatedResource(R.string.TR_ENVIANDO_INFORMACION));
        launchService(new GetThemeRequest(LoginUtils.getInstance().getWorldToken()), new GetThemeParser(), this);
    }

    /**
     * Exchanges the LinkedIn access token for a profile. The LINKEDIN_PROFILE success case then
     * stores the user and continues the LinkedIn flow.
     */
    private void launchLinkedinProfile(String oauth)
    {
        launchService(new LinkedinProfileRequest(oauth), new linkedinProfileParser(), this);
    }

    /**
     * Validates the login form before calling the service. For example, username "  ann " and an
     * empty password trim to "ann" and "", so only the password-missing message is collected and
     * shown as a toast, and no request is sent.
     */
    private void loginUser()
    {
        loginUsername = editTextLoginUsername.getText().toString().trim();
        password = editTextPassword.getText().toString().trim();

        StringBuilder sb = new StringBuilder();
        if (StringUtils.isEmpty(loginUsername))
        {
            sb.append(I18nUtils.getTranslatedResource(R.string.TR_DEBE_INTRODUCIR_SU_USUARIO) + " ");
        }
        if (StringUtils.isEmpty(password))
        {
            sb.append(I18nUtils.getTranslatedResource(R.string.TR_DEBE_INTRODUCIR_LA_CONTRASENA) + " ");
        }

        // An empty builder means both fields passed the checks.
        if (sb.length() == 0)
        {
            launchLoginService(LoginUtils.getInstance().getWorldToken(), loginUsername, password);
        }
        else
        {
            showToast(sb.toString());
        }
    }

    /**
     * The LoginRequest carries the credentials only through the X-WSSE header that LoginUtils
     * builds from the login and password. The response is handled in the default success case of
     * onCallObtained.
     */
    private void launchLoginService(String worldToken, String login, String password)
    {
        showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION), I18nUtils.getTranslatedResource(R.string.TR_AUTENTIFICANDO_USUARIO));
        LoginRequest request = new LoginRequest();
        request.setXwsse(LoginUtils.getInstance().getXWSSEHeader(login, password));
        launchService(request, new LoginParser(), this);
    }

    /**
     * Reports a completed login for the given user id. Its success sets LOGIN_SUCCESS as the
     * activity result, and its failure is only logged.
     */
    private void launchIncrementLoginService(long idUser)
    {
        launchService(new IncrementLoginRequest(idUser), new IncrementLoginParser(), this);
    }

    /**
     * Called by AutoregistryDialog when the user submits the form. Social types send a login
     * request with autoLogin true together with the chosen consents, languages and interests.
     * STANDARD sends a registry request instead.
     */
    @Override
    public void registerUser(User user, boolean acceptMarketing, boolean aceptNews, ArrayList<String> selectedLanguages, ArrayList<String> selectedInterests)
    {
        switch (registryType)
        {
            case LINKEDIN:
                launchLinkedinLogin(user, acceptMarketing, aceptNews, selectedLanguages, selectedInterests, true);
                break;
            case FACEBOOK:
                launchFacebookLogin(user, acceptMarketing, aceptNews, selectedLanguages, selectedInterests, true);
                break;
            case STANDARD:
                // Keeps the new credentials so the later success handler can pass the real
                // password to loginWithUser rather than the username fallback.
                loginUsername = user.getLoginUsername();
                password = user.getPassword();
                launchRegistryUserService(user, acceptMarketing, aceptNews, selectedLanguages, selectedInterests, BitmapUtils.bitmapToString(null));
                break;
        }

    }

    /**
     * Returns true when the field contains any character other than ASCII letters of either case,
     * digits or a space. For example, "ana 01" gives false and "ana_01" gives true.
     */
    private boolean hasSpecialCharacter(EditText field)
    {
        final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(field.getText().toString());

        return matcher.find();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the Facebook callback manager first; without this the
        // LoginButton callback never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // A LinkedIn result counts only when it reports RESULT_OK and carries a non-empty
        // RESULT_ACCESS_TOKEN extra; a cancelled activity is ignored.
        if (requestCode == this.LINKEDIN_CODE && resultCode == RESULT_OK && data != null && !com.zenmeren.wikiquiz.utils.StringUtils.isEmpty(data.getStringExtra("RESULT_ACCESS_TOKEN")))
        {
            launchLinkedinProfile(data.getStringExtra("RESULT_ACCESS_TOKEN"));
        }
    }

    //
    // Launch Services
    //
    private void launchFacebookLogin(User user, boolean acceptMarketing, boolean aceptNews, ArrayList<String> selectedLanguages, ArrayList<String> selectedInterests, boolean autoLogin)
    {
        // The autoLogin flag is false when an existing validated user signs in directly and true
        // when it comes from the registration dialog. Both go through LoginParser and reach the
        // same default success case.
        showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION), I18nUtils.getTranslatedResource(R.string.TR_ENVIANDO_INFORMACION));
        launchService(new FacebookLoginRequest(LoginUtils.getInstance().getWorldToken(), user, acceptMarketing, aceptNews, selectedLanguages, selectedInterests, autoLogin), new LoginParser(), this);
    }

    /**
     * The LinkedIn counterpart of launchFacebookLogin, with the same parameters and the same
     * parser.
     */
    private void launchLinkedinLogin(User user, boolean acceptMarketing, boolean aceptNews, ArrayList<String> selectedLanguages, ArrayList<String> selectedInterests, boolean autoLogin)
    {
        showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION), I18nUtils.getTranslatedResource(R.string.TR_ENVIANDO_INFORMACION));
        launchService(new LinkedinLoginRequest(LoginUtils.getInstance().getWorldToken(), user, acceptMarketing, aceptNews, selectedLanguages, selectedInterests, autoLogin), new LoginParser(), this);
    }

    /**
     * Registers a STANDARD account under the stored world token, and its response is parsed as a
     * login response.
     */
    private void launchRegistryUserService(User user, boolean acceptMarketing, boolean aceptNews, ArrayList<String> selectedLanguages, ArrayList<String> selectedInterests, String imgBase64)
    {
        showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_TITULO_ALERTA_INFORMACION), I18nUtils.getTranslatedResource(R.string.TR_REGISTRANDO_USUARIO));
        RegistryRequest request = new RegistryRequest(LoginUtils.getInstance().getWorldToken(), user, acceptMarketing, aceptNews, selectedLanguages, selectedInterests);
        // The image is attached only when imgBase64 is non-empty, so an empty result from
        // BitmapUtils leaves the request without one.
        if (!com.zenmeren.wikiquiz.utils.StringUtils.isEmpty(imgBase64))
        {
            request.setImgBase64(imgBase64);
        }
        launchService(request, new LoginParser(), this);
    }

    /**
     * Single entry point for every service response from this screen. Maintenance and version
     * errors take priority. A successful response is dispatched by service name, and anything else
     * goes to the error switch at the end.
     */
    @Override
    public void onCallObtained(String serviceName, final BaseResponse response)
    {
        // Progress dialogs are dismissed on the UI thread before any branch runs, because this
        // callback may arrive on another thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dismissProgressDialog();
                dismissProgress();
            }
        });
        // Maintenance and version checks come before the success check, so a flagged response only
        // ever shows its blocking dialog.
        if (response != null && response.isAppInMaintenance())
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    LogUtils.d("[RegistryActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(RegistryActivity.this);
                }
            });
        }
        else if (response != null && response.isVersionError())
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    LogUtils.d("[RegistryActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(RegistryActivity.this);
                }
            });
        }
        else if (response != null && Boolean.TRUE.equals(response.isSuccess()))
        {
            // Each case here matches a service name produced by the requests above or by the
            // translation and icon preparation. Any name not listed falls to the default branch,
            // which treats it as a login response.
            switch (serviceName)
            {
                // The final step after a successful login: mark the activity result as
                // LOGIN_SUCCESS.
                case "INCREMENT_LOGIN":
                    setResult(LOGIN_SUCCESS);
                    break;
                // Icons were the last resource to load, so the menu opens.
                case "ICONS":
                    LaunchUtils.launchMenuActivity(this);
                    break;
                // Once translations are loaded, the chain moves on to icons. When prepareIcons
                // returns false, the menu opens at once.
                case "TRANSLATIONS":
                    if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken()))
                    {
                        LaunchUtils.launchMenuActivity(this);
                    }
                    break;
                // Serves two callers: the registration flows, which need the world to fill the
                // dialog, and the post-login chain, which needs a theme before the menu.
                case "GET_THEME":
                    final GetThemeResponse getThemeResponse = (GetThemeResponse) response;
                    if (getThemeResponse.getChangeTranslations())
                    {
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                WikiQuizApplication.getInstance().changeTranslations();
                            }
                        });
                    }
                    // The theme is stored with a fixed oid of Long.MAX_VALUE and linked to any
                    // existing record before saving; the login branch stores its theme the same
                    // way.
                    final Theme theme = getThemeResponse.getTheme();
                    theme.setOid(Long.MAX_VALUE);
                    theme.linkIfExists();
                    theme.save();

                    // A returned world replaces currentWorld, so the dialog below is refreshed
                    // against it.
                    final World world = getThemeResponse.getWorld();
                    if (world != null)
                    {
                        world.setOid(Long.MAX_VALUE);
                        world.linkIfExists();
                        world.save();
                        currentWorld = world;
                    }
                    // Showing the dialog is posted to the main thread. Nothing is shown when no
                    // dialog was prepared, as in the post-login theme fetch.
                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (autoregistryDialog != null)
                            {
                                autoregistryDialog.setWorld(currentWorld);
                                autoregistryDialog.refreshData();
                                autoregistryDialog.show();
                            }
                        }
                    });
                    // Set by the post-login chain when it had to fetch a missing theme, and the
                    // menu opens once that theme has arrived.
                    if (launchMenuInmediately)
                    {
                        LaunchUtils.launchMenuActivity(this);
                    }
                    break;
                // The profile is stored and the LinkedIn flow continued on the main thread,
                // re-entering launchRegistryForm, which then checks whether this user exists.
                case "LINKEDIN_PROFILE":
                    final LinkedinProfileResponse linkedinProfileResponse = (LinkedinProfileResponse) response;
                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            linkedinUser = linkedinProfileResponse.getUser();
                            registryType = RegistryType.LINKEDIN;
                            launchRegistryForm();
                        }
                    });

                    break;
                // Only the two social types reach this case, because launchCheckIfExists is called
                // only from their launchRegistryForm branches.
                case "GET_USER_EXISTS":
                    switch (registryType)
                    {
                        case LINKEDIN:
                            mHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // An existing user with validated status 2 is logged in
                                    // directly without consents. Status 1 shows the
                                    // register-request dialog and status 3 shows a rejection
                                    // dialog. Any other status, or a user that does not exist,
                                    // opens the registration dialog after fetching the theme.
                                    if (((GetUserExistsResponse) response).isExists() && ((GetUserExistsResponse) response).getValidatedStatus() == 2)
                                    {
                                        launchLinkedinLogin(linkedinUser, false, false, null, null, false);
                                    }
                                    else if (((GetUserExistsResponse) response).isExists() && ((GetUserExistsResponse) response).getValidatedStatus() == 1)
                                    {
                                        CompletedWorldResumeDialog.build(RegistryActivity.this, I18nUtils.getTranslatedResource(R.string.TR_REGISTER_REQUEST), I18nUtils.getTranslatedResource(R.string.TR_REGISTER_VALIDATION), null, -1L, true).show();
                                    }
                                    else if (((GetUserExistsResponse) response).isExists() && ((GetUserExistsResponse) response).getValidatedStatus() == 3)
                                    {
                                        DialogUtils.showDialog(RegistryActivity.this, "Se ha rechazado tu petición de registro");
                                    }
                                    else
                                    {
                                        // The dialog is pre-filled with the LinkedIn profile;
                                        // GET_THEME will show it.
                                        autoregistryDialog = new AutoregistryDialog(RegistryActivity.this, registryType, linkedinUser);
                                        launchGetThemeService();
                                    }
                                }
                            });
                            break;
                        case FACEBOOK:
                            mHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Same status branching as the LinkedIn case, except that
                                    // status 3 shows a translated authentication error.
                                    if (((GetUserExistsResponse) response).isExists() && ((GetUserExistsResponse) response).getValidatedStatus() == 2)
                                    {
                                        launchFacebookLogin(userFacebook, false, false, null, null, false);
                                    }
                                    else if (((GetUserExistsResponse) response).isExists() && ((GetUserExistsResponse) response).getValidatedStatus() == 1)
                                    {
                                        CompletedWorldResumeDialog.build(RegistryActivity.this, I18nUtils.getTranslatedResource(R.string.TR_REGISTER_REQUEST), I18nUtils.getTranslatedResource(R.string.TR_REGISTER_VALIDATION), null, -1L, true).show();
                                    }
                                    else if (((GetUserExistsResponse) response).isExists() && ((GetUserExistsResponse) response).getValidatedStatus() == 3)
                                    {
                                        DialogUtils.showDialog(RegistryActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                                    }
                                    else
                                    {
                                        autoregistryDialog = new AutoregistryDialog(RegistryActivity.this, registryType, userFacebook);
                                        launchGetThemeService();
                                    }
                                }
                            });
                            break;
                    }
                    break;
                default:
                    // Reached by LOGIN, LOGIN_FACEBOOK, LOGIN_LINKEDIN and REGISTRY responses, and
                    // the response is cast to LoginResponse. A pending registration dialog is
                    // closed first because its submission has now succeeded.
                    if (autoregistryDialog != null)
                    {
                        autoregistryDialog.dismissAlert();
                        autoregistryDialog = null;
                    }

                    final LoginResponse loginResponse = (LoginResponse) response;
                    if (loginResponse.getChangeTranslations())
                    {
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                WikiQuizApplication.getInstance().changeTranslations();
                            }
                        });

                    }
                    // Theme, user, level and world from the response are each linked to any stored
                    // copy and saved before any login decision is made.
                    final Theme theme2 = loginResponse.getTheme();
                    theme2.setOid(Long.MAX_VALUE);
                    theme2.linkIfExists();
                    theme2.save();

                    final User user = loginResponse.getUser();
                    user.linkIfExists();
                    user.save();

                    // The user-world id and the login username are published to the shared
                    // singletons, where later screens can read them.
                    LoginUtils.getInstance().setUserWorldId(user.getUserWorldId());
                    WikiQuizApplicationCache.getInstance().setCurrentLoginUsername(user.getLoginUsername());

                    user.getLevel().linkIfExists();
                    user.getLevel().save();

                    final World world2 = loginResponse.getWorld();
                    world2.setOid(Long.MAX_VALUE);
                    world2.linkIfExists();
                    world2.save();

                    // Worlds that validate auto-registrations only show the register-request
                    // dialog here, and no session is started.
                    if (world2.getAutoRegisterValidation())
                    {
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                CompletedWorldResumeDialog.build(RegistryActivity.this, I18nUtils.getTranslatedResource(R.string.TR_REGISTER_REQUEST), I18nUtils.getTranslatedResource(R.string.TR_REGISTER_VALIDATION), null, -1L, true).show();
                            }
                        });
                    }
                    else
                    {
                        boolean ok;

                        // The third argument is the typed or registered password when both
                        // credential fields are set, and the username otherwise. For example, a
                        // Facebook login that never touched the form leaves both null, so the
                        // username is passed twice.
                        if (!StringUtils.isEmpty(loginUsername) && !StringUtils.isEmpty(password))
                            ok = LoginUtils.getInstance().loginWithUser(loginResponse.getUser().getOid(), loginResponse.getUser().getLoginUsername(), this.password);
                        else
                            ok = LoginUtils.getInstance().loginWithUser(loginResponse.getUser().getOid(), loginResponse.getUser().getLoginUsername(), loginResponse.getUser().getLoginUsername());

                        // On success the push token is initialised and the world's analytics code
                        // is added, and then one tracking event is sent per service name.
                        if (ok)
                        {
                            WikiQuizApplication.getCurrent().initFirebaseToken();
                            WikiQuizApplication.getCurrent().addGACode(world2.getAnalyticsCode());
                            switch (serviceName)
                            {
                                case "LOGIN_FACEBOOK":
                                    TrackerManager.getInstance().trackEvent("LOGIN", "LOGIN_FACEBOOK", user.getLoginUsername());
                                    break;
                                case "LOGIN_LINKEDIN":
                                    TrackerManager.getInstance().trackEvent("LOGIN", "LOGIN_LINKEDIN", user.getLoginUsername());
                                    break;
                                case "LOGIN":
                                    TrackerManager.getInstance().trackEvent("LOGIN", "LOGIN_OK", user.getLoginUsername());
                                    break;
                                case "REGISTRY":
                                    TrackerManager.getInstance().trackEvent("LOGIN", "REGISTRY_SUCCESS", user.getLoginUsername());
                                    break;
                            }
                            mHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Each prepare step returns false when nothing needs loading,
                                    // and the chain then falls through to the next step:
                                    // translations, then icons, then the theme, and finally the
                                    // menu. The TRANSLATIONS and ICONS cases of this method
                                    // continue the same chain when those responses arrive.
                                    if (!prepareTranslations(world2.getTranslationVersion(), world2.getWorldToken()))
                                    {
                                        if (!prepareIcons(world2.getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken()))
                                        {
                                            if (!themeLaunched && Theme.getCurrent() == null)
                                            {
                                                launchGetThemeService();
                                                launchMenuInmediately = true;
                                            }
                                            else
                                            {
                                                LaunchUtils.launchMenuActivity(RegistryActivity.this);
                                            }
                                        }
                                    }
                                    // Runs whichever branch was taken above, so every successful
                                    // login is also counted on the server.
                                    launchIncrementLoginService(user.getOid());
                                }
                            });
                        }
                        else
                        {
                            // A failed local login clears the session, shows an error and is
                            // tracked as a registry failure.
                            LogUtils.d("Fallo al realizar el login");
                            LoginUtils.getInstance().logout(this, true);
                            showInfoDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                            TrackerManager.getInstance().trackEvent("LOGIN", "REGISTRY_FAIL", "");
                        }
                    }
            }
        }
        else
        {
            // Handles unsuccessful responses by service name, preferring the server's message and
            // otherwise a translated default.
            switch (serviceName)
            {
                // Known error codes are mapped to translated text. An unknown code is shown as the
                // server sent it, and an empty one gets the generic registry error.
                case "REGISTRY":
                    String message = "";
                    if (!StringUtils.isEmpty(response.getErrorMessage()))
                    {
                        switch (response.getErrorMessage())
                        {

                            case "USERNAME_ALREADY_ON_USE":
                                message = I18nUtils.getTranslatedResource(R.string.TR_USERNAME_ALREADY_ON_USE);
                                break;
                            case "EMAIL_ALREADY_ON_USE":
                                message = I18nUtils.getTranslatedResource(R.string.TR_EMAIL_ALREADY_ON_USE);
                                break;
                            case "FACEBOOK_ID_ALREADY_ON_USE":
                                message = I18nUtils.getTranslatedResource(R.string.TR_FACEBOOK_ID_ALREADY_ON_USE);
                                break;

                            default:
                                message = response.getErrorMessage();
                                break;

                        }
                    }
                    else
                    {
                        message = I18nUtils.getTranslatedResource(R.string.TR_ERROR_REGISTRANDO_USUARIO);
                    }

                    showInfoDialog(this, message);
                    TrackerManager.getInstance().trackEvent("LOGIN", "REGISTRY_FAIL", "");
                    break;
                // The failure is tracked under the username typed into the form.
                case "LOGIN":
                    showInfoDialog(this, !StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    TrackerManager.getInstance().trackEvent("LOGIN", "LOGIN_FAIL", loginUsername);
                    break;
                // A failed icon or translation load does not block entry: the chain still
                // continues toward the menu.
                case "ICONS":
                    LaunchUtils.launchMenuActivity(this);
                    break;
                case "TRANSLATIONS":
                    if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken()))
                    {
                        LaunchUtils.launchMenuActivity(this);
                    }
                    break;
                // Failure to count a login is only logged, so the user sees nothing.
                case "INCREMENT_LOGIN":
                    LogUtils.d("INCREMENT_LOGIN_ERROR");
                    break;
                default:
                    showInfoDialog(this, !StringUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    break;
            }
        }
    }

    /**
     * Handles transport-level failures for any request from this screen. The server message is
     * shown if there is one, and a generic authentication error otherwise.
     */
    @Override
    public void onError(final ServiceResponseError serviceResponseError)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dismissProgressDialog();
                if (serviceResponseError != null && !com.zenmeren.wikiquiz.utils.StringUtils.isEmpty(serviceResponseError.getMessage()))
                {
                    showInfoDialog(RegistryActivity.this, serviceResponseError.getMessage());
                }
                else
                {
                    showInfoDialog(RegistryActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                }
                // Logs out of Facebook after any failure, whichever service failed, so a later
                // Facebook attempt starts over.
                LoginUtils.getInstance().facebookLogout(RegistryActivity.this);
            }
        });
    }
}
