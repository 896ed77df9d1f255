/*
 * Tests member cards from both ends: a shop's card list and its coupons, buying a card and
 * claiming coupons within a limit, the user's own cards with balances and trades, and recharging
 * under another card type. It builds on TradeTest's helpers for shops, lists, rows, dialogs and
 * tabs. Each money movement is checked against the store's card and wallet balances. As the
 * assertions show, PHONE starts with a wallet of 1472 and, at index 1, a card for the hotpot shop
 * holding 506.50.
 */
package com.teldenex.hypp.app.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.order.TradeTest;
import com.teldenex.hypp.app.piece.PieceActivity;
import com.teldenex.hypp.app.shop.GetCouponActivity;
import com.teldenex.hypp.app.shop.ShopCardActivity;
import com.teldenex.hypp.app.shop.ShopCardBuyTypeActivity;

import org.junit.Test;

import server.Store;

/** A shop's member cards, buying one, its coupons, my cards, their trades and recharge. */
public class MembershipJobsTest extends TradeTest {

    /**
     * Clicks an item through the list with a freshly built row view, then asserts the resulting
     * checked state.
     */
    private static void check(ListView lv, int position, boolean checked) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        assertEquals(checked, lv.isItemChecked(position));
    }

    @Test
    public void shopCardsShowTheirCouponsToView() {
        launchLoggedIn(PHONE);
        click(openShop("川味小馆"), R.id.shop_card);
        ShopCardActivity cards = top(ShopCardActivity.class);
        View card = row(list(cards), 0);
        // The row shows the card name, its price of 300.00 and the card value of 330.00.
        assertTrue(shows(card, "会员卡") && shows(card, "¥300.00") && shows(card, "Card ¥330.00"));
        click(card.findViewById(R.id.item_ticket));
        GetCouponActivity coupons = top(GetCouponActivity.class);
        ListView lv = coupons.findViewById(R.id.listView);
        assertEquals(2, lv.getCount());
        assertFalse(coupons.findViewById(R.id.header_menu_txt).isShown()); // view only
        // Clicking a coupon here does not check it.
        check(lv, 0, false);
    }

    @Test
    public void cardBoughtDirectlyThenItsCouponsAreClaimedWithinTheLimit() {
        launchLoggedIn(PHONE);
        click(openShop("老北京涮肉馆"), R.id.shop_card);
        click(rowWith(list(top(ShopCardActivity.class)), "金卡"));
        ShopCardBuyTypeActivity buy = top(ShopCardBuyTypeActivity.class);
        assertEquals("8.5 discount card", text(buy, R.id.item_name));
        click(buy, R.id.buy_piece); // a group buy of it is offered too
        // Closes the group-buy screen to come back to the buy choice.
        top(PieceActivity.class).finish();
        host.settle();

        click(buy, R.id.buy_fact);
        assertEquals(View.GONE, dialog().findViewById(R.id.pay_member).getVisibility()); // no card pays a card
        click(dialog().findViewById(R.id.pay_commit)); // the wallet
        GetCouponActivity claim = top(GetCouponActivity.class);
        Store.Card gold = store().cards(PHONE).get(1);
        // The gold card's 506.50 grows by the card's 600.00 value, while the wallet drops by its
        // 500.00 price.
        assertEquals(506.5 + 600, gold.balance, 0.001);
        assertEquals(1472 - 500, store().walletBalance(PHONE), 0.001);

        ListView lv = claim.findViewById(R.id.listView);
        click(claim, R.id.header_menu_txt); // nothing picked: nothing asked
        // Only the earlier payment toast is present, so Done with no pick neither claims nor
        // warns.
        assertEquals(app.getString(R.string.paySucc), toast());
        check(lv, 0, true);
        check(lv, 1, true);
        // Remembers the count so the one claimed coupon can be found by index afterwards.
        int held = store().coupons(PHONE).size();
        click(claim, R.id.header_menu_txt);
        // Two picks exceed the limit of one: the warning toast appears and the claim screen stays.
        assertEquals("最多可领取1张优惠券", toast());
        top(GetCouponActivity.class);
        check(lv, 0, false);
        click(claim, R.id.header_menu_txt);
        // With only row 1 picked, the claim succeeds and returns to the card list.
        assertEquals("领取成功", toast());
        top(ShopCardActivity.class);
        assertEquals(held + 1, store().coupons(PHONE).size());
        // The new coupon is appended after the held ones and carries row 1's config id, CC102.
        assertEquals("CC102", store().coupons(PHONE).get(held).cfgBizId);
    }

    @Test
    public void myCardsShowTheirBalanceAndTrades() {
        launchLoggedIn(PHONE);
        click(tab(3), R.id.mine_membership);
        MembershipActivity mine = top(MembershipActivity.class);
        // Two cards: the tea shop card shows its 72.00 balance and history but no recharge button.
        assertEquals(2, list(mine).getAdapter().getItemCount());
        View old = rowWith(list(mine), "悠然茶馆");
        assertTrue(shows(old, "Balance ¥72.00") && old.findViewById(R.id.item_history_card).isShown());
        assertFalse(old.findViewById(R.id.item_recharge).isShown());

        click(rowWith(list(mine), "老北京涮肉馆"));
        MembershipInfoActivity info = top(MembershipInfoActivity.class);
        assertEquals("¥506.50", text(info, R.id.info_money));
        // The card's trade list holds two rows.
        assertEquals(2, list(info).getAdapter().getItemCount());
        click(row(list(info), 0));
        MembershipCostDetailActivity trade = top(MembershipCostDetailActivity.class);
        assertEquals("-93.50", text(trade, R.id.cost_money));
        // The first trade is a 93.50 charge, tied to PHONE's second order in the store.
        assertEquals(store().orders(PHONE).get(1).bizId, text(trade, R.id.cost_order));
    }

    @Test
    public void cardIsRechargedWithAnotherCardType() {
        launchLoggedIn(PHONE);
        click(tab(3), R.id.mine_membership);
        click(rowWith(list(top(MembershipActivity.class)), "老北京涮肉馆").findViewById(R.id.item_recharge));
        RechargeMembershipTypeActivity types = top(RechargeMembershipTypeActivity.class);
        click(rowWith(list(types), "银卡"));
        MembershipRechargeActivity recharge = top(MembershipRechargeActivity.class);
        // The silver card type costs 200.00 to recharge.
        assertEquals("To pay: ¥200.00", text(recharge, R.id.buy_fact));
        click(recharge, R.id.buy_piece);
        // Commits the pay dialog; the wallet drop asserted below shows it paid.
        click(dialog().findViewById(R.id.pay_commit));
        top(RechargeMembershipTypeActivity.class); // no coupons to claim
        Store.Card gold = store().cards(PHONE).get(1);
        // The card gets 506.50 plus the 220.00 credited for 200.00 paid, its type becomes CT102,
        // and the wallet falls by 200.00.
        assertEquals(506.5 + 220, gold.balance, 0.001);
        assertEquals("CT102", gold.cardTypeBizId);
        assertEquals(1472 - 200, store().walletBalance(PHONE), 0.001);
    }
}
