/*
 * Keeps the app's persistent settings and caches behind one lazily created singleton. Most values
 * go through the inherited preference helpers, but tokens, login name and passwords go into a
 * private JSON file named "saved_values", which readKey fills from a preference value on first
 * read. Calls that touch that file share one static lock, so a read and a rewrite never
 * interleave. Server responses are cached as a serialized HashMap in the cache directory, keyed by
 * a signature string. A list of downloaded document ids is kept with duplicates refused.
 */
package com.zenmeren.wikiquiz;

import android.content.Context;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each setting pairs a key constant with a setter and a getter, and the pair always uses the same
 * store, so a key written to the JSON file is never read back from preferences except through
 * readKey's migration.
 */
public class WikiQuizApplicationCache extends BaseApplicationCache {

    /**
     * Created on the first getInstance call and reused after that, so every caller shares the same
     * context and file lock.
     */
    private static WikiQuizApplicationCache _instance;

    private WikiQuizApplicationCache(Context c) {
        super(c);
    }

    /**
     * WikiQuizApplication.getCurrent() must already return the running application on the first
     * call, since that value becomes the context for every later file and preference access.
     */
    public static WikiQuizApplicationCache getInstance() {
        if (_instance == null) {
            _instance = new WikiQuizApplicationCache(WikiQuizApplication.getCurrent());
        }
        return _instance;
    }

    private static final String KEY_DATABASE_CREATED = "DATABASE_CREATED";
    public boolean isDatabaseCreated() {
        return (getBoolean(KEY_DATABASE_CREATED, false));
    }
    public void setIsDatabaseCreated(boolean isCreated) {
        saveBoolean(KEY_DATABASE_CREATED, isCreated);
    }

    private static final String KEY_INITIAL_DATA_LOADED = "INITIAL_DATA_LOADED";
    public boolean isInitialDataLoaded() {
        return (getBoolean(KEY_INITIAL_DATA_LOADED, false));
    }
    public void setIsInitialDataLoaded(boolean isCreated) {
        saveBoolean(KEY_INITIAL_DATA_LOADED, isCreated);
    }

    private final static String KEY_WORLD_TOKEN = "KEY_WORLD_TOKEN";
    /**
     * Goes to the JSON file, and getWorldToken reads through readKey, so a token left in the
     * preference store is moved into the file on its first read.
     */
    public void setWorldToken(String value) {
        writeKeyToFile(KEY_WORLD_TOKEN, value);
    }

    private final static String KEY_WORLD_ID = "KEY_WORLD_ID";
    public void setWorldId(int worldId) {
        saveInt(KEY_WORLD_ID, worldId);
    }

    //Getters
    public String getWorldToken() {
        return readKey(KEY_WORLD_TOKEN);
    }

    public int getWorldId() {
        return getInt(KEY_WORLD_ID);
    }

    private static final String KEY_USER_ID = "KEY_USER_ID";

    public void setCurrentUserId(Long userId) {
        saveLong(KEY_USER_ID, userId);
    }

    /**
     * Long.MIN_VALUE stands for "no user saved", so callers must compare against it rather than
     * against null or zero.
     */
    public long getCurrentUserId() {
        Long userId = getLong(KEY_USER_ID);
        if (userId == null) {
            return Long.MIN_VALUE;
        }
        return userId;
    }

    private static final String KEY_USER_WORLD_ID = "KEY_USER_WORLD_ID";
    /**
     * Uses the same Long.MIN_VALUE sentinel as getCurrentUserId when nothing is stored.
     */
    public long getCurrentUserWorldId() {
        Long worldId = getLong(KEY_USER_WORLD_ID);
        if (worldId == null) {
            return Long.MIN_VALUE;
        }
        return worldId;
    }
    public void setCurrentUserWorldId(Long id) {
        saveLong(KEY_USER_WORLD_ID, id);
    }

    private static final String KEY_LOGIN_USERNAME = "KEY_LOGIN_USERNAME";

    public void setCurrentLoginUsername(String username) {
        writeKeyToFile(KEY_LOGIN_USERNAME, username);
    }

    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    /**
     * Read straight from the preference store; no setter in this class writes this key.
     */
    public String getCurrentUserEmail() {
        return getString(KEY_USER_EMAIL);
    }
    public String getCurrentLoginUsername() {
        return readKey(KEY_LOGIN_USERNAME);
    }

    private static final String KEY_USER_PASSWORD = "KEY_USER_PASSWORD";

    public void setCurrentUserPassword(String password) {
        writeKeyToFile(KEY_USER_PASSWORD, password);
    }

    public String getCurrentUserPassword() {
        return readKey(KEY_USER_PASSWORD);
    }

    private static final String KEY_USER_PASS = "KEY_USER_PASS";

    public void setCurrentPass(String username) {
        writeKeyToFile(KEY_USER_PASS, username);
    }

    public String getCurrentPass() {
        return readKey(KEY_USER_PASS);
    }

    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";

    public void setCurrentAccessToken(String username) {
        writeKeyToFile(KEY_ACCESS_TOKEN, username);
    }

    public String getCurrentAccessToken() {
        return readKey(KEY_ACCESS_TOKEN);
    }

    private static final String KEY_FACEBOOK_ACCESS_TOKEN = "KEY_FACEBOOK_ACCESS_TOKEN";

    public void setFacebookAccessToken(String facebookAccessToken) {
        saveString(KEY_FACEBOOK_ACCESS_TOKEN, facebookAccessToken);
    }

    public String getFacebookAccessToken() {
        return getString(KEY_FACEBOOK_ACCESS_TOKEN);
    }

    private static final String KEY_GAME_OPTION_EXTRA_TIME = "KEY_GAME_OPTION_EXTRA_TIME";

    public void setActiveGameOptionExtraTime(boolean active) {
        saveBoolean(KEY_GAME_OPTION_EXTRA_TIME, active);
    }

    private static final String KEY_GAME_OPTION_SIMPLY = "KEY_GAME_OPTION_SIMPLY";

    public void setActiveGameOptionSimply(boolean active) {
        saveBoolean(KEY_GAME_OPTION_SIMPLY, active);
    }

    private static final String KEY_GAME_OPTION_PASS = "KEY_GAME_OPTION_PASS";

    public void setActiveGameOptionPass(boolean active) {
        saveBoolean(KEY_GAME_OPTION_PASS, active);
    }

    private static final String KEY_SHOW_HELP = "KEY_SHOW_HELP";

    /**
     * Only ever sets the flag to true; nothing in this class clears it, so isShowHelp stays true
     * once this is called.
     */
    public void showHelp() {
        saveBoolean(KEY_SHOW_HELP, true);
    }

    public boolean isShowHelp() {
        return (getBoolean(KEY_SHOW_HELP, false));
    }

    private static final String KEY_WEB_RETRIEVE_PASSWORD_LINK = "KEY_WEB_RETRIEVE_PASSWORD_LINK";

    public void setWebRetrievePasswordLink(String link) {
        saveString(KEY_WEB_RETRIEVE_PASSWORD_LINK, link);
    }

    public String getWebRetrievePasswordLink() {
        return getString(KEY_WEB_RETRIEVE_PASSWORD_LINK);
    }
    private static final String KEY_DOCUMENTATION_VERSION = "KEY_DOCUMENTATION_VERSION";


    public void setLastVersionDocumentation(String version) {
        saveString(KEY_DOCUMENTATION_VERSION, version);
    }

    public String getLastVersionDocumentation() {
        return getString(KEY_DOCUMENTATION_VERSION);
    }

    private static final String KEY_DOWNLOAD_DOCUMENTS_STRUCTURE = "KEY_DOWNLOAD_DOCUMENTS_STRUCTURE";

    public void setDownloadDocumentsStructure(String version) {
        saveString(KEY_DOWNLOAD_DOCUMENTS_STRUCTURE, version);
    }

    public String getDownloadDocumentsStructure() {
        return getString(KEY_DOWNLOAD_DOCUMENTS_STRUCTURE);
    }

    private static final String KEY_FIREBASE_TOKEN = "KEY_FIREBASE_TOKEN";

    public void setFirebaseToken(String version) {
        saveString(KEY_FIREBASE_TOKEN, version);
    }

    public String getFirebaseToken() {
        return getString(KEY_FIREBASE_TOKEN);
    }

    private static final String KEY_TRANSLATIONS_VERSION = "KEY_TRANSLATIONS_VERSION";
    public void setLastVersionTranslations(long version) {
        saveLong(KEY_TRANSLATIONS_VERSION, version);
    }

    /**
     * Returns the boxed value, so callers get null when nothing is stored, unlike the sentinel
     * used for user ids.
     */
    public Long getLastVersionTranslations() {
        return getLong(KEY_TRANSLATIONS_VERSION);
    }

    private static final String KEY_ICONS_VERSION = "KEY_ICONS_VERSION";

    public void setLastVersionIcons(long version) {
        saveLong(KEY_ICONS_VERSION, version);
    }

    public Long getLastVersionIcons() {
        return getLong(KEY_ICONS_VERSION);
    }

    private static final String KEY_CUSTOM_ICONS_STRUCTURE = "KEY_CUSTOM_ICONS_STRUCTURE";

    public void setCustomIconsStructure(String structure) {
        saveString(KEY_CUSTOM_ICONS_STRUCTURE, structure);
    }

    public String getCustomIconsStructure() {
        return getString(KEY_CUSTOM_ICONS_STRUCTURE);
    }

    /**
     * Each call loads the whole map, adds one entry and rewrites the whole file, so the cost grows
     * with the cache size; saving an existing signature replaces its earlier response.
     */
    public void saveCacheResponseItem(String signature, String jsonResponse) {
        HashMap<String, String> cache = loadCacheResult();
        if (cache == null) {
            cache = new HashMap<>();
        }
        cache.put(signature, jsonResponse);
        saveCacheResult(cache);
    }

    /**
     * Yields null both when the signature is absent and when the cache file cannot be read.
     */
    public String getCacheResponseItem(String signature) {
        String response = null;
        HashMap<String, String> cache = loadCacheResult();
        if (cache != null && cache.containsKey(signature)) {
            response = cache.get(signature);
        }
        return response;
    }

    /**
     * Replaces the file with the given table; any exception is caught here, so callers are not
     * told whether the write succeeded.
     */
    public void saveCacheResult(HashMap<String, String> table) {
        try {
            FileOutputStream fos = new FileOutputStream(WikiQuizApplication.getCurrent().getCacheDir().getAbsolutePath() + "/ResponseCache.dat");
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(table);
            oos.close();
        } catch (Exception iexec) {

        }
    }

    /**
     * Starts from an empty map, so a missing or unreadable file returns an empty cache instead of
     * throwing; the cast assumes the file was written by saveCacheResult.
     */
    public HashMap<String, String> loadCacheResult() {
        HashMap<String, String> cache = new HashMap<>();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(WikiQuizApplication.getCurrent().getCacheDir().getAbsolutePath() + "/ResponseCache.dat");
            ObjectInputStream iis = new ObjectInputStream(fis);
            cache = (HashMap<String, String>) iis.readObject();
        } catch (Exception iexec) {
            //Alguna mala lectura
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return cache;

    }

    public void clearCacheResult() {
        File cacheFile = new File(WikiQuizApplication.getCurrent().getCacheDir().getAbsolutePath() + "/ResponseCache.dat");
        if (cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
            // Logs the result of delete, then writes an empty map, so after a clear the file
            // exists again and holds no entries.
            LogUtils.d("CACHE RESPONSE CLEAR: " + cacheFile.delete());
            saveCacheResult(new HashMap<String, String>());
        } else {
            LogUtils.d("CACHE RESPONSE CLEAR ERROR: cacheFile not exist");
        }
    }

    /**
     * Rewrites the file even when the signature was absent, leaving its contents the same.
     */
    public void clearCacheResult(String signature) {
        HashMap<String, String> cache = loadCacheResult();
        if (cache != null && cache.containsKey(signature)) {
            cache.remove(signature);
        }
        saveCacheResult(cache);
    }


    // Falls back to the preference value and moves it into the saved file
    private String readKey(String key) {
        String result = readKeyFromFile(key);
        // optString gives an empty string for a key missing from the file, which sends the lookup
        // to the preference store; for example, if the file lacks KEY_ACCESS_TOKEN but preferences
        // hold "abc", "abc" is written to the file, the preference entry is removed and "abc" is
        // returned, and later calls find it in the file.
        if (StringUtils.isJSONEmpty(result)) {
            result = getString(key);
            if (!StringUtils.isJSONEmpty(result)) {
                // The value is written to the file before the preference entry is removed, so at
                // no point is it gone from both stores.
                writeKeyToFile(key, result);
                removeKey(key);
            }
        }
        return result;
    }

    /**
     * Opened through openFileInput/openFileOutput, so it lives in the app's private files
     * directory and holds one JSON object on a single line.
     */
    private static final String FILENAME = "saved_values";

    /**
     * Static, so every instance shares it; it keeps the read-modify-write in writeKeyToFile
     * atomic, otherwise two concurrent writes could each read the old object and one key would be
     * lost.
     */
    private static final Object lock = new Object();

    private void writeKeyToFile(String key, String value) {
        synchronized (lock) {
            try {
                // A missing or unparsable file gives null, and writing then starts from an empty
                // object, which replaces whatever the file held.
                JSONObject result = readFile();
                if (result == null) {
                    result = new JSONObject();
                }
                result.put(key, value);
                // With no context the new value is dropped silently; MODE_PRIVATE truncates the
                // file, so the full object is rewritten each time.
                if (context != null) {
                    FileOutputStream fos = context.getApplicationContext().openFileOutput(FILENAME, Context.MODE_PRIVATE);
                    // JSONObject.toString() emits no line breaks, which lets readFile recover the
                    // whole object with a single readLine.
                    fos.write(result.toString().getBytes());
                    fos.close();
                }
            } catch (IOException | JSONException ex) {

            }
        }
    }

    private static final String KEY_DOWNLOADED_DOCUMENTS = "KEY_DOWNLOADED_DOCUMENTS";

    /**
     * Saves only when the id is new, so the stored list never gains duplicates through this
     * method.
     */
    public void addDownloadedDocument(long documentId) {
        ArrayList<Long> downloadedDocuments = getLongArray(KEY_DOWNLOADED_DOCUMENTS);
        if (downloadedDocuments == null) {
            downloadedDocuments = new ArrayList<>();
        }
        if (!downloadedDocuments.contains(documentId)) {
            downloadedDocuments.add(documentId);
            saveLongArray(KEY_DOWNLOADED_DOCUMENTS, downloadedDocuments);
        }
    }

    public boolean hasBeenDownloaded(long documentId) {
        boolean result = false;
        ArrayList<Long> downloadedDocuments = getLongArray(KEY_DOWNLOADED_DOCUMENTS);
        if (downloadedDocuments == null) {
            result = false;
        } else {
            result = downloadedDocuments.contains(documentId);
        }
        return result;
    }

    /**
     * The loop exists because remove with an int argument removes by index, not by value; it stops
     * at the first match and saves only when something was removed.
     */
    public void removeDownloaded(long documentId) {
        ArrayList<Long> downloadedDocuments = getLongArray(KEY_DOWNLOADED_DOCUMENTS);
        if (downloadedDocuments == null) {
            return;
        }
        for (int i = 0; i < downloadedDocuments.size(); i++) {
            // The long argument is boxed and compared with equals, which compares values;
            // comparing Long objects with == could fail for equal ids.
            if (downloadedDocuments.get(i).equals(documentId)) {
                downloadedDocuments.remove(i);
                saveLongArray(KEY_DOWNLOADED_DOCUMENTS, downloadedDocuments);
                break;
            }
        }
    }

    /**
     * Taking the lock means the read never sees a file that writeKeyToFile is partway through
     * rewriting; it returns null when the file cannot be read.
     */
    private String readKeyFromFile(String key) {
        synchronized (lock) {
            String result = null;
            JSONObject jObj = readFile();
            if (jObj != null) {
                result = jObj.optString(key);
            }
            return result;
        }
    }

    private JSONObject readFile() {
        JSONObject result = null;
        try {
            // A missing file makes openFileInput throw FileNotFoundException, an IOException
            // caught below, so the method returns null.
            FileInputStream fis = context.openFileInput(FILENAME);
            if (fis != null) {
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                // Only the first line is read, which is enough because writeKeyToFile always
                // writes the object on one line.
                String json = bufferedReader.readLine();
                result = new JSONObject(json);
                fis.close();
            }
        } catch (IOException | JSONException ex) {
        }
        return result;
    }

    /**
     * Removes every key kept in the JSON file at once; values held in the preference store are not
     * affected.
     */
    public void cleanAllKeys() {
        context.deleteFile(FILENAME);
    }
}
