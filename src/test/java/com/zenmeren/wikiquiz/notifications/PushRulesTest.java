package com.zenmeren.wikiquiz.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenmeren.standin.BackendServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import java.util.HashSet;
import java.util.Set;

import androidx.test.platform.app.InstrumentationRegistry;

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
        shadowOf(menu).clickMenuItem(8);
        nextStartedActivity();                                  // the achievements screen covers the menu
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        NotificationsTest.push("type", "GENERIC", "wI", "1", "t", "First", "alert", "One");
        NotificationsTest.push("type", "GENERIC", "wI", "1", "t", "Second", "alert", "Two");
        settle();
        int dialogs = ShadowDialog.getShownDialogs().size();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);  // back to the menu
        settle();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            assertEquals(dialogs + i + 1, ShadowDialog.getShownDialogs().size());
            seen.add(dialogText());
            dialogClick(android.R.id.button1);
        }
        assertEquals(Set.of("First\nOne\nAccept\n", "Second\nTwo\nAccept\n"), seen);
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aNewPushTokenReplacesTheOldOne() throws Exception {
        logIn(loginScreen(), USER, PASSWORD);
        String old = FirebaseInstanceId.getInstance().getToken();
        FirebaseInstanceId.getInstance().deleteInstanceId();
        NotificationsTest.startService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        settle();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(old, token);
        assertEquals(Set.of(token), BackendServer.store().member(101).pushTokens.keySet());
    }
}
