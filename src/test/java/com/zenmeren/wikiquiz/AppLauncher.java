package com.zenmeren.wikiquiz;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app: the backend stand-in, then WikiQuizApplication and SplashActivity under Robolectric (the lifecycle
 * provider set up as on a device), and prints each screen it shows until the first one that waits for the user.
 * Run: mvn -q test -Dtest=AppLauncher
 */
public class AppLauncher extends AppTestBase {

    /** Plain entry point: Robolectric needs its JUnit runner to build the sandbox, so run it via JUnitCore. */
    public static void main(String[] args) {
        // runClasses runs launch under the class's Robolectric runner.
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status tells a script whether launch passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("Backend stand-in: " + com.zenmeren.standin.BackendServer.current().baseUrl());
        print(startSplash());
        // The splash moves on only after SPLASH_MS of looper time.
        advance(SPLASH_MS);
        print(nextStartedActivity());
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        dump(a.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        // A hidden view's whole subtree is skipped.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only ids with the app's package byte are named: 0x7f0a0012 >>> 24 is 0x7f. Other ids
        // print with no name.
        String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof EditText && ((EditText) v).getHint() != null) text += " hint \"" + ((EditText) v).getHint() + "\"";
        // Views with neither an id nor text are not printed, but their children are still walked.
        if (!id.isEmpty() || v instanceof TextView) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
