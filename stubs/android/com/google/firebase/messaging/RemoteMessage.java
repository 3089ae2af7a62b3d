/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging); no served
 * version fits (see the README's Stand-ins). Only getData(): the message's String values, leaving out
 * the keys FCM itself adds (from, collapse_key, google.*).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data = new HashMap<String, String>();

    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.")
                        && !key.equals("from") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
