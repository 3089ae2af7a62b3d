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
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The socket tests' harness: the app logged in with its socket, socket events awaited, views found by text. */
abstract class SocketTestBase extends AppTestBase {
    ActivityController<MenuActivity> menuController;
    MenuActivity menu;
    View tab;

    /** As startLoggedIn (keeping the menu's controller); then the menu's tab named name, once the socket is logged in. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T openTab(Class<T> fragmentClass, String name) throws Exception {
        LoginUtils.getInstance().addWorldAuth(WORLD);
        LoginUtils.getInstance().loginWithUser(USER_ID, USER, PASSWORD);
        startSplash();
        advance(SPLASH_MS);
        menu = (menuController = started(MenuActivity.class)).get();
        TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (screenText(tabs.getTabAt(i).getCustomView()).startsWith(name + "\n")) tab = tabs.getTabAt(i).getCustomView();
        }
        click((View) tab.getParent());
        until(() -> SocketServer.loggedIn(WikiQuizApplication.getSocketHelper().getSocketId()));
        layout(menu);
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) if (fragmentClass.isInstance(f)) return (T) f;
        throw new AssertionError("no " + fragmentClass);
    }

    /** The activity the app started last, set up and laid out. */
    <A extends Activity> ActivityController<A> started(Class<A> c) {
        settle();
        ActivityController<A> controller = Robolectric.buildActivity(c, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        layout(controller.get());
        return controller;
    }

    /** Settles the app until done: socket events arrive on the socket client's own threads. */
    void until(BooleanSupplier done) throws Exception {
        for (long deadline = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("socket events did not arrive in 10 s");
            settle();
        }
    }

    /** The nearest clickable view around the TextView showing exactly text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            while (!root.hasOnClickListeners() && root.getParent() instanceof View) root = (View) root.getParent();
            return root;
        }
        View found = null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) found = withText(((ViewGroup) root).getChildAt(i), text);
        return found;
    }

    void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        settle();
    }
}
