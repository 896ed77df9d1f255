/*
 * Confirms a shop-card group purchase, either starting a new group or joining an existing one, and
 * closes with RESULT_OK once payment is done. onCreate requires a ShopCard and optionally reads a
 * Shop and a Piece. It shows the card's title, terms and group price, then registers with
 * EventBus, which onDestroy undoes. onViewClicked asks PieceHelper to create a group when there is
 * no Piece with a bizId and to join that Piece otherwise, and both callbacks handle the reply in
 * the same way. The returned OrderMoney either still needs payment, in which case a PayDialog is
 * shown, or is already settled, in which case the screen closes at once. The order bizId is kept
 * in pieceOrder so that only the PaySuccEvent for this order closes the screen.
 */
package com.teldenex.hypp.app.piece;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.dialog.PayDialog;
import com.teldenex.hypp.app.membership.RechargeMembershipTypeActivity;
import com.teldenex.hypp.bean.OrderMoney;
import com.teldenex.hypp.bean.Piece;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.event.PaySuccEvent;
import com.teldenex.hypp.helper.PieceHelper;
import com.teldenex.hypp.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡的发起拼团
 */
public class PieceCardPayActivity extends BaseActivity {

    AppCompatTextView shopTitle;
    AppCompatTextView itemName;
    AppCompatTextView totalMoney;


    private ShopCard shopCard;
    private Shop shop;
    /**
     * Group to join; null, or a Piece without a bizId, means a new group is started.
     */
    private Piece piece;
    /**
     * Order bizId from the latest create or join reply; onPaySucc compares incoming events with
     * it, and it stays null until a reply arrives.
     */
    private String pieceOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piece_card_pay);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.pieceCardTitle);
        shopCard = getIntent().getParcelableExtra(ShopCard.TAG);
        shop = getIntent().getParcelableExtra(Shop.TAG);
        piece = getIntent().getParcelableExtra(Piece.TAG);
        if (shopCard == null) {
            finish();
            return;
        }
        // The title uses the card's own shop name, not the optional Shop extra.
        shopTitle.setText(getString(R.string.shopCardTitleText, shopCard.getShopName()));
        // The price is formatted with two decimals first, so 88.5 shows as 88.50, while the
        // discount and entry amount are passed as returned.
        itemName.setText(getString(R.string.shopCardDescText2, String.format("%.2f", shopCard.getPriceFaceValue()), shopCard.getDiscountFaceValue(), shopCard.getEntryAmountFaceValue()));
        totalMoney.setText(getString(R.string.money2, shopCard.getGroupPriceFaceValue()));
        // Registers for PaySuccEvent only after the screen has been filled.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called for the pay button; shows the loading indicator, which each callback dismisses before
     * doing anything else.
     */
    public void onViewClicked() {
        showLoading();
        // An existing group is recognised by a non-empty bizId, and a Piece without one is treated
        // like no Piece.
        if (piece == null || TextUtils.isEmpty(piece.getBizId())) {//发起拼团
            PieceHelper.createCardPiece(shopCard.getBizId(), new PieceHelper.PieceListener() {
                @Override
                public void onSucc(Object money) {
                    dismissLoading();
                    // A null result only hides the loading indicator.
                    if (null == money) return;
                    OrderMoney orderMoney = (OrderMoney) money;
                    // Saved before the dialog opens so that the PaySuccEvent from this payment can
                    // be matched.
                    pieceOrder = orderMoney.getOrderBizId();
                    // The null check comes before the comparison because the flag is boxed, and
                    // unboxing null would throw.
                    boolean isMember = shop != null && shop.getMemberFlag() != null && shop.getMemberFlag() == 1;
                    // A positive payFlag means money is still owed; zero or less is treated as
                    // already paid.
                    if(orderMoney.getPayFlag()>0){
                        // The dialog gets the amount, the order bizId, whether the shop is a
                        // member shop and two callbacks for topping up the membership card or the
                        // wallet; both balances are set before show.
                        PayDialog payDialog = new PayDialog(PieceCardPayActivity.this, orderMoney.getOrderAmountFaceValue(),
                                orderMoney.getOrderBizId(), isMember,
                                () -> PieceCardPayActivity.this.gotoMembershipRecharge(),//充值会员卡
                                () -> PieceCardPayActivity.this.gotoWalletRecharge());//去充值
                        payDialog.setWalletMoney(orderMoney.getWalletBalanceFaceValue());
                        payDialog.setMembershipMoney(orderMoney.getCardBalanceFaceValue());
                        payDialog.show();
                    }else{
                        ToastHelper.showShort(R.string.paySucc,getApplicationContext());
                        // Passing null skips the order match in onPaySucc, so the screen closes
                        // with RESULT_OK at once.
                        PieceCardPayActivity.this.onPaySucc(null);
                    }
                }

                @Override
                public void onfail(String msg) {
                    // An empty failure message shows no toast.
                    dismissLoading();
                    if (!TextUtils.isEmpty(msg))
                        ToastHelper.showShort(msg, getApplicationContext());
                }
            });
        } else {
            // Joining sends the card bizId and the group's bizId; the reply is handled exactly as
            // in the create branch.
            PieceHelper.joinCardPiece(shopCard.getBizId(), piece.getBizId(), new PieceHelper.PieceListener() {
                @Override
                public void onSucc(Object money) {
                    dismissLoading();
                    if (null == money) return;
                    OrderMoney orderMoney = (OrderMoney) money;
                    pieceOrder = orderMoney.getOrderBizId();
                    boolean isMember = shop != null && shop.getMemberFlag() != null && shop.getMemberFlag() == 1;
                    if(orderMoney.getPayFlag()>0){
                        PayDialog payDialog = new PayDialog(PieceCardPayActivity.this, orderMoney.getOrderAmountFaceValue(),
                                orderMoney.getOrderBizId(), isMember,
                                () -> PieceCardPayActivity.this.gotoMembershipRecharge(),//充值会员卡
                                () -> PieceCardPayActivity.this.gotoWalletRecharge());//去充值
                        payDialog.setWalletMoney(orderMoney.getWalletBalanceFaceValue());
                        payDialog.setMembershipMoney(orderMoney.getCardBalanceFaceValue());
                        payDialog.show();
                    }else{
                        ToastHelper.showShort(R.string.paySucc,getApplicationContext());
                        PieceCardPayActivity.this.onPaySucc(null);
                    }
                }

                @Override
                public void onfail(String msg) {
                    dismissLoading();
                    if (!TextUtils.isEmpty(msg))
                        ToastHelper.showShort(msg, getApplicationContext());

                }
            });
        }

    }

    public void gotoWalletRecharge() {

    }

    /**
     * Opens membership recharge only for member shops, passing the shop's bizId under key_shop_id;
     * for other shops nothing happens.
     */
    public void gotoMembershipRecharge() {
        if (shop != null && shop.getMemberFlag() != null && shop.getMemberFlag() == 1) {
            Intent intent = new Intent(this, RechargeMembershipTypeActivity.class);
            intent.putExtra("key_shop_id", shop.getBizId());
            startActivity(intent);
        }

    }
    /**
     * Delivered on the main thread, so it can finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySucc(PaySuccEvent paySuccEvent){
        // An event whose order bizId differs from pieceOrder is ignored, while a null event closes
        // without any check.
        if (paySuccEvent != null && !TextUtils.equals(paySuccEvent.getOrderBizId(), pieceOrder)) {
            return;
        }
        // RESULT_OK makes PieceActivity reload its list when this screen was started under
        // CODE_PAY.
        setResult(RESULT_OK);
        finish();
    }
}
