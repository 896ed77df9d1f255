/*
 * Shows one shop membership card passed in the intent, lets the user buy it, and closes the screen
 * once the purchase is paid. onCreate fills the views from the ShopCard, registers with EventBus
 * and starts an asynchronous shop-logo fetch. The buy click creates an order through
 * OrderInterface; the response either opens PayDialog or treats the order as already settled. The
 * order id kept in cardOrder is shared by that callback and paySucc, which uses it to pick out
 * this order's PaySuccEvent. The EventBus registration in onCreate is paired with the unregister
 * in onDestroy.
 */
package com.teldenex.hypp.app.membership;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.dialog.PayDialog;
import com.teldenex.hypp.app.shop.GetCouponActivity;
import com.teldenex.hypp.bean.OrderMoney;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.event.PaySuccEvent;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MembershipRechargeActivity extends BaseActivity {

    @BindView(R.id.item_pic)
    AppCompatImageView itemPic;
    @BindView(R.id.item_name)
    AppCompatTextView itemName;
    @BindView(R.id.item_discount)
    AppCompatTextView itemDiscount;
    @BindView(R.id.item_num)
    AppCompatTextView itemNum;
    @BindView(R.id.item_desc)
    AppCompatTextView itemDesc;
    @BindView(R.id.item_money)
    AppCompatTextView itemMoney;
    @BindView(R.id.total_money)
    AppCompatTextView totalMoney;
    @BindView(R.id.buy_fact)
    AppCompatTextView factMoney;
    /**
     * Card read from the intent extra; after onCreate's null check it is never null, and both
     * order creation and paySucc read it.
     */
    private ShopCard card;
    /**
     * Order id from the latest createMembershipOrder response; it stays null until an order
     * exists, so until then paySucc ignores every event that carries a non-null order id.
     */
    private String cardOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_recharge);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.recharge);

        // A missing card ends the screen before any view or network code runs, so later code can
        // use card without null checks.
        card = getIntent().getParcelableExtra(ShopCard.TAG);
        if (card == null) {
            finish();
            return;
        }

        itemPic.setImageResource(R.mipmap.icon_shop_def);
        itemName.setText(card.getShopName());
        itemDiscount.setText(getString(R.string.membershipDiscountText, card.getDiscountFaceValue()));
        itemDesc.setText(getString(R.string.shopCardFactMoney, card.getEntryAmountFaceValue()));

        String text = getString(R.string.money2, card.getPriceFaceValue());
        // indexOf returns -1 when there is no ¥ sign, which makes yuan 0, and the check below
        // rejects that. For a text such as "¥12.50", yuan is 1 and dot is 3, so only "12" is drawn
        // at 20dp.
        int yuan = text.indexOf('\u00a5') + 1;
        int dot = text.indexOf(".");
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // Only the whole-number part between the sign and the decimal point is enlarged; without a
        // sign or a dot the text is shown unstyled.
        if (yuan > 0 && dot >= 0) {
            AbsoluteSizeSpan size = new AbsoluteSizeSpan(20, true);
            span.setSpan(size, yuan, dot, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        itemMoney.setText(span);
        totalMoney.setText(span);

        text = getString(R.string.moneyFactPay, card.getPriceFaceValue());
        SpannableStringBuilder span2 = new SpannableStringBuilder(text);
        // Here yuan is the index of the sign itself, not the index after it, so the colour runs
        // from the sign to the end of the text. yuan > 0 also requires some text before the sign;
        // for a text such as "Pay ¥12.50" the span covers indices 4 to 10.
        yuan = text.indexOf("\u00a5");
        if (yuan > 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.cl_FF6772));
            span2.setSpan(colorSpan, yuan, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        factMoney.setText(span2);

        //注册事件
        EventBus.getDefault().register(this);
        // Only the logo depends on this request; the placeholder set above stays if it fails.
        getShopDetail(card.getShopBizId());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.buy_piece)
    public void onViewClicked() {
        rechargeMembership();
    }

    /**
     * Creates the order and shows the loading indicator; both callbacks dismiss it and drop the
     * call from the tracked list.
     */
    private void rechargeMembership() {
        addCall(OrderInterface.createMembershipOrder(card.getBizId(),
                new OKHttpManager.MyCallback<MyResponse<OrderMoney>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        removeCall(call);
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(MyResponse<OrderMoney> myResponse, Call call, Response response) {
                        dismissLoading();
                        removeCall(call);
                        if (myResponse.respOK()) {
                            OrderMoney m = myResponse.getResult();
                            cardOrder = m.getOrderBizId();
                            // A positive pay flag means money is still owed, so PayDialog opens
                            // with the order amount and the wallet and card balances as payment
                            // sources; otherwise the order is treated as paid.
                            if (m.getPayFlag() > 0) {
                                PayDialog dialog = new PayDialog(MembershipRechargeActivity.this,
                                        m.getOrderAmountFaceValue(),
                                        m.getOrderBizId(), false, null, null);
                                dialog.setWalletMoney(m.getWalletBalanceFaceValue());
                                dialog.setMembershipMoney(m.getCardBalanceFaceValue());
                                dialog.show();
                            } else {
                                ToastHelper.showShort(R.string.paySucc, getApplicationContext());
                                // Called directly with a null event, which paySucc takes as this
                                // order's success.
                                paySucc(null);
                            }
                        } else {
                            myResponse.showMeg(getApplicationContext());
                        }
                    }
                }));
        showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySucc(PaySuccEvent event) {
        // Events for other orders are dropped, so a payment made elsewhere does not close this
        // screen.
        if (event != null && !TextUtils.equals(event.getOrderBizId(), cardOrder)) return;
        // The coupon screen opens only when the card includes coupons; it receives the order id
        // and the card. The screen finishes in both cases.
        if (card.getActualCouponCount() > 0) {
            Intent intent = new Intent(this, GetCouponActivity.class);
            intent.putExtra("key_can_get", true);
            intent.putExtra("key_card_order", cardOrder);
            intent.putExtra(ShopCard.TAG, card);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Failures here are silent and only remove the call; a successful response with a non-null
     * shop replaces the placeholder with the logo, rounded to 8dp corners.
     */
    private void getShopDetail(String id) {
        addCall(ShopInterface.shopInfo(id, new OKHttpManager.MyCallback<MyResponse<Shop>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<Shop> shopMyResponse, Call call, Response response) {
                if (shopMyResponse.respOK()) {
                    Shop shop = shopMyResponse.getResult();
                    if (shop != null) {
                        Glide.with(MembershipRechargeActivity.this)
                                .load(shop.getLogo())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(MembershipRechargeActivity.this, 8))))
                                .apply(RequestOptions.placeholderOf(R.mipmap.icon_shop_def))
                                .into(itemPic);
                    }
                }
                removeCall(call);
            }
        }));
    }
}
