/*
 * Turns a Notification into an Intent whose extras carry the fields the app needs for that
 * notification type. getIntent targets SplashActivity and serves the status-bar notification shown
 * while the app is in the background. getBroadcastIntent carries the action
 * BROADCAST_NOTIFICATIONS for a local broadcast while the app is in the foreground. Both write the
 * type, id and wI first, then add type-specific extras through parallel switches; unknown types
 * get only those three common extras. The extra keys are plain strings that the receiving side
 * must read with the same names and value types.
 */
package com.zenmeren.wikiquiz.notifications;

import android.content.Context;
import android.content.Intent;

import com.zenmeren.wikiquiz.activities.SplashActivity;

/**
 * Factory class that creates an intent appropiate for a certain notification type.
 */
public class NotificationIntentFactory {

    /**
     * Used in this class only to resolve SplashActivity as the explicit target of getIntent.
     */
    private Context context;

    public NotificationIntentFactory(Context context) {
        this.context = context;
    }

    /**
     * Builds the tap intent for a status-bar notification; the type must not be null, because a
     * switch on a null String throws NullPointerException.
     */
    public Intent getIntent(Notification notification, boolean appNotRunning) {
        Intent openMainActivityIntent = new Intent();

        // An explicit component, so the intent opens SplashActivity without relying on any action
        // or intent filter.
        openMainActivityIntent.setClass(context, SplashActivity.class);

        openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_TYPE", notification.getType());
        openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_ID", notification.getOid());
        // wI goes in as an int extra, unlike the long ids, so readers must fetch it with
        // getIntExtra.
        openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_WI", notification.getwI());

        switch (notification.getType()) {
            case WikiQuizNotificationManager.TYPE_NEW_CHALLENGE:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GAME_ID", notification.getGameId());
                break;

            case WikiQuizNotificationManager.CHALLENGE_FINISHED:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GAME_ID", notification.getGameId());
                break;

            case WikiQuizNotificationManager.LEVEL_UP:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", notification.getLevelId());
                break;

            case WikiQuizNotificationManager.LEVEL_DOWN:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", notification.getLevelId());
                break;

            case WikiQuizNotificationManager.ACHIEVEMENT:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", notification.getAchievementId());
                break;

            case WikiQuizNotificationManager.QUESTION_ACCEPTED:
            case WikiQuizNotificationManager.QUESTION_REJECTED:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_QUESTION_ID", notification.getQuestionId());
                break;

            // There is no break here: an edited comment adds the old text, then falls through and
            // also gets every extra of a deleted comment.
            case WikiQuizNotificationManager.COMMENT_EDITED:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_OLD_COMMENT", notification.getOldComment());
            case WikiQuizNotificationManager.COMMENT_DELETED:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_REASON", notification.getReason());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_COMMENT", notification.getComment());
                // cI is a long extra; an unset value arrives as Long.MIN_VALUE.
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_CI", notification.getcI());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME", notification.getDocumentName());
                break;

            case WikiQuizNotificationManager.WORLD_COMPLETED:
                openMainActivityIntent.putExtra("icon", notification.getIcon());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                break;

            // Chat intents replace the common EXTRA_NOTIFICATION_ID with the id formed from wI and
            // rI, matching the oid the receiver gives chat notifications: wI 12 and rI 345 give
            // the text 12345 and the long 12345.
            case WikiQuizNotificationManager.CHAT_NEW_MESSAGE:
                openMainActivityIntent.putExtra("icon", notification.getIcon());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                openMainActivityIntent.putExtra("rI", notification.getrI());
                // Long.parseLong throws NumberFormatException when the joined text is not a valid
                // long, for example when rI is negative ("12" + "-3" gives "12-3") or when the
                // digits exceed the long range.
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_ID", Long.parseLong(Integer.toString(notification.getwI()) + notification.getrI()));
                break;

            // Broadcast and plain generic notifications are the two types here that pass the title
            // as an extra.
            case WikiQuizNotificationManager.GENERIC_BROADCAST:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.getTitle());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                break;

            case WikiQuizNotificationManager.GENERIC:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.getTitle());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                break;

            // Unknown types land here and keep just the type, id and wI extras.
            default:
                break;
        }
        return openMainActivityIntent;
    }

    /**
     * Creates an intent to be sent as a local broadcast while the app is in the foreground.
     */
    public Intent getBroadcastIntent(Notification notification) {
        // Carries the same extras as getIntent but has no target class; a local receiver
        // registered for the BROADCAST_NOTIFICATIONS action is what picks it up.
        Intent openMainActivityIntent = new Intent();
        openMainActivityIntent.setAction("BROADCAST_NOTIFICATIONS");
        openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_TYPE", notification.getType());
        openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_ID", notification.getOid());
        openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_WI", notification.getwI());

        switch (notification.getType()) {
            case WikiQuizNotificationManager.TYPE_NEW_CHALLENGE:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GAME_ID", notification.getGameId());
                break;

            case WikiQuizNotificationManager.CHALLENGE_FINISHED:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GAME_ID", notification.getGameId());
                break;

            case WikiQuizNotificationManager.LEVEL_UP:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", notification.getLevelId());
                break;

            case WikiQuizNotificationManager.LEVEL_DOWN:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", notification.getLevelId());
                break;

            case WikiQuizNotificationManager.ACHIEVEMENT:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", notification.getAchievementId());
                break;

            case WikiQuizNotificationManager.QUESTION_ACCEPTED:
            case WikiQuizNotificationManager.QUESTION_REJECTED:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_QUESTION_ID", notification.getQuestionId());
                break;

            // Same fall-through as in getIntent: an edited comment gets the old text plus every
            // deleted-comment extra.
            case WikiQuizNotificationManager.COMMENT_EDITED:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_OLD_COMMENT", notification.getOldComment());
            case WikiQuizNotificationManager.COMMENT_DELETED:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_REASON", notification.getReason());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_COMMENT", notification.getComment());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_CI", notification.getcI());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME", notification.getDocumentName());
                break;

            case WikiQuizNotificationManager.WORLD_COMPLETED:
                openMainActivityIntent.putExtra("icon", notification.getIcon());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                break;

            // Unlike getIntent, the chat case keeps the oid as EXTRA_NOTIFICATION_ID instead of
            // rebuilding it from wI and rI; for notifications coming from the receiver, the two
            // values are equal.
            case WikiQuizNotificationManager.CHAT_NEW_MESSAGE:
                openMainActivityIntent.putExtra("icon", notification.getIcon());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                openMainActivityIntent.putExtra("rI", notification.getrI());
                break;

            case WikiQuizNotificationManager.GENERIC:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.getTitle());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                break;

            case WikiQuizNotificationManager.GENERIC_BROADCAST:
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.getTitle());
                openMainActivityIntent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.getMessage());
                break;

            default:
                break;
        }
        return openMainActivityIntent;
    }
}
