package com.zenmeren.wikiquiz;

import static java.nio.file.StandardOpenOption.CREATE;
import static java.nio.file.StandardOpenOption.WRITE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.SocketServer;
import com.zenmeren.wikiquiz.activities.SplashActivity;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseService;

import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.time.Duration;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared harness: the app under Robolectric against the backend stand-in (seeded user ana in world DEMO). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String WORLD = "DEMO", USER = "ana", PASSWORD = "ana12345";
    protected static final long USER_ID = 1, SPLASH_MS = 3000; // SplashActivity.SPLASH_DISPLAY_LENGHT

    /** App singletons (com.zenmeren.*) outlive a test in Robolectric's shared class loader; a new process has none. */
    private static final String[] SINGLETONS = {"wikiquiz.WikiQuizApplicationCache#_instance", "wikiquiz.model.Folder#rootFolder",
            "commons.BaseApplicationCache#currentApplicationCache", "wikiquiz.utils.LoginUtils#_INSTANCE",
            "commons.tracker.TrackerManager#_INSTANCE", "wikiquiz.utils.PicassoUtils#mInstance", "mdf.MDFFileManager#instance"};

    @Before
    public void startProcess() throws Exception {
        // The app's backend URL is fixed (localhost:8443): test JVMs run one at a time, the next waits for this one to end.
        if (!System.getProperties().containsKey("standin.lock")) System.getProperties().put("standin.lock",
                FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "wikiquiz-standin-8443.lock"), CREATE, WRITE).lock());
        BackendServer.ensureStarted();
        BackendServer.reset();
        SocketServer.reset(); // starts it: the app's socket (made at its start) connects on its first activity's start
        // A device creates the manifest's providers at process start and has the installed app's signature.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] {new Signature(new byte[] {1})};
    }

    /** Ends the "process": app singletons and the process lifecycle back to a fresh start. */
    @After
    public void endProcess() throws Exception {
        settle();
        WikiQuizApplication.getSocketHelper().closeSocket(); // a process's socket ends with it
        for (String s : SINGLETONS) set(null, "com.zenmeren." + s.split("#")[0], s.split("#")[1], null);
        ImageLoader.getInstance().destroy();
        set(null, "android.support.v4.content.LocalBroadcastManager", "mInstance", null); // and its screens' local receivers
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        Object[] fresh = {"mStartedCounter", 0, "mResumedCounter", 0, "mPauseSent", true, "mStopSent", true, "mRegistry", new LifecycleRegistry(owner)};
        for (int i = 0; i < fresh.length; i += 2) set(owner, ProcessLifecycleOwner.class.getName(), (String) fresh[i], fresh[i + 1]);
        set(null, "android.arch.lifecycle.LifecycleDispatcher", "sInitialized", new AtomicBoolean());
    }

    private static void set(Object o, String cls, String name, Object value) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** Runs the main looper and waits for the app's request threads (BaseService: one per call) till both are done. */
    protected void settle() {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // A thread group lists a thread from start() to its end (Thread.getAllStackTraces() misses one not yet running).
            ThreadGroup root = Thread.currentThread().getThreadGroup();
            while (root.getParent() != null) root = root.getParent();
            Thread[] all = new Thread[root.activeCount() + 64];
            Thread busy = null;
            for (int i = root.enumerate(all, true) - 1; i >= 0; i--)
                if (all[i].getClass().getName().startsWith(BaseService.class.getName() + "$")) busy = all[i];
            if (busy == null && shadowOf(Looper.getMainLooper()).isIdle()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("requests still running after 30 s: " + busy);
            if (busy != null) try { busy.join(Math.max(1, deadline - System.currentTimeMillis())); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets ms of Robolectric time pass on the main looper (postDelayed steps), then settles. */
    protected void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The next activity the app started, built from its intent, set up (created, resumed) and settled. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T nextStartedActivity() throws Exception {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("the app started no activity; latest dialog: " + dialogText());
        T a = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        settle();
        return a;
    }

    /** Starts the app as the launcher does: SplashActivity, set up and settled. */
    protected SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    /** Stores ana's credentials as a real login does, starts the splash; returns the screen it opens (the menu). */
    protected <T extends Activity> T startLoggedIn() throws Exception {
        LoginUtils.getInstance().addWorldAuth(WORLD);
        LoginUtils.getInstance().loginWithUser(USER_ID, USER, PASSWORD);
        startSplash();
        advance(SPLASH_MS);
        return nextStartedActivity();
    }

    /** Calls to listeners made by recorder(): each as "name" and its text and number arguments. */
    protected final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    /** A listener of these interfaces that queues each call in calls (library threads call it). */
    protected <T> T recorder(Class<T> type, Class<?>... more) {
        Class<?>[] types = java.util.stream.Stream.concat(java.util.stream.Stream.of(type), java.util.stream.Stream.of(more)).toArray(Class<?>[]::new);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), types, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            StringBuilder call = new StringBuilder(method.getName());
            for (Object a : args == null ? new Object[0] : args)
                if (a == null || a instanceof String || a instanceof Number) call.append(" ").append(a);
            calls.add(call.toString());
            return null;
        }));
    }

    /** The next queued call starting with prefix (others skipped); the main looper runs meanwhile, as library threads post to it. */
    protected String nextCall(String prefix) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            String c = calls.poll(20, TimeUnit.MILLISECONDS);
            if (c != null && c.startsWith(prefix)) return c;
        }
        throw new AssertionError("no call " + prefix + " in 30 s");
    }

    protected void click(View v) {
        if (v == null || !v.isShown()) throw new AssertionError("not shown: " + v);
        v.performClick();
        settle();
    }

    /** Every text shown in the latest dialog, one per line. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : screenText(d.getWindow().getDecorView());
    }

    /** Every text shown in this view tree, one per line. */
    protected static String screenText(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += screenText(((ViewGroup) v).getChildAt(i));
        return s;
    }
}
