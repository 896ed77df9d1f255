/*
 * Drives the pay dialog that appears after an order is committed, through each pay way: the wallet
 * refused over its balance, a member card recharged while the order waits, then WeChat and Alipay,
 * neither of them installed. Each test logs in, checks out one goods through TradeTest's helpers,
 * works the dialog's radio group and buttons, then checks the toast, whether the dialog still
 * shows, the top activity, and the order and balances in the test Store. WeChat's reply is
 * simulated by sending a PayResp bundle to the app's own WXPayEntryActivity.
 */
package com.teldenex.hypp.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.membership.RechargeMembershipTypeActivity;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import server.Store;

/** Paying an order in the pay dialog (PayDialog + PayHelper). */
public class PayJobsTest extends TradeTest {

    /**
     * Commits the order on the submit screen that checkout reaches with one piece, then returns
     * the dialog that commit shows, failing if none is showing.
     */
    private Dialog orderToPay(String shop, String goods) {
        click(checkout(shop, goods, 1), R.id.commit_order);
        return dialog();
    }

    /**
     * The order placed last for PHONE, which is the one the dialog is paying because the tests
     * call this right after committing. With no orders the index is -1 and the call fails.
     */
    private Store.Order lastOrder() {
        return store().orders(PHONE).get(store().orders(PHONE).size() - 1);
    }

    /** WeChat answers a payment by starting the app's WXPayEntryActivity with its result. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is this app's package and its WXPayEntryActivity, so the answer arrives at
        // the same activity a real WeChat reply would reach.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // A false result means the entry activity was never reached, so the test fails here and
        // not later on a missing toast.
        assertTrue(MMessageActV2.send(app, args));
        host.settle();
    }

    // The wallet is refused over its balance, and the dialog stays for another way
    @Test
    public void walletIsRefusedOverItsBalance() {
        // A wallet of 10 is below this order's amount, so the dialog must preselect WeChat and
        // hide the member card row and the wallet recharge.
        store().account(PHONE).wallet = 10;
        launchLoggedIn(PHONE);
        Dialog pay = orderToPay("川味小馆", "麻婆豆腐");
        RadioGroup ways = pay.findViewById(R.id.radioGroup);
        assertEquals(R.id.pay_wx, ways.getCheckedRadioButtonId()); // the wallet can't pay it all
        assertEquals(View.GONE, pay.findViewById(R.id.pay_member).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.pay_wallet_recharge).getVisibility());
        // Choosing the wallet anyway is refused with a toast; the dialog stays open, the order
        // keeps status 1 and the wallet keeps its 10.
        ways.check(R.id.pay_wallet);
        click(pay.findViewById(R.id.pay_commit));
        assertEquals("钱包余额不足", toast());
        assertTrue(pay.isShowing());
        assertEquals(1, lastOrder().status);
        assertEquals(10, store().walletBalance(PHONE), 0);
    }

    // A card short of the amount offers its recharge; the order waits meanwhile
    @Test
    public void shortCardIsRechargedWhileTheOrderWaits() {
        // The card at index 1 drops to 10, which is short of the ¥57.80 member price of 手切鲜羊肉, so
        // the dialog offers that card's recharge and preselects the wallet.
        store().cards(PHONE).get(1).balance = 10;
        launchLoggedIn(PHONE);
        Dialog pay = orderToPay("老北京涮肉馆", "手切鲜羊肉");
        assertEquals("Member card (balance ¥10.00)", ((TextView) pay.findViewById(R.id.pay_member)).getText().toString());
        RadioGroup ways = pay.findViewById(R.id.radioGroup);
        assertEquals(R.id.pay_wallet, ways.getCheckedRadioButtonId());
        Store.Order order = lastOrder();
        click(pay.findViewById(R.id.pay_member_recharge));
        RechargeMembershipTypeActivity recharge = top(RechargeMembershipTypeActivity.class);
        // The recharge screen must be opened for this order's shop, S1001.
        assertEquals("S1001", recharge.getIntent().getStringExtra(RechargeMembershipTypeActivity.KEY_SHOP_ID));
        click(rowWith(list(recharge), "银卡"));
        click(host.top(), R.id.buy_piece);
        click(dialog().findViewById(R.id.pay_commit)); // the recharge, by wallet
        // Closing the recharge screen returns to the submit screen. The recharge's own payment
        // success must close neither that screen nor the pay dialog, and the cart must still hold
        // the goods.
        recharge.finish();
        host.settle();
        top(SubmitOrderActivity.class); // not closed by the recharge's success
        assertTrue(pay.isShowing());
        assertEquals(1, order.status);
        assertEquals(1, ShopCarHelper.queryGoods(app, "S1001").size());
        ways.check(R.id.pay_member);
        click(pay.findViewById(R.id.pay_commit));
        assertEquals(2, order.status);
        // 230 is the card balance expected after the 银卡 recharge. Paying 57.80 (68 at the card's
        // 0.85) leaves 172.20.
        assertEquals(230 - 57.8, store().cards(PHONE).get(1).balance, 0.001);
        top(ShopActivity.class);
    }

    // WeChat (not installed) leaves the order unpaid; its answer comes through WXPayEntryActivity
    @Test
    public void weChatAnswersThroughItsEntryActivity() {
        launchLoggedIn(PHONE);
        Dialog pay = orderToPay("川味小馆", "麻婆豆腐");
        ((RadioGroup) pay.findViewById(R.id.radioGroup)).check(R.id.pay_wx);
        // Without WeChat installed, committing records a trace starting with "wx", but the order
        // keeps status 1 and the dialog stays open.
        click(pay.findViewById(R.id.pay_commit));
        assertEquals(1, lastOrder().status);
        assertTrue(lastOrder().paymentOutTrace.startsWith("wx"));
        assertTrue(pay.isShowing());

        // -2 (cancel) and -1 (error) leave the submit screen in place. Only 0 (success) closes it.
        weChatAnswers(-2);
        assertEquals(app.getString(R.string.payCancel), toast());
        top(SubmitOrderActivity.class);
        weChatAnswers(-1);
        assertEquals(app.getString(R.string.payFail), toast());
        weChatAnswers(0);
        assertEquals(app.getString(R.string.paySucc), toast());
        top(ShopActivity.class); // PaySuccEvent: the order screen is done
    }

    // Alipay (not installed) answers unpaid on its own thread
    @Test
    public void alipayAnswersUnpaid() {
        launchLoggedIn(PHONE);
        Dialog pay = orderToPay("川味小馆", "麻婆豆腐");
        ((RadioGroup) pay.findViewById(R.id.radioGroup)).check(R.id.pay_zfb);
        click(pay.findViewById(R.id.pay_commit));
        // Alipay answers on another thread, so the test polls until the fail toast appears instead
        // of asserting at once.
        waitFor(() -> app.getString(R.string.payFail).equals(toast()));
        assertEquals(1, lastOrder().status);
        assertTrue(lastOrder().paymentOutTrace.startsWith("ali"));
        assertTrue(pay.isShowing());
        top(SubmitOrderActivity.class);
    }
}
