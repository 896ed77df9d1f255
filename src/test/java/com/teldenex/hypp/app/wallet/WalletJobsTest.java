/*
 * Drives the wallet screens end to end against the in-process server's Store, covering four cases:
 * the balance and trace list, trace paging after a failed load, a withdrawal and its history, and
 * the withdrawal form's checks. Each test logs in as PHONE and reaches a screen by clicking or by
 * start. It then compares what the views show with the Store's records. After a commit, it reads
 * the Store to see what the server wrote.
 */
package com.teldenex.hypp.app.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.MainActivity;

import org.junit.Test;

import server.Server;
import server.Store;

/** The wallet, withdrawal to Alipay and its history. */
public class WalletJobsTest extends AppTest {

    @Test
    public void walletShowsBalanceAndTraceDetail() {
        launchLoggedIn(PHONE);
        MainActivity main = top(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.settle();
        click(main, R.id.mine_wallet);
        WalletActivity wallet = top(WalletActivity.class);
        assertEquals("1472.00", text(wallet, R.id.wallet_money));
        int traces = 0;
        for (server.Store.WalletTrace t : store().walletTraces) if (t.userId == store().account(PHONE).id) traces++;
        // The list shows one page of at most ten rows. With 14 traces for this account it shows
        // 10, and with 7 it shows 7.
        assertEquals(Math.min(traces, 10), rows(wallet));
        // Row 0 must be the trace added last to the Store, so the list is expected newest first.
        String title = store().walletTraces.get(store().walletTraces.size() - 1).title;
        click(row(wallet, 0));
        assertEquals(title, text(top(WalletCostDetailActivity.class), R.id.item_title));
    }

    // A page that failed to load is the one asked for on the next load
    @Test
    public void failedLoadMoreIsAskedForAgain() {
        launchLoggedIn(PHONE);
        Store.Account me = store().account(PHONE);
        // Twelve more traces for this account make sure the first page is full and a second page
        // exists.
        for (int i = 0; i < 12; i++) {
            Store.WalletTrace t = new Store.WalletTrace();
            t.id = "WT-extra" + i;
            t.userId = me.id;
            t.tradeType = 1;
            t.title = "收入" + i;
            store().walletTraces.add(t);
        }
        int traces = 0;
        for (Store.WalletTrace t : store().walletTraces) if (t.userId == me.id) traces++;
        WalletActivity wallet = start(WalletActivity.class, new Intent());
        assertEquals(10, rows(wallet));
        // With the server stopped, the load-more request fails. The finally block restarts it and
        // re-points the proxy, so the retry below reaches it even if the load throws.
        Server.stop();
        try {
            wallet.onLoad();
            host.settle();
        } finally {
            Server.start(0);
            Server.proxy();
        }
        // The failed page adds no rows. The next onLoad asks for page two again, so rows grow to
        // 20, or to the total when fewer than 20 traces exist.
        assertEquals(10, rows(wallet));
        wallet.onLoad();
        host.settle();
        assertEquals(Math.min(traces, 20), rows(wallet));
    }

    @Test
    public void withdrawIsSubmittedAndShownInHistory() {
        launchLoggedIn(PHONE);
        // Clicking the wallet background opens the withdrawal form.
        click(start(WalletActivity.class, new Intent()), R.id.wallet_background);
        WithdrawActivity w = top(WithdrawActivity.class);
        click(w, R.id.withdraw_all);
        assertEquals("1472.00", text(w, R.id.input));
        type(w, R.id.input, "100");
        type(w, R.id.account_zfb, "zhang@alipay.com");
        click(w, R.id.commit);
        // After commit the server has taken the 100 off, 1472 − 100 = 1372. The wallet on top
        // shows the new balance with two decimals, and its first row is the withdrawal.
        assertEquals(1372.0, store().walletBalance(PHONE), 0.001);
        WalletActivity wallet = top(WalletActivity.class);
        assertEquals("1372.00", text(wallet, R.id.wallet_money));
        assertEquals("提现到支付宝", ((TextView) row(wallet, 0).findViewById(R.id.item_title)).getText().toString());
        // A fresh form leads to the history, which holds the one withdrawal. Its detail shows
        // 100.00 through the money string.
        click(start(WithdrawActivity.class, new Intent()), R.id.withdraw_history);
        WithdrawHistoryActivity history = top(WithdrawHistoryActivity.class);
        assertEquals(1, rows(history));
        click(row(history, 0));
        assertEquals(app.getString(R.string.money, "100.00"),
                text(top(WithdrawDetailActivity.class), R.id.withdrawMoney));
    }

    // The checks before and at the server
    @Test
    public void withdrawChecksAccountAmountAndMaximum() {
        launchLoggedIn(PHONE);
        WithdrawActivity w = start(WithdrawActivity.class, new Intent());
        // Each empty field gets its own toast, the account first and then the amount.
        click(w, R.id.commit);
        assertEquals(app.getString(R.string.toastInputAliAccount), toast());
        type(w, R.id.account_zfb, "zhang@alipay.com");
        click(w, R.id.commit);
        assertEquals(app.getString(R.string.toastInputWithdrawMoney), toast());
        // typed key by key, the amount keeps two decimals
        EditText input = w.findViewById(R.id.input);
        // Appended one by one, the third decimal is refused, leaving 1472.01.
        for (char c : "1472.019".toCharArray()) input.getText().append(c);
        assertEquals("1472.01", input.getText().toString());
        // 1472.01 is one cent over the 1472.00 balance, so the server refuses it. The form stays
        // on top and the balance is unchanged.
        click(w, R.id.commit);
        assertEquals("提现金额超过可提现余额", toast());
        top(WithdrawActivity.class);
        assertEquals(1472.0, store().walletBalance(PHONE), 0.001);
    }
}
