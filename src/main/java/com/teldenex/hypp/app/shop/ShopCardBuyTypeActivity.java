/*
 * Shows the order summary for buying one shop member card and offers a direct purchase or, when
 * the card allows it, a group purchase handled by PieceActivity. Both the ShopCard and the Shop
 * must arrive in the Intent, or the screen closes before showing anything. A direct purchase
 * creates an order on the server and stores its id in cardOrder; the order is then either paid
 * through PayDialog or treated as settled. paySucc ends the flow in both cases, either delivered
 * as a PaySuccEvent through EventBus or called directly, and it opens coupon collection when the
 * card comes with coupons.
 */
package com.teldenex.hypp.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.dialog.PayDialog;
import com.teldenex.hypp.app.piece.PieceActivity;
import com.teldenex.hypp.bean.OrderMoney;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.event.PaySuccEvent;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买会员卡（普通购买、拼单购买）
 */

public class ShopCardBuyTypeActivity extends BaseActivity {
    @BindView(R.id.shop_title)
    AppCompatTextView shopTitle;
    @BindView(R.id.total_money)
    AppCompatTextView totalMoney;
    @BindView(R.id.buy_fact)
    AppCompatTextView buyFact;
    @BindView(R.id.buy_piece)
    AppCompatTextView buyPiece;
    @BindView(R.id.item_name)
    AppCompatTextView itemName;
    @BindView(R.id.item_num)
    AppCompatTextView itemNum;
    @BindView(R.id.item_money)
    AppCompatTextView itemMoney;
    @BindView(R.id.item_desc)
    AppCompatTextView itemDesc;

    private Shop shop;
    private ShopCard card;
    /**
     * Order id of the last direct purchase; paySucc matches incoming events against it, and it
     * stays null until an order is created.
     */
    private String cardOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_card_buy_type);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();

        setHeaderTitle(R.string.orderCommitTitle);
        card = getIntent().getParcelableExtra(ShopCard.TAG);
        shop = getIntent().getParcelableExtra(Shop.TAG);
        if (card == null || shop == null) {
            finish();
            return;
        }

        // The same card price fills both the item price and the total, since exactly one card is
        // bought.
        shopTitle.setText(getString(R.string.shopCardTitleText, shop.getShopName()));
        itemName.setText(getString(R.string.shopCardDiscountNameText, card.getDiscountFaceValue()));
        itemMoney.setText(getString(R.string.money2, card.getPriceFaceValue()));
        itemDesc.setText(getString(R.string.shopCardFactMoney, card.getEntryAmountFaceValue()));
        totalMoney.setText(getString(R.string.money2, card.getPriceFaceValue()));

        // A null flag is treated like any value other than 1: the group button is hidden and the
        // direct button gets the cl_FF6772 colour as its background.
        if (card.getGroupBuyFlag() == null || card.getGroupBuyFlag() != 1) {
            //是否能够拼单，1可以
            buyPiece.setVisibility(View.GONE);
            buyFact.setBackgroundResource(R.color.cl_FF6772);
        } else {
            buyPiece.setVisibility(View.VISIBLE);
        }

        buyFact.setText(getString(R.string.goodsBuyByNoSpell, card.getPriceFaceValue()));
        buyPiece.setText(getString(R.string.goodsBuyBySpell, card.getGroupPriceFaceValue()));

        // Registration happens only after the null checks pass, so paySucc is only delivered while
        // card and shop are set; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.buy_fact, R.id.buy_piece})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_fact:
                buyImmediate();
                break;
            case R.id.buy_piece:
                Intent intent = new Intent(this, PieceActivity.class);
                // PieceActivity gets TYPE_CARD under key_class together with the card and the
                // shop, the same two objects this screen required.
                intent.putExtra("key_class", PieceActivity.TYPE_CARD);
                intent.putExtra(ShopCard.TAG, card);
                intent.putExtra(Shop.TAG, shop);
                startActivity(intent);
                break;
        }
    }

    /*普通购买*/
    private void buyImmediate() {
        // The call is added and the loading view shown at the end of this method; each callback
        // then dismisses the loading view and removes the call.
        Call call = OrderInterface.createMembershipOrder(card.getBizId(), new OKHttpManager.MyCallback<MyResponse<OrderMoney>>() {

            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
                dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<OrderMoney> response, Call call, Response httpResponse) {
                dismissLoading();
                removeCall(call);
                if (response.respOK()) {
                    OrderMoney money = response.getResult();
                    cardOrder = money.getOrderBizId();
                    // A positive payFlag opens PayDialog with the order amount plus the wallet and
                    // card balances. Zero or below is handled as already paid: the success toast
                    // shows and paySucc runs at once.
                    if (money.getPayFlag() > 0) {
                        PayDialog dialog = new PayDialog(ShopCardBuyTypeActivity.this, money.getOrderAmountFaceValue(), money.getOrderBizId(), false, null, null);
                        dialog.setWalletMoney(money.getWalletBalanceFaceValue());
                        dialog.setMembershipMoney(money.getCardBalanceFaceValue());
                        dialog.show();
                    } else {
                        ToastHelper.showShort(R.string.paySucc, getApplicationContext());
                        PaySuccEvent event = null;
                        // Called directly with a null event, which paySucc takes as this order's
                        // success.
                        paySucc(event);
                    }
                } else {
                    response.showMeg(getApplicationContext());
                }
            }
        });
        addCall(call);
        showLoading();
    }

    /*支付成功*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySucc(PaySuccEvent event) {
        // Events for other orders are ignored, and a null event skips the check. Example: with
        // cardOrder holding order A, an event for order B returns here without finishing the
        // screen.
        if (event != null && !TextUtils.equals(event.getOrderBizId(), cardOrder)) return;
        //可领取优惠券
        if (card.getActualCouponCount() > 0) {
            Intent intent = new Intent(this, GetCouponActivity.class);
            intent.putExtra("key_can_get", true);
            intent.putExtra(ShopCard.TAG, card);
            intent.putExtra("key_card_order", cardOrder);
            startActivity(intent);
        }
        finish();
    }
}
