/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService; no served version has it (see
 * the README's Stand-ins). A Service that calls onTokenRefresh() when started with the action
 * com.google.firebase.INSTANCE_ID_EVENT, as FirebaseInstanceId.deleteInstanceId() starts it.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the token has changed; FirebaseInstanceId.getToken() then gives the new one. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && FirebaseInstanceId.ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
