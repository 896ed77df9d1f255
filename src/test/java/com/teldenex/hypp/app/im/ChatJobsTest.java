/*
 * Robolectric tests drive the chat screens against the in-process test server: each test seeds
 * server state through `store()` or injects messages with `say`, waits for the screen's
 * `RecyclerView` to catch up, then acts through clicks, long-press menus and faked activity
 * results. Outgoing traffic is checked on the server side, either in `store()` or in what `PEER`
 * polls. Because delivery and list updates land asynchronously, every assertion about new rows or
 * queued messages follows a `waitFor` on a count or a visible marker. The private helpers share
 * the fragment's list, the latest dialog and PEER's queue across tests.
 */
package com.teldenex.hypp.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.teldenex.hypp.ImTest;
import com.teldenex.hypp.PreviewPhotoActivity;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.app.home.ImMsgFragment;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.app.shop.ShopCircleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.Server;

/** Chats: the messages tab, one-to-one and group chats, group details and shop circles. */
public class ChatJobsTest extends ImTest {

    /**
     * Needs the fragment's view to exist already; otherwise `getView()` is null and the lookup
     * throws.
     */
    private RecyclerView list(ImMsgFragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Reads the adapter's backing `EMConversation` rather than the shown name, so ordering checks
     * compare ids such as "10001" and `PEER` directly.
     */
    private static String conversationAt(RecyclerView rv, int position) {
        return ((EMConversation) ((BaseRecyclerViewAdapter<?>) rv.getAdapter()).getItem(position)).conversationId();
    }

    /** Long-presses a conversation and picks a menu item. */
    private void menu(RecyclerView rv, int position, String item) {
        // The long press must open the menu first, since the latest dialog is read right after and
        // cast to `AlertDialog`.
        row(rv, position).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Matches the visible label against each entry and clicks every match; if no label
        // matches, nothing is clicked and only the caller's later assertion fails.
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (item.equals(dialog.getListView().getAdapter().getItem(i))) dialog.getListView().performItemClick(null, i, i);
        }
        // Lets the chosen action finish before the caller inspects the list.
        host.settle();
    }

    /** What 李四's IM client receives next. */
    private JsonObject peerReceives() {
        // Exactly one message must be waiting, so each test sends once, then calls this before
        // sending again.
        JsonArray messages = im("poll", "username", PEER).getAsJsonObject().get("messages").getAsJsonArray();
        assertEquals(1, messages.size());
        return messages.get(0).getAsJsonObject();
    }

    @Test
    public void theMessagesTabListsConversationsNewestFirstWithTheirMenu() {
        // With `PEER` as a member, their group messages count and the group's messages also reach
        // PEER's queue.
        store().imGroup("10001").members.add(PEER);
        ImMsgFragment tab = msgTab();
        RecyclerView rv = list(tab);
        say("10001", true, "大家好");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        say(ME, false, "在吗");
        // The newer one-to-one message must move to row 0. Waiting on the count alone could read
        // the rows before they reorder.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && "李四".equals(rowText(rv, 0, R.id.item_name)));
        assertEquals("在吗", rowText(rv, 0, R.id.item_text));
        // The unread badge counts the single message from 李四.
        assertEquals("1", rowText(rv, 0, R.id.item_num));
        assertEquals("涮肉爱好者", rowText(rv, 1, R.id.item_name));

        menu(rv, 0, "标记已读");
        // Marking as read hides the badge but keeps its space (`INVISIBLE`).
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.item_num).getVisibility());
        menu(rv, 1, "置顶聊天");
        // Pinning beats recency: group "10001" got its message first, yet it now sorts above
        // `PEER`.
        assertEquals("10001", conversationAt(rv, 0)); // pinned first, though older
        menu(rv, 0, "取消置顶");
        // Unpinning restores newest-first order.
        assertEquals(PEER, conversationAt(rv, 0));
        menu(rv, 0, "删除该聊天");
        // Deletion updates the list asynchronously, hence the wait for one row.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(row(rv, 0));
        // With one row left, row 0 is the group, and tapping it passes the group id as an extra.
        assertEquals("10001", top(GroupChatActivity.class).getIntent().getStringExtra(GroupChatActivity.KEY_GROUP_ID));
    }

    @Test
    public void aOneToOneChatShowsSendsAndResends() throws Exception {
        ImMsgFragment tab = msgTab();
        RecyclerView rv = list(tab);
        say(ME, false, "在吗");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(row(rv, 0));
        FriendChatActivity chat = top(FriendChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        waitFor(() -> "李四".equals(text(chat, R.id.header_title)));
        assertEquals("在吗", rowText(messages, 0, R.id.item_text));

        type(chat, R.id.input, "好久不见");
        click(chat, R.id.send);
        // Row 0 is the incoming "在吗", so row 1 is the sent message; its progress bar going
        // `INVISIBLE` marks the send as finished.
        waitFor(() -> row(messages, 1).findViewById(R.id.item_progressbar).getVisibility() == View.INVISIBLE);
        assertEquals("好久不见", peerReceives().get("text").getAsString());
        say(ME, false, "是啊");
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals("是啊", rowText(messages, 2, R.id.item_text));

        // no network: the message fails; a tap on it sends it again
        int port = Server.start(0);
        Server.stop();
        try {
            type(chat, R.id.input, "你在哪");
            click(chat, R.id.send);
            waitFor(() -> row(messages, 3).findViewById(R.id.item_fail).getVisibility() == View.VISIBLE);
        } finally {
            Server.start(port);
        }
        // Tapping the failed row 3 resends it; the fail marker hiding shows the resend succeeded.
        click(row(messages, 3));
        waitFor(() -> row(messages, 3).findViewById(R.id.item_fail).getVisibility() == View.INVISIBLE);
        assertEquals("你在哪", peerReceives().get("text").getAsString());

        click(chat, R.id.add);
        click(chat, R.id.camera);
        // The camera writes where `EXTRA_OUTPUT` points, so the test puts a picture under
        // Pictures/tmp with the same last path segment before reporting success.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tmp/" + output.getLastPathSegment()));
        // The result data is null because a camera result comes back through the output URI, not
        // through data.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        // Without this wait, `peerReceives` could find an empty queue and fail its size-one check.
        waitFor(() -> store().imQueues.get(PEER) != null && !store().imQueues.get(PEER).messages.isEmpty());
        assertEquals("IMAGE", peerReceives().get("type").getAsString());
    }

    /** A 40x30 picture, as the camera or the gallery has it. */
    private static File picture(File file) throws IOException {
        // Try-with-resources closes the stream before the app reads the file; the 40-pixel width
        // is checked later in the sent message.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aGroupChatShowsItsBarClearsTheAtMarkAndSendsPictures() throws IOException {
        store().imGroup("10001").members.add(PEER);
        ImMsgFragment tab = msgTab();
        RecyclerView rv = list(tab);
        // The "isAtMessage" attribute makes the list show `msgTypeAtMeText` instead of the message
        // text.
        say("10001", true, "@张三 来拼团", "isAtMessage", "true");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(app.getString(R.string.msgTypeAtMeText), rowText(rv, 0, R.id.item_text));
        click(row(rv, 0));
        GroupChatActivity group = top(GroupChatActivity.class);
        assertEquals("涮肉爱好者", text(group, R.id.header_title));
        assertEquals(View.VISIBLE, group.findViewById(R.id.activityBarGroup).getVisibility());
        assertEquals("本周金卡拼团进行中，三人成团立享优惠！", text(group, R.id.noticeText));
        click(group, R.id.activityBarGroup);
        assertEquals("S1001", top(ShopActivity.class).getIntent().getStringExtra("key_shop_id"));
        // Finishing the shop screen returns to the group chat beneath it.
        host.top().finish();
        host.settle();
        RecyclerView messages = group.findViewById(R.id.recyclerView);
        assertEquals("@张三 来拼团", rowText(messages, 0, R.id.item_text));
        // The sender's name resolves later than the text, so it is awaited.
        waitFor(() -> "李四".equals(rowText(messages, 0, R.id.item_name)));

        click(group, R.id.add);
        click(group, R.id.album);
        ShadowActivity.IntentForResult picker = shadowOf(group).getNextStartedActivityForResult();
        File picked = picture(new File(app.getCacheDir(), "picked.png"));
        // A gallery result carries the chosen file as the intent's data URI.
        shadowOf(group).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> store().imQueues.get(PEER) != null && !store().imQueues.get(PEER).messages.isEmpty());
        JsonObject sent = peerReceives();
        assertEquals("IMAGE", sent.get("type").getAsString());
        assertEquals(40, sent.get("width").getAsInt());
        assertNotNull(sent.get("imageUrl").getAsString());
        // 李四 sends the picture back: it is fetched and opens in the preview
        sent.addProperty("msgId", "back-1");
        sent.addProperty("from", PEER);
        post("send", sent);
        // Row 2 is the returned picture, after the @ message and our own. Its click listener
        // appears once the image is fetched.
        waitFor(() -> messages.getAdapter().getItemCount() == 3 && row(messages, 2).findViewById(R.id.item_image).hasOnClickListeners());
        click(row(messages, 2).findViewById(R.id.item_image));
        top(PreviewPhotoActivity.class).finish();
        host.settle();

        // The `add` tap opened the picture panel; the first back press only closes it.
        group.onBackPressed(); // closes the picture panel
        group.onBackPressed();
        host.settle();
        top(com.teldenex.hypp.app.MainActivity.class);
        // The last message is now the picture, and reading the group cleared the @ notice.
        assertEquals(app.getString(R.string.msgTypePicText), rowText(rv, 0, R.id.item_text)); // the @ mark is gone
    }

    @Test
    public void aGroupChatPagesBackThroughTheHistoryKeptOnTheDevice() {
        store().imGroup("10001").members.add(PEER);
        // Twenty-five messages, so history spans more than one page of 20.
        for (int i = 1; i <= 25; i++) say("10001", true, "消息" + i);
        launchIm();
        // The restart check is only meaningful once all 25 are stored locally.
        waitFor(() -> EMClient.getInstance().chatManager().getConversation("10001", null, false) != null
                && EMClient.getInstance().chatManager().getConversation("10001", null, false).getAllMsgCount() == 25);
        // the app starts again: conversations come back from the device with their last message
        host.close();
        // Logging out and relaunching makes the chat load from local storage instead of from the
        // live session.
        EMClient.getInstance().logout(true);
        launchIm();
        GroupChatActivity group = start(GroupChatActivity.class, new Intent().putExtra(GroupChatActivity.KEY_GROUP_ID, "10001"));
        RecyclerView messages = group.findViewById(R.id.recyclerView);
        // The first page holds the newest 20: messages 6 through 25, so row 0 is 消息6.
        assertEquals(20, messages.getAdapter().getItemCount());
        assertEquals("消息6", rowText(messages, 0, R.id.item_text));
        // Refreshing loads the remaining 25 − 20 = 5 older messages, so 消息1 is now on top.
        group.onRefresh();
        assertEquals(25, messages.getAdapter().getItemCount());
        assertEquals("消息1", rowText(messages, 0, R.id.item_text));
    }

    @Test
    public void theGroupDetailShowsTheGroupAndItsMembers() {
        launchIm();
        GroupChatActivity group = start(GroupChatActivity.class, new Intent().putExtra(GroupChatActivity.KEY_GROUP_ID, "10001"));
        click(group, R.id.header_menu_img);
        GroupDetailActivity detail = top(GroupDetailActivity.class);
        RecyclerView members = detail.findViewById(R.id.recyclerView);
        waitFor(() -> members.getAdapter().getItemCount() == 3); // "add", the shop (owner), 张三
        assertEquals("涮肉爱好者", text(detail, R.id.group_name));
        assertEquals("本周金卡拼团进行中，三人成团立享优惠！", text(detail, R.id.group_notice));
        // Row 2 is 张三, and tapping it opens that member's profile with `ME`.
        click(row(members, 2));
        assertEquals(ME, top(PeopleActivity.class).getIntent().getStringExtra(PeopleActivity.KEY_USERNAME));
    }

    @Test
    public void joiningAShopCircleAndOpeningIt() {
        launchIm();
        ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("key_shop_id", "S1001"));
        click(shop, R.id.shop_circle);
        ShopCircleActivity circles = top(ShopCircleActivity.class);
        RecyclerView rv = circles.findViewById(R.id.recyclerView);
        // Row 0 is already joined; row 1 is the circle that can still be joined.
        assertEquals(app.getString(R.string.shopCircleJoined), rowText(rv, 0, R.id.item_join));
        assertEquals("老北京福利群", rowText(rv, 1, R.id.item_name));
        click(row(rv, 1).findViewById(R.id.item_join));
        assertEquals(app.getString(R.string.shopCircleJoinWait), rowText(rv, 1, R.id.item_join));
        // The rebound row must still show the waiting label, so the join state lives outside the
        // view.
        rv.getAdapter().notifyItemChanged(1); // scrolled away and back: the row is bound again
        assertEquals(app.getString(R.string.shopCircleJoinWait), rowText(rv, 1, R.id.item_join));
        // The server recorded the join in group "10002".
        assertTrue(store().imGroup("10002").members.contains(ME));

        circles.onRefresh();
        host.settle();
        click(row(rv, 1));
        GroupChatActivity group = top(GroupChatActivity.class);
        assertEquals("老北京福利群", text(group, R.id.header_title));
        type(group, R.id.input, "大家好");
        click(group, R.id.send);
        // The message reaches the queue of "shop_S1001", a member of the circle.
        waitFor(() -> !store().imQueues.get("shop_S1001").messages.isEmpty()); // the circle's members get it
    }
}
