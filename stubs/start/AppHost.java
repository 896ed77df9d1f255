package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.teldenex.hypp.http.OKHttpManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import server.Server;

/**
 * Start host (stand-in for the Android system around the app): starts the server replacement and
 * points the JVM's HTTP proxy setting at it, gives the device a location fix, starts the app from
 * its launcher activity under Robolectric, plays the activity manager for the activities the app
 * starts and finishes, runs the main looper until the app settles, and draws the screen to a PNG.
 */
public final class AppHost {
    /** The device's position: near the seeded shops. */
    public static final double LATITUDE = 39.915, LONGITUDE = 116.404;

    private static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "hypp-sdcard-" + ProcessHandle.current().pid());

    private final Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** A finishing activity left stopped on top when the one above it finished. */
    private Activity notResumed;

    public AppHost() {
        Server.start(Integer.getInteger("server.port", 0));
        Server.proxy();
        app = RuntimeEnvironment.getApplication();
        // what the user grants at the first start, and the fix the device has
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        // its shared storage, mounted, with the public folders (Pictures, where the camera saves) under
        // it; one folder for the whole run, as FileProvider keeps the roots it has resolved
        java.nio.file.Path storage = STORAGE.toPath();
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(storage.toFile(), Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the app as the launcher does and lets it settle. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts one activity of the app with this intent (as another app or a notification would). */
    public Activity start(Intent intent) {
        open(intent);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper, the network and the activities' comings and goings until nothing has
     * changed for a while (at most about 20 s of real time).
     */
    public void settle() {
        long end = System.currentTimeMillis() + 20_000;
        int quiet = 0, waiting = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = follow();
            Dispatcher d = OKHttpManager.getInstance().getClient().dispatcher();
            boolean net = d.runningCallsCount() > 0 || d.queuedCallsCount() > 0;
            if (changed || net) waiting = 0;
            // a task due within 1.2 s (a splash delay, a debounce) is still part of this step; a
            // timer that keeps re-arming itself (a countdown) is not waited for past 1.2 s
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            boolean busy = net || (next > 0 && next - SystemClock.uptimeMillis() < 1200 && waiting++ < 12);
            quiet = changed || busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Handles the activities started and finished since the last look; true if any were. */
    private boolean follow() {
        boolean changed = false;
        // an intent with CLEAR_TOP can pop several activities: the index goes on below what is left
        for (int i = stack.size() - 1; i >= 0; i = Math.min(i, stack.size()) - 1) {
            Activity a = stack.get(i).get();
            Intent next;
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                open(next);
                changed = true;
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                Activity finished = c.get();
                end(c, wasTop && finished != notResumed);
                if (i > 0) {
                    Activity below = stack.get(i - 1).get();
                    ShadowActivity sf = shadowOf(finished);
                    // The result goes to the activity right below, paired with its next pending
                    // request whatever activity that was for; Android returns it only to the
                    // activity that asked.
                    ShadowActivity.IntentForResult request = shadowOf(below).getNextStartedActivityForResult();
                    if (request != null) {
                        shadowOf(below).receiveResult(request.intent, sf.getResultCode(), sf.getResultIntent());
                    }
                    // one finishing too (e.g. closed by the same result) is not shown again
                    if (wasTop && below.isFinishing()) notResumed = below;
                    else if (wasTop) stack.get(i - 1).restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            intent = new Intent(intent).setPackage(app.getPackageName());
            android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) return; // another app's screen (dialer, picker): not part of this run
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            return;
        }
        // Only these two flags are read: a manifest launchMode, FLAG_ACTIVITY_SINGLE_TOP and the
        // other intent flags are ignored, so a new instance is always pushed, unlike Android.
        int flags = intent.getFlags();
        boolean topResumed = true;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            popTo(0);
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls) {
                    popTo(i);
                    topResumed = false;
                    break;
                }
            }
        }
        if (!stack.isEmpty() && topResumed) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Destroys the activities above the first n, top first. */
    private void popTo(int n) {
        for (boolean top = true; stack.size() > n; top = false) end(stack.remove(stack.size() - 1), top);
    }

    /** Destroys an activity; only the top one is still resumed. */
    private static void end(ActivityController<? extends Activity> c, boolean resumed) {
        if (c.get().isDestroyed()) return;
        if (resumed) c.pause().stop();
        c.destroy();
    }

    /**
     * The user leaves the app with the home key: the top activity pauses and stops, and the system
     * counts the process as in the background (no longer foreground importance).
     */
    public void home() {
        stack.get(stack.size() - 1).pause().stop();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    /**
     * The user comes back to the app: the process is in the foreground and the top activity
     * restarts (settle() runs what that starts).
     */
    public void reopen() {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        stack.get(stack.size() - 1).restart().resume();
    }

    private void importance(int importance) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (app.getPackageName().equals(info.processName)) info.importance = importance;
        }
        shadowOf(am).setProcesses(processes);
    }

    /** Ends the run: every activity still open is destroyed, as when the process goes. */
    public void close() {
        // Android makes no onDestroy calls when a process is killed; this destroys every activity,
        // top first.
        popTo(0);
    }

    /** Draws the top activity's window to a PNG file. */
    public File screenshot(File out) throws IOException {
        // Only the activity's own window is drawn; dialogs, popups and toasts sit in separate
        // windows and are left out, unlike a device screenshot.
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
