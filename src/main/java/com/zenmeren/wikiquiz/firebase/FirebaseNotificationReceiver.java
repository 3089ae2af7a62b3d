package com.zenmeren.wikiquiz.firebase;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.notifications.Notification;
import com.zenmeren.wikiquiz.notifications.WikiQuizNotificationManager;
import com.zenmeren.wikiquiz.utils.JsonUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class FirebaseNotificationReceiver extends FirebaseMessagingService {

    public FirebaseNotificationReceiver() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only data messages are handled; messages with no data payload are ignored.
        if(remoteMessage == null || remoteMessage.getData() == null || remoteMessage.getData().size() == 0){
            return;
        }

        try{
            LogUtils.d("FirebaseNotificationReceiver - onMessageReceived - remoteMessage: " + remoteMessage.getData());
            //Notification is built from the data object
            Notification notification = JsonUtils.getNotificationFromMap(remoteMessage.getData());
            // A random id keeps separate notifications from replacing each other.
            notification.setOid(new Random().nextLong());

            if (notification.getType().equals("CHAT_NEW_MESSAGE")) {
                // Chat notifications get an id made by concatenating world and room ids, e.g. 12
                // and 345 give 12345, so messages of one chat replace each other.
                notification.setOid(Long.parseLong(Integer.toString(notification.getwI()) + Long.toString(notification.getrI())));
            }

            //We only show notifications of the current world
            if (WikiQuizApplicationCache.getInstance().getWorldId() == notification.getwI()) {

                //In case of level up, we notify the application
                if (notification.getType().equals("LEVEL_UP")) {

                    WikiQuizApplication.getCurrent().levelUp();
                }

                // Cached results are cleared so screens reload data affected by the notification.
                WikiQuizApplicationCache.getInstance().clearCacheResult();

                //Show the notification
                WikiQuizNotificationManager.getInstance().notify(getApplicationContext(), notification);
            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
