/*
 * Displays a Notification in the Android status bar with sound, lights and vibration, opening the
 * given intent when tapped. For chat messages it keeps a running history in the application cache
 * under CHAT_NEW_MESSAGE followed by the oid. It renders that history as a messaging style, so
 * each new message for the same oid redraws the whole conversation. On Android O or later it
 * creates the notification channel for the type on first use.
 */
package com.zenmeren.wikiquiz.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Basic {@link INotificationPerformer} that shows a notification on the android notification bar.
 */
public class WikiQuizNotificationPerformed implements INotificationPerformer {

    @Override
    public void notify(Context context, Intent appOpeningIntent, Notification notification) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // setFlags replaces any flags already on the intent; CLEAR_TOP with SINGLE_TOP hands the
        // intent to an existing SplashActivity in the task, clearing activities above it, instead
        // of starting a second copy.
        appOpeningIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire once; FLAG_UPDATE_CURRENT keeps a matching
        // existing pending intent but swaps in this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appOpeningIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(Html.fromHtml(StringUtils.getStringNullSafe(notification.getTitle())))
                .setContentText(Html.fromHtml(StringUtils.getStringNullSafe(notification.getMessage())))
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setChannelId(notification.getNotificationChannelId());

        if (notification.getType().equals(WikiQuizNotificationManager.CHAT_NEW_MESSAGE)) {
            setChatMessages(notification, builder);
        }

        // if Android Oreo onwards, create the relevant notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = notification.getNotificationChannelId();
            // A channel is created once per id; later calls leave its existing title, description
            // and settings unchanged.
            if (notificationManager.getNotificationChannel(id) == null) {
                NotificationChannel mChannel = new NotificationChannel(id, notification.getNotificationChannelTitle(), NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(notification.getNotificationChannelDescription());
                // Entries alternate waiting and vibrating times in milliseconds: no delay, 500 on,
                // 250 off, 250 on, 250 off.
                mChannel.setVibrationPattern(new long[]{0, 500, 250, 250, 250});
                mChannel.setLightColor(Color.BLUE);
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        // The cast keeps the low 32 bits of the oid, so two oids that agree in those bits replace
        // each other's notification; a chat id such as 12345 stays 12345.
        notificationManager.notify((int) notification.getOid(), builder.build());
    }

    private void setChatMessages(Notification notification, NotificationCompat.Builder builder) {
        JSONObject chatJSON;
        try {
            // A null cache result starts an empty history, whereas a stored object without a
            // messages array makes getJSONArray throw, which skips the style.
            chatJSON = WikiQuizApplicationCache.getInstance().getJSON(WikiQuizNotificationManager.CHAT_NEW_MESSAGE + Long.toString(notification.getOid()));
            JSONArray arrayMessages = null;
            if (chatJSON != null) {
                arrayMessages = chatJSON.getJSONArray("messages");
            }
            if (arrayMessages == null) {
                arrayMessages = new JSONArray();
            }
            JSONObject obj = new JSONObject();
            long time = System.currentTimeMillis();
            obj.put("timestamp", time);

            if (!StringUtils.isJSONEmpty(notification.getChatGroupName())) {
                obj.put("senderName", notification.getUserLabel() + " @ " + notification.getChatGroupName());
            } else {
                obj.put("senderName", notification.getUserLabel());
            }

            // JSONObject.put with a null value removes the key, so a null payload makes
            // getString("message") below throw, leaving the notification without the messaging
            // style or a saved history.
            obj.put("message", notification.getChatPayload());
            obj.put("groupName", notification.getChatGroupName());
            arrayMessages.put(obj);


            // Every stored message is re-added in order, so the notification shows the whole
            // stored conversation including the message just appended.
            NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle("You");
            for (int i = 0; i < arrayMessages.length(); i++) {
                JSONObject jObject = arrayMessages.getJSONObject(i);
                NotificationCompat.MessagingStyle.Message message = new NotificationCompat.MessagingStyle.Message(jObject.getString("message"), jObject.getLong("timestamp"),
                        jObject.getString("senderName"));
                messagingStyle.addMessage(message);
            }

            builder.setStyle(messagingStyle);
            chatJSON = new JSONObject();
            chatJSON.put("messages", arrayMessages);
            // The history is saved only after the style is built, so a failure above leaves the
            // cached history as it was.
            WikiQuizApplicationCache.getInstance().saveJSON(WikiQuizNotificationManager.CHAT_NEW_MESSAGE + Long.toString(notification.getOid()), chatJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    @Override
    public void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
