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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmeren.standin.BackendServer;
import com.zenmeren.standin.Json;
import com.zenmeren.standin.SocketServer;
import com.zenmeren.standin.Store;
import com.zenmeren.wikiquiz.activities.SplashActivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseService;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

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
    private static final long WAIT_MS = 30000; // for threads and events not on the main looper

    /** App singletons (com.zenmeren.*) outlive a test in Robolectric's shared class loader; a new process has none. */
    private static final String[] SINGLETONS = {"wikiquiz.WikiQuizApplicationCache#_instance", "wikiquiz.model.Folder#rootFolder",
            "commons.BaseApplicationCache#currentApplicationCache", "wikiquiz.utils.LoginUtils#_INSTANCE",
            "commons.tracker.TrackerManager#_INSTANCE", "wikiquiz.utils.PicassoUtils#mInstance", "mdf.MDFFileManager#instance",
            "commons.settings.SettingsManager#_INSTANCE", "wikiquiz.ranking.RankingHelper#_INSTANCE"};
    /** Those made when their class loads: a new process has new ones. */
    private static final String[] EAGER_SINGLETONS = {"wikiquiz.play.GameHelper#ourInstance",
            "wikiquiz.notifications.WikiQuizNotificationManager#ourInstance", "wikiquiz.utils.language.LanguageManager#ourInstance"};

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
        // Requests still running finish before the singletons they use are cleared.
        settle();
        WikiQuizApplication.getSocketHelper().closeSocket(); // a process's socket ends with it
        // "wikiquiz.Foo#field" names static field "field" of com.zenmeren.wikiquiz.Foo.
        for (String s : SINGLETONS) set(null, "com.zenmeren." + s.split("#")[0], s.split("#")[1], null);
        for (String s : EAGER_SINGLETONS) {
            // Each eager singleton is rebuilt through its no-argument constructor, private or not.
            Constructor<?> c = Class.forName("com.zenmeren." + s.split("#")[0]).getDeclaredConstructor();
            c.setAccessible(true);
            set(null, c.getDeclaringClass().getName(), s.split("#")[1], c.newInstance());
        }
        // A later init then configures the loader anew.
        ImageLoader.getInstance().destroy();
        set(null, "android.support.v4.content.LocalBroadcastManager", "mInstance", null); // and its screens' local receivers
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // Name and value pairs: counters at 0, both "sent" flags true, and a new registry with
        // none of this test's observers.
        Object[] fresh = {"mStartedCounter", 0, "mResumedCounter", 0, "mPauseSent", true, "mStopSent", true, "mRegistry", new LifecycleRegistry(owner)};
        for (int i = 0; i < fresh.length; i += 2) set(owner, ProcessLifecycleOwner.class.getName(), (String) fresh[i], fresh[i + 1]);
        set(null, "android.arch.lifecycle.LifecycleDispatcher", "sInitialized", new AtomicBoolean());
    }

    /** Sets field name of class cls on o (null: a static field), private or not. */
    protected static void set(Object o, String cls, String name, Object value) throws Exception {
        // Only a field declared on cls itself is found, not an inherited one.
        Field f = Class.forName(cls).getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** Runs the main looper and waits for the app's request threads (BaseService: one per call) till both are done. */
    protected void settle() {
        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // A thread group lists a thread from start() to its end (Thread.getAllStackTraces() misses one not yet running).
            ThreadGroup root = Thread.currentThread().getThreadGroup();
            while (root.getParent() != null) root = root.getParent();
            // enumerate drops threads beyond the array, so 64 spare slots cover threads started
            // after the count.
            Thread[] all = new Thread[root.activeCount() + 64];
            Thread busy = null;
            for (int i = root.enumerate(all, true) - 1; i >= 0; i--)
                if (all[i].getClass().getName().startsWith(BaseService.class.getName() + "$")) busy = all[i];
            // Done only when both hold together. A thread that ends may post to the looper, so the
            // loop checks again.
            if (busy == null && shadowOf(Looper.getMainLooper()).isIdle()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("requests still running after 30 s: " + busy);
            // At least 1 ms, since join(0) would wait with no limit.
            if (busy != null) try { busy.join(Math.max(1, deadline - System.currentTimeMillis())); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Settles until done holds, for what comes from other threads (socket events, services, AsyncTasks); fails after 30 s. */
    protected void until(BooleanSupplier done) throws InterruptedException {
        // Settles between checks, so posted work can make done true.
        for (long deadline = System.currentTimeMillis() + WAIT_MS; !done.getAsBoolean(); settle()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("not done in 30 s; latest dialog: " + dialogText());
            Thread.sleep(10);
        }
        settle(); // and the requests it started
    }

    /** Lets ms of Robolectric time pass on the main looper (postDelayed steps), then settles. */
    protected void advance(long ms) {
        // Runs the tasks that fall due within ms, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The next activity the app started, built from its intent, set up (created, resumed), settled and laid out. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T nextStartedActivity() throws Exception {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("the app started no activity; latest dialog: " + dialogText());
        // Built with the app's own intent, so the screen sees its extras.
        T a = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        settle();
        // Laid out, so its lists have row views to find.
        layout(a.getWindow().getDecorView());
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

    /** The first start: the splash, then the world code form. */
    protected WorldFormActivity worldForm() throws Exception {
        startSplash();
        advance(SPLASH_MS);
        return nextStartedActivity();
    }

    /** The world form with code DEMO: the log in screen. */
    protected RegistryActivity loginScreen() throws Exception {
        WorldFormActivity form = worldForm();
        type(form.findViewById(R.id.edit_world_form_token), WORLD);
        click(form.findViewById(R.id.btn_world_form_accept));
        return nextStartedActivity();
    }

    /** Logs in on the log in screen; returns the screen it opens. */
    protected <T extends Activity> T logIn(RegistryActivity login, String user, String password) throws Exception {
        type(login.findViewById(R.id.edittext_registry_login_username), user);
        type(login.findViewById(R.id.edittext_registry_password), password);
        click(login.findViewById(R.id.btn_login));
        return nextStartedActivity();
    }

    /** Logs in and selects the menu's tab that shows this fragment; returns the fragment. */
    protected <T extends Fragment> T openTab(Class<T> type) throws Exception {
        AppCompatActivity menu = startLoggedIn();
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) menu.findViewById(R.id.viewpager_menu)).getAdapter();
        TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (type.isInstance(pages.getItem(i))) click((View) tabs.getTabAt(i).getCustomView().getParent());
        for (Fragment f : menu.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && layout(f.getView()).isShown()) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Calls to listeners made by recorder(): each as "name" and its text and number arguments. */
    protected final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    /** A listener of these interfaces that queues each call in calls (library threads call it). */
    protected <T> T recorder(Class<T> type, Class<?>... more) {
        // One proxy serves every given interface.
        Class<?>[] types = java.util.stream.Stream.concat(java.util.stream.Stream.of(type), java.util.stream.Stream.of(more)).toArray(Class<?>[]::new);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), types, (proxy, method, args) -> {
            // equals is identity. Object's methods are not recorded.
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
        for (long end = System.currentTimeMillis() + WAIT_MS; System.currentTimeMillis() < end; ) {
            // Library threads post their calls to the main looper, and those calls run only here.
            shadowOf(Looper.getMainLooper()).idle();
            String c = calls.poll(20, TimeUnit.MILLISECONDS);
            // A call not matching is consumed and lost, not put back.
            if (c != null && c.startsWith(prefix)) return c;
        }
        throw new AssertionError("no call " + prefix + " in 30 s");
    }

    protected void click(View v) {
        // A hidden or missing view fails the test rather than taking a click no user could make.
        if (v == null || !v.isShown()) throw new AssertionError("not shown: " + v);
        v.performClick();
        settle();
    }

    /** Clicks the view with this id in the latest dialog. */
    protected void dialogClick(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Lays out the screen root is on, before and after clicking the view that shows label under root. */
    protected void clickText(View root, String label) {
        click(withText(layout(root), label));
        layout(root);
    }

    protected void clickText(Activity a, String label) {
        clickText(a.findViewById(android.R.id.content), label);
    }

    /** The nearest clickable view around the TextView under root that shows exactly label (else that TextView); null if none. */
    protected static View withText(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            // Walks up from the text to the first ancestor that takes clicks.
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (v.isClickable() || v.hasOnClickListeners()) return v;
            return root;
        }
        View found = null;
        // Depth first: the first match in child order wins.
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) found = withText(((ViewGroup) root).getChildAt(i), label);
        return found;
    }

    /** Lays the window of v out again on a tall screen, so every row of its lists gets a view; settles; returns v. */
    protected <V extends View> V layout(V v) {
        View root = v.getRootView();
        // 480 × 3000, so a long list lays out every row.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
        settle();
        return v;
    }

    protected static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** A TR_ string as the app shows it. */
    protected static String tr(int id) {
        return I18nUtils.getTranslatedResource(id);
    }

    /** Every text shown in the latest dialog, one per line. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : screenText(d.getWindow().getDecorView());
    }

    protected static String screenText(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    /** Every text shown in this view tree, one per line. */
    protected static String screenText(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        // Empty texts give no line.
        String s = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += screenText(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The body of the last request the app sent to path; null if none. */
    protected static Map<String, Object> lastBody(String path) {
        Map<String, Object> last = null;
        // The last matching request wins.
        for (Map<String, Object> r : BackendServer.store().requests()) if (path.equals(r.get("path"))) last = Json.map(r, "body");
        return last;
    }

    /** What another user's app gets for a POST in world DEMO (password: user + "12345"): its answer's result. */
    protected static Map<String, Object> post(String user, String path, Object... body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(BackendServer.current().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The header is built from the user and the MD5 of user + "12345".
        c.setRequestProperty("X-WSSE", Store.xwsse(user, Store.md5(user + "12345")));
        Map<String, Object> m = Json.obj(body);
        // Every body carries the DEMO world token.
        m.put("world_token", WORLD);
        c.getOutputStream().write(Json.write(m).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> reply = Json.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // A missing or false "success" fails with the whole reply.
        if (!Json.bool(reply, "success", false)) throw new AssertionError(reply);
        return Json.map(reply, "result");
    }
}
