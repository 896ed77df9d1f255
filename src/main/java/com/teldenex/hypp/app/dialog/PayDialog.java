/*
 * Shows an order's amount and lets the user pick a payment way, then hands the order's bizId to
 * PayHelper for that way. The balance and old-card setters take effect only if called before the
 * dialog is first shown, since onCreate reads them once to fill the texts, the recharge links and
 * the preselected button. onStart and onStop register and unregister both PayHelper's callback and
 * this dialog with EventBus. onPaySucc dismisses the dialog only when the event names this order.
 */
package com.teldenex.hypp.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.R;
import com.teldenex.hypp.event.PaySuccEvent;
import com.teldenex.hypp.helper.PayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付弹框：微信、支付宝、钱包、会员卡（仅会员）四种方式，付款交给 PayHelper。
 * The dialog stays open while a payment runs, because WeChat and Alipay answer later through
 * PayHelper's EventBus subscription, which lives exactly as long as the dialog is shown. A
 * PaySuccEvent closes it.
 */
public class PayDialog extends Dialog {

    /**
     * 去充值
     */
    public interface OnRechargeListener {
        /**
         * Called from a recharge link's click; the dialog stays open, so the caller decides
         * whether to close it.
         */
        void onRecharge();
    }

    @BindView(R.id.pay_money)
    AppCompatTextView payMoney;
    @BindView(R.id.pay_old_card)
    AppCompatTextView payOldCard;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.pay_wallet)
    AppCompatRadioButton payWallet;
    @BindView(R.id.pay_member)
    AppCompatRadioButton payMember;
    @BindView(R.id.pay_wallet_recharge)
    AppCompatTextView payWalletRecharge;
    @BindView(R.id.pay_member_recharge)
    AppCompatTextView payMemberRecharge;

    /**
     * Amount as a decimal string; it is printed as is and parsed by toMoney to compare with the
     * balances.
     */
    private String orderAmountFaceValue;
    private String orderBizId;
    private boolean isMember;
    /**
     * Either listener may be null, which hides the matching recharge link even when the balance is
     * short.
     */
    private OnRechargeListener onMembershipRecharge;
    private OnRechargeListener onWalletRecharge;
    private String walletMoney;
    private String membershipMoney;
    /**
     * Zero by default, so the old-card line stays hidden unless setOldCardParam passes a positive
     * flag.
     */
    private int useOldCardPayFlag;
    private String oldCardPayAmountFaceValue;
    private PayHelper payHelper;

    public PayDialog(@NonNull Activity activity, String orderAmountFaceValue, String orderBizId, boolean isMember,
                     OnRechargeListener onMembershipRecharge, OnRechargeListener onWalletRecharge) {
        super(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        this.orderAmountFaceValue = orderAmountFaceValue;
        this.orderBizId = orderBizId;
        this.isMember = isMember;
        this.onMembershipRecharge = onMembershipRecharge;
        this.onWalletRecharge = onWalletRecharge;
        payHelper = new PayHelper(activity);
    }

    public void setWalletMoney(String walletMoney) {
        this.walletMoney = walletMoney;
    }

    public void setMembershipMoney(String membershipMoney) {
        this.membershipMoney = membershipMoney;
    }

    /**
     * 老会员卡组合支付：flag 大于 0 时显示老卡抵扣的金额
     */
    public void setOldCardParam(int useOldCardPayFlag, String oldCardPayAmountFaceValue) {
        this.useOldCardPayFlag = useOldCardPayFlag;
        this.oldCardPayAmountFaceValue = oldCardPayAmountFaceValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);
        // Only taps outside are blocked; the back key and the close button still cancel the
        // dialog.
        setCanceledOnTouchOutside(false);

        payMoney.setText(getContext().getString(R.string.money, orderAmountFaceValue));
        if (useOldCardPayFlag > 0) {
            payOldCard.setText(getContext().getString(R.string.payOldCardText, oldCardPayAmountFaceValue));
            payOldCard.setVisibility(View.VISIBLE);
        } else {
            payOldCard.setVisibility(View.GONE);
        }

        // Example: amount "12.50", wallet "10" and a card balance never set (null) give 10 < 12.5
        // and 0 < 12.5, so both balances count as short.
        double amount = toMoney(orderAmountFaceValue);
        // Balances are shown as sent; a balance below the amount offers the recharge link when the
        // caller gave one. The server still decides whether a wallet or card payment goes through.
        boolean walletShort = toMoney(walletMoney) < amount;
        // An unset wallet balance prints as 0, matching the 0 that toMoney used for the
        // comparison.
        payWallet.setText(getContext().getString(R.string.payWallet, TextUtils.isEmpty(walletMoney) ? "0" : walletMoney));
        payWalletRecharge.setVisibility(walletShort && onWalletRecharge != null ? View.VISIBLE : View.GONE);

        // Computed even for non-members, but then nothing reads it, since both uses below also
        // check isMember.
        boolean memberShort = toMoney(membershipMoney) < amount;
        if (isMember) {
            payMember.setText(getContext().getString(R.string.payMembership, TextUtils.isEmpty(membershipMoney) ? "0" : membershipMoney));
            payMember.setVisibility(View.VISIBLE);
            payMemberRecharge.setVisibility(memberShort && onMembershipRecharge != null ? View.VISIBLE : View.GONE);
        } else {
            payMember.setVisibility(View.GONE);
            payMemberRecharge.setVisibility(View.GONE);
        }

        // Preselects the first way that can pay the whole amount: member card, then wallet, then
        // WeChat.
        if (isMember && !memberShort) {
            radioGroup.check(R.id.pay_member);
        } else if (!walletShort) {
            radioGroup.check(R.id.pay_wallet);
        } else {
            // WeChat is the fallback whenever no offered balance covers the amount, e.g. a wallet
            // of 10 against 12.50 for a non-member.
            radioGroup.check(R.id.pay_wx);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start, so a dialog shown again after a stop gets its subscriptions
        // back.
        payHelper.registerPayCallback();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so neither this dialog nor PayHelper keeps the Activity alive.
        EventBus.getDefault().unregister(this);
        payHelper.unregisterPayCallback();
    }

    @OnClick({R.id.close, R.id.pay_commit, R.id.pay_wallet_recharge, R.id.pay_member_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                // cancel rather than dismiss, so a cancel listener set by the caller also runs.
                cancel();
                break;
            case R.id.pay_wallet_recharge:
                if (onWalletRecharge != null) onWalletRecharge.onRecharge();
                break;
            case R.id.pay_member_recharge:
                if (onMembershipRecharge != null) onMembershipRecharge.onRecharge();
                break;
            case R.id.pay_commit:
                pay();
                break;
        }
    }

    private void pay() {
        // An id that matches none of the four cases, such as -1 when nothing is checked, starts no
        // payment.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.pay_wx:
                payHelper.wxPay(orderBizId);
                break;
            case R.id.pay_zfb:
                payHelper.zfbPay(orderBizId);
                break;
            case R.id.pay_wallet:
                payHelper.walletPay(orderBizId);
                break;
            case R.id.pay_member:
                payHelper.membershipPay(orderBizId);
                break;
        }
    }

    /**
     * 支付成功，关闭弹框（调用方自己也订阅了该事件）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySucc(PaySuccEvent event) {
        // Events for other orders are ignored, so several PayDialogs registered at once each close
        // only on their own order.
        if (!TextUtils.equals(event.getOrderBizId(), orderBizId)) return;
        // dismiss, not cancel, so a cancel listener does not run on success; onStop then
        // unregisters both subscriptions.
        dismiss();
    }

    /**
     * Face values such as "12.50"; an empty or unreadable value counts as 0.
     */
    private static double toMoney(String faceValue) {
        if (TextUtils.isEmpty(faceValue)) return 0;
        try {
            // A value such as "12,50" or "¥12" fails to parse and counts as 0, which makes that
            // balance look short.
            return Double.parseDouble(faceValue);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
