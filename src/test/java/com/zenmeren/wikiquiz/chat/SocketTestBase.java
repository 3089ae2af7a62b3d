package com.zenmeren.wikiquiz.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeren.standin.SocketServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.menu.NameFragment;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The harness of the socket tests: the app logged in with its socket, socket events awaited, screens found by text. */
abstract class SocketTestBase extends AppTestBase {
    protected ActivityController<MenuActivity> menuController;
    protected MenuActivity menu;

    /** Logged in as ana (as startLoggedIn, keeping the menu's controller), the tab of fragmentClass chosen, the socket logged in. */
    @SuppressWarnings("unchecked")
    protected <T extends NameFragment> T openTab(Class<T> fragmentClass) throws Exception {
        LoginUtils.getInstance().addWorldAuth(WORLD);
        LoginUtils.getInstance().loginWithUser(USER_ID, USER, PASSWORD);
        startSplash();
        advance(SPLASH_MS);
        menuController = Robolectric.buildActivity(MenuActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        menu = menuController.get();
        settle();
        T tab = null;
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) if (fragmentClass.isInstance(f)) tab = (T) f;
        click((View) tabView(tab).getParent());
        until(() -> SocketServer.loggedIn(WikiQuizApplication.getSocketHelper().getSocketId()));
        layout(menu);
        return tab;
    }

    protected View tabView(NameFragment tab) {
        TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (screenText(tabs.getTabAt(i).getCustomView()).startsWith(tab.getName())) return tabs.getTabAt(i).getCustomView();
        }
        throw new AssertionError("no tab " + tab.getName());
    }

    /** The activity the app started last, set up, with its controller. */
    protected <A extends Activity> ActivityController<A> started(Class<A> c) {
        settle();
        ActivityController<A> controller = Robolectric.buildActivity(c, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        layout(controller.get());
        return controller;
    }

    /** Settles the app until done: socket events arrive on the socket client's own threads. */
    protected void until(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            settle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("socket events did not arrive in 10 s");
            Thread.sleep(10);
        }
    }

    /** The nearest clickable view around the TextView showing exactly text (null when none). */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        settle();
    }
}
