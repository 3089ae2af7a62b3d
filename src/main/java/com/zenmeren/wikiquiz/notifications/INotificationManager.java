package com.zenmeren.wikiquiz.notifications;

import android.content.Context;

import java.util.List;

/**
 * The business layer for handling incoming notifications, forwarding them to the running app or to a
 * {@link INotificationPerformer} instance.
 */
public interface INotificationManager {

    /**
     * In the foreground the notification is broadcast and kept until dismissed; otherwise it is
     * posted to the status bar.
     */
    void notify(Context context, Notification notification);

    void clearAll(Context context);

    /**
     * Stored notifications are keyed by oid, so a repeated oid replaces the earlier entry.
     */
    void addNotifications(List<Notification> notificationsList);

    void showNextNotification(Context context);

    void dismissNotification(Context context, long oid);
}
