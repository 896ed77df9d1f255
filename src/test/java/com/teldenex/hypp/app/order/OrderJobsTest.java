/*
 * Covers goods orders from checkout to review: member price and coupon maths, and paying with a
 * shop card, an old card or the wallet. It also covers the order tabs with paging, order search,
 * and the detail screen with its refund and buy-again paths. A rule table decides which action
 * buttons an order shows, and reviews and suggestions close the set. Checkout goes through
 * TradeTest's checkout helper to SubmitOrderActivity and payment through the pay dialog. Results
 * are checked against the store's orders, cards, coupons, wallet or comments. PHONE places new
 * orders; PHONE2 already holds orders in several states, picked by store index or by a goods name
 * shown in a row.
 */
package com.teldenex.hypp.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.bean.Order;
import com.teldenex.hypp.helper.OrderHelper;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.Store;

/** Confirming and submitting goods orders, the order tabs, search, detail and reviews. */
public class OrderJobsTest extends TradeTest {

    @Test
    public void orderWithMemberPriceAndCouponIsPaidByTheCard() {
        launchLoggedIn(PHONE);
        SubmitOrderActivity submit = checkout("老北京涮肉馆", "手切鲜羊肉", 2);
        // Two portions at 68.00 each make 136.00.
        assertEquals("¥136.00", text(submit, R.id.total_money));
        assertEquals("To pay: ¥136.00", text(submit, R.id.fact_money));
        // The member price is 85 percent of 136.00, which is 115.60.
        assertEquals("Member price ¥115.60", text(submit, R.id.opening));
        assertEquals("1 available", text(submit, R.id.coupon));

        click(submit, R.id.coupon_group);
        OrderCouponActivity coupons = top(OrderCouponActivity.class);
        ListView lv = coupons.findViewById(R.id.listView);
        // Picks the only offered coupon by clicking its row.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        click(coupons, R.id.header_menu_txt);
        top(SubmitOrderActivity.class);
        assertEquals("-¥10.00", text(submit, R.id.coupon));
        // The 10.00 coupon comes off both prices: 136.00 drops to 126.00 and 115.60 to 105.60.
        assertEquals("To pay: ¥126.00", text(submit, R.id.fact_money));
        assertEquals("Member price ¥105.60", text(submit, R.id.opening));

        click(submit, R.id.commit_order);
        Dialog pay = dialog();
        assertEquals("¥126.00", ((TextView) pay.findViewById(R.id.pay_money)).getText().toString());
        click(pay.findViewById(R.id.pay_commit)); // the card is chosen: it pays it all
        assertEquals(app.getString(R.string.paySucc), toast());
        ShopActivity shop = top(ShopActivity.class);
        assertFalse(pay.isShowing());
        // The paid goods leave the cart of shop S1001.
        assertTrue(ShopCarHelper.queryGoods(app, "S1001").isEmpty());
        // The new order is the last one in PHONE's list.
        Store.Order order = store().orders(PHONE).get(store().orders(PHONE).size() - 1);
        assertEquals(2, order.status);
        // The card pays the member price after the coupon, 105.60, so its balance falls from
        // 506.50 to 400.90.
        assertEquals(105.6, order.paid, 0.001);
        assertEquals(400.9, store().cards(PHONE).get(1).balance, 0.001);
        // The coupon is now bound to the new order's id.
        assertTrue(store().coupons(PHONE).get(0).usedOrder.equals(order.bizId));
        assertTrue(shop.findViewById(R.id.commit_order).isShown());
    }

    // The old card of the shop pays first; an order it covers is settled at once
    @Test
    public void oldCardPaysFirstAndACoveredOrderIsSettledAtOnce() {
        launchLoggedIn(PHONE);
        SubmitOrderActivity submit = checkout("悠然茶馆", "小食", "水果拼盘", 1);
        // The tea shop's old card covers this 48.00 item in full, so no pay dialog opens and the
        // order is settled on submit.
        assertEquals("Old card pays ¥48.00", text(submit, R.id.old_card_text));
        click(submit, R.id.commit_order);
        assertEquals(app.getString(R.string.paySucc), toast());
        top(ShopActivity.class);
        // The old card had 72.00; after paying 48.00, 24.00 is left.
        assertEquals(24, store().cards(PHONE).get(0).balance, 0.001);

        submit = checkout("悠然茶馆", "小食", "水果拼盘", 1);
        // With only 24.00 left, the old card pays that much and the rest of the 48.00 price goes
        // to the dialog.
        assertEquals("Old card pays ¥24.00", text(submit, R.id.old_card_text));
        assertEquals("To pay: ¥48.00", text(submit, R.id.fact_money));
        click(submit, R.id.commit_order);
        Dialog pay = dialog();
        assertEquals("Old card pays ¥24.00", ((TextView) pay.findViewById(R.id.pay_old_card)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.pay_member).getVisibility()); // no card of this shop
        click(pay.findViewById(R.id.pay_commit)); // the wallet is chosen
        assertEquals(0, store().cards(PHONE).get(0).balance, 0.001);
        // The old card is emptied and the wallet pays the other 24.00, going from 1472 down to
        // 1448.
        assertEquals(1472 - 24, store().walletBalance(PHONE), 0.001);
        top(ShopActivity.class);
    }

    // A coupon under its minimum is not offered; Done with nothing picked stays
    @Test
    public void couponUnderItsMinimumIsNotOffered() {
        launchLoggedIn(PHONE);
        SubmitOrderActivity submit = checkout("老北京涮肉馆", "手切鲜羊肉", 1);
        // A single 68.00 portion is below the coupon's minimum, so the summary shows the no-coupon
        // text.
        assertEquals(app.getString(R.string.orderCouponNo), text(submit, R.id.coupon));
        click(submit, R.id.coupon_group);
        OrderCouponActivity coupons = top(OrderCouponActivity.class);
        assertTrue(coupons.findViewById(R.id.emptyGroup).isShown());
        click(coupons, R.id.header_menu_txt);
        // Done with nothing to pick leaves the coupon screen on top.
        top(OrderCouponActivity.class);
    }

    @Test
    public void orderTabsFilterAndPage() {
        // A completed order of PHONE2 is the template for the extra ones, which share its user,
        // shop and items.
        Store.Order done = store().orders(PHONE2).get(0);
        for (int i = 0; i < 6; i++) { // older done orders, enough for a second page
            Store.Order o = new Store.Order();
            o.bizId = "ODX" + i;
            o.orderNo = "2026000000000" + i;
            o.userId = done.userId;
            o.shopBizId = done.shopBizId;
            o.orderType = 2;
            o.buyType = 1;
            // Status 100 with commentStatus 1 are the values the action table below reads as a
            // done, reviewed order that offers only buy again.
            o.status = 100;
            o.commentStatus = 1;
            o.items = done.items;
            // Written into the store before login, so the first load already sees them.
            store().orders.put(o.bizId, o);
        }
        launchLoggedIn(PHONE2);
        MainActivity main = tab(2);
        ViewPager pager = main.findViewById(R.id.viewPager);
        RecyclerView all = list(page(main, 0));
        // The first load shows 8 orders.
        assertEquals(8, all.getAdapter().getItemCount());
        all.scrollBy(0, 100000); // to the end: the next page
        host.settle();
        // Scrolling far past the end loads the next page, which brings the count to 10.
        assertEquals(10, all.getAdapter().getItemCount());

        int[] expected = {2, 2, 0}; // to use, to review, refunds
        for (int t = 1; t <= 3; t++) {
            pager.setCurrentItem(t);
            host.settle();
            View page = page(main, t);
            assertEquals(expected[t - 1], list(page).getAdapter().getItemCount());
            // On each tab the empty view is shown only when the count is 0.
            assertEquals(expected[t - 1] == 0, page.findViewById(R.id.emptyGroup).isShown());
        }
        // The to-review tab's first row carries the review label.
        assertTrue(shows(row(list(page(main, 2)), 0), app.getString(R.string.lb_review)));
    }

    @Test
    public void searchFindsOrdersByGoodsAndOpensOne() {
        launchLoggedIn(PHONE2);
        click(tab(2), R.id.order_search);
        OrderSearchActivity search = top(OrderSearchActivity.class);
        type(search, R.id.input, "水煮鱼");
        ((TextView) search.findViewById(R.id.input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        // Search matches goods names, and two orders contain this dish.
        assertEquals(2, list(search).getAdapter().getItemCount());
        click(row(list(search), 1));
        // The second match opens as a completed order.
        assertEquals("已完成", text(top(OrderDetailActivity.class), R.id.order_status));
        // Closes the detail so the search screen is on top for the next query.
        host.top().finish();
        host.settle();
        type(search, R.id.input, "no such order");
        ((TextView) search.findViewById(R.id.input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        // A query with no match shows the empty view.
        assertTrue(search.findViewById(R.id.emptyGroup).isShown());
    }

    @Test
    public void runningGroupBuyIsRefundedFromItsDetailAfterConfirming() {
        launchLoggedIn(PHONE2);
        MainActivity main = tab(2);
        // Picks the row in the all tab whose status shows a running group buy.
        click(rowWith(list(page(main, 0)), "拼团中"));
        OrderDetailActivity detail = top(OrderDetailActivity.class);
        assertTrue(text(detail, R.id.order_rest_time).startsWith("Group buy ends in 23:"));
        assertEquals(View.GONE, detail.findViewById(R.id.item_comment).getVisibility());
        click(detail, R.id.item_refund);
        AlertDialog confirm = (AlertDialog) dialog();
        assertEquals(app.getString(R.string.orderRefundMsg), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE)); // cancel is harmless
        Store.Order order = store().orders(PHONE2).get(3);
        // Cancelling leaves the order at status 21.
        assertEquals(21, order.status);
        click(detail, R.id.item_refund);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming sets status 31 and returns 66.00 to the wallet, raising it from 778 to 844.
        assertEquals(31, order.status);
        assertEquals(778 + 66, store().walletBalance(PHONE2), 0.001);
        assertEquals("已退款", text(detail, R.id.order_status));
        assertEquals(View.GONE, detail.findViewById(R.id.item_refund).getVisibility());
        detail.finish();
        host.settle();
        assertTrue(shows(row(list(page(main, 0)), 0), "已退款")); // the list was told
    }

    // The buttons follow the order; refund only for a running group buy, the server refuses others
    @Test
    public void actionsFollowTheOrderAndOnlyARunningGroupBuyIsRefunded() {
        launchLoggedIn(PHONE2);
        Activity a = host.top();
        int[][] cases = { // status, orderType, commentStatus, refundStatus -> refund, comment, advice, again
                {1, 2, 0, 0, 0, 0, 0, 0}, {2, 2, 0, 0, 0, 1, 1, 1}, {100, 2, 1, 0, 0, 0, 0, 1},
                {100, 1, 0, 0, 0, 0, 0, 0}, {21, 2, 0, 0, 1, 0, 0, 0}, {21, 2, 0, 2, 0, 0, 0, 0},
                {22, 2, 0, 2, 0, 0, 0, 0}, {31, 2, 0, 2, 0, 0, 0, 0}};
        for (int[] c : cases) {
            Order order = new Order();
            order.setStatus(c[0]);
            order.setOrderType(c[1]);
            order.setCommentStatus(c[2]);
            order.setRefundStatus(c[3]);
            AppCompatTextView[] b = new AppCompatTextView[4];
            for (int i = 0; i < 4; i++) b[i] = new AppCompatTextView(a);
            // b[1] and b[2] are passed in swapped places, so b[i] lines up with column 4 + i of
            // the table (refund, comment, advice, again). For example, {21, 2, 0, 0} shows only
            // refund, while the same order with refundStatus 2 shows no button.
            new OrderHelper(b[0], b[2], b[1], b[3], new LinearLayoutCompat(a), order, a).showViews();
            // The failure message names the status and the button index, such as 21/0 for the
            // refund button.
            for (int i = 0; i < 4; i++) assertEquals(c[0] + "/" + i, c[4 + i] == 1, b[i].getVisibility() == View.VISIBLE);
        }
        // Holds the reply that the HTTP callback sets on another thread, so the waiting test can
        // read it.
        AtomicReference<MyResponse<String>> answer = new AtomicReference<>();
        // Calls the refund endpoint directly for PHONE2's order at index 1, which has status 2,
        // without going through the buttons.
        OrderInterface.refund(store().orders(PHONE2).get(1).bizId, new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response raw) {
                answer.set(response);
            }
        });
        waitFor(() -> answer.get() != null);
        // The server refuses with its message, and the order keeps status 2.
        assertEquals("该订单不能退款", answer.get().getRetMsg());
        assertEquals(2, store().orders(PHONE2).get(1).status);
    }

    // A goods order to use offers review, suggestion and buy again
    @Test
    public void detailOfAnOrderToUseShowsItsCodeAndBuysAgain() {
        launchLoggedIn(PHONE2);
        click(rowWith(list(page(tab(2), 0)), "手切鲜羊肉"));
        OrderDetailActivity detail = top(OrderDetailActivity.class);
        assertEquals("待使用", text(detail, R.id.order_status));
        // The first code row shows the verify code of the order's first item.
        assertEquals(store().orders(PHONE2).get(1).items.get(0).verifyCode,
                ((TextView) ((ViewGroup) detail.findViewById(R.id.order_code_item_group)).getChildAt(0)).getText().toString());
        assertTrue(detail.findViewById(R.id.item_comment).isShown());
        detail.findViewById(R.id.order_call).performClick();
        // The dial intent is peeked rather than followed; it carries the shop's tel Uri.
        assertEquals(Uri.parse("tel:010-65120001"), shadowOf(detail).peekNextStartedActivity().getData());
        host.settle();
        // Buy again opens the order's shop.
        click(detail, R.id.item_again);
        assertEquals("老北京涮肉馆", text(top(ShopActivity.class), R.id.shop_name));
    }

    @Test
    public void reviewWithAPictureIsUploadedAndSent() throws Exception {
        launchLoggedIn(PHONE2);
        MainActivity main = tab(2);
        View row = rowWith(list(page(main, 0)), "手切鲜羊肉");
        click(row.findViewById(R.id.item_comment));
        CommentActivity comment = top(CommentActivity.class);
        click(comment, R.id.header_menu_txt);
        // Sending with no scores gives the score error first.
        assertEquals(app.getString(R.string.orderCommentScoreError), toast());
        // Child 3 of the goods stars and child 4 of the service stars are clicked, which the store
        // records as scores 4 and 5.
        click(((ViewGroup) comment.findViewById(R.id.item_rating_goods)).getChildAt(3));
        click(((ViewGroup) comment.findViewById(R.id.item_rating_service)).getChildAt(4));
        click(comment, R.id.header_menu_txt);
        // With the scores set, the missing text is the next error.
        assertEquals(app.getString(R.string.orderCommentContentError), toast());

        // the picker is another app: it answers with the picked picture's Uri
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream os = new FileOutputStream(picked)) {
            // A real 40 by 30 PNG is written so the returned Uri points at a readable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        RecyclerView pics = comment.findViewById(R.id.recyclerView);
        // The first cell of the picture grid starts the pick.
        click(row(pics, 0));
        ShadowActivity.IntentForResult pick = shadowOf(comment).getNextStartedActivityForResult();
        // The pick is a GET_CONTENT request; the shadow answers it with RESULT_OK and the file's
        // Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.settle();
        // After the result the picture adapter holds 2 cells.
        assertEquals(2, pics.getAdapter().getItemCount());

        type(comment, R.id.input, "羊肉很新鲜");
        click(comment, R.id.header_menu_txt);
        // Upload and send are asynchronous, so the test waits until MainActivity is on top again.
        waitFor(() -> host.top() == main);
        // The new review is PHONE2's second comment in the store.
        Store.Comment sent = store().comments(PHONE2).get(1);
        assertEquals("羊肉很新鲜", sent.content);
        assertEquals(4, sent.goodsScore, 0);
        assertEquals(5, sent.serviceScore, 0);
        // The pictures field holds a URL under the server's files path, so the file was uploaded
        // before the review was sent.
        assertTrue(sent.pictures.startsWith(Store.BASE + "files/"));
        // The order is marked as reviewed.
        assertEquals(1, store().orders(PHONE2).get(1).commentStatus);
        row = rowWith(list(page(main, 0)), "手切鲜羊肉");
        assertFalse(row.findViewById(R.id.item_comment).isShown()); // the list was reloaded
    }

    // A suggestion needs only its text
    @Test
    public void suggestionNeedsItsText() {
        launchLoggedIn(PHONE2);
        View row = rowWith(list(page(tab(2), 0)), "酸梅汤体验券");
        click(row.findViewById(R.id.item_advice));
        CommentActivity advice = top(CommentActivity.class);
        // The suggestion screen hides the score group.
        assertFalse(advice.findViewById(R.id.goods_score_group).isShown());
        click(advice, R.id.header_menu_txt);
        // Sending with empty text gives the suggestion error.
        assertEquals(app.getString(R.string.orderAdviceContentError), toast());
        type(advice, R.id.input, "多备些杯子");
        click(advice, R.id.header_menu_txt);
        top(MainActivity.class);
        Store.Comment sent = store().comments(PHONE2).get(1);
        // Stored as type 2, with no pictures.
        assertEquals(2, sent.type);
        assertNull(sent.pictures);
    }
}
