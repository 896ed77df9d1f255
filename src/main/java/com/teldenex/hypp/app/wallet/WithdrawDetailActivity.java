/*
 * Shows one withdrawal record passed in the starting Intent. The views are bound, the header gets
 * a back button and title, and the record's amounts, status and times are written into text views.
 * If the Intent carries no record, the screen closes at once.
 */
package com.teldenex.hypp.app.wallet;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.WithdrawHistory;

import org.joda.time.DateTime;

public class WithdrawDetailActivity extends BaseActivity{

    AppCompatTextView withdrawTitle;
    AppCompatTextView costMoney;
    AppCompatTextView withdrawState;
    AppCompatTextView withdrawMoney;
    AppCompatTextView withdrawService;
    AppCompatTextView withdrawApply;
    AppCompatTextView withdrawArrive;
    LinearLayoutCompat withdrawArriveGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.withdrawDetailTitle);

        // The record arrives under WithdrawHistory.TAG, the key the history list uses when an item
        // is tapped.
        WithdrawHistory history =  getIntent().getParcelableExtra(WithdrawHistory.TAG);
        if(history == null) {
            finish();
            // The return keeps showDetail from running on a null record after finish.
            return;
        }

        showDetail(history);

    }

    private void showDetail(WithdrawHistory history) {
        withdrawTitle.setText(history.getTitle());
        // The same withdraw face value fills two fields, through two different format strings.
        costMoney.setText(getString(R.string.moneyConsume,history.getWithdrawFaceValue()));
        withdrawState.setText(history.getStatusName());
        withdrawMoney.setText(getString(R.string.money,history.getWithdrawFaceValue()));
        withdrawService.setText(getString(R.string.money,history.getServiceFeeFaceValue()));
        // Joda's DateTime uses the device's default time zone, and the pattern gives
        // year-month-day hour:minute.
        withdrawApply.setText(new DateTime(history.getCreateTime()).toString("yyyy-MM-dd HH:mm"));

        // A missing arrival time hides the whole arrival row rather than showing an empty value.
        if (history.getArrivalTime() != null) {
            withdrawArriveGroup.setVisibility(View.VISIBLE);
            withdrawArrive.setText(new DateTime(history.getArrivalTime()).toString("yyyy-MM-dd HH:mm"));
        } else {
            withdrawArriveGroup.setVisibility(View.GONE);
        }
    }
}
