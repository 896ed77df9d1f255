package com.teldenex.hypp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldenex.hypp.helper.AtMeMessageHelper;
import com.teldenex.hypp.helper.IMHelper;
import com.teldenex.hypp.helper.ImSettingProvider;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.SharedPreferenceHelper;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Server;
import server.Store;
import start.AppHost;
import start.PlaceGeocoder;

/**
 * Base of the app's tests: each test gets the server replacement in its seed state, a device with
 * a location fix (AppHost), and the app's process-wide singletons as a fresh process has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlaceGeocoder.class)
public abstract class AppTest {
    /** Seeded accounts (stubs/server/README.md). */
    protected static final String PHONE = "13800000001", PHONE2 = "13800000002", PASSWORD = "123456";

    protected AppHost host;
    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // static state that a new process would not have kept from the previous test
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        setStatic(GlobalParams.class, "instance", newInstance(GlobalParams.class));
        setStatic(OKHttpManager.class, "headers", null);
        OKHttpManager.clearCookie();
        ((List<?>) getStatic(ShopCarHelper.class, "listeners")).clear();
        // Both are cleared before IMHelper.init, so init builds new instances for this test's
        // application.
        setStatic(IMHelper.class, "instance", null);
        setStatic(ImSettingProvider.class, "instance", null);
        setStatic(AtMeMessageHelper.class, "instance", newInstance(AtMeMessageHelper.class));
        IMHelper.init(app);
        host = new AppHost();
        Server.reset();
    }

    @After
    public void closeApp() {
        if (host != null) host.close();
        // The IM client's login is process-wide; logging out keeps the next test from starting
        // already logged in.
        EMClient.getInstance().logout(true);
    }

    protected Store store() {
        return Server.store();
    }

    /** Starts the app from the launcher with a stored login, as after an earlier session. */
    protected Activity launchLoggedIn(String phone) {
        // commit() writes at once, so the splash screen finds the login when launch runs.
        SharedPreferenceHelper.getSharedPreferences(app).edit()
                .putString(SharedPreferenceHelper.KEY_USER_NAME, phone)
                .putString(SharedPreferenceHelper.KEY_USER_PASSWORD, PASSWORD).commit();
        return host.launch();
    }

    /** Starts one screen of the app (the app already logged in through launchLoggedIn or not). */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return cls.cast(host.start(intent.setClass(app, cls)));
    }

    protected <T extends Activity> T top(Class<T> cls) {
        Activity top = host.top();
        // On failure the message names the screen actually on top, or null.
        assertTrue("showing " + (top == null ? null : top.getClass().getSimpleName()), cls.isInstance(top));
        return cls.cast(top);
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + a.getResources().getResourceEntryName(id), v);
        click(v);
    }

    protected void click(View v) {
        // performClick returns false when the view has no click listener, which fails the test
        // instead of passing silently.
        assertTrue(v.performClick());
        host.settle();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row i of a list, laid out as on the screen. */
    protected static View row(RecyclerView rv, int i) {
        // 720 px is the configured 360dp width at xhdpi (2 px per dp). The AT_MOST height of 20000
        // lets every row be laid out, so a row far down the list still has a view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Row i of the screen's list (R.id.recyclerView). */
    protected static View row(Activity a, int i) {
        return row((RecyclerView) a.findViewById(R.id.recyclerView), i);
    }

    protected static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits (running the app) until the condition holds; for work on other threads. */
    protected void waitFor(BooleanSupplier condition) {
        // A wall-clock limit of 10 s. Each round runs the app's pending work and the main looper,
        // so results posted from other threads are delivered.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            host.settle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Also reaches private constructors of singletons.
     */
    private static Object newInstance(Class<?> cls) throws Exception {
        java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static Object getStatic(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        // Static fields only: the instance argument is null.
        f.set(null, value);
    }
}
