/*
 * Initialises logging and, only in the process named after the package, the map, IM and push SDKs.
 * In that process it also listens to every activity's lifecycle. Weak references record which
 * activities exist, and a started-minus-stopped count marks when the app goes to the background
 * and when it returns. Returning after more than three whole minutes triggers a server-side login
 * check through LoginStateHelper.
 */
package com.teldenex.hypp.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.push.EMPushConfig;
import com.teldenex.hypp.helper.IMHelper;
import com.teldenex.hypp.helper.LoginStateHelper;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak references keep the list from holding destroyed activities alive; cleared entries are
     * pruned in onActivityDestroyed and hadRunningActivity.
     */
    private List<WeakReference<Activity>> weakReferenceList = new ArrayList<>();
    private boolean appBackground;
    private long backgroundTime;
    /**
     * Activities started but not yet stopped; reaching 0 or below marks the app as backgrounded.
     */
    private int activityRefCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The disk log adapter is added in every process, before the process check.
        Logger.addLogAdapter(new DiskLogAdapter(CsvFormatStrategy.newBuilder().tag("a11").build()));
        String processAppName = getAppName(Process.myPid());  // 获取进程名。
        // getAppName returns null when no running process has this pid, and then no SDK is set up;
        // processes with another name skip it too.
        if (processAppName != null && processAppName.equalsIgnoreCase(getPackageName())) {
            registerActivityLifecycleCallbacks(this);
            SDKInitializer.initialize(getApplicationContext());
            EMOptions options = new EMOptions();
            // 默认添加好友时，是不需要验证的，改成需要验证
            options.setAcceptInvitationAlways(false);
            options.setAutoTransferMessageAttachments(true);    // 设置是否自动将消息附件上传到环信服务器
            options.setAutoDownloadThumbnail(true); // 下载缩略图
            options.setUseFCM(false);   // 设置是否使用 fcm。若应用没有集成 fcm，请将其设为false
            options.setAutoLogin(true); // 设置是否自动登录
            EMPushConfig.Builder builder = new EMPushConfig.Builder(getApplicationContext());
            builder.enableHWPush()
                    .enableVivoPush();
            options.setPushConfig(builder.build()); // 设置离线推送
            EMClient.getInstance().init(getApplicationContext(), options);
            EMClient.getInstance().setDebugMode(false);
            IMHelper.init(getApplicationContext());
            JPushInterface.setDebugMode(false);     // 关闭日志
            JPushInterface.init(getApplicationContext());     // 初始化 JPush
        }
    }

    /**
     * Walks the running processes and returns the name of the one with the given pid.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        weakReferenceList.add(new WeakReference<Activity>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // appBackground starts false, so the first start after launch does not run the return
        // check.
        activityRefCount++;
        if (activityRefCount > 0 && appBackground) {
            setForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityRefCount--;
        if (activityRefCount <= 0) {
            setAppBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the destroyed activity and any reference already cleared. Removals are collected
        // first because removing while iterating the list would throw.
        List<WeakReference<Activity>> removeList = new ArrayList<>();
        for (WeakReference<Activity> activityWeakReference : weakReferenceList) {
            Activity act = activityWeakReference.get();
            if (act == null) {
                removeList.add(activityWeakReference);
            } else if (act == activity) {
                removeList.add(activityWeakReference);
            }
        }
        weakReferenceList.removeAll(removeList);
    }

    private void setAppBackground() {
        appBackground = true;
        backgroundTime = System.currentTimeMillis();
    }

    private void setForeground() {
        // minutesBetween counts whole minutes, so only a gap of four minutes or more passes: 3 min
        // 59 s gives 3 and skips the check, while 4 min 10 s gives 4 and runs it.
        DateTime end = new DateTime();
        DateTime start = new DateTime(backgroundTime);
        Minutes minutes = Minutes.minutesBetween(start, end);
        if (minutes.getMinutes() > 3) {
            LoginStateHelper.isLoginFromServer(this);
        }
        // Reset so the next stop starts a fresh measurement.
        appBackground = false;
        backgroundTime = 0;
    }

    public boolean isAppBackground() {
        return appBackground;
    }

    /**
     * Prunes cleared references first, then reports whether any tracked activity (created and not
     * yet destroyed) still exists.
     */
    public boolean hadRunningActivity() {
        List<WeakReference<Activity>> removeList = new ArrayList<>();
        for (WeakReference<Activity> activityWeakReference : weakReferenceList) {
            Activity act = activityWeakReference.get();
            if (act == null) {
                removeList.add(activityWeakReference);
            }
        }
        weakReferenceList.removeAll(removeList);
        return !weakReferenceList.isEmpty();
    }
}
