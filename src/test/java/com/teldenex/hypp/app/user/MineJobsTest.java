/*
 * Robolectric tests for the Mine tab of MainActivity and the screens it opens. They cover the
 * profile and its editors, avatar picking with its permission checks, the personal lists,
 * feedback, pushed system messages, settings, logout and password change. mine() opens the tab
 * through MainActivity, and most other tests log in and start the screen under test directly.
 * Results are checked against the test server's store, the local database reached through
 * DbManager, and the activity starts that Robolectric records.
 */
package com.teldenex.hypp.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.app.shop.GoodsDetailActivity;
import com.teldenex.hypp.app.membership.MembershipActivity;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.app.wallet.WalletActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.DaoSession;
import com.teldenex.hypp.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

import server.Server;

/** The Mine tab and the screens it opens. */
public class MineJobsTest extends AppTest {

    /** Logs in and taps the Mine tab. */
    private MainActivity mine() {
        launchLoggedIn(PHONE);
        MainActivity main = top(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.settle();
        return main;
    }

    private void back() {
        // Finishes whatever is on top, as a system back would, and settles so the screen below
        // resumes.
        host.top().finish();
        host.settle();
    }

    /** The user's finger drags the list up by half a screen. */
    private void pullUp(View list) {
        // A real drag is built from touch events. It goes down at y 1000, makes ten moves 16 ms
        // apart from 950 to 500, and lifts at 500, a 500 px pull upward.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 1000, 0));
        for (int y = 950; y >= 500; y -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 300, 500, 0));
        host.settle();
    }

    private void push(String json) {
        // The broadcast has the JPush message-received action, the app's package as both category
        // and target, and the JSON under the message extra.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.MESSAGE", json));
    }

    @Test
    public void mineTabShowsTheUserAndOpensEveryEntry() {
        MainActivity main = mine();
        assertEquals("张三", text(main, R.id.mine_name));
        assertEquals(PHONE, text(main, R.id.mine_phone));
        assertEquals(View.GONE, main.findViewById(R.id.mine_msg_dot).getVisibility());
        // ids and screens are parallel arrays: the row at each index must start the screen at the
        // same index, so entries are added to both in the same order.
        int[] ids = {R.id.user_group, R.id.mine_piece, R.id.mine_wallet, R.id.mine_membership, R.id.mine_coupon,
                R.id.mine_ticket, R.id.mine_collect, R.id.mine_footprint, R.id.mine_attention, R.id.mine_comment,
                R.id.mine_advice, R.id.mine_msg, R.id.mine_setting};
        Class<?>[] screens = {UserActivity.class, MinePieceActivity.class, WalletActivity.class, MembershipActivity.class,
                CouponActivity.class, TicketActivity.class, CollectActivity.class, FootprintActivity.class,
                AttentionActivity.class, CommentActivity.class, FeedbackActivity.class, SystemMsgActivity.class,
                SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity also removes the recorded intent, so each loop turn sees only
            // the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // the contact row dials the service number when the device has a dialer, else does nothing
        main.findViewById(R.id.mine_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no dialer resolvable the click starts nothing. After a ResolveInfo is registered
        // for the dial intent, the same click starts it.
        assertNull(shadowOf(main).peekNextStartedActivity());
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        main.findViewById(R.id.mine_contact).performClick();
        assertEquals(dial.getData(), shadowOf(main).peekNextStartedActivity().getData());
    }

    @Test
    public void nicknameEditShowsOnProfileAndMineTab() {
        MainActivity main = mine();
        click(main, R.id.user_group);
        UserActivity user = top(UserActivity.class);
        assertEquals("hy10001", text(user, R.id.user_id));
        click(user, R.id.group_name);
        UserNameActivity name = top(UserNameActivity.class);
        // An empty nickname is refused on the client and the editor stays open.
        click(name, R.id.header_menu_txt);
        assertEquals(app.getString(R.string.toastInputEmptyError), toast());
        type(name, R.id.input, "小张");
        click(name, R.id.header_menu_txt);
        assertEquals("小张", text(top(UserActivity.class), R.id.user_name));
        assertEquals("小张", store().account(PHONE).nickname);
        // Back on the main screen the Mine tab must show the new name, so the tab has to refresh
        // when it returns to the front.
        back();
        assertEquals("小张", text(top(MainActivity.class), R.id.mine_name));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        launchLoggedIn(PHONE);
        start(UserActivity.class, new Intent());
        click(host.top(), R.id.group_icon);
        UserIconActivity icon = top(UserIconActivity.class);
        click(icon, R.id.header_menu_img);
        // the system picker answers with the picked image
        ShadowActivity.IntentForResult pick = shadowOf(icon).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker's answer is fed back with receiveResult, and the screen then starts the crop
        // for the picked content Uri.
        shadowOf(icon).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // the crop app writes the square it cut to the output Uri
        ShadowActivity.IntentForResult crop = shadowOf(icon).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The output file sits in a tmp folder under the public pictures directory, named by the
        // Uri's last segment. The test writes a few bytes there so the upload has a file to send.
        Uri out = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.File file = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "tmp/" + out.getLastPathSegment());
        try (OutputStream os = new java.io.FileOutputStream(file)) {
            os.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // An empty result intent is enough: the screen reads the file, uploads it and returns to
        // UserActivity, and the store then holds an avatar name ending in .jpg.
        shadowOf(icon).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        host.settle();
        top(UserActivity.class);
        String avatar = store().account(PHONE).avatar;
        assertTrue(avatar, avatar.endsWith(".jpg"));
    }

    // The picker waits for camera and storage permission
    @Test
    public void avatarPickAsksForPermissions() {
        // Camera is denied up front, so the click must request permissions instead of opening the
        // picker.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        launchLoggedIn(PHONE);
        UserIconActivity icon = start(UserIconActivity.class, new Intent());
        click(icon, R.id.header_menu_img);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(icon).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(icon).getLastRequestedPermission();
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // The results assume camera is requested first and storage second. A denied camera shows
        // the permission toast and opens no picker.
        icon.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{denied, granted});
        assertEquals(app.getString(R.string.toastCameraWritePermissionError), toast());
        ShadowActivity.IntentForResult next = shadowOf(icon).peekNextStartedActivityForResult();
        // A null next request also passes, since the denial may start nothing at all.
        assertTrue(next == null || !Intent.ACTION_GET_CONTENT.equals(next.intent.getAction()));
        icon.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted});
        // Once both are granted, the same request code starts the GET_CONTENT picker.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(icon).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void userIdEditKeepsTheScreenOnRefusal() {
        launchLoggedIn(PHONE);
        start(UserActivity.class, new Intent());
        click(host.top(), R.id.group_id);
        UserIdActivity id = top(UserIdActivity.class);
        click(id, R.id.header_menu_txt);
        assertEquals(app.getString(R.string.toastInputEmptyError), toast());
        // The server refuses hy10002 and the editor stays on top; zhang_3 is then accepted and
        // shown on the profile.
        type(id, R.id.input, "hy10002");
        click(id, R.id.header_menu_txt);
        assertEquals("该ID已被使用", toast());
        top(UserIdActivity.class);
        type(id, R.id.input, "zhang_3");
        click(id, R.id.header_menu_txt);
        assertEquals("zhang_3", text(top(UserActivity.class), R.id.user_id));
        assertEquals("zhang_3", store().account(PHONE).uid);
    }

    @Test
    public void myCouponsAreListed() {
        launchLoggedIn(PHONE);
        CouponActivity a = start(CouponActivity.class, new Intent());
        // The list row count must match the store's coupons for PHONE, and row 0 must exist, so
        // the seeded data holds at least one.
        assertEquals(store().coupons(PHONE).size(), rows(a));
        assertTrue(row(a, 0) != null);
    }

    @Test
    public void myTicketOpensItsShop() {
        launchLoggedIn(PHONE2);
        TicketActivity a = start(TicketActivity.class, new Intent());
        // PHONE2 has exactly one ticket, and tapping it opens its shop, S1001.
        assertEquals(1, rows(a));
        click(row(a, 0));
        assertEquals("S1001", top(ShopActivity.class).getIntent().getStringExtra("key_shop_id"));
    }

    @Test
    public void myCollectedGoodsOpenTheGoods() {
        launchLoggedIn(PHONE);
        CollectActivity a = start(CollectActivity.class, new Intent());
        assertEquals(store().collections(PHONE).size(), rows(a));
        click(row(a, 0));
        String goods = top(GoodsDetailActivity.class).getIntent().getStringExtra(GoodsDetailActivity.KEY_GOODS_ID);
        assertTrue(goods, store().collections(PHONE).contains(goods));
    }

    @Test
    public void myFootprintOpensTheShop() {
        launchLoggedIn(PHONE);
        // Visiting S1002 first creates the only footprint, which the list then shows as one row.
        start(ShopActivity.class, new Intent().putExtra("key_shop_id", "S1002"));
        FootprintActivity a = start(FootprintActivity.class, new Intent());
        assertEquals(1, rows(a));
        click(row(a, 0));
        assertEquals("S1002", top(ShopActivity.class).getIntent().getStringExtra("key_shop_id"));
    }

    @Test
    public void myFollowedShopsOpenTheShop() {
        launchLoggedIn(PHONE);
        AttentionActivity a = start(AttentionActivity.class, new Intent());
        assertEquals(store().attentions(PHONE).size(), rows(a));
        // Any followed shop will do, since the check is only that the opened id is among PHONE's
        // followed shops.
        click(row(a, 0));
        String shop = top(ShopActivity.class).getIntent().getStringExtra("key_shop_id");
        assertTrue(shop, store().attentions(PHONE).contains(shop));
    }

    @Test
    public void myCommentsAreListed() {
        launchLoggedIn(PHONE2);
        CommentActivity a = start(CommentActivity.class, new Intent());
        assertEquals(store().comments(PHONE2).size(), rows(a));
        assertNotNull(row(a, 0));
    }

    @Test
    public void feedbackIsSent() {
        launchLoggedIn(PHONE);
        FeedbackActivity a = start(FeedbackActivity.class, new Intent());
        // An empty feedback is not sent and the screen stays open; sent text closes it.
        click(a, R.id.header_menu_txt);
        top(FeedbackActivity.class);
        assertTrue(store().feedbacks.isEmpty());
        type(a, R.id.input, "很好用");
        click(a, R.id.header_menu_txt);
        assertEquals("很好用", store().feedbacks.get(0).content);
        assertFalse(host.top() instanceof FeedbackActivity);
    }

    @Test
    public void pushedMessagesShowOnMineTabAndAreReadInSystemMessages() {
        MainActivity main = mine();
        // The ten type 3 messages get rising times, so message 10 is the newest. The type 5
        // message is not kept, as the row counts below show.
        for (int i = 1; i <= 10; i++) {
            push("{\"msgType\":3,\"triggerUserNickName\":\"系统\",\"eventDescription\":\"消息" + i
                    + "\",\"msgTime\":" + (1700000000000L + i * 1000) + "}");
        }
        push("{\"msgType\":5,\"eventDescription\":\"not kept\",\"msgTime\":1}");
        host.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_msg_dot).getVisibility());
        click(main, R.id.mine_msg);
        SystemMsgActivity msg = top(SystemMsgActivity.class);
        // The first page shows 8 rows. The pull loads the last 2 and the list is ordered newest
        // first, so row 0 is message 10.
        assertEquals(8, rows(msg));
        // pulled up at its end (the 8 rows fill less than the screen), the list loads the older ones
        pullUp(msg.findViewById(R.id.recyclerView));
        assertEquals(10, rows(msg));
        assertEquals("消息10", ((android.widget.TextView) row(msg, 0).findViewById(R.id.item_text)).getText().toString());
        for (int i = 0; i < 8; i++) row(msg, i);
        for (int i = 8; i < 10; i++) row(msg, i);
        back();
        // Opening the messages clears the dot once the tab shows again.
        assertEquals(View.GONE, main.findViewById(R.id.mine_msg_dot).getVisibility());
    }

    @Test
    public void publicFlagIsSavedAndRevertedWhenTheNetworkFails() {
        launchLoggedIn(PHONE);
        SettingActivity a = start(SettingActivity.class, new Intent());
        CompoundButton collect = a.findViewById(R.id.collect_switch);
        // The collect switch starts checked, and one click stores 0 on the server.
        assertTrue(collect.isChecked());
        collect.performClick();
        host.settle();
        assertEquals(0, store().account(PHONE).collectionPublicFlag);
        // With the server down, the second click fails and the switch falls back to unchecked, its
        // last saved state. The finally block restarts the server and its proxy even if an
        // assertion fails.
        Server.stop();
        try {
            collect.performClick();
            host.settle();
            assertFalse(collect.isChecked());
        } finally {
            Server.start(0);
            Server.proxy();
        }
        // The stored flag is still 0, because the failed request never reached the store.
        assertEquals(0, store().account(PHONE).collectionPublicFlag);
    }

    @Test
    public void logoutClearsCartMessagesAndStoredLogin() {
        MainActivity main = mine();
        // A goods row and a pushed message are written first, so the logout has local data to
        // clear.
        DaoSession db = DbManager.getInstance(app).getSession();
        Goods g = new Goods();
        g.setBizId("G1");
        db.getGoodsDao().insert(g);
        push("{\"msgType\":3,\"eventDescription\":\"hi\",\"msgTime\":1700000000000}");
        host.settle();
        click(main, R.id.mine_setting);
        click(top(SettingActivity.class), R.id.exit);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The negative button cancels and keeps settings on top; only the positive button logs
        // out.
        click(dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        top(SettingActivity.class);
        click(top(SettingActivity.class), R.id.exit);
        dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        top(LoginActivity.class);
        // Logout empties the goods and push message tables and removes the stored user name.
        assertEquals(0, db.getGoodsDao().count());
        assertEquals(0, db.getPushMsgDao().count());
        assertNull(SharedPreferenceHelper.getStringValue(app, SharedPreferenceHelper.KEY_USER_NAME));
        // the logged-out main screen is not kept under the login
        back();
        // Finishing the login screen leaves no activity, so MainActivity was finished by the
        // logout.
        assertNull(host.top());
    }

    @Test
    public void passwordChangeChecksBothSteps() {
        launchLoggedIn(PHONE);
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.reset_pwd);
        ResetPwd1Activity one = top(ResetPwd1Activity.class);
        click(one, R.id.header_menu_txt);
        assertEquals(app.getString(R.string.toastInputEmptyError), toast());
        // a wrong old password is refused by the server on the second step
        type(one, R.id.input, "000000");
        click(one, R.id.header_menu_txt);
        ResetPwd2Activity two = top(ResetPwd2Activity.class);
        type(two, R.id.input, "654321");
        type(two, R.id.input2, "654321");
        click(two, R.id.header_menu_txt);
        assertEquals("原密码错误", toast());
        // back closes step two and returns to step one, still open, where the right password is
        // typed.
        back();
        type(one, R.id.input, PASSWORD);
        click(one, R.id.header_menu_txt);
        two = top(ResetPwd2Activity.class);
        // Empty new passwords give the mismatch toast, not the empty-input one, as do two
        // differing ones.
        click(two, R.id.header_menu_txt);
        assertEquals(app.getString(R.string.toastTwoPwdNoEquals), toast());
        type(two, R.id.input, "654321");
        type(two, R.id.input2, "654322");
        click(two, R.id.header_menu_txt);
        assertEquals(app.getString(R.string.toastTwoPwdNoEquals), toast());
        type(two, R.id.input2, "654321");
        click(two, R.id.header_menu_txt);
        // Success returns to settings, and the store now holds the new password.
        top(SettingActivity.class);
        assertEquals("654321", store().account(PHONE).password);
    }
}
