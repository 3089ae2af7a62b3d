package com.zenmeren.commons;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.NetworkUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Holds the app singleton, the translation tables and foreground tracking for all activities.
 */
public abstract class BaseApplication extends Application implements ITranslatable, Application.ActivityLifecycleCallbacks {
	/**
	 * Idioma de la app
	 */
	private String language;
	private Hashtable<String, Hashtable<String, String>> languages;

	/** Current application instance */
	protected static BaseApplication INSTANCE = null;

	/** Indica si la aplicación está en foreground. */
	private boolean applicationInForeground = false;

	private int activityReferences = 0;
	private boolean isActivityChangingConfigurations = false;

	/** App PID (int value) */
	private int pid;

	@Override
	public void onCreate() {
		// store instance
		INSTANCE = this;
		// init runs before super.onCreate and before callbacks are registered. Translations are
		// not loaded here; subclasses call initTranslations.
		init();
		super.onCreate();
		registerActivityLifecycleCallbacks(this);
	}

	/** 
	 * Get the current app instance
	 */
	public static BaseApplication getCurrent() {
		return INSTANCE;
	}

	/** 
	 * Set the current app instance
	 */
	public void setCurrentApplication(BaseApplication app) {
		INSTANCE = app;
	}

	public void init() {
		// initialize app data
		getApplicationVersion();

		// get PID
		pid = android.os.Process.myPid();

	}

    /**
     * Must run before any translation lookup, because languages stays null until then. It needs
     * BaseApplicationCache to exist to restore the saved language.
     */
    protected void initTranslations() {
        languages = new Hashtable<String, Hashtable<String, String>>();
        addTranslationsFromResourceId(getRawTranslationsId());
        this.language = this.getCachedLanguage();
        // Falls back to the device language, for example "es", when nothing is cached.
        if (this.language == null) {
            //Si no tenemos cacheado el idioma usamos el idioma por defecto del dispositivo
            this.language = getCurrentDeviceLanguage();
        }
    }

    protected abstract int getRawTranslationsId();

    private void addTranslationsFromResourceId(int resourceId) {
        I18nUtils.addTranslations(this, resourceId, languages);
    }

    public void setCurrentLanguage(String lang) {
        language = lang;
        saveLanguageToCache(lang);
    }

    private void saveLanguageToCache(String lang) {
        // Throws if no BaseApplicationCache has been created yet, unlike getCachedLanguage, which
        // checks for null.
        BaseApplicationCache.getCurrent().setLanguage(lang);
    }

    private String getCachedLanguage() {
        if (BaseApplicationCache.getCurrent() == null) return null;
        else {
                String lang = BaseApplicationCache.getCurrent().getLanguage();
                return lang;
        }

    }

    public boolean hasNetworkConnection() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

	@Override
	@CallSuper
	public void onActivityStarted(Activity activity) {
        ++activityReferences;
        /** Si el cambio es debido a una rotación, no consideramos que entramos en foreground unicamente
         * por la recreación de la actividad al rotar. */
        if (activityReferences == 1 && !isActivityChangingConfigurations) {
            applicationStarted();
        }
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	@CallSuper
	public void onActivityStopped(Activity activity) {
        // Read before decrementing so the next start knows whether this stop came from a
        // configuration change.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        --activityReferences;
        /** Si el cambio es debido a una rotación, no consideramos que salimos en background únicamente
         * por la recreación de la actividad al rotar. */
        if (activityReferences == 0 && !isActivityChangingConfigurations) {
            applicationStopped();
        }
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	public static SharedPreferences getSharedPreferences(Application application) throws NameNotFoundException {
		ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(
				application.getPackageName(), PackageManager.GET_META_DATA);
		return application.getSharedPreferences(appInfo.processName, Context.MODE_PRIVATE);
	}

	@Override
	public String getTranslatedResource(String key) {
		return getTranslatedResource(key, language);
	}

	public String getTranslatedResource(String key, String lang) {
		Hashtable<String, String> translations = languages.get(lang);
		if (translations != null) {
			String translated = translations.get(key);
			if (translated != null) key = translated;
		}
		// Stored translations hold a literal backslash-n, which becomes a real newline here.
		// Untranslated keys are returned as-is, also converted.
		return key.replace("\\n", "\n");
	}

	public String getTranslatedResource(int resourceId) {
		return getTranslatedResource(getString(resourceId));
	}

	/** Current app version */
	private String applicationVersion;
	/**
	 * Get the current app version
	 *
	 * @return app version
	 */
	public String getApplicationVersion() {
		// Computed once. On failure it stays null and is queried again next call.
		if (applicationVersion == null) {
			try {
				applicationVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return applicationVersion;
	}

	/**
	 * @return {@code true} if the application is in foreground, {@code false} if it's in background
	 */
	public boolean isApplicationInForeground() {
		return applicationInForeground;
	}

	/**
	 * This method is called when the application is put on foreground. Subclass and add your own code
	 * for when the application enters Foreground.
	 */
	@CallSuper
	public void applicationStarted() {
		applicationInForeground = true;
	}

	/**
	 * This method is called when the application is put on background. Subclass and add your own code
	 * for when the application enters Background
	 *
	 */
	@CallSuper
	public void applicationStopped() {
		applicationInForeground = false;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * Send a SIGKILL signal to the app
	 */
	public void exitApplication() {
		// Signals the pid saved in init and then the current one; both normally refer to this
		// process.
		android.os.Process.sendSignal(pid, android.os.Process.SIGNAL_KILL);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Devuelve el idioma actual de Android como un string
	 */
	public static String getCurrentDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Devuelve el idioma actual de Android como un string si este existe dentro del listado proporcionado.
	 * En caso de que el idioma actual del dispositivo no contenga en el listado se devolverá el idioma por defecto especificado como parametro
	 *
	 * @param defaultLanguage idioma por defecto
	 * @param validLanguages  listado de idiomas validos para esta aplicación
	 */
	public static String getCurrentDeviceLanguageFromValidLanguages(String defaultLanguage, List<String> validLanguages) {
		String currentLanguage = getCurrentDeviceLanguage();
		// Compares only the language code, for example "en", not the region.
		if (validLanguages.contains(currentLanguage)) return currentLanguage;
		return defaultLanguage;
	}

}
