package com.zenmeren.wikiquiz.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zenmeren.standin.Json;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each push type as FCM delivers it: with the menu in front, its dialog; with the app not running, a notification whose tap opens it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NotificationsTest extends AppTestBase {

    /**
     * Each run is named by its push type.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> types() {
        // Each row holds the type, a text the dialog or screen must contain, and extra key/value
        // pairs in turn; "GAME" becomes a real game id at push time.
        return Arrays.asList(new Object[][] {
                // Not played yet: the challenge's own screen to accept it (its result dialog shows a date and scores between).
                {"NEW_CHALLENGE", "Ben has challenged you\n10 points\nAccept", new String[] {"gI", "GAME"}},
                {"LEVEL_UP", "You have moved up to level 2\nApprentice", new String[] {"lI", "2"}},
                {"ACHIEVEMENT", "Centurion\nReach 100 points", new String[] {"aI", "3"}},
                {"QUESTION_ACCEPTED", "Your question has been accepted\n4.0\nWhat is the capital of Italy?\n+5 points", new String[] {"qI", "5003"}},
                {"COMMENT_EDITED", "Safety manual has edited your comment\nOriginal comment\n\"Stupid doc\"\nRevised comment\n\"Nice one\"", new String[] {"document_name", "Safety manual",
                        "old_comment", "Stupid doc", "comment", "Nice one", "reason", "Rudeness", "cI", "7"}},
                {"COMMENT_DELETED", "Safety manual has deleted your comment\n\"Stupid doc\"\nReason for the deletion\nRudeness",
                        new String[] {"document_name", "Safety manual", "comment", "Stupid doc", "reason", "Rudeness", "cI", "7"}},
                {"WORLD_COMPLETED", "All questions answered", new String[] {"alert", "All questions answered"}},
                {"GENERIC", "Hello\nMessage body", new String[] {"t", "Hello", "alert", "Message body"}},
                // In front, a chat push only drops itself (the socket brings the message); tapped, it opens the room.
                {"CHAT_NEW_MESSAGE", "Always! See you in the ranking.", new String[] {"rI", "1", "user_label", "Ben", "payload", "hi"}},
        });
    }

    private final String type, shown;
    private final String[] data;

    public NotificationsTest(String type, String shown, String[] data) {
        this.type = type;
        this.shown = shown;
        this.data = data;
    }

    @Test
    public void inFront() throws Exception {
        startLoggedIn();
        int before = ShadowDialog.getShownDialogs().size();
        push();
        String text = shownSince(before);
        // A chat push in front shows no dialog and starts no screen, so nothing may be collected.
        assertTrue(text, type.equals("CHAT_NEW_MESSAGE") ? text.isEmpty() : text.contains(shown));
    }

    @Test
    public void notRunning() throws Exception {
        // A process FCM starts for the message: the user logged in on an earlier run, no screen open.
        LoginUtils.getInstance().addWorldAuth(WORLD);
        LoginUtils.getInstance().loginWithUser(USER_ID, USER, PASSWORD);
        // Matches the "wI" of every push here; a push for another world id is dropped.
        WikiQuizApplicationCache.getInstance().setWorldId(1);
        push();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification per push.
        assertEquals(1, posted.size());
        // Sending the content intent stands for the user's tap.
        posted.get(0).contentIntent.send();
        assertTrue(nextStartedActivity() instanceof SplashActivity);
        // The splash screen hands over to the menu after SPLASH_MS.
        advance(SPLASH_MS);
        assertTrue(nextStartedActivity() instanceof MenuActivity);
        // All dialogs shown in this run count, since none preceded the push.
        String text = shownSince(0);
        assertTrue(text, text.contains(shown));
    }

    private void push() throws Exception {
        // Every push names the current world, or the app would drop it.
        List<String> message = new ArrayList<>(List.of("type", type, "wI", "1"));
        for (String value : data) message.add(value.equals("GAME") ? benChallengesAna() : value);
        push(message.toArray(new String[0]));
        // Runs the queued work so the dialog or notification exists before the assertions.
        settle();
    }

    /** What FCM does with a data message: starts the service the manifest declares for it, the data as extras. */
    static void push(String... data) throws Exception {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        // Keys and values alternate, so data must have an even length or the last key throws.
        for (int i = 0; i < data.length; i += 2) message.putExtra(data[i], data[i + 1]);
        startService(message);
    }

    /** Runs the service the manifest declares for this intent, as the system starts it. */
    static void startService(Intent intent) throws Exception {
        // Restricting resolution to the app's package picks its own service; if none resolves,
        // serviceInfo is read from null.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo.name;
        // Create, a single start command and destroy, as the system handles one message.
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1).destroy();
    }

    /** Texts of the dialogs shown from the given one on and of a screen the app went on to (chat's, 2 s after the menu). */
    private String shownSince(int first) throws Exception {
        // 3000 ms covers the chat screen started 2 s after the menu.
        advance(3000);
        String text = "";
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs before first belong to earlier steps; first must not exceed the count.
        for (Dialog d : dialogs.subList(first, dialogs.size())) text += screenText(d.getWindow().getDecorView());
        // Peeking first avoids consuming a started activity when there is none.
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) text += screenText(nextStartedActivity());
        return text;
    }

    /** Ben challenges ana from his own app; the push names the game. */
    private static String benChallengesAna() throws Exception {
        // Ben challenges user 101 with a bet of 1; the game id from the reply's game object
        // becomes the push's gI.
        return String.valueOf(Json.num(Json.map(post("ben", "/api/v2/game/challenge", "challenge_user_id", 101, "bet_stars", 1), "game"), "game_id", 0));
    }
}
