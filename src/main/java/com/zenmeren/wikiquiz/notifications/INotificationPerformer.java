/*
 * Abstracts how a notification is displayed and removed on the device, given the intent that opens
 * the app when tapped.
 */
package com.zenmeren.wikiquiz.notifications;

import android.content.Context;
import android.content.Intent;

/**
 * A service for actually showing notifications.
 */
public interface INotificationPerformer {
    public void notify(Context context, Intent appOpeningIntent, Notification notification);

    public void cancel(Context context, int notificationId);

    void cancelAll(Context context);
}
