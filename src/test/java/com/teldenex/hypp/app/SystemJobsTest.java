/*
 * Tests the jobs that the system or other apps start rather than the user. They cover the
 * Application's setup per process, push broadcasts kept in the database and shown with the mine
 * tab's red dot, and registration ids sent to the server. They also cover WeChat's register
 * broadcast and pay answer, and the login check when the user comes back. Extending ImTest lets
 * launchIm wait for the IM client; away shifts the joda clock while the app is reopened from the
 * home screen.
 */
package com.teldenex.hypp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.teldenex.hypp.ImTest;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.dialog.PayDialog;
import com.teldenex.hypp.app.user.LoginActivity;
import com.teldenex.hypp.app.user.SystemMsgActivity;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

/** The system-started jobs: start-up, pushes, WeChat's broadcasts and answers, the login check on return. */
public class SystemJobsTest extends ImTest {

    @Test
    public void sdksAreSetUpInTheMainProcessOnly() {
        launchIm(); // the IM client works: the main process set it up
        // another process of the app (a push service's) starts its Application: the SDKs are left alone
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The faked process list names only a :pushcore process with this pid, so the second
        // MyApplication runs as if in that process; the IM user still being ME shows its onCreate
        // did not set the SDKs up again.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":pushcore", Process.myPid(), null)));
        MyApplication other = new MyApplication();
        // The hand-made Application has no base context, so attachBaseContext is called by
        // reflection to give onCreate the real one.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, other, "attachBaseContext",
                ClassParameter.from(Context.class, app.getBaseContext()));
        other.onCreate();
        assertEquals(ME, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void pushMessagesAreKeptAndShownWithTheRedDot() {
        MainActivity main = (MainActivity) launchLoggedIn(PHONE);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.settle();
        View dot = main.findViewById(R.id.mine_msg_dot);
        assertEquals(View.GONE, dot.getVisibility());
        // A msgType 5 push is not kept: the push DAO count stays 0.
        push("{\"msgType\":5,\"notifyDescription\":\"not kept\",\"msgTime\":1}");
        assertEquals(0, DbManager.getInstance(app).getSession().getPushMsgDao().count());
        // A type 2 push stamped with the current time is kept and lights the dot.
        push("{\"msgType\":2,\"triggerUserNickName\":\"老北京涮肉馆\",\"eventDescription\":\"退款已到账\",\"msgTime\":"
                + System.currentTimeMillis() + "}");
        assertEquals(View.VISIBLE, dot.getVisibility());

        click(main, R.id.mine_msg);
        SystemMsgActivity list = top(SystemMsgActivity.class);
        assertEquals("退款已到账", rowText(list.findViewById(R.id.recyclerView), 0, R.id.item_text));
        // a push arriving while the list is open shows at its top
        push("{\"msgType\":1,\"eventDescription\":\"拼团成功\",\"msgTime\":" + (System.currentTimeMillis() + 1000) + "}");
        // A msgTime 1000 ms later than the first push puts the new message at row 0 of the open
        // list.
        assertEquals("拼团成功", rowText(list.findViewById(R.id.recyclerView), 0, R.id.item_text));
        click(list, R.id.header_back);
        assertEquals(View.GONE, dot.getVisibility()); // shown = read

        // a new registration id is handed to the server for the logged-in user
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42");
        // The REGISTRATION broadcast carries the new id; the upload is asynchronous, so the test
        // waits until the seeded account's devId on the server matches.
        app.sendBroadcast(registration);
        waitFor(() -> "reg-42".equals(store().account(PHONE).devId));
    }

    /**
     * Sends the JSON as a custom-message broadcast to the app's own package, then settles, so
     * receivers and screen updates have run before the next assertion.
     */
    private void push(String json) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", json));
        host.settle();
    }

    @Test
    public void weChatsRefreshBroadcastRegistersTheApp() {
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        host.settle();
        Intent sent = null;
        // Only the last ACTION_HANDLE_APP_REGISTER broadcast the app sent is kept and checked.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())) sent = i;
        }
        assertEquals("weixin://registerapp?appid=YOUR_WX_APP_ID", sent.getStringExtra("_mmessage_content"));
    }

    @Test
    public void afterFourMinutesAwayTheLoginIsCheckedAndRenewed() {
        launchLoggedIn(PHONE);
        server.Server.reset(); // meanwhile the server has forgotten the session
        away(TimeUnit.SECONDS.toMillis(3 * 60 + 59));
        // The reset cleared devId, and only a renewed login sets it again, so devId serves as the
        // sign that a check ran.
        assertNull(store().account(PHONE).devId); // under 4 whole minutes: no check
        away(TimeUnit.MINUTES.toMillis(4));
        // logged in again with the stored account, the push id handed over again
        waitFor(() -> JPushInterface.getRegistrationID(app).equals(store().account(PHONE).devId));
        top(MainActivity.class);
    }

    @Test
    public void aLoginRefusedOnReturnOpensTheLoginScreen() {
        launchLoggedIn(PHONE);
        server.Server.reset();
        // With the server's password changed, the stored login is refused on return and the app
        // must end on the login screen.
        store().account(PHONE).password = "654321"; // changed on another phone meanwhile
        away(TimeUnit.MINUTES.toMillis(5));
        waitFor(() -> host.top() instanceof LoginActivity);
    }

    /** The user leaves the app and comes back after this many milliseconds. */
    private void away(long millis) {
        // The user leaves for the home screen, the clock offset makes joda time read millis later,
        // and reopen brings the app back under that offset.
        host.home();
        host.settle();
        DateTimeUtils.setCurrentMillisOffset(millis);
        try {
            host.reopen();
        } finally {
            // The offset is cleared in finally, even if reopen fails, so later code and tests read
            // the real clock; work started by the return runs in the settle after it.
            DateTimeUtils.setCurrentMillisSystem();
        }
        host.settle();
    }

    @Test
    public void weChatsPayResultReachesThePayDialog() {
        Activity main = launchLoggedIn(PHONE);
        // A shown PayDialog is what turns the pay codes arriving from WXPayEntryActivity into
        // toasts here.
        PayDialog dialog = new PayDialog(main, "12.00", "order", false, null, null);
        dialog.show();
        host.settle();
        try {
            // -2 is the cancel code and 0 the paid code, as WXPayEntryActivity documents; each
            // start goes through handleIntent and onResp.
            host.start(fromWeChat(-2));
            assertEquals(app.getString(R.string.payCancel), toast());
            host.start(fromWeChat(0));
            assertEquals(app.getString(R.string.paySucc), toast());
            top(MainActivity.class); // the invisible answer page has closed
        } finally {
            dialog.dismiss();
        }
    }

    /** What WeChat starts after a payment: the pay answer with WeChat's token and checksum. */
    private Intent fromWeChat(int errCode) {
        // The PayResp is written into the extras and the checksum is computed from the same
        // content, sdk value and package placed in the other extras, to match what WeChat starts
        // after a payment.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdk = 0x27000D41;
        return new Intent(app, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdk, "com.tencent.mm"));
    }
}
