/*
 * Checks group buys from start to finish against the test Store: a shop's card group buys and
 * their rules page, starting and paying a card group buy, joining another user's goods group buy
 * until it is complete, and one user's own list of group buys. Tests log in as PHONE or PHONE2 and
 * move through the screens with TradeTest's helpers. They then compare what is shown with the
 * Store's orders, with its pieces looked up by an order's groupBuyBizId, and with wallet balances.
 * Each pay dialog here is committed without changing its way, which is the wallet.
 */
package com.teldenex.hypp.app.piece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.order.OrderDetailActivity;
import com.teldenex.hypp.app.order.TradeTest;
import com.teldenex.hypp.app.shop.GoodsDetailActivity;
import com.teldenex.hypp.app.user.MinePieceActivity;

import org.junit.Test;

import server.Store;

/** Group buys of cards and goods: lists, rules, detail, starting, joining, mine. */
public class PieceJobsTest extends TradeTest {

    /**
     * Opens 老北京涮肉馆, then its card group buys, then the group buy screen of the ¥450.00 card.
     */
    private PieceActivity cardGroupBuys() {
        click(openShop("老北京涮肉馆"), R.id.shop_piece);
        PieceCardListActivity cards = top(PieceCardListActivity.class);
        click(rowWith(list(cards), "¥450.00"));
        return top(PieceActivity.class);
    }

    /**
     * Does the same as PayJobsTest's helper but for any phone, since these tests also read
     * PHONE2's orders.
     */
    private Store.Order lastOrder(String phone) {
        return store().orders(phone).get(store().orders(phone).size() - 1);
    }

    @Test
    public void shopsCardGroupBuysAndTheRules() {
        launchLoggedIn(PHONE);
        PieceActivity pieces = cardGroupBuys();
        assertEquals("老北京涮肉馆 membership card", text(pieces, R.id.piece_title));
        assertEquals("¥450.00", text(pieces, R.id.piece_money));
        // No group is open for this card yet, so the empty text shows.
        assertTrue(pieces.findViewById(R.id.emptyText).isShown());
        click(pieces, R.id.piece_protocol);
        assertTrue(text(top(PieceRuleActivity.class), R.id.text).contains("不能参加自己发起的拼团"));
    }

    // A card group buy is started and paid; its creator can't join it
    @Test
    public void cardGroupBuyIsStartedAndItsCreatorCantJoinIt() {
        launchLoggedIn(PHONE);
        PieceActivity pieces = cardGroupBuys();
        // Starting a group opens the card pay screen at the card price, and the wallet pays it.
        click(pieces, R.id.piece);
        PieceCardPayActivity pay = top(PieceCardPayActivity.class);
        assertEquals("¥450.00", text(pay, R.id.total_money));
        click(pay, R.id.buy_piece);
        click(dialog().findViewById(R.id.pay_commit)); // the wallet
        top(PieceActivity.class);
        Store.Order order = lastOrder(PHONE);
        // The new order gets status 21 and its piece gets status 1. The wallet falls from 1472 to
        // 1022.
        assertEquals(21, order.status);
        assertEquals(1, store().pieces.get(order.groupBuyBizId).status);
        assertEquals(1472 - 450, store().walletBalance(PHONE), 0.001);
        View mine = row(list(pieces), 0);
        assertTrue(shows(mine, "张三"));
        // The creator's own row hides its join button, and the detail screen hides it too.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.item_piece).getVisibility());

        click(mine);
        PieceDetailActivity detail = top(PieceDetailActivity.class);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.pieceBtn).getVisibility());
        // joining anyway (as the join button would) is refused by the server
        PieceCardPayActivity join = start(PieceCardPayActivity.class, detail.getIntent());
        // The toast carries the rule text, the pay screen stays on top, and the piece still has
        // only its one order.
        click(join, R.id.buy_piece);
        assertEquals("不能参加自己发起的拼团", toast());
        top(PieceCardPayActivity.class);
        assertEquals(1, store().pieces.get(order.groupBuyBizId).orders.size());
    }

    @Test
    public void goodsGroupBuyIsJoinedAndCompleted() {
        launchLoggedIn(PHONE);
        // The group buy button of 水煮鱼 opens its group buys, where 李四's open group is the first row
        // and shows its join button.
        click(rowWith(list(openShop("川味小馆").findViewById(R.id.viewPager)), "水煮鱼"));
        click(top(GoodsDetailActivity.class), R.id.goods_buy_spell);
        PieceActivity pieces = top(PieceActivity.class);
        View open = row(list(pieces), 0);
        assertTrue(shows(open, "李四") && open.findViewById(R.id.item_piece).isShown());
        click(open);
        PieceDetailActivity detail = top(PieceDetailActivity.class);
        assertEquals(1, list(detail).getAdapter().getItemCount());
        // The group has one member and needs one more, so this join completes it.
        assertTrue(text(detail, R.id.piece_num_time).startsWith("1 more needed"));
        click(detail, R.id.pieceBtn);

        PieceGoodsPayActivity pay = top(PieceGoodsPayActivity.class);
        // With zero pieces chosen, buy stays on the pay screen. One + makes the total ¥66.00.
        click(pay, R.id.buy_piece); // nothing chosen yet: nothing happens
        top(PieceGoodsPayActivity.class);
        click(pay, R.id.num_add);
        assertEquals("¥66.00", text(pay, R.id.total_money));
        click(pay, R.id.buy_piece);
        click(dialog().findViewById(R.id.pay_commit));
        top(PieceActivity.class);
        assertTrue(pieces.findViewById(R.id.emptyText).isShown()); // the group is complete
        // PHONE2's fourth order is the other side of this group. After the join, both orders and
        // the piece reach status 2, that order's first item gets a verify code, and PHONE's wallet
        // falls by 66.
        Store.Order mine = lastOrder(PHONE), theirs = store().orders(PHONE2).get(3);
        assertEquals(2, store().pieces.get(mine.groupBuyBizId).status);
        assertEquals(2, mine.status);
        assertEquals(2, theirs.status);
        assertNotNull(theirs.items.get(0).verifyCode);
        assertEquals(1472 - 66, store().walletBalance(PHONE), 0.001);
    }

    @Test
    public void myGroupBuysOpenTheirDetailOrTheOrder() {
        launchLoggedIn(PHONE2);
        // PHONE2 opens its group buys from the mine tab, index 3.
        click(tab(3), R.id.mine_piece);
        MinePieceActivity mine = top(MinePieceActivity.class);
        for (int i = 0; i < 2; i++) { // the same row again opens one detail, not one per answer
            click(rowWith(list(mine), "等待成团中"));
            PieceDetailActivity detail = top(PieceDetailActivity.class);
            assertEquals("水煮鱼", text(detail, R.id.piece_title));
            assertEquals("¥88.00", text(detail, R.id.piece_old_money));
            detail.finish();
            host.settle();
            top(MinePieceActivity.class);
        }
        Store.Order order = store().orders(PHONE2).get(3);
        // A deadline of 1 lies in the past, so after the refresh the row reads 拼团失败. It then opens
        // the order detail instead of the piece detail, and PHONE2's wallet is 66 above its 778.
        store().pieces.get(order.groupBuyBizId).deadline = 1; // past its time: it fails
        mine.onRefresh();
        host.settle();
        click(rowWith(list(mine), "拼团失败"));
        assertEquals("拼团失败", text(top(OrderDetailActivity.class), R.id.order_status));
        assertEquals(778 + 66, store().walletBalance(PHONE2), 0.001);
        assertFalse(store().pieces.get(order.groupBuyBizId).status == 1);
    }
}
