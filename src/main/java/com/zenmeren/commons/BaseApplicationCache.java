/*
 * Key/value cache over one SharedPreferences file plus the app-private files directory, reachable
 * through a static current instance set by the constructor. Each save method has two forms: one
 * that opens an editor and commits at once, and one that writes into a caller-supplied Editor so
 * several writes can be batched and committed together. A null value removes the key instead of
 * storing it. Getters return null, -1 or FLOAT_NULL_VALUE when the key is absent. Lists are stored
 * as comma-joined strings, and URL-cached files are named by the MD5 of the URL.
 */
package com.zenmeren.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gestiona principalmente caches vía SharedPreferences. Permite almacenar
 * K/V primitivas y arrays de ellas.
 * <p/>
 * Esta clase está pensada para ser extendida. No se recomiendo instanciarla
 * directamente.
 */
public class BaseApplicationCache {

    /**
     * Returned by getFloat for a missing key; a stored -1 cannot be told apart from absence.
     */
    protected static final float FLOAT_NULL_VALUE = -1;
    /**
     * Last instance constructed; stays null until some subclass is created, and a later
     * construction replaces it.
     */
    private static BaseApplicationCache currentApplicationCache;

    //PREFERENCES
    protected Context context;
    protected SharedPreferences preferences;

    //CONSTANTS
    protected static final String LANGUAGE_KEY = "LANGUAGE";

    protected BaseApplicationCache(Context context) {
        this.context = context;
        // The preference name is an instance field declared further down, but field initializers
        // run before the constructor body, so it is already set here.
        this.preferences = context.getSharedPreferences(APPLICATION_CACHE_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        currentApplicationCache = this;
    }

    public static BaseApplicationCache getCurrent() {
        return currentApplicationCache;
    }

    public Context getContext() {
        return context;
    }

    public void cleanPropertiesCache() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.clear();
        editor.commit();
    }

    public void cleanIconsCache() {
        // Matching uses contains, not a suffix test, so a name like "a.png.tmp" is deleted too.
        File[] files = context.getFilesDir().listFiles();
        for (File f : files) {
            if (f.getName().contains(".png") || f.getName().contains(".jpg")) {
                f.delete();
            }
        }

    }

    /**
     * Deletes every entry in the files directory, including icons and URL-cached files;
     * File.delete does not remove non-empty subdirectories.
     */
    public void cleanAllFiles() {
        File[] files = context.getFilesDir().listFiles();
        for (File f : files) {
            f.delete();
        }
    }

    public void cleanAll() {
        // Clears preferences first, then files.
        cleanPropertiesCache();
        cleanAllFiles();
    }

    public void setLanguage(String language) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(LANGUAGE_KEY, language);
        editor.commit();
    }

    public String getLanguage() {
        // Checked first so a missing key yields null rather than relying on the default.
        if (this.preferences.contains(LANGUAGE_KEY)) {
            return this.preferences.getString(LANGUAGE_KEY, null);
        } else {
            return null;
        }
    }

    public void removeKey(String key) {
        SharedPreferences.Editor editor = this.preferences.edit();
        this.removeKey(editor, key);
        editor.commit();
    }

    /**
     * Only stages the removal; the caller must commit the editor.
     */
    public void removeKey(Editor editor, String key) {
        editor.remove(key);
    }

    public void saveString(String key, String value) {
        // A null value removes the key, so a later getString returns null.
        if (value == null) {
            removeKey(key);
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public String getString(String key) {
        if (this.preferences.contains(key)) {
            return this.preferences.getString(key, null);
        } else {
            return null;
        }
    }

    public void saveInt(String key, Integer value) {
        if (value == null) {
            removeKey(key);
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void saveString(Editor editor, String key, String value) {
        if (value == null) {
            this.removeKey(editor, key);
        } else {
            editor.putString(key, value);
        }
    }

    /**
     * -1 doubles as the missing marker, so a stored -1 looks the same as an absent key.
     */
    public int getInt(String key) {
        if (this.preferences.contains(key)) {
            return this.preferences.getInt(key, -1);
        } else {
            return -1;
        }
    }

    public void saveDate(String key, Date value) {
        if (value == null) {
            removeKey(key);
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putLong(key, value.getTime());
            editor.commit();
        }
    }

    public void saveDate(Editor editor, String key, Date value) {
        if (value == null) {
            this.removeKey(editor, key);
        } else {
            editor.putLong(key, value.getTime());
        }
    }

    public Date getDate(String key) {
        if (this.preferences.contains(key)) {
            // Dates are stored as epoch milliseconds; the Long.MIN_VALUE default is never used
            // because contains was checked first.
            return new Date(this.preferences.getLong(key, Long.MIN_VALUE));
        } else {
            return null;
        }
    }

    public void saveLong(String key, Long value) {
        if (value == null) {
            removeKey(key);
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public void saveLong(Editor editor, String key, Long value) {
        if (value == null) {
            this.removeKey(editor, key);
        } else {
            editor.putLong(key, value);
        }
    }

    /**
     * Boxed so absence can be null instead of a sentinel.
     */
    public Long getLong(String key) {
        if (this.preferences.contains(key)) {
            return this.preferences.getLong(key, Long.MIN_VALUE);
        } else {
            return null;
        }
    }

    public boolean containsKey(String key) {
        return this.preferences.contains(key);
    }

    public void saveBoolean(String key, Boolean value) {
        if (value == null) {
            removeKey(key);
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void saveBoolean(Editor editor, String key, Boolean value) {
        if (value == null) {
            removeKey(editor, key);
        } else {
            editor.putBoolean(key, value);
        }
    }

    /**
     * Stored via listToString, so entries containing commas split on read and empty entries
     * vanish, e.g. ["a","b,c",""] becomes "a,b,c," and reads back as [a, b, c]. An empty list is
     * stored as "" and reads back as an empty list, not null.
     */
    public void saveStringArray(String key, ArrayList<String> value) {
        if (value == null) {
            removeKey(key);
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, listToString(value));
            editor.commit();
        }
    }

    public void saveStringArray(Editor editor, String key, ArrayList<String> value) {
        if (value == null) {
            removeKey(editor, key);
        } else {
            editor.putString(key, listToString(value));
        }
    }

    public ArrayList<String> getStringArray(String key) {
        String arrayAsString = this.getString(key);
        if (arrayAsString == null) return null;
        else return stringToList(arrayAsString);
    }

    public void saveIntegerArray(String key, ArrayList<Integer> value) {
        if (value == null) {
            removeKey(key);
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, integerListToString(value));
            editor.commit();
        }
    }

    public void saveIntegerArray(Editor editor, String key, ArrayList<Integer> value) {
        if (value == null) {
            removeKey(editor, key);
        } else {
            editor.putString(key, integerListToString(value));
        }
    }

    public ArrayList<Long> getLongArray(String key) {
        String arrayAsString = this.getString(key);
        if (arrayAsString == null) return null;
        else return stringToLongList(arrayAsString);
    }

    public void saveLongArray(String key, ArrayList<Long> value) {
        if (value == null) {
            removeKey(key);
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, longListToString(value));
            editor.commit();
        }
    }

    public void saveLongArray(Editor editor, String key, ArrayList<Long> value) {
        if (value == null) {
            removeKey(editor, key);
        } else {
            editor.putString(key, longListToString(value));
        }
    }

    public ArrayList<Integer> getIntegerArray(String key) {
        String arrayAsString = this.getString(key);
        if (arrayAsString == null) return null;
        else return stringToListInteger(arrayAsString);
    }

    /**
     * def is returned both for a missing key and as the fallback for getBoolean.
     */
    public boolean getBoolean(String key, boolean def) {
        if (this.preferences.contains(key)) {
            return this.preferences.getBoolean(key, def);
        } else return def;
    }

    public void saveFloat(String key, Float value) {
        if (value == null) {
            removeKey(key);
        } else {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    public void saveFloat(Editor editor, String key, Float value) {
        if (value == null) {
            removeKey(editor, key);
        } else {
            editor.putFloat(key, value);
        }
    }

    public float getFloat(String key) {
        if (this.preferences.contains(key)) {
            return this.preferences.getFloat(key, FLOAT_NULL_VALUE);
        } else return FLOAT_NULL_VALUE;
    }

    public void saveJSON(String key, JSONObject object) {
        if (object == null) {
            removeKey(key);
        } else {
            String data = object.toString();
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, data);
            editor.commit();
        }
    }

    public void saveJSON(Editor editor, String key, JSONObject object) {
        if (object == null) {
            removeKey(editor, key);
        } else {
            editor.putString(key, object.toString());
        }
    }

    public JSONObject getJSON(String key) {
        if (this.preferences.contains(key)) {
            String jsonAsString = this.preferences.getString(key, null);
            try {
                // Malformed stored JSON surfaces as an unchecked RuntimeException, not null.
                JSONObject jsonObject = new JSONObject(jsonAsString);
                return jsonObject;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else return null;
    }

    public void saveIcon(String name, Bitmap bitmap, byte[] data) throws IOException {
        // Only the data bytes are written, under name, so loadIcon(name) can decode them later.
        this.saveFile(name, data);
    }

    /**
     * The argument is used directly as a file name in the files directory, not hashed as in
     * saveFileWithUrl.
     */
    public Bitmap loadIcon(String url) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // The stream is closed after decoding. Any failure returns null.
            InputStream inputStream = this.context.openFileInput(url);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * Same decoding for an arbitrary file; any failure, including a missing file, gives null.
     */
    public Bitmap loadIcon(File file) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            InputStream inputStream = new FileInputStream(file);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {

        }
        return bitmap;
    }

    public InputStream getCachedFileForUrlAsInputStream(String urlPath) throws IOException {
        // Hashing the URL gives a stable, path-free file name, so the same URL maps to the file
        // saveFileWithUrl wrote.
        String fileName = MD5Utils.calculateMD5(urlPath);
        return loadFileAsInputStream(fileName);
    }

    public byte[] getCachedFileForUrl(String urlPath) throws IOException {
        String fileName = MD5Utils.calculateMD5(urlPath);
        return loadFile(fileName);
    }

    public void saveFileWithUrl(String urlPath, byte[] content) throws IOException {
        String fileName = MD5Utils.calculateMD5(urlPath);
        this.saveFile(fileName, content);
    }

    public void saveFile(String fileName, byte[] content) throws IOException {
        // MODE_PRIVATE replaces any existing content of the file.
        OutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        fos.write(content);
        fos.close();
    }

    public boolean hasCachedFile(String fileName) throws IOException {
        // Takes a raw file name; for URL-cached files, pass the MD5 of the URL.
        return this.context.getFileStreamPath(fileName).exists();
    }

    public byte[] loadFile(String fileName) throws IOException {

        // Reads in chunks of at most 10000 bytes until read returns -1; a 25000-byte file needs at
        // least three reads.
        int bufferSize = 10000;
        int nRead = 0;
        byte[] buffer = new byte[bufferSize];
        ByteArrayOutputStream streamBuilder = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = context.openFileInput(fileName);
        } catch (FileNotFoundException e) {
            // A missing file returns null; other I/O errors propagate to the caller.
            return null;
        }
        while (-1 != (nRead = in.read(buffer))) {
            streamBuilder.write(buffer, 0, nRead);

        }
        in.close();
        return streamBuilder.toByteArray();
    }

    protected InputStream loadFileAsInputStream(String fileName) throws IOException {

        InputStream in = null;
        try {
            in = context.openFileInput(fileName);
        } catch (FileNotFoundException e) {
            return null;
        }
        // The caller owns the stream and must close it; null means the file does not exist.
        return in;
    }

    /**
     * Joins with commas and no trailing separator: [a, b] gives "a,b".
     */
    protected static String listToString(ArrayList<String> l) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < l.size(); i++) {
            result.append(l.get(i));
            if (i < l.size() - 1) {
                result.append(",");
            }
        }
        return result.toString();
    }

    protected static ArrayList<String> stringToList(String text) {
        ArrayList<String> result = new ArrayList<String>();
        if (text != null && text.length() > 0) {
            // StringTokenizer treats consecutive commas as one separator, so "a,,b" yields [a, b].
            StringTokenizer tokenizer = new StringTokenizer(text, ",");

            while (tokenizer.hasMoreElements()) {
                String aToken = (String) tokenizer.nextElement();
                if (aToken.length() != 0) {
                    result.add(aToken);
                }

            }
        }
        return result;
    }

    protected static ArrayList<Integer> stringToListInteger(String text) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (text != null && text.length() > 0) {
            StringTokenizer tokenizer = new StringTokenizer(text, ",");

            while (tokenizer.hasMoreElements()) {
                String aToken = (String) tokenizer.nextElement();
                if (aToken.length() != 0) {
                    // A non-numeric token, for example a plain string saved under the same key,
                    // throws NumberFormatException.
                    result.add(Integer.parseInt(aToken));
                }
            }
        }
        return result;
    }

    protected static String longListToString(ArrayList<Long> l) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < l.size(); i++) {
            result.append(String.valueOf(l.get(i)));
            if (i < l.size() - 1) {
                result.append(",");
            }
        }
        return result.toString();
    }

    protected static String integerListToString(ArrayList<Integer> l) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < l.size(); i++) {
            result.append(String.valueOf(l.get(i)));
            if (i < l.size() - 1) {
                result.append(",");
            }
        }
        return result.toString();
    }

    protected static ArrayList<Long> stringToLongList(String text) {
        ArrayList<Long> result = new ArrayList<Long>();
        if (text != null && text.length() > 0) {
            StringTokenizer tokenizer = new StringTokenizer(text, ",");

            while (tokenizer.hasMoreElements()) {
                String aToken = (String) tokenizer.nextElement();
                if (aToken.length() != 0) {
                    // Long.valueOf throws NumberFormatException on any non-numeric token.
                    result.add(Long.valueOf(aToken));
                }
            }
        }
        return result;
    }

    public void printCacheStatus() {
        StringBuilder builder = new StringBuilder();
        // Writes every preference entry and every file name in the files directory to the debug
        // log.
        Map<String, ?> map = this.preferences.getAll();
        Set<String> keys = map.keySet();
        for (String k : keys) {
            builder.append(k + ": " + map.get(k) + "\n");
        }
        for (File f : this.context.getFilesDir().listFiles()) {
            builder.append(f.getName() + "\n");
        }
        LogUtils.d(builder.toString());
    }

    /**
     * A fresh editor for the Editor-taking overloads; nothing is persisted until the caller
     * commits or applies it.
     */
    public Editor getPreferencesEditor() {
        return this.preferences.edit();
    }

    protected final String APPLICATION_CACHE_SHARED_PREFERENCE = "APPLICATION_PREFERENCES";

    public String getSharedPreferencesCode() {
        return APPLICATION_CACHE_SHARED_PREFERENCE;
    }

}
