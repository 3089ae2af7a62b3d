/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID); no served
 * version fits (see the README's Stand-ins). Only getInstance() and getToken(), which the app calls, plus
 * deleteInstanceId(), the entry a caller or test uses to make the token change as Firebase's
 * backend would. The token is generated on the device and kept in the application's
 * SharedPreferences, so it stays the same across starts until deleted.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    /** Action the app's FirebaseInstanceIdService is started with when the token changes. */
    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private static final String PREFS_NAME = "com.google.firebase.iid.FirebaseInstanceId";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the stored token, generating and storing one the first time; null while no
     * application is running (as the real one returns null when no token is available yet).
     */
    public synchronized String getToken() {
        Context context = currentApplication();
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = generateToken();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    /**
     * Drops the stored token, so the next getToken() hands a new one, and starts the app's
     * FirebaseInstanceIdService with INSTANCE_ID_EVENT so that its onTokenRefresh() runs.
     */
    public void deleteInstanceId() {
        Context context = currentApplication();
        if (context == null) {
            return;
        }
        synchronized (this) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).commit();
        }
        Intent intent = new Intent(ACTION_INSTANCE_ID_EVENT);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    // Same shape as an FCM token: an instance id, a colon and a long url-safe random part.
    private static String generateToken() {
        SecureRandom random = new SecureRandom();
        byte[] id = new byte[8];
        byte[] secret = new byte[105];
        random.nextBytes(id);
        random.nextBytes(secret);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(id, flags) + ":APA91b" + Base64.encodeToString(secret, flags);
    }

    // getInstance() takes no context, so the running application is asked for; it is set
    // before Application.onCreate runs.
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
