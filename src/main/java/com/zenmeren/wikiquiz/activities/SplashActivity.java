/*
 * Shows a splash screen, either an animated drawable loaded through Fresco or a rotating progress
 * image, and decides which screen comes next. It does this by chaining web service calls whose
 * results all arrive in onCallObtained. A logged user goes through login, the optional
 * translations and icons steps, then increment-login before the menu. Otherwise a global
 * background call leads either to a theme fetch, when a world token is known, or straight to the
 * world form. The field nextActivity is set along the way and read only when doLaunchNextActivity
 * fires, which pads the splash to a minimum display time; notification extras from the launching
 * intent are kept and forwarded to the menu.
 */
package com.zenmeren.wikiquiz.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.InfoAlertManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.custom.dialogs.NetworkConnectionDialog;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.notifications.Notification;
import com.zenmeren.wikiquiz.utils.CustomAnimationBackendDelegate;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeParser;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeRequest;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeResponse;
import com.zenmeren.wikiquiz.webservices.services.globalbackground.GetGlobalBackgroundParser;
import com.zenmeren.wikiquiz.webservices.services.globalbackground.GetGlobalBackgroundRequest;
import com.zenmeren.wikiquiz.webservices.services.globalbackground.GetGlobalBackgroundResponse;
import com.zenmeren.wikiquiz.webservices.services.incrementlogin.IncrementLoginParser;
import com.zenmeren.wikiquiz.webservices.services.incrementlogin.IncrementLoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LoginParser;
import com.zenmeren.wikiquiz.webservices.services.login.LoginRequest;
import com.zenmeren.wikiquiz.webservices.services.login.LoginResponse;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends WikiQuizActionBarActivity implements IServiceResponse {

    /**
     * Minimum splash time in milliseconds, used for the static path and as a fallback for the
     * animated path; for example, if the calls finish 1200 ms after onCreate, the launch waits the
     * remaining 1800 ms.
     */
    private final int SPLASH_DISPLAY_LENGHT = 3000;
    private View containerSplashIcon;
    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity;
     * it carries the delayed launch and every dialog posted from service callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Created in onCreate and used only to post the translations change from the LOGIN response.
     */
    private Handler mHandler;
    private ImageView imgProgress;
    private Notification notification;
    /**
     * Defaults to LOGIN_WORLD; checkLogin, continueCheckLogin and the error paths overwrite it,
     * and the delayed launch reads whatever value it holds when it runs.
     */
    private NextActivity nextActivity = NextActivity.LOGIN_WORLD;
    private SimpleDraweeView simpleDraweeView;
    /**
     * Read once when the instance is constructed; it picks which of the two splash paths onCreate,
     * onResume and onDestroy take.
     */
    private boolean hasGifAnimation = WikiQuizApplication.getCurrent().isSplashGif();
    /**
     * Loop duration of the animated drawable in milliseconds; it stays 0 until onFinalImageSet
     * runs.
     */
    private long duration;

    /**
     * Set at the end of onCreate; doLaunchNextActivity measures elapsed splash time from here.
     */
    private long initTime;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();

        hideWikiQuizActionBar();
        // The computed hash is only logged and does not affect the rest of the startup flow.
        generateHashkey();
        imgProgress = (ImageView) findViewById(R.id.img_world_form_progress_loading);

        containerSplashIcon = findViewById(R.id.layout_splash_icon);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.gif_complete_document_animation_dialog);

        findViewById(android.R.id.content).setBackgroundColor(WikiQuizApplication.getCurrent().getSplashColor());

        // In animated mode checkLogin starts from onFinalImageSet rather than from onResume, so
        // duration is already known before any service result can reach doLaunchNextActivity.
        if (hasGifAnimation) {
            containerSplashIcon.setVisibility(View.GONE);
            simpleDraweeView.setVisibility(View.VISIBLE);

            BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable anim) {

                    // The cast assumes the controller's animatable is an AnimatedDrawable2, which
                    // the animated Fresco backend provides for this resource.
                    AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) simpleDraweeView.getController().getAnimatable();
                    duration = animatedDrawable.getLoopDurationMs();
                    checkLogin();
                    LogUtils.d("duration:" + Long.toString(duration));
                    // The backend is wrapped before start() so that the delegate is in place from
                    // the first frame.
                    animatedDrawable.setAnimationBackend(new CustomAnimationBackendDelegate(animatedDrawable.getAnimationBackend(), 1));
                    animatedDrawable.start();
                }

            };
            ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.splash_animation).build();
            // Autoplay is off so that playback begins only in the listener, after the duration is
            // read and the backend is wrapped.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(request.getSourceUri()).setAutoPlayAnimations(false).setControllerListener(listener).build();
            simpleDraweeView.setController(controller);

        } else {
            containerSplashIcon.setVisibility(View.VISIBLE);
            if (simpleDraweeView != null) simpleDraweeView.setVisibility(View.GONE);
        }


        // Each notification type reads only its own extras; missing long extras become
        // Long.MIN_VALUE and missing int extras become Integer.MIN_VALUE.
        Intent intent = this.getIntent();
        if (intent.hasExtra("EXTRA_NOTIFICATION_TYPE")) {
            notification = new Notification();
            notification.setType(intent.getStringExtra("EXTRA_NOTIFICATION_TYPE"));
            notification.setOid(intent.getLongExtra("EXTRA_NOTIFICATION_ID", Long.MIN_VALUE));
            notification.setwI(intent.getIntExtra("EXTRA_NOTIFICATION_WI", Integer.MIN_VALUE));

            if (notification.getType().equals("NEW_CHALLENGE")
                    || notification.getType().equals("CHALLENGE_FINISHED")) {
                notification.setGameId(intent.getLongExtra("EXTRA_NOTIFICATION_GAME_ID", Long.MIN_VALUE));
            }

            if (notification.getType().equals("LEVEL_UP")
                    || notification.getType().equals("LEVEL_DOWN")) {
                notification.setLevelId(intent.getLongExtra("EXTRA_NOTIFICATION_LEVEL_ID", Long.MIN_VALUE));
            }

            if (notification.getType().equals("ACHIEVEMENT")) {
                notification.setAchievementId(intent.getLongExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", Long.MIN_VALUE));
            }

            if (notification.getType().equals("QUESTION_ACCEPTED")
                    || notification.getType().equals("QUESTION_REJECTED")) {
                notification.setQuestionId(intent.getLongExtra("EXTRA_NOTIFICATION_QUESTION_ID", Long.MIN_VALUE));
            }

            if (notification.getType().equals("COMMENT_EDITED")) {
                notification.setOldComment(intent.getStringExtra("EXTRA_NOTIFICATION_OLD_COMMENT"));
            }

            if (notification.getType().equals("COMMENT_EDITED")
                    || notification.getType().equals("COMMENT_DELETED")) {
                notification.setComment(intent.getStringExtra("EXTRA_NOTIFICATION_COMMENT"));
                notification.setReason(intent.getStringExtra("EXTRA_NOTIFICATION_REASON"));

                notification.setcI(intent.getLongExtra("EXTRA_NOTIFICATION_CI", Long.MIN_VALUE));
                notification.setDocumentName(intent.getStringExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME"));
            }

            if (notification.getType().equals("WORLD_COMPLETED")) {
                notification.setIcon(intent.getStringExtra("icon"));
                notification.setMessage(intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE"));
            }

            if (notification.getType().equals("CHAT_NEW_MESSAGE")) {
                notification.setIcon(intent.getStringExtra("icon"));
                notification.setMessage(intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE"));
                // When the rI extra is absent, the value already held by the notification is kept.
                notification.setrI(intent.getLongExtra("rI", notification.getrI()));
                // The oid is the decimal concatenation of wI and rI; for example, wI 12 and rI 345
                // give 12345.
                notification.setOid(Long.parseLong(Integer.toString(notification.getwI()) + notification.getrI()));
            }

            if (notification.getType().equals("GENERIC")
                    || notification.getType().equals("GENERIC_BROADCAST")) {
                notification.setTitle(intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE"));
                notification.setMessage(intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE"));
            }
        }


        initTime = System.currentTimeMillis();
    }

    /**
     * Takes a SHA digest of each signing certificate of the package and logs it Base64-encoded
     * with the DEFAULT flag (0); both checked exceptions are swallowed, so a failure here only
     * means nothing is logged.
     */
    private void generateHashkey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.zenmeren.wikiquiz",
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), 0);
                LogUtils.d("KeyHash:", keyHash);

            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // On the static path checkLogin runs on every resume, together with the spinner; the
        // animated path starts it from the image listener instead.
        if (!hasGifAnimation) {
            if (imgProgress != null) {
                checkLogin();
                startProgressAnimation();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!hasGifAnimation) {
            if (imgProgress != null)
                stopProgressAnimation();
        }
    }

    /**
     * Delay for the animated path: with duration 2000 and 900 ms elapsed, 2000 + 500 - 900 = 1600.
     * If that target has already passed, the else-if still enforces 3000 ms; with duration 1000
     * and 2000 ms elapsed, the delay is 1000. Once both targets have passed, the delay is 0.
     */
    private void doLaunchNextActivity() {

        long finalTime = System.currentTimeMillis();
        long delayTime = finalTime - initTime;
        long delay = 0;
        if (hasGifAnimation && delayTime < duration + 500) {
            delay = duration + 500 - delayTime;
        } else if (delayTime < SPLASH_DISPLAY_LENGHT) {
            delay = SPLASH_DISPLAY_LENGHT - delayTime;
        }

        // Launch Next Activity with a Delay
        handler.postDelayed(new Runnable() {

            public void run() {

                // nextActivity is read when the runnable fires, not when it is posted, so changes
                // made before the delay ends still apply.
                switch (nextActivity) {
                    case LOGIN_WORLD:

                        // A base world token means the world is fixed, so reaching LOGIN_WORLD in
                        // that case shows an error dialog instead of the world form.
                        if (StringUtils.isEmpty(WikiQuizApplication.getInstance().getBaseWorldToken())) {
                            LaunchUtils.launchWorldFormActivity(SplashActivity.this);
                        } else {
                            DialogUtils.showDialogWithActivityToFinish(SplashActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                        }
                        break;
                    case LOGIN_USER:

                        // The current world's third-party authentication flag chooses between the
                        // integrated login screen and the registry screen.
                        if (!World.getCurrent().getThirdPartyAuthentication()) {

                            LaunchUtils.launchRegistryActivity(SplashActivity.this);
                        } else {
                            LaunchUtils.launchIntegratedLoginActivity(SplashActivity.this);
                        }
                        break;
                    case MENU:
                        // A notification taken from the launch intent is passed to the menu so
                        // that it can act on it.
                        if (notification != null) {
                            LaunchUtils.launchMenuActivityRequestChallenge(SplashActivity.this, notification);
                        } else {
                            LaunchUtils.launchMenuActivity(SplashActivity.this);
                        }
                        break;
                }
                // The splash finishes after any branch, so it is never left on the back stack.
                SplashActivity.this.finish();
            }
        }, delay);
    }

    private void launchRetrieveGlobalBackgroundService() {
        launchService(new GetGlobalBackgroundRequest(), new GetGlobalBackgroundParser(), SplashActivity.this);
    }

    /**
     * Entry point of the service chain; it is called from onFinalImageSet when animated and from
     * onResume when static.
     */
    private void checkLogin() {
        LoginUtils loginUtils = LoginUtils.getInstance();

        if (loginUtils.isUserLogged()) {
            LogUtils.d("User Logged");
            nextActivity = NextActivity.MENU;
            // The world token is used only for the network retry; the LoginRequest itself is built
            // without arguments.
            launchLoginService(loginUtils.getWorldToken());
        } else {


            // Users who are not logged in go to GET_GLOBAL_BACKGROUND, whose success resumes in
            // continueCheckLogin.
            launchRetrieveGlobalBackgroundService();
        }
    }

    /**
     * Runs after a successful global background call; a base world token takes precedence and is
     * first stored as world auth, so getWorldToken then yields it for the theme request.
     */
    private void continueCheckLogin() {
        LoginUtils loginUtils = LoginUtils.getInstance();

        if (!StringUtils.isEmpty(WikiQuizApplication.getInstance().getBaseWorldToken())) {
            nextActivity = NextActivity.LOGIN_USER;
            loginUtils.addWorldAuth(WikiQuizApplication.getInstance().getBaseWorldToken());
            launchGetThemeService(loginUtils.getWorldToken());
        } else if (loginUtils.isWorldLogged()) {
            LogUtils.d("World Logged");
            nextActivity = NextActivity.LOGIN_USER;

            launchGetThemeService(loginUtils.getWorldToken());
        } else {
            LogUtils.d("No Logged");
            // With neither a base token nor a logged world, nextActivity keeps its current value,
            // LOGIN_WORLD unless changed earlier.
            doLaunchNextActivity();
        }
    }

    private void launchGetThemeService(String worldToken) {
        launchService(new GetThemeRequest(worldToken), new GetThemeParser(), SplashActivity.this);
    }

    /**
     * Without a network, a dialog is shown whose button calls this method again; the check repeats
     * until a network is found, and nothing is launched meanwhile.
     */
    private void launchLoginService(final String worldToken) {
        if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
            launchService(new LoginRequest(), new LoginParser(), SplashActivity.this);
        } else {
            final NetworkConnectionDialog networkDialog = NetworkConnectionDialog.build(SplashActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), I18nUtils.getTranslatedResource(R.string.TR_INTENTAR_DE_NUEVO));
            networkDialog.setOnClickButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    networkDialog.dismiss();
                    dismissProgress();
                    launchLoginService(worldToken);
                }
            });
            networkDialog.show();
        }
    }

    private void launchIncrementLoginService(long userId) {
        launchService(new IncrementLoginRequest(userId), new IncrementLoginParser(), SplashActivity.this);
    }

    /**
     * If the base handling throws, the exception is printed and this response is dropped, so the
     * chain stops and no next screen is launched from it.
     */
    @Override
    public void onCallObtained(String serviceKey, final BaseResponse response) {
        try {
            super.onCallObtained(serviceKey, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        // Maintenance and version errors are checked before success and win over it; their dialogs
        // are posted through handler.
        if (response != null && response.isAppInMaintenance()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SplashActivity] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(SplashActivity.this);
                }
            });
        } else if (response != null && response.isVersionError()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[SplashActivity] received version_error: ", Boolean.toString(response.isVersionError()));
                    DialogUtils.showDialogUpdateApp(SplashActivity.this);
                }
            });
        } else if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
            // Order on success: LOGIN may trigger TRANSLATIONS or ICONS, both of which lead to
            // INCREMENT_LOGIN, which launches the next screen; GET_THEME and GET_GLOBAL_BACKGROUND
            // belong to the path for users who are not logged in.
            switch (serviceKey) {
                case "TRANSLATIONS":
                    // After translations, icons are checked next; increment-login starts here only
                    // when prepareIcons returns false.
                    if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                        launchIncrementLoginService(LoginUtils.getInstance().getCurrentUserId());
                    }
                    break;
                case "ICONS":
                    launchIncrementLoginService(LoginUtils.getInstance().getCurrentUserId());
                    break;
                case "INCREMENT_LOGIN":
                    doLaunchNextActivity();
                    break;
                case "GET_THEME":
                    GetThemeResponse getThemeResponse = (GetThemeResponse) response;
                    Theme currentTheme = getThemeResponse.getTheme();
                    // The LOGIN branch uses the same fixed oid Long.MAX_VALUE for Theme and World,
                    // so both paths save them under one id.
                    currentTheme.setOid(Long.MAX_VALUE);
                    currentTheme.linkIfExists();
                    currentTheme.save();

                    World currentWorld = getThemeResponse.getWorld();
                    currentWorld.setOid(Long.MAX_VALUE);
                    currentWorld.linkIfExists();
                    currentWorld.save();
                    // The world's analytics code is registered with the application and also set
                    // on the tracker configuration.
                    WikiQuizApplication.getCurrent().addGACode(currentWorld.getAnalyticsCode());

                    TrackerManager.getInstance().getConfiguration().setGaCode(currentWorld.getAnalyticsCode());

                    doLaunchNextActivity();

                    break;
                case "LOGIN":
                    LoginResponse loginResponse = (LoginResponse) response;
                    // The translations change is posted to mHandler instead of running inside this
                    // callback.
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

                    // Unlike theme and world, the user keeps the oid from the response, and that
                    // oid becomes the stored current user id.
                    User user = loginResponse.getUser();
                    user.linkIfExists();
                    user.save();
                    LoginUtils.getInstance().setUserId(user.getOid());
                    LoginUtils.getInstance().setUserWorldId(user.getUserWorldId());

                    user.getLevel().linkIfExists();
                    user.getLevel().save();

                    World world = loginResponse.getWorld();
                    world.setOid(Long.MAX_VALUE);
                    world.linkIfExists();
                    world.save();


                    WikiQuizApplication.getCurrent().addGACode(world.getAnalyticsCode());

                    // Increment login only when neither translations nor icons need to be downloaded
                    if (!prepareTranslations(world.getTranslationVersion(), LoginUtils.getInstance().getWorldToken()) && !prepareIcons(world.getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                        launchIncrementLoginService(user.getOid());
                    }
                    break;
                case "GET_GLOBAL_BACKGROUND":
                    GetGlobalBackgroundResponse response1 = (GetGlobalBackgroundResponse) response;
                    String defaultToken = response1.getDefaultToken();

                    // Only a successful global background call continues to continueCheckLogin; a
                    // failure falls into the error branch below.
                    continueCheckLogin();
                    break;
                default:
                    break;

            }
        } else {
            // Failures of TRANSLATIONS, ICONS and INCREMENT_LOGIN continue the chain exactly as
            // success would, so those steps never block the launch.
            switch (serviceKey) {
                case "TRANSLATIONS":
                    if (!prepareIcons(World.getCurrent().getCustomIconsVersion(), LoginUtils.getInstance().getWorldToken())) {
                        launchIncrementLoginService(LoginUtils.getInstance().getCurrentUserId());
                    }
                    break;
                case "ICONS":
                    launchIncrementLoginService(LoginUtils.getInstance().getCurrentUserId());
                    break;
                case "INCREMENT_LOGIN":
                    doLaunchNextActivity();
                    break;
                default:
                    // A server-supplied message is shown first; accepting it clears the cached
                    // world token and sends the user to the world path. The dialog is skipped if
                    // the activity is already finishing.
                    if (response != null && !StringUtils.isEmpty(response.getErrorMessage())) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (!SplashActivity.this.isFinishing()) {
                                    InfoAlertManager.showInfoDialogWithCustomListener(SplashActivity.this, response.getErrorMessage(), I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    nextActivity = NextActivity.LOGIN_WORLD;
                                                    WikiQuizApplicationCache.getInstance().setWorldToken("");
                                                    doLaunchNextActivity();
                                                }
                                            });
                                }
                            }
                        });
                    } else {
                        // Without a server message, a generic dialog is shown and the launch to
                        // LOGIN_WORLD is scheduled at once, not after dismissal.
                        showInfoDialog(SplashActivity.this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));

                        nextActivity = NextActivity.LOGIN_WORLD;
                        doLaunchNextActivity();
                    }

            }
        }
    }

    /**
     * Transport errors close the activity through a dialog when a base world token is set;
     * otherwise they fall back to the world form.
     */
    @Override
    public void onError(ServiceResponseError responseError) {

        if (!StringUtils.isEmpty(WikiQuizApplication.getInstance().getBaseWorldToken())) {
            showInfoDialogCloseActivity(SplashActivity.this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        } else {
            nextActivity = NextActivity.LOGIN_WORLD;
            doLaunchNextActivity();
        }
    }

    /**
     * Spins the progress image around its own centre, one full turn every 1500 ms, repeating until
     * stopProgressAnimation clears it.
     */
    protected void startProgressAnimation() {

        final RotateAnimation rotate = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1500);
        imgProgress.startAnimation(rotate);
    }

    protected void stopProgressAnimation() {
        imgProgress.clearAnimation();
    }

    /**
     * Possible destinations after the splash; doLaunchNextActivity maps each one to a launch call.
     */
    public enum NextActivity {
        LOGIN_WORLD, LOGIN_USER, MENU
    }

}
