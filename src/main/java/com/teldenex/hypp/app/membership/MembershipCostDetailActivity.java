/*
 * Shows the details of one membership-card transaction that arrives in the intent as a parcelable
 * stored under MembershipTrade.TAG. When no trade is present, the screen finishes at once.
 * Otherwise it fills the title, order id, formatted time, amount and the trade's bizId into the
 * bound text views.
 */
package com.teldenex.hypp.app.membership;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.MembershipTrade;

import org.joda.time.DateTime;

//会员卡消费详情
public class MembershipCostDetailActivity extends BaseActivity {
    AppCompatTextView itemTitle;
    AppCompatTextView costMoney;
    AppCompatTextView costStatus;
    AppCompatTextView costTime;
    AppCompatTextView costOrder;
    AppCompatTextView costWast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_cost_detail);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.walletCostDetailTitle);

        // Gives null when the extra is absent, and the screen then closes without showing
        // anything.
        MembershipTrade trade = getIntent().getParcelableExtra(MembershipTrade.TAG);
        if (trade == null) {
            finish();
            return;
        }
        showTrade(trade);
    }

    private void showTrade(MembershipTrade trade) {
        // Guards any call made with a null trade; onCreate has already finished the screen in that
        // case.
        if (trade == null) {
            return;
        }
        itemTitle.setText(trade.getTitle());
        costOrder.setText(trade.getOrderBizId());
        // Builds a Joda DateTime from createTime in the device's default time zone and prints it
        // as year-month-day hour:minute.
        DateTime dateTime = new DateTime(trade.getCreateTime());
        costTime.setText(dateTime.toString("yyyy-MM-dd HH:mm"));
        costMoney.setText(trade.getTradeAmountFaceValue());
        // The costWast view shows the trade's bizId.
        costWast.setText(trade.getBizId());
    }
}
