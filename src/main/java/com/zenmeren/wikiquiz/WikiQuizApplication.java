/*
 * Sets up the process-wide Android application object for the quiz app and acts as a shared hub
 * for configuration, storage paths and app state. onCreate reads build settings from manifest
 * meta-data, then in order picks the language, loads translations, migrates and opens the SQLite
 * database, configures the image loader and analytics trackers, and registers or refreshes the
 * Firebase push token with the backend. Most persistent state lives in WikiQuizApplicationCache,
 * which this class reads and writes through thin wrappers. Activities report their lifecycle
 * through synchronized counter methods, so other code can ask whether the app is running or in the
 * foreground. Path helpers build external-storage directories from the package name and the
 * current world token.
 */
package com.zenmeren.wikiquiz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;

import com.zenmeren.analytics.AnalyticsManager;
import com.zenmeren.commons.IApplicationContextListener;
import com.zenmeren.commons.IApplicationUpdaterListener;
import com.zenmeren.commons.tracker.DummyTracker;
import com.zenmeren.commons.tracker.TrackerConfiguration;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.BaseServiceResponse;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.mdf.ImageLoaderFileNameGenerator;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.wikiquiz.activities.AppLifeCycleListener;
import com.zenmeren.wikiquiz.activities.MainActivity;
import com.zenmeren.wikiquiz.analytics.AppAnalyticsConstants;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.model.WikiQuizDatabase;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.snsregistertoken.RegisterSNSTokenParser;
import com.zenmeren.wikiquiz.webservices.services.snsregistertoken.RegisterSNSTokenRequest;
import com.zenmeren.wikiquiz.webservices.services.snsupdatetoken.UpdateSNSTokenParser;
import com.zenmeren.wikiquiz.webservices.services.snsupdatetoken.UpdateSNSTokenRequest;
import com.zenmeren.wikiquiz.wikiquiz.BaseApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class WikiQuizApplication extends BaseApplication implements IApplicationContextListener {

    /**
     * Folder name under the public Pictures directory that getUploadFilesDir creates on first use.
     */
    public static final String RELATIVE_PATH = "/QuizFit";

    /**
     * Path fragments that are joined to the package name and the world token to form the
     * external-storage directories below; the leading and trailing slashes matter because the
     * helpers join them by plain string concatenation.
     */
    private static final String APP_RESOURCES_PATH = "/resources/";
    private static final String APP_DOWNLOAD_PATH = "/download/";
    private static final String APP_DATABASE_FILE_DIR = "/database/";
    private static final String APP_DATABASE_FILENAME = "wikiquiz.sqlite";
    private static final String APP_GALERIA_PATH = "/wikiquiz";

    /**
     * Settings loaded from manifest meta-data in onCreate; before onCreate they are null, 0 or
     * false.
     */
    private String baseWorldToken;
    private String baseMDFServerUrl;
    private String baseServerChart;
    private String socketURL;

    private String environment;
    /**
     * Lazily created and cached by getUploadFilesDir, so the directory check and mkdirs run only
     * on the first call.
     */
    private File mUploadFilesDir;

    private String hockeyAppId;
    private int splashColor;
    private int tokenButtonColor;
    private int tokenButtonTextColor;
    private boolean splashGif;
    /**
     * Set in onCreate when the network operator name is "Android", ignoring case, and can be
     * overridden through setEmulator.
     */
    private boolean isEmulator;

    /**
     * Cached by getGalleryDir after the first call.
     */
    private File fileGalleryDir;
    private Activity m_currentActivity;

    /**
     * Counts of created-but-not-destroyed activities and of resumed-but-not-paused activities,
     * changed only inside the synchronized lifecycle methods.
     */
    private int runningActivities;
    private int activeActivities;

    /**
     * Rebuilt from scratch on every setLanguage call.
     */
    private List<String> supportedLanguages;

    private ImageLoader imageLoader;

    private Picasso mPicasso;

    private CountDownLatch m_CDSignal;

    private Handler handler = new Handler();

    private HashMap<String, BaseServiceResponse> serviceResponses;
    private String downloadCustomIcons;

    private IApplicationUpdaterListener initialApplicationUpdaterListener;

    /**
     * Static, so getSocketHelper returns null until onCreate has assigned it.
     */
    private static SocketHelper socketHelper;

    private WikiQuizApplicationCache applicationCache;

    private WikiQuizDatabase database;

    @Override
    public void onCreate() {
        // setCurrentApplication runs right after super.onCreate, before any step that may reach
        // the application through getInstance or getCurrent.
        super.onCreate();

        setCurrentApplication(this);
        Fresco.initialize(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifeCycleListener());

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        // A network operator name of "Android", in any case, is taken as the sign of an emulator.
        isEmulator = "Android".equalsIgnoreCase(carrierName);

        activeActivities = 0;
        runningActivities = 0;

        serviceResponses = new HashMap<String, BaseServiceResponse>();

        // Logging is switched off while configuration loads; it is switched on again at the end of
        // onCreate for any environment other than PROD.
        LogUtils.LOG_TAG = "QuizFit";
        LogUtils.LOG_ENABLED = false;

        // Leemos la configuración de los meta-data del manifiesto
        try {
            // Reads every build setting from the application's manifest meta-data; with Bundle, a
            // missing string key gives null, a missing int gives 0 and a missing boolean gives
            // false.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            baseMDFServerUrl = bundle.getString("BASE_WEBSERVICES_URL");
            // Reads the same meta-data key as baseMDFServerUrl, so getWebServicesBaseURL and
            // getWebServiceChart return the same value.
            baseServerChart = bundle.getString("BASE_WEBSERVICES_URL");
            baseWorldToken = bundle.getString("WORLD_TOKEN");
            socketURL = bundle.getString("WIKIQUIZ_SOCKET_URL");
            environment = bundle.getString("CURRENT_ENVIRONMENT");
            hockeyAppId = bundle.getString("HOCKEY_APP_ID");
            splashColor = bundle.getInt("SPLASH_COLOR");
            tokenButtonColor = bundle.getInt("TOKEN_BUTTON_COLOR");
            tokenButtonTextColor = bundle.getInt("TOKEN_BUTTON_TEXT_COLOR");
            splashGif = bundle.getBoolean("SPLASH_GIF");

            // Guardar la info del entorno en el cache
            if (!StringUtils.isEmpty(environment)) {
                // The environment string is stored in the cache only when it is non-empty, so an
                // empty setting leaves any earlier stored value in place.
                WikiQuizApplicationCache.getInstance().saveString("BAS_KEY_CURRENT_ENVIRONMENT", environment);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should always succeed; if it fails, startup is
            // aborted with an unchecked exception instead of running with unset configuration.
            throw new RuntimeException(e);
        }

        socketHelper = new SocketHelper(this);

        // The language has to be chosen from the cached preference before initTranslations loads
        // the strings for it.
        setLanguage(WikiQuizApplicationCache.getInstance().getLanguage());
        initTranslations();

        // Database, image loader, analytics and Firebase token are set up in this order;
        // initFirebaseToken can start a web-service call, so it comes after the rest of the setup.
        initDatabase();
        initImageLoader();
        initAnalytics();

        initFirebaseToken();

        // Any cached web-service responses from the previous run are dropped on every process
        // start.
        clearServiceResponses();

        // Compares against the literal "PROD"; any other value, such as a test environment, turns
        // logging on.
        if (WikiQuizApplication.getInstance().getEnvironment().equals("PROD")) {
            LogUtils.LOG_ENABLED = false;
        } else {
            LogUtils.LOG_ENABLED = true;
        }
    }

    /**
     * Reloads translations through the base class, for example after setLanguage has changed the
     * current language.
     */
    public void changeTranslations() {
        super.initTranslations();
    }

    @Override
    protected int getRawTranslationsId() {
        return R.raw.translations;
    }

    /**
     * Merges a key-to-text map into the loaded translations for the languages held by the base
     * class.
     */
    public void addTranslationsFromMap(HashMap<String, String> listTranslations) {
        I18nUtils.addTranslations(this, listTranslations, languages);
    }

    /**
     * Sends the device's Firebase push token to the backend, but only when a token exists and a
     * user is logged in. If no token has been cached yet, a register request is sent; otherwise an
     * update request carries both the new and the cached old token. The cached value changes only
     * in the success callback, so a failed call keeps the old token and the next call repeats the
     * same request. Errors are ignored.
     */
    public void initFirebaseToken() {
        final String token = FirebaseInstanceId.getInstance().getToken();

        LogUtils.d("TOKEN: " + token);

        if (token != null && LoginUtils.getInstance().isUserLogged()) {

            if (StringUtils.isEmpty(WikiQuizApplicationCache.getInstance().getFirebaseToken())) {
                launchService(new RegisterSNSTokenRequest((token)), new RegisterSNSTokenParser(), new IServiceResponse() {
                    @Override
                    public void onCallObtained(String call, BaseResponse baseResponse) throws Exception {
                        WikiQuizApplicationCache.getInstance().setFirebaseToken(token);
                    }

                    @Override
                    public void onError(ServiceResponseError error) {
                    }
                });

            } else {
                launchService(new UpdateSNSTokenRequest((token), WikiQuizApplicationCache.getInstance().getFirebaseToken()), new UpdateSNSTokenParser(), new IServiceResponse() {
                    @Override
                    public void onCallObtained(String call, BaseResponse baseResponse) throws Exception {
                        WikiQuizApplicationCache.getInstance().setFirebaseToken(token);
                    }

                    @Override
                    public void onError(ServiceResponseError error) {
                    }
                });
            }
        }
    }

    public static SocketHelper getSocketHelper() {
        return socketHelper;
    }

    /**
     * Starts an asynchronous GET only when the network is reachable or the request is cacheable;
     * otherwise nothing is sent and the callback is never invoked, so callers get no error in that
     * case.
     */
    private <E> void launchService(BaseRequest request, BaseParser<E> parser, IServiceResponse serviceResponse) {

        if (NetworkUtils.isNetworkAvailable(this) || request.isCacheable()) {
            BaseService<E> service = new BaseService<E>(parser);
            service.getGetAsync(request, serviceResponse);
        }
    }

    /**
     * Returns the size for the memory cache: the whole memory class of the app.
     *
     * @param context Application context
     * @return Memory cache size in bytes
     */
    public static int calculateMemoryCacheSize(Context context) {
        // getMemoryClass reports megabytes, so the result is that value times 1024 × 1024; a
        // memory class of 64 gives 67,108,864 bytes.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        int memoryClass = am.getMemoryClass();
        return 1024 * 1024 * memoryClass;
    }

    /**
     * Keeps the getLargeMemoryClass call, which first appeared in API level 11, inside a nested
     * class marked for that level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static class ActivityManagerHoneycomb {
        static int getLargeMemoryClass(ActivityManager activityManager) {
            return activityManager.getLargeMemoryClass();
        }
    }

    /**
     * The current World's token wins when it exists and is not empty; otherwise the token from the
     * login session is used, and if both are empty the result is "". For example, with no current
     * World and a session token "abc", the result is "abc".
     */
    public String getWorldToken() {
        String finalToken = "";
        if (World.getCurrent() != null && !StringUtils.isJSONEmpty(World.getCurrent().getWorldToken())) {
            finalToken = World.getCurrent().getWorldToken();
        } else if (!StringUtils.isJSONEmpty(LoginUtils.getInstance().getWorldToken())) {
            finalToken = LoginUtils.getInstance().getWorldToken();
        }
        return finalToken;
    }

    /**
     * Builds external/Android/data/<package>/download/ + /temp/<world token>; the directory is not
     * created here. With an empty token the path ends at the temp folder.
     */
    public File getDownloadDocDirPDF() {
        String appName = this.getPackageName();
        return new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + appName + APP_DOWNLOAD_PATH
                        + "/temp/" + getWorldToken());
    }

    public String getDownloadCustomIcons() {
        return downloadCustomIcons;
    }

    /**
     * Replaces the token read from meta-data; getBaseWorldToken returns it, while getWorldToken
     * does not use this field.
     */
    public void setBaseWorldToken(String baseWorldToken) {
        this.baseWorldToken = baseWorldToken;
    }

    /**
     * Devuelve el espacio libre en el almacenamiento externo.
     *
     * @return bytes disponibles
     */
    private long getAvailableSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block count is cast to long before multiplying, because a product such as 1,000,000
        // blocks × 4096 bytes (4,096,000,000) would overflow an int.
        long bytesAvailable = ((long) stat.getAvailableBlocks()) * stat.getBlockSize();
        return bytesAvailable;
    }

    private void initImageLoader() {
        // The cache type is assigned before MDFFileManager is asked for its cache directory below.
        MDFFileManager.cacheType = MDFFileManager.MDFFileManagerCacheType.SDCARD_ANDROID_DATA_DIR;

        //create cache dir.
        ImageLoaderFileNameGenerator nameGenerator = new ImageLoaderFileNameGenerator();

        File imageLoaderCacheDir = MDFFileManager.getInstance().getCacheDir();

        // The same name generator instance is given to MDFFileManager and to the disc cache built
        // from that directory.
        MDFFileManager.getInstance().setFileNameGenerator(nameGenerator);
        //set cache dir and options
        UnlimitedDiscCache unlimitedDiscCache = new UnlimitedDiscCache(imageLoaderCacheDir, nameGenerator);

        imageLoader = ImageLoader.getInstance();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and IN_SAMPLE_POWER_OF_2
        // decodes images at sample sizes of 1, 2, 4 and so on, which keeps decoded bitmaps
        // smaller.
        DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        // The memory cache holds weak references, so the garbage collector can reclaim bitmaps;
        // the disc cache has no size limit, and five threads load images in parallel.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCache(new WeakMemoryCache()).discCache(unlimitedDiscCache).threadPoolSize(5).defaultDisplayImageOptions(options).build();
        imageLoader.init(config);
    }

    /**
     * Establece el idioma seleccionado o por defecto.<br/>
     * Si el idioma indicado no está soportado se usa el del sistema; si tampoco está soportado se usa el inglés
     */
    public void setLanguage(String newLanguage) {
        // The list is rebuilt on every call, and it is the only list this method checks against.
        supportedLanguages = new ArrayList<String>();
        supportedLanguages.add("es");
        supportedLanguages.add("es_ES");
        supportedLanguages.add("en");
        supportedLanguages.add("it");
        supportedLanguages.add("fr");
        supportedLanguages.add("de");
        supportedLanguages.add("pt");
        supportedLanguages.add("pt_BR");
        supportedLanguages.add("ru");
        supportedLanguages.add("nl");
        supportedLanguages.add("zh");
        supportedLanguages.add("pl");
        supportedLanguages.add("jp");
        supportedLanguages.add("gr");
        supportedLanguages.add("ro");
        supportedLanguages.add("ca");
        supportedLanguages.add("ca_ES");


        String languageToLoad = null;
        // Para mantener los cambios de idioma
        if (StringUtils.isEmpty(newLanguage) || !supportedLanguages.contains(newLanguage)) {
            languageToLoad = getResources().getConfiguration().locale.getLanguage();

            if (languageToLoad.equals("pt")) {
                if (getResources().getConfiguration().locale.getCountry().equals("BR")) {
                    languageToLoad = languageToLoad + "_BR";
                }
            }
            boolean isSupportedLang = true;
            if (!supportedLanguages.contains(languageToLoad)) {
                isSupportedLang = false;
            }
            if (!isSupportedLang) {
                languageToLoad = "en";
            }
        } else {
            languageToLoad = newLanguage;
        }
        // Region variants of Spanish and Catalan are reduced to their base codes, so "es_ES" is
        // stored as "es" and "ca_ES" as "ca"; "pt_BR" is kept as it is.
        if (languageToLoad.equals("es_ES")) {
            languageToLoad = "es";
        }
        if (languageToLoad.equals("ca_ES")) {
            languageToLoad = "ca";
        }

        setCurrentLanguage(languageToLoad);
    }

    /**
     * Migrates the database from the old path if needed and initializes the database connection.
     */
    private void initDatabase() {
        // Migration happens only while the old directory under
        // external/Android/data/<package>/database/ still exists; after a successful move it is
        // gone, so later launches skip this block.
        File databaseOldPath = getAppDatabaseOldPath();
        if (databaseOldPath.exists()) {
            LogUtils.d("[DATABASE] Migramos la BBDD al nuevo Path...");
            LogUtils.d("[DATABASE] From: " + databaseOldPath.getAbsolutePath());

            File databaseNewPath = getAppDatabasePath();

            LogUtils.d("[DATABASE] To: " + databaseNewPath.getAbsolutePath());

            //Creamos el directorio si no existe
            if (!databaseNewPath.exists() && !databaseNewPath.mkdirs()) {
                throw new RuntimeException("[DATABASE] Error al crear los directorios del nuevo path de BBDD");
            }

            //Migramos el fichero
            if (!databaseOldPath.canRead() || !databaseNewPath.canWrite()) {
                throw new RuntimeException("[DATABASE] No se tiene acceso lectura fichero origen y/o escritura fichero destino");
            }

            if (!databaseOldPath.renameTo(databaseNewPath)) {
                throw new RuntimeException("[DATABASE] Ha habido un error al mover el fichero de BBBDD a la nueva ubicación");
            }

            LogUtils.d("[DATABASE] El fichero se ha movido satisfactoriamente");
        }

        database = new WikiQuizDatabase();
        //Si en la app el usuario nunca ha abierto la aplicación, eliminamos el fichero para crear una nueva vacía
        if (!isDatabaseCreated()) {
            getAppDatabaseFile().delete();
            setIsDatabaseCreated(true);
        }

        database.openOrCreateWithPath(getAppDatabaseFile());

        // The database culture is set to "es" whatever language setLanguage chose.
        database.setCulture("es");
    }

    private void initAnalytics() {
        try {
            // Reads the tracker configuration from the analytics/analytics.xml asset; if the asset
            // cannot be read, startup is aborted with an unchecked exception.
            TrackerManager.getInstance().configureWithFile(getAssets().open("analytics/analytics.xml"));
            TrackerConfiguration configuration = TrackerManager.getInstance().getConfiguration();
            if (configuration != null) {
                // A Google Analytics provider is added only when the configuration has a non-empty
                // code; DummyTracker is added in every case after that.
                if (!StringUtils.isEmpty(configuration.getGaCode())) {
                    AnalyticsManager manager = new AnalyticsManager(this, configuration.getGaCode());
                    manager.enableLog();
                    manager.setFrequency(configuration.getFrequency());
                    TrackerManager.getInstance().addTrackerProvider(manager.getTrackerProvider());
                }
            }
            TrackerManager.getInstance().addTrackerProvider(new DummyTracker());
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call with a non-empty value creates a new AnalyticsManager and hands its provider to
     * TrackerManager, then sets the world and user dimensions from the current login. Nothing
     * happens before initAnalytics has loaded a configuration or when the value is empty.
     */
    public void addGACode(String gaUserDimensionValue) {
        TrackerConfiguration configuration = TrackerManager.getInstance().getConfiguration();
        if (configuration != null) {
            if (!StringUtils.isEmpty(gaUserDimensionValue)) {
                AnalyticsManager manager = new AnalyticsManager(this, gaUserDimensionValue);
                manager.enableLog();
                manager.setFrequency(configuration.getFrequency());
                TrackerManager.getInstance().addTrackerProvider(manager.getTrackerProvider());
                TrackerManager.getInstance().setDimension(AppAnalyticsConstants.GA_DIMENSION_WORLD, LoginUtils.getInstance().getWorldToken());
                TrackerManager.getInstance().setDimension(AppAnalyticsConstants.GA_DIMENSION_USER, String.valueOf(LoginUtils.getInstance().getCurrentUserId()));
            }
        }
    }

    /**
     * Returns whether the initial initial data has been loaded or not.
     *
     * @return {@link Boolean} <b>true</b> if the initial data has been loaded and parsed already, otherwise <b>false</b>.
     */
    private boolean isInitialDataLoaded() {
        return WikiQuizApplicationCache.getInstance().isInitialDataLoaded();
    }

    /**
     * Saves whether the initial data has been loaded or not.
     *
     * @param loaded true if the initial data has been loaded and parsed already, otherwise <b>false</b>.
     */
    private void setIsInitialDataLoaded(boolean loaded) {
        WikiQuizApplicationCache.getInstance().setIsInitialDataLoaded(loaded);
    }

    public static WikiQuizApplication getInstance() {
        // Casts the instance held by BaseApplication; it is usable once onCreate has registered
        // this object.
        return (WikiQuizApplication) INSTANCE;
    }

    private boolean isDatabaseCreated() {
        return WikiQuizApplicationCache.getInstance().isDatabaseCreated();
    }

    private void setIsDatabaseCreated(boolean created) {
        WikiQuizApplicationCache.getInstance().setIsDatabaseCreated(created);
    }

    /**
     * Legacy database location in shared external storage, checked only for the one-time migration
     * in initDatabase.
     */
    private File getAppDatabaseOldPath() {
        String appName = this.getPackageName();
        return new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/Android/data/"
                + appName
                + APP_DATABASE_FILE_DIR);
    }

    private File getAppDatabasePath() {
        // getExternalFilesDir(null) returns the app-specific external folder; the database lives
        // in its "database" subfolder.
        File appDir = getExternalFilesDir(null);
        return new File(appDir.getAbsoluteFile() + APP_DATABASE_FILE_DIR);
    }

    private File getAppDatabaseFile() {
        // Every call builds a new File object and logs the path; the file itself is not created
        // here.
        File file = new File(getAppDatabasePath(), APP_DATABASE_FILENAME);
        LogUtils.d("Creando fichero para base de datos:" + file.getAbsolutePath());
        return file;
    }

    public static WikiQuizApplication getCurrent() {
        return (WikiQuizApplication) BaseApplication.getCurrent();
    }

    public WikiQuizDatabase getAppDatabase() {
        return database;
    }

    @Override
    public void init() {
        super.init();

        // Calls getInstance once so the cache singleton is created during init.
        WikiQuizApplicationCache.getInstance();
    }

    public String getWebServicesBaseURL() {
        return baseMDFServerUrl;
    }

    public String getSocketURL() {
        return socketURL;
    }

    public String getWebServiceChart() {
        return baseServerChart;
    }

    public String getBaseWorldToken() {
        return baseWorldToken;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getHockeyAppId() {
        return hockeyAppId;
    }

    public int getSplashColor() {
        return splashColor;
    }

    public int getTokenButtonColor() {
        return tokenButtonColor;
    }

    public int getTokenButtonTextColor() {
        return tokenButtonTextColor;
    }

    public boolean isSplashGif() {
        return splashGif;
    }

    public boolean isEmulator() {
        return isEmulator;
    }

    public void setEmulator(boolean isEmulator) {
        this.isEmulator = isEmulator;
    }

    /**
     * @return Intent with the activity which has to be called to start the app.
     */
    public Intent getIntentStartApp() {
        return new Intent(this, MainActivity.class);
    }

    @Override
    public String getApplicationVersion() {
        // Returns the manifest versionName, or null when the package lookup fails.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceVersion() {
        // Build.VERSION.CODENAME is "REL" on release builds, not a numeric version.
        return Build.VERSION.CODENAME;
    }

    public String getDeviceName() {
        return null;
    }

    public void initAppData(Context applicationContext) {
    }

    /**
     * Only stores the listener; nothing else happens here.
     */
    public void initAppData(Context applicationContext, IApplicationUpdaterListener applicationUpdaterListener) {
        this.initialApplicationUpdaterListener = applicationUpdaterListener;
    }

    private void initAppSettings() {
    }

    @Override
    public Class getSessionMainActivityClass() {
        return MainActivity.class;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Creates Pictures/wikiquiz on first call and caches the File; if mkdirs fails, a
     * RuntimeException is thrown and the field keeps its value, so the next call skips the check
     * and returns the same File.
     */
    public File getGalleryDir() {
        if (fileGalleryDir == null) {
            fileGalleryDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    APP_GALERIA_PATH);
            LogUtils.d(getString(R.string.app_name) + " - Creando directorio para galeria: " + fileGalleryDir.getAbsolutePath());
            if (!fileGalleryDir.exists()) {
                if (!fileGalleryDir.mkdirs()) {
                    throw new RuntimeException(getString(R.string.app_name) + " - Error al crear el directorio de galeria");
                }
            }
        }
        return fileGalleryDir;
    }

    public void setCurrentActivity(Activity activity) {
        m_currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return m_currentActivity;
    }

    /**
     * Guarda en la caché la respuesta de una llamada
     *
     * @param call
     * @param baseResponse
     */
    public void saveServiceResponse(String call, String baseResponse) {
        WikiQuizApplicationCache.getInstance().saveCacheResponseItem(call, baseResponse);
    }

    /**
     * Obtiene de la caché la respuesta de una llamada
     *
     * @param call
     * @return
     */
    public String getServiceResponse(String call) {
        return WikiQuizApplicationCache.getInstance().getCacheResponseItem(call);
    }

    /**
     * Borra todas las respuestas guardadas en la caché
     */
    public void clearServiceResponses() {
        WikiQuizApplicationCache.getInstance().clearCacheResult();
    }

    /**
     * Borra de la caché la respuesta de una llamada
     *
     * @param call
     */
    public void clearCacheResponse(String call) {
        WikiQuizApplicationCache.getInstance().clearCacheResult(call);
    }


    /**
     * Activities are expected to call these in pairs: create with destroy, and resume with pause.
     * A missing call leaves a counter off for the rest of the process, so isAppRunning or
     * isAppInForeground would give wrong answers. All are synchronized so that updates to the
     * shared counters do not interleave.
     */
    public synchronized void onCreateActivity() {
        runningActivities++;
    }

    public synchronized void onStartActivity() {
        ;
    }

    public synchronized void onResumeActivity() {
        activeActivities++;
    }

    public synchronized void onPauseActivity() {
        activeActivities--;
    }

    public synchronized void onStopActivity() {
    }

    public synchronized void onDestroyActivity() {
        runningActivities--;
    }

    /**
     * True while at least one activity is between resume and pause.
     */
    public synchronized boolean isAppInForeground() {
        return activeActivities != 0;
    }

    /**
     * True while at least one activity is between create and destroy.
     */
    public synchronized boolean isAppRunning() {
        return runningActivities != 0;
    }

    @Override
    public void applicationStarted() {
        super.applicationStarted();
    }

    @Override
    public void applicationStopped() {
        super.applicationStopped();
    }

    @Override
    public void onApplicationContextLoadFinished() {

    }

    @Override
    public void onApplicationContextLoadError() {

    }

    @Override
    public void onApplicationContextSaveFinished() {

    }

    @Override
    public void onApplicationContextSaveError() {

    }

    /**
     * Turns on all three in-game help options in the cache together: extra time, simplify and
     * pass.
     */
    public void levelUp() {
        // Activa las opciones de juego: tiempo extra, simplificar y pasar
        WikiQuizApplicationCache.getInstance().setActiveGameOptionExtraTime(true);
        WikiQuizApplicationCache.getInstance().setActiveGameOptionSimply(true);
        WikiQuizApplicationCache.getInstance().setActiveGameOptionPass(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs after the base context is attached and before onCreate, so classes
        // in secondary dex files can load on devices without native multidex support.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public File getResourcesDir() {
        // Builds external/Android/data/<package>/resources/<world token> from the token at call
        // time, so a change of world gives a different folder.
        String worldToken = getWorldToken();

        String appName = this.getPackageName();
        return new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + appName + APP_RESOURCES_PATH
                        + getWorldToken());
    }

    /**
     * Per-world download folder; getUploadFiles and getDownloadDocDirImages add "/upload/" and
     * "/images" under it. For package "com.x" and token "abc", this gives
     * …/Android/data/com.x/download/abc. None of these helpers create the folder.
     */
    public File getDownloadDocDir() {
        String appName = this.getPackageName();
        return new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + appName + APP_DOWNLOAD_PATH
                        + getWorldToken());
    }

    public File getUploadFiles() {
        String appName = this.getPackageName();
        return new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + appName + APP_DOWNLOAD_PATH
                        + getWorldToken() + "/upload/");
    }

    public File getDownloadDocDirImages() {
        String appName = this.getPackageName();
        return new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + appName + APP_DOWNLOAD_PATH
                        + getWorldToken() + "/images");
    }

    /**
     * Creates Pictures/QuizFit on first use and caches the File; if mkdirs fails, a
     * RuntimeException is thrown and the field keeps its value, so the next call skips the check
     * and returns the same File.
     */
    public File getUploadFilesDir() {
        if (mUploadFilesDir == null) {
            mUploadFilesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    RELATIVE_PATH);
            if (!mUploadFilesDir.exists()) {
                if (!mUploadFilesDir.mkdirs()) {
                    throw new RuntimeException("Error al crear el directorio de galeria");
                }
            }
        }
        return mUploadFilesDir;
    }
}
