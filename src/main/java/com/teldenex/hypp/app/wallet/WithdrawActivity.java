/*
 * Collects an account and an amount and submits a withdrawal request. onCreate starts two
 * independent requests: one for the largest amount that can be withdrawn, which when it arrives
 * fills walletRest and shows the withdraw-all control, and one for the account used before, which
 * pre-fills the account field. Commit checks that both fields are non-empty, then sends
 * applyWithdraw behind a loading indicator. On success it sets RESULT_OK, which makes
 * WalletActivity reload, and closes. Each request is registered with addCall and removed in its
 * callbacks.
 */
package com.teldenex.hypp.app.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.WalletInterface;
import com.teldenex.hypp.util.StringUtil;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付宝提现界面
 */
public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.wallet_rest)
    AppCompatTextView walletRest;
    @BindView(R.id.withdraw_all)
    AppCompatTextView withdrawAll;
    @BindView(R.id.account_zfb)
    AppCompatEditText accountZfb;
    @BindView(R.id.input)
    AppCompatEditText input;
    /**
     * 最大可提现的钱数
     */
    private String maxWithdrawMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.walletWithdraw);
        StringUtil.addTwoDecimalPlacesFilter(input, 2);
        // The two requests run side by side; their callbacks may arrive in either order.
        getMaxWithdrawMoney();
        getHistoryAliAccount();
    }

    @OnClick({R.id.withdraw_all, R.id.commit, R.id.withdraw_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw_all:
                if (!TextUtils.isEmpty(maxWithdrawMoney)) {
                    input.setText(maxWithdrawMoney);
                    // The cursor moves to the end of the text just set; for "12.50" it sits at
                    // index 5.
                    input.setSelection(maxWithdrawMoney.length());
                }
                break;
            case R.id.commit:
                aliWithdrawApply();
                break;
            case R.id.withdraw_history:
                startActivity(new Intent(this, WithdrawHistoryActivity.class));
                break;
        }
    }

    private void showMaxWithdrawMoneyInfo() {
        if (!TextUtils.isEmpty(maxWithdrawMoney)) {
            // withdrawMaxMoney is a format string that takes the amount as its only argument; both
            // controls become visible only once an amount exists.
            walletRest.setText(getString(R.string.withdrawMaxMoney, maxWithdrawMoney));
            walletRest.setVisibility(View.VISIBLE);
            withdrawAll.setVisibility(View.VISIBLE);
        }
    }

    private void getMaxWithdrawMoney() {
        Call call = WalletInterface.getMaxWithdrawMoney(new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
                ToastHelper.showShort(R.string.toastNetError, WithdrawActivity.this);
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                if (response.respOK()) {
                    maxWithdrawMoney = response.getResult();
                    showMaxWithdrawMoneyInfo();
                } else {
                    response.showMeg(WithdrawActivity.this);
                }
                removeCall(call);
            }
        });
        addCall(call);
    }

    private void getHistoryAliAccount() {
        Call call = WalletInterface.getHistoryWithdrawAliAccount(new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
                ToastHelper.showShort(R.string.toastNetError, WithdrawActivity.this);
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                if (response.respOK()) {
                    String aliAccount = response.getResult();
                    // A null or empty account leaves the field blank; setSelection runs only when
                    // there is text to place the cursor after.
                    accountZfb.setText(aliAccount);
                    if (!TextUtils.isEmpty(aliAccount)) {
                        accountZfb.setSelection(aliAccount.length());
                    }
                } else {
                    response.showMeg(WithdrawActivity.this);
                }
                removeCall(call);
            }
        });
        addCall(call);
    }

    private void aliWithdrawApply() {
        Editable zfb = accountZfb.getText();
        Editable withdrawMoney = input.getText();
        // The account is checked before the amount, so when both are empty only the account toast
        // shows.
        if (TextUtils.isEmpty(zfb)) {
            ToastHelper.showShort(R.string.toastInputAliAccount, this);
            return;
        }
        if (TextUtils.isEmpty(withdrawMoney)) {
            ToastHelper.showShort(R.string.toastInputWithdrawMoney, this);
            return;
        }
        // Both values are sent exactly as typed, turned into strings from the Editable text.
        Call call = WalletInterface.applyWithdraw(String.valueOf(withdrawMoney), String.valueOf(zfb),
                new OKHttpManager.MyCallback<MyResponse<String>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        removeCall(call);
                        ToastHelper.showShort(R.string.toastNetError, WithdrawActivity.this);
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(MyResponse<String> response, Call call, Response response2) {
                        if (response.respOK()) {
                            // WalletActivity reloads its balance and list when it sees RESULT_OK
                            // under CODE_WITHDRAW.
                            setResult(RESULT_OK);
                            finish();
                        }
                        // The server's message is shown either way; when the request is refused
                        // the screen stays open and keeps its input.
                        response.showMeg(WithdrawActivity.this);
                        removeCall(call);
                        dismissLoading();
                    }
                });
        addCall(call);
        showLoading();
    }
}
