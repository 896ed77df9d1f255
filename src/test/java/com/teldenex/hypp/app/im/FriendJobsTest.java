/*
 * Exercises the friend features through im() calls to the IM server and reads of store(): user
 * search, profiles, friend requests, the friend list and accepting requests. Server-side contact
 * changes are made with im calls that act as the other user, and results are read from the screens
 * or from store().contacts. Those changes reach the app asynchronously, so the tests use waitFor
 * on a view or store condition before asserting.
 */
package com.teldenex.hypp.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.teldenex.hypp.ImTest;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.home.ImMsgFragment;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.db.DbManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Friends: finding people, their profiles, friend requests and the friend list. */
public class FriendJobsTest extends ImTest {

    /**
     * Builds the intent PeopleActivity reads to show one IM user's profile.
     */
    private Intent profile(String imUserName) {
        return new Intent().putExtra(PeopleActivity.KEY_USERNAME, imUserName);
    }

    /**
     * Has PEER accept a request from ME on the server, so the two become contacts without going
     * through the app screens.
     */
    private void befriend() {
        im("contact/accept", "username", PEER, "from", ME);
    }

    /**
     * True only when ME's contact set holds PEER; a user with no entry yet counts as having no
     * friends.
     */
    private boolean friends() {
        return store().contacts.getOrDefault(ME, java.util.Collections.emptySet()).contains(PEER);
    }

    /**
     * Counts adapter rows, so no layout pass is needed.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount();
    }

    @Test
    public void findingAUserOpensTheirProfile() {
        ImMsgFragment tab = msgTab();
        click(tab.getView().findViewById(R.id.header_add));
        SearchPeopleActivity search = top(SearchPeopleActivity.class);
        type(search, R.id.input, "13900000000");
        click(search, R.id.header_menu_txt);
        // A number that belongs to no user gives the not-found toast, and the search screen stays
        // open.
        assertEquals("没有找到该用户", toast());
        type(search, R.id.input, PHONE2);
        click(search, R.id.header_menu_txt);
        // PHONE2's number opens that user's profile directly.
        PeopleActivity people = top(PeopleActivity.class);
        assertEquals("李四", text(people, R.id.item_name));
    }

    @Test
    public void aProfileOffersAddToStrangersAndSendOrDeleteToFriends() {
        launchIm();
        PeopleActivity people = start(PeopleActivity.class, profile(PEER));
        // A stranger's profile offers add and hides send.
        assertEquals(View.VISIBLE, people.findViewById(R.id.item_add).getVisibility());
        assertEquals(View.GONE, people.findViewById(R.id.item_send).getVisibility());
        assertEquals(View.GONE, people.findViewById(R.id.shop_group).getVisibility()); // 李四's follows are private
        // Backs out before befriending, so the next start builds a fresh profile with the new
        // contact state.
        click(people, R.id.header_back);

        befriend();
        people = start(PeopleActivity.class, profile(PEER));
        assertEquals(View.GONE, people.findViewById(R.id.item_add).getVisibility());
        click(people, R.id.item_send);
        assertEquals(PEER, top(FriendChatActivity.class).getIntent().getStringExtra(FriendChatActivity.KEY_FRIEND_USERNAME));
        // Closes the chat and settles so the profile is on top again before delete is tried.
        host.top().finish();
        host.settle();
        click(people, R.id.item_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog removes the contact on the server; the wait covers the
        // asynchronous reply, after which the profile finishes.
        waitFor(() -> !friends());
        assertTrue(people.isFinishing());
    }

    @Test
    public void aFriendRequestReachesTheOtherUser() {
        launchIm();
        PeopleActivity people = start(PeopleActivity.class, profile(PEER));
        click(people, R.id.item_add);
        AddApplicationActivity add = top(AddApplicationActivity.class);
        type(add, R.id.input, "我是张三");
        click(add, R.id.header_menu_txt);
        waitFor(() -> add.isFinishing());
        // Sending closes the form and shows the sent toast.
        assertEquals(app.getString(R.string.toastApplicationSent), toast());
        // PEER's first polled event must be the invitation, carrying the typed text as its reason.
        JsonElement event = im("poll", "username", PEER).getAsJsonObject().get("events").getAsJsonArray().get(0);
        assertEquals("invited", event.getAsJsonObject().get("type").getAsString());
        assertEquals("我是张三", event.getAsJsonObject().get("reason").getAsString());

        befriend(); // a request to a friend is refused with the server's word
        IMUser li = new IMUser();
        li.setImUserName(PEER);
        // Starts the form directly with an IMUser extra that holds only the IM name.
        AddApplicationActivity again = start(AddApplicationActivity.class, new Intent().putExtra(IMUser.TAG, li));
        click(again, R.id.header_menu_txt);
        // The server's refusal text is shown as a toast, and the form stays open.
        waitFor(() -> "对方已是您的好友".equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void theFriendListFiltersAndFollowsContactsLive() {
        befriend();
        ImMsgFragment tab = msgTab();
        click(tab.getView().findViewById(R.id.header_list));
        FriendListActivity list = top(FriendListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        // Waits for the one friend made before the tab was opened.
        waitFor(() -> rows(rows) == 1);
        type(list, R.id.input, "王");
        host.settle();
        // A character that is in no friend's nickname empties the list, while one in PEER's
        // nickname keeps that row.
        assertEquals(0, rows(rows));
        type(list, R.id.input, "李");
        host.settle();
        assertEquals("李四", ((IMUser) rows.getAdapter().getItem(0)).getUserNickName());
        // Clears the filter so later row counts cover every contact.
        type(list, R.id.input, "");

        im("contact/delete", "username", PEER, "to", ME);
        // A deletion by PEER empties the list with no action in the app.
        waitFor(() -> rows(rows) == 0);
        assertEquals(View.INVISIBLE, list.findViewById(R.id.red_dot).getVisibility());
        im("contact/invite", "username", PEER, "to", ME, "reason", "hi");
        // A new invitation turns the red dot on, and accepting it brings the row back.
        waitFor(() -> list.findViewById(R.id.red_dot).getVisibility() == View.VISIBLE);
        befriend();
        waitFor(() -> rows(rows) == 1);
    }

    @Test
    public void acceptingAFriendRequest() {
        launchIm();
        im("contact/invite", "username", PEER, "to", ME, "reason", "我是李四");
        // Waits until the invitation is saved in the local inviter table, so the friend list reads
        // it when it starts.
        waitFor(() -> DbManager.getInstance(app).getSession().getIMInviterDao().count() == 1);
        FriendListActivity list = start(FriendListActivity.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.red_dot).getVisibility());
        click(list, R.id.header_menu_txt);
        FriendApplicationListActivity requests = top(FriendApplicationListActivity.class);
        RecyclerView rv = requests.findViewById(R.id.recyclerView);
        assertEquals("我是李四", rowText(rv, 0, R.id.item_text));
        // Opens the request's review screen from its row.
        click(row(rv, 0).findViewById(R.id.item_examine));
        AddAgreedActivity agreed = top(AddAgreedActivity.class);
        assertEquals("李四", text(agreed, R.id.item_name));
        click(agreed, R.id.agree);
        waitFor(() -> agreed.isFinishing());
        assertTrue(friends());
        host.settle();
        // After settling, the request row shows its handled status.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.item_status).getVisibility());
        click(requests, R.id.header_back);
        waitFor(() -> rows(list.findViewById(R.id.listView)) == 1); // the new friend shows at once
        assertEquals(View.INVISIBLE, list.findViewById(R.id.red_dot).getVisibility());
    }

    @Test
    public void aUsersPublicShopsAndGoods() {
        // Logs in as PHONE2 with IM name PEER and opens ME's profile, whose follows are public,
        // unlike PEER's.
        launchIm(PHONE2, PEER);
        PeopleActivity people = start(PeopleActivity.class, profile(ME));
        assertEquals(View.VISIBLE, people.findViewById(R.id.shop_group).getVisibility());
        click(people, R.id.shop_group);
        InterestedShopActivity shops = top(InterestedShopActivity.class);
        // The shop screen must list as many rows as the store holds attentions for PHONE, and the
        // goods screen as many as its collections.
        assertEquals(store().attentions(PHONE).size(),
                ((RecyclerView) shops.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(shops, R.id.header_back);
        click(people, R.id.goods_group);
        InterestedGoodsActivity goods = top(InterestedGoodsActivity.class);
        assertEquals(store().collections(PHONE).size(),
                ((RecyclerView) goods.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Both must be non-empty; otherwise the count checks above would pass as zero equals zero.
        assertFalse(store().attentions(PHONE).isEmpty() || store().collections(PHONE).isEmpty());
    }
}
