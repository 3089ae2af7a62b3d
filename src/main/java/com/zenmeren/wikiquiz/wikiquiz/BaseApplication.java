package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.ITranslatable;
import com.zenmeren.commons.utils.ForegroundCheckTask;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Abstract Application with base functionality for translations, network
 * check, application version and foreground state.
 * 
 */
public abstract class BaseApplication extends com.zenmeren.commons.BaseApplication implements ITranslatable {
	
	// current application instance, if sub-applications are used, it can be updated on the current usage
	protected static BaseApplication INSTANCE;
	
	// English language code
	private static final String LANGUAGE_CODE_ENGLISH = "en";	
	
	protected static final String LANGUAGE_KEY = "LANGUAGE";
	
	// Shared preferences
	protected SharedPreferences preferences;
	
	// Track of when an application is open or not
	private Boolean applicationInForeground;
	
	// Application version name
	private String applicationVersion;
	
	// language
	private String language;
	
	// Hashtable with translates language
	public Hashtable<String, Hashtable<String, String>> languages;
	
	// Process identifier
	private int pid;
	
	public BaseApplication() {
		super();
	}
	
	@Override
	public void onCreate() {
		// INSTANCE is set before init() so code run during initialisation can reach getCurrent().
		INSTANCE = this;
		init();
		super.onCreate();
	}
	
	/**
	 * Returns the current application instance.
	 * If not sub-applications are used, it may be the final application or it can be updated if you need to use sub-applications.
	 */
	public static BaseApplication getCurrent() {
		return INSTANCE;
	}
	
	/**
	 * Use this in case you use subclasses of the BaseApplication.
	 */
	public void setCurrentApplication(BaseApplication app) {
		INSTANCE = app;
	}
	
	@Override
	public void init() {
		super.init();
	}
	
	// LANGUAGE ------------------------------------
	
	@Override
	protected void initTranslations() {
		
		// initializes hashtable
		languages = new Hashtable<String, Hashtable<String,String>>();
		
		// adds translations contained in the application subclass specific rawTranslations resource ID
		addTranslationsFromResourceId(getRawTranslationsId());
				
		// retrieves the last saved language
		language = getCachedLanguage();
				
		// With no cached language, the device locale's language code is used, even if no
		// translation table exists for it.
		if(language == null){
			// set the current device language as the default
			language = getCurrentDeviceLanguage(); 
		}
	}
	
	/**
	 * Loaded tables are merged into the shared languages table, keyed by language code.
	 */
	private void addTranslationsFromResourceId(int resource) {
		I18nUtils.addTranslations(this, resource, languages);
	}
	
	@Override
	public void setCurrentLanguage(String lang) {
		language = lang;
		saveLanguageToCache(lang);
	}
	
	/**
	 * Saves the Language to BaseApplicationCache
	 * 
	 * @param languageId
	 */
	private void saveLanguageToCache(String languageId) {
		BaseApplicationCache.getCurrent().setLanguage(languageId);
	}
	
	/**
	 * Retrieves the current language from the BaseApplicationCache
	 * 
	 * @return String with the language identifier
	 */
	private String getCachedLanguage() {
		// The cache may not exist yet during startup, so null is returned instead of dereferencing
		// it.
		return BaseApplicationCache.getCurrent() == null ? null : BaseApplicationCache.getCurrent().getLanguage();
	}
	
	// NETWORK -------------------------------------------
	
	@Override
	public boolean hasNetworkConnection() {
		return NetworkUtils.isNetworkAvailable(this);
	}
	
	// Get translation from the supplied id ----------------------------------
	
	@Override
	public String getTranslatedResource(String id) {
		return this.getTranslatedResource(id, language);
	}
	
	@Override
	public String getTranslatedResource(String id, String locale) {
		Hashtable<String, String> langedict = languages.get(locale);
		
		String value;
		// Unknown ids or languages fall back to the id itself, so callers always get a non-null
		// string for a non-null id.
		if(langedict != null && (value = langedict.get(id)) != null){
			id = value; 
		}
		// Escaped "\n" sequences become real newlines and "//tag" becomes "<", e.g. "a\\nb//tagb>"
		// gives "a", newline, "b<b>".
		return id.replace("\\n", "\n").replace("//tag", "<");
	}
	
	
	@Override
	public String getTranslatedResource(int id) {
		// The Android string value is used as the translation key, not returned directly.
		return getTranslatedResource(this.getString(id));
	}
	
	// Application Version from AndroidManifest ----------------
	
	@Override
	public String getApplicationVersion() {
		// The version name is looked up once and cached; if lookup fails it stays null and is
		// retried on the next call.
		if(this.applicationVersion == null) {
			try {
				applicationVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return applicationVersion;
	}
	
	// APPLICATION ----------------------------
	
	@Override
	public boolean isApplicationInForeground() {
		boolean res = false;
		try {
			// Before any start/stop callback the state is unknown, so a ForegroundCheckTask is run
			// and its result awaited; errors give false.
			res = (applicationInForeground) != null ? applicationInForeground : new ForegroundCheckTask().execute(new Context[]{this}).get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	@Override
	public void applicationStarted() {
		applicationInForeground = true;
	}
	
	@Override
	public void applicationStopped() {
		applicationInForeground = false;
	}
	
	/**
	 * Return language identifier
	 *
	 * @return
	 */
	@Override
	public String getLanguage() {
		return language;
	}
	
	/**
	 * Send the exit signal to our application
	 */
	@Override
	public void exitApplication() {
		// The pid field is never assigned in this class, so the signal goes to whatever value it
		// holds; the process then kills itself.
		android.os.Process.sendSignal(pid, android.os.Process.SIGNAL_KILL);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected abstract int getRawTranslationsId();
	public abstract Class getSessionMainActivityClass();
	
	public static String getCurrentDeviceLanguage(){
		return Locale.getDefault().getLanguage();
	}
	
	public static String getCurrentDeviceLanguageFromValidLanguages(String defaultLanguage, List<String> validLanguages){
		String res = Locale.getDefault().getLanguage();
		
		// Falls back to defaultLanguage when the device language is not in validLanguages.
		if(!validLanguages.contains(res)){
			res = defaultLanguage;
		}
		return res;
	}
}
