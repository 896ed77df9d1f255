/*
 * Shows one WalletTrace handed over in the starting Intent as a Parcelable extra under
 * WalletTrace.TAG, and closes at once when that extra is absent. showWalletTrace fills the title,
 * order id, formatted time, id and amount. costStatus and costType are bound but given no text
 * here.
 */
package com.teldenex.hypp.app.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.WalletTrace;

import org.joda.time.DateTime;

public class WalletCostDetailActivity extends BaseActivity {
    @BindView(R.id.item_title)
    AppCompatTextView itemTitle;
    @BindView(R.id.cost_money)
    AppCompatTextView costMoney;
    @BindView(R.id.cost_status)
    AppCompatTextView costStatus;
    @BindView(R.id.cost_type)
    AppCompatTextView costType;
    @BindView(R.id.cost_time)
    AppCompatTextView costTime;
    @BindView(R.id.cost_order)
    AppCompatTextView costOrder;
    @BindView(R.id.cost_wast)
    AppCompatTextView costWast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_detail);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.walletCostDetailTitle);
        Intent intent = getIntent();
        WalletTrace walletTrace = intent.getParcelableExtra(WalletTrace.TAG);
        if (walletTrace == null) {
            // finish only schedules the close, so the return is what keeps onCreate from going on
            // to showWalletTrace.
            finish();
            return;
        }
        showWalletTrace(walletTrace);
    }

    private void showWalletTrace(WalletTrace walletTrace) {
        if (walletTrace == null) {
            return;
        }
        itemTitle.setText(walletTrace.getTitle());
        costOrder.setText(walletTrace.getOrderBizId());
        // Joda-Time's DateTime formats in the default time zone; the pattern uses the 24-hour HH,
        // so a quarter past two in the afternoon shows as 14:15.
        costTime.setText(new DateTime(walletTrace.getCreateTime())
                .toString("yyyy-MM-dd HH:mm"));
        // costWast shows the record's own id, while costOrder above shows the order id.
        costWast.setText(walletTrace.getId());
        costMoney.setText(walletTrace.getTradeAmountFaceValue());
    }
}
