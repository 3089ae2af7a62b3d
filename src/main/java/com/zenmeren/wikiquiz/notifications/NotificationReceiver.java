/*
 * Receives push broadcasts and parses the JSON found under the extra com.parse.Data into a
 * Notification. It then assigns the notification's id, bumps the level on LEVEL_UP, clears the
 * application cache and hands the result to the manager singleton. Any exception, including a
 * parse failure or a null type, is printed and swallowed, so a bad push is dropped without a
 * crash.
 */
package com.zenmeren.wikiquiz.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.utils.JsonUtils;

import java.util.Random;

/**
 * Broadcast receiver to receive and handle the server notifications
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getStringExtra("com.parse.Data");
            LogUtils.d("PUSH", "Push notification: " + action);
            if (!StringUtils.isEmpty(action)) {
                Notification notification = JsonUtils.getNotification(action);

                // Chat messages get an id built from wI and rI, every other notification a random one
                notification.setOid(new Random().nextLong());
                // A chat id stays the same for the same wI and rI, so repeated messages reuse one
                // oid, one cache key and one system notification.
                if (notification.getType().equals(WikiQuizNotificationManager.CHAT_NEW_MESSAGE))
                    notification.setOid(Long.parseLong(Integer.toString(notification.getwI()) + Long.toString(notification.getrI())));

                if (notification.getType().equals(WikiQuizNotificationManager.LEVEL_UP)) {
                    WikiQuizApplication.getCurrent().levelUp();
                }

                WikiQuizApplicationCache.getInstance().clearCacheResult();
                WikiQuizNotificationManager.getInstance().notify(context, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
