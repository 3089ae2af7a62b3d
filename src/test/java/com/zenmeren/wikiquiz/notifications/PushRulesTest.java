/*
 * Covers how the app handles pushes apart from how each type is shown: a push for another world is
 * dropped, pushes received while the menu is covered wait and then show one dialog at a time,
 * tapping one of two notifications opens that one's message, a new FCM token replaces the old one
 * on the server, and chat notification ids join world and room ids. Pushes are delivered through
 * NotificationsTest.push, which runs the service that the manifest declares for FCM's messaging
 * event, with the data pairs as intent extras.
 */
package com.zenmeren.wikiquiz.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenmeren.standin.BackendServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the app does with pushes besides showing them: other quizzes' pushes dropped, pushes kept until the menu is in front, a new push token sent. */
public class PushRulesTest extends AppTestBase {

    @Test
    public void aPushOfAnotherQuizIsDropped() throws Exception {
        startLoggedIn();
        int dialogs = ShadowDialog.getShownDialogs().size();
        NotificationsTest.push("type", "GENERIC", "wI", "2", "t", "Other quiz", "alert", "Not for this one");
        settle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void pushesWaitForTheMenuAndComeOneByOne() throws Exception {
        MenuActivity menu = startLoggedIn();
        // Covering the menu and pausing it means that the pushes arrive while the menu is not in
        // front.
        shadowOf(menu).clickMenuItem(8);
        nextStartedActivity();                                  // the achievements screen covers the menu
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        NotificationsTest.push("type", "GENERIC", "wI", "1", "t", "First", "alert", "One");
        NotificationsTest.push("type", "GENERIC", "wI", "1", "t", "Second", "alert", "Two");
        settle();
        // The count is taken after the pushes have been handled, so each dialog counted from here
        // on is shown only once the menu is back.
        int dialogs = ShadowDialog.getShownDialogs().size();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);  // back to the menu
        settle();
        Set<String> seen = new HashSet<>();
        // Each pass expects exactly one more dialog, and clicking its positive button lets the
        // next one show.
        for (int i = 0; i < 2; i++) {
            assertEquals(dialogs + i + 1, ShadowDialog.getShownDialogs().size());
            seen.add(dialogText());
            dialogClick(android.R.id.button1);
        }
        // A set is compared, so the order of the two dialogs is not checked, only that each showed
        // once.
        assertEquals(Set.of("First\nOne\nAccept\n", "Second\nTwo\nAccept\n"), seen);
        // No third dialog may follow the two.
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theNewerOfTwoNotificationsOpensWithItsOwnMessage() throws Exception {
        // A login stored as on an earlier run, with no screen open, so each push becomes a
        // notification.
        LoginUtils.getInstance().addWorldAuth(WORLD);
        LoginUtils.getInstance().loginWithUser(USER_ID, USER, PASSWORD);
        WikiQuizApplicationCache.getInstance().setWorldId(1);
        NotificationsTest.push("type", "GENERIC", "wI", "1", "t", "First", "alert", "One");
        NotificationsTest.push("type", "GENERIC", "wI", "1", "t", "Second", "alert", "Two");
        settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(manager).getAllNotifications())
            if (n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString().equals("Second")) n.contentIntent.send();
        nextStartedActivity();
        // The splash screen leads to the menu, which then has to show Second's message and none of
        // First's.
        advance(SPLASH_MS);
        nextStartedActivity();
        advance(3000);
        String text = "";
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) text += screenText(d.getWindow().getDecorView());
        assertTrue(text, text.contains("Second\nTwo\n") && !text.contains("First"));
    }

    @Test
    public void aNewPushTokenReplacesTheOldOne() throws Exception {
        logIn(loginScreen(), USER, PASSWORD);
        // The token the app got at login, expected on the server until it is replaced.
        String old = FirebaseInstanceId.getInstance().getToken();
        FirebaseInstanceId.getInstance().deleteInstanceId();
        // Deleting the instance id starts services; the loop skips started services until one
        // resolves within the app's package and runs that one as the system would.
        Intent started;  // Google Analytics may ask for the advertising id service first: not the app's
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().setPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (RuntimeEnvironment.getApplication().getPackageManager().resolveService(started, 0) == null);
        NotificationsTest.startService(started);
        settle();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(old, token);
        // The server's member for ana must hold only the new token, so the old one has been
        // removed and not kept beside it.
        assertEquals(Set.of(token), BackendServer.store().member(101).pushTokens.keySet());
    }

    /** The second receiver: the push's JSON in com.parse.Data of a broadcast; a chat's notification is kept per world and room. */
    @Test
    public void aBroadcastPushShowsUnderItsWorldAndRoom() throws Exception {
        // The same chat push as in the FCM case, sent as JSON text in the com.parse.Data extra of
        // a com.parse.push.intent.RECEIVE broadcast.
        JSONObject payload = new JSONObject().put("type", "CHAT_NEW_MESSAGE").put("wI", 1).put("rI", 1).put("user_label", "Ben").put("payload", "hi");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("com.parse.Data", payload.toString()));
        settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The id joins the world id and the room id as digits: "1" and "1" give 11.
        assertEquals(List.of(11), Arrays.stream(manager.getActiveNotifications()).map(n -> n.getId()).toList()); // wI 1, rI 1
    }

    /** A chat's notification id joins world and room ids; joined, they may pass the int range. */
    @Test
    public void aChatPushWhoseJoinedIdsPassTheIntRangeIsShown() throws Exception {
        // The app's world is set to the push's world, so the push is not dropped as another
        // quiz's.
        WikiQuizApplicationCache.getInstance().setWorldId(12345);
        NotificationsTest.push("type", "CHAT_NEW_MESSAGE", "wI", "12345", "rI", "678901", "user_label", "Ben", "payload", "hi");
        settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Joined, "12345" and "678901" give 12345678901, past the int range; the expected id is
        // that long narrowed to an int, its low 32 bits, which comes to -539222987.
        assertEquals(List.of((int) 12345678901L), Arrays.stream(manager.getActiveNotifications()).map(n -> n.getId()).toList());
    }
}
