/*
 * Routes each notification by app state. In the foreground it is sent as a local broadcast and
 * kept in a map keyed by oid; otherwise it goes to the performer for the status bar and is not
 * stored. The map holds notifications still to be shown in the app: dismissNotification removes
 * one and shows another, and addNotifications can preload it. A single eagerly created instance is
 * shared, and its performer can be replaced through setNotificationPerformer.
 */
package com.zenmeren.wikiquiz.notifications;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of a {@link INotificationManager}.
 */
public class WikiQuizNotificationManager implements INotificationManager {
    public static final String TYPE_NEW_CHALLENGE = "NEW_CHALLENGE";
    public static final String CHALLENGE_FINISHED = "CHALLENGE_FINISHED";
    public static final String LEVEL_UP = "LEVEL_UP";
    public static final String LEVEL_DOWN = "LEVEL_DOWN";
    public static final String ACHIEVEMENT = "ACHIEVEMENT";
    public static final String QUESTION_ACCEPTED = "QUESTION_ACCEPTED";
    public static final String QUESTION_REJECTED = "QUESTION_REJECTED";
    public static final String COMMENT_EDITED = "COMMENT_EDITED";
    public static final String COMMENT_DELETED = "COMMENT_DELETED";
    public static final String GENERIC_BROADCAST = "GENERIC_BROADCAST";
    public static final String WORLD_COMPLETED = "WORLD_COMPLETED";
    public static final String GENERIC = "GENERIC";
    public static final String CHAT_NEW_MESSAGE = "CHAT_NEW_MESSAGE";

    private static WikiQuizNotificationManager ourInstance = new WikiQuizNotificationManager();
    private INotificationPerformer notificationPerformer = new WikiQuizNotificationPerformed();
    /**
     * Keyed by oid, so a second notification with the same oid replaces the first; chat
     * notifications with equal wI and rI therefore collapse into one entry.
     */
    private Map<Long, Notification> notifications = new HashMap<>();
    private boolean isPendingNotification = false;

    public static WikiQuizNotificationManager getInstance() {
        return ourInstance;
    }

    private WikiQuizNotificationManager() {
    }

    public INotificationPerformer getNotificationPerformer() {
        return notificationPerformer;
    }

    public void setNotificationPerformer(INotificationPerformer notificationPerformer) {
        this.notificationPerformer = notificationPerformer;

    }

    @Override
    public void notify(Context context, Notification notification) {
        LogUtils.d("NOTIFICATION -> received");
        if (WikiQuizApplication.getInstance().isAppInForeground()) {
            LogUtils.d("NOTIFICATION -> showNotificationDialog");
            Intent intent = new NotificationIntentFactory(context).getBroadcastIntent(notification);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            notifications.put(notification.getOid(), notification);
        } else {
            LogUtils.d("NOTIFICATION -> createStatusNotification");
            Intent intent = new NotificationIntentFactory(context).getIntent(notification, !WikiQuizApplication.getInstance().isAppRunning());
            notificationPerformer.notify(context, intent, notification);
        }
    }

    @Override
    public void clearAll(Context context) {
        notificationPerformer.cancelAll(context);
    }

    @Override
    public void addNotifications(List<Notification> notificationsList) {
        for (Notification notification : notificationsList) {
            notifications.put(notification.getOid(), notification);
        }
    }

    @Override
    public void showNextNotification(Context context) {
        // The next entry comes from HashMap iteration, whose order is unspecified, so pending
        // notifications are not shown oldest first. It goes back through notify, so if the app has
        // left the foreground it is posted to the status bar but stays in the map.
        if (notifications.size() > 0) {
            notify(context, notifications.values().iterator().next());
        }
    }

    @Override
    public void dismissNotification(Context context, long oid) {
        // Unknown oids are ignored, so dismissing the same oid twice does not move on to another
        // notification.
        if (notifications.containsKey(oid)) {
            notifications.remove(oid);
            showNextNotification(context);
        }
    }
}
