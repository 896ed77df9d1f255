/*
 * Lets the user set how many of one goods item to buy in a group, shows the server-computed price,
 * and creates and pays the group order. The quantity lives in the cart kept by ShopCarHelper. Plus
 * and minus taps change the cart, the cart calls back onGoodsChange, and showNumberView redraws
 * the count and asks the server for the price. Buying creates the order through PieceHelper and
 * then either opens a PayDialog or treats the order as paid. Success, whether direct or from a
 * matching PaySuccEvent on EventBus, removes the goods from the cart, returns RESULT_OK and closes
 * the screen.
 */
package com.teldenex.hypp.app.piece;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.dialog.GoodsSpecsDialog;
import com.teldenex.hypp.app.dialog.PayDialog;
import com.teldenex.hypp.app.membership.RechargeMembershipTypeActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsItem;
import com.teldenex.hypp.bean.OrderMoney;
import com.teldenex.hypp.bean.Piece;
import com.teldenex.hypp.bean.PriceData;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.event.PaySuccEvent;
import com.teldenex.hypp.helper.PieceHelper;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品拼现详情界面
 */
public class PieceGoodsPayActivity extends BaseActivity implements ShopCarHelper.OnGoodsChangeListener {

    private Goods goods;
    private Piece piece;
    private Shop shop;
    /**
     * Id of the last order created here, null until createOrder succeeds; onPaySucc ignores
     * payment events for any other order.
     */
    private String pieceOrder;

    AppCompatTextView pieceName;
    AppCompatTextView oldMoney;
    AppCompatTextView unitMoney;
    AppCompatImageView numMinus;
    AppCompatTextView numText;
    AppCompatTextView totalMoney;
    AppCompatTextView oldCardText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piece_goods_pay);
        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.pieceGoodsTitle);

        goods = getIntent().getParcelableExtra(Goods.TAG);
        piece = getIntent().getParcelableExtra(Piece.TAG);
        shop = getIntent().getParcelableExtra(Shop.TAG);

        // Only goods is required here; piece and shop may be null and are checked where they are
        // used.
        if (goods == null) {
            finish();
            return;
        }

        pieceName.setText(goods.getGoodsName());
        oldMoney.setText(getString(R.string.money2, goods.getPriceFaceValue()));
        unitMoney.setText(getString(R.string.money2, goods.getGroupPriceFaceValue()));
        Paint paint = oldMoney.getPaint();
        if (paint != null) {
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Draws the quantity already in the cart for this goods, which also starts a price request
        // when that quantity is above zero.
        showNumberView(ShopCarHelper.queryNumWithBizId(this, goods));

        // Registered so onGoodsChange updates the quantity when the cart changes; onDestroy
        // unregisters it.
        ShopCarHelper.register(this);

        // Subscribes onPaySucc to payment events; onDestroy unregisters it so a closed screen gets
        // no more deliveries.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ShopCarHelper.unregister(this);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_piece:
                // Does nothing when the cart holds none of this goods, since there would be no
                // items to order.
                if (ShopCarHelper.queryNumWithBizId(this, goods) < 1) {
                    return;
                }
                createOrder();
                break;
            case R.id.num_add:
                // Goods with specification flag 1 are changed through the spec dialog instead of
                // directly; a null flag counts as no specifications.
                if (goods.getSpecificationFlag() != null &&
                        goods.getSpecificationFlag() == 1) {
                    //显示规格选择弹框
                    showGoodsSpecsDialog();
                    return;
                }
                ShopCarHelper.addGoods(this, goods);
                break;
            case R.id.num_minus:
                if (goods.getSpecificationFlag() != null &&
                        goods.getSpecificationFlag() == 1) {
                    //显示规格选择弹框
                    showGoodsSpecsDialog();
                    return;
                }
                // The count on screen is not updated here but in onGoodsChange.
                ShopCarHelper.consumeGoods(this, goods, 1);
                break;
        }
    }

    private void showGoodsSpecsDialog() {
        GoodsSpecsDialog dialog = new GoodsSpecsDialog(this, goods);
        dialog.show();
    }

    /**
     * A count of zero or less hides the minus button and the count and shows a total of 0 without
     * asking the server. A positive count, such as 3, shows "3" and requests the price of this
     * goods' cart entries.
     */
    private void showNumberView(int num) {
        if (num > 0) {
            numText.setText(String.valueOf(num));
            numText.setVisibility(View.VISIBLE);
            numMinus.setVisibility(View.VISIBLE);
            calMoney();
        } else {
            //隐藏 - ，数量，拼现按钮
            numText.setVisibility(View.INVISIBLE);
            numMinus.setVisibility(View.INVISIBLE);
            totalMoney.setText(getString(R.string.money, "0"));
        }
    }

    private void calMoney() {
        List<GoodsItem> items = new ArrayList<>();
        // Queries the cart with this goods as argument rather than reading the whole cart. The
        // loop variable shadows the goods field.
        List<Goods> goodsList = ShopCarHelper.queryGoods(this, goods);//不要直接用ShopCarHelper.queryGoods()
        if (!EmptyUtil.isEmpty(goodsList)) {
            for (Goods goods : goodsList) {
                items.add(new GoodsItem(goods));
            }
        }
        // Sends an empty item list when the cart has no entries for this goods.
        Call call = OrderInterface.calGoodsMoney(1,
                null,
                items,
                new OKHttpManager.MyCallback<MyResponse<PriceData>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<PriceData> response, Call call, Response response2) {
                        removeCall(call);
                        if (response.respOK()) {
                            PriceData priceData = response.getResult();
                            // A null result leaves the screen unchanged. Otherwise a positive
                            // complex-pay flag shows the amount payable from the old card, any
                            // other value removes that line from the layout, and the total shows
                            // the order amount either way.
                            if (priceData != null) {
                                //旧会员卡支付金额
                                if (priceData.getComplexPayFlag() > 0) {
                                    oldCardText.setVisibility(View.VISIBLE);
                                    oldCardText.setText(getString(R.string.payOldCardText,
                                            priceData.getComplexPayCardAmount()));
                                } else {
                                    oldCardText.setVisibility(View.GONE);
                                }

                                totalMoney.setText(getString(R.string.money, priceData.getOrderAmount()));
                            }
                        } else {
                            response.showMeg(getApplicationContext());
                        }
                    }
                });
        addCall(call);
    }

    private void createOrder() {
        List<GoodsItem> items = new ArrayList<>();
        List<Goods> goodsList = ShopCarHelper.queryGoods(this, goods);//不要直接用ShopCarHelper.queryGoods()
        // No order is created and no loading box is shown when the cart has no entries for this
        // goods.
        if (EmptyUtil.isEmpty(goodsList)) {
            return;
        }
        for (Goods goods : goodsList) {
            items.add(new GoodsItem(goods));
        }

        // Joins the existing group's id when a piece was passed and sends a null id otherwise. The
        // loading box is shown after the call starts, and both callbacks dismiss it.
        PieceHelper.goodsPiece(piece == null ? null : piece.getBizId(), items, new PieceHelper.PieceListener() {
            @Override
            public void onSucc(Object obj) {
                dismissLoading();
                // A null result only closes the loading box and leaves the screen as it is.
                if (obj == null) {
                    return;
                }
                OrderMoney orderMoney = (OrderMoney) obj;
                // Saved so onPaySucc can match a later PaySuccEvent to this order.
                pieceOrder = orderMoney.getOrderBizId();

                //计算价格
                totalMoney.setText(getString(R.string.money, orderMoney.getOrderAmountFaceValue()));

                // Shop member flag 1 turns on the membership option in the pay dialog; a null shop
                // or flag turns it off.
                boolean isMembership = shop != null && shop.getMemberFlag() != null && shop.getMemberFlag() == 1;

                // A positive pay flag opens the PayDialog with the amount, order id, wallet and
                // card balances and old-card settings. Zero or less shows the success toast and
                // calls onPaySucc with null, which skips the order id check.
                if (orderMoney.getPayFlag() > 0) {
                    PayDialog dialog = new PayDialog(PieceGoodsPayActivity.this,
                            orderMoney.getOrderAmountFaceValue(),
                            orderMoney.getOrderBizId(),
                            isMembership,
                            () -> gotoMembershipRecharge(),
                            () -> gotoWalletRecharge());

                    dialog.setWalletMoney(orderMoney.getWalletBalanceFaceValue());
                    dialog.setMembershipMoney(orderMoney.getCardBalanceFaceValue());

                    dialog.setOldCardParam(orderMoney.getUseOldCardPayFlag(), orderMoney.getOldCardPayAmountFaceValue());

                    dialog.show();
                } else {
                    ToastHelper.showShort(R.string.paySucc, getApplicationContext());
                    onPaySucc(null);
                }
            }

            @Override
            public void onfail(String msg) {
                dismissLoading();
                // An empty failure message closes the loading box without a toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showShort(msg, getApplicationContext());
                }
            }
        });

        //显示加载框
        showLoading();
    }

    @Override
    public void onClear(String arg) {
        // nothing todo
    }

    @Override
    public void onGoodsChange(Goods goods) {
        // Cart changes for other goods are ignored; the count is re-read from the cart rather than
        // taken from the passed object.
        if (TextUtils.equals(goods.getBizId(), this.goods.getBizId())) {
            //更新价格
            showNumberView(ShopCarHelper.queryNumWithBizId(this, goods));
        }
    }

    public void gotoMembershipRecharge() {
        //跳到会员充值界面
        if (shop != null && shop.getMemberFlag() != null &&
                shop.getMemberFlag() == 1) {
            // Only shops with member flag 1 open the membership recharge screen, which gets the
            // shop's business id under key_shop_id.
            Intent intent = new Intent(this, RechargeMembershipTypeActivity.class);
            intent.putExtra("key_shop_id", shop.getBizId());
            startActivity(intent);
        }
    }

    public void gotoWalletRecharge() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySucc(PaySuccEvent event) {
        // A null event comes from the direct call in createOrder and always goes on; an event for
        // a different order id is ignored.
        if (event != null && !TextUtils.equals(event.getOrderBizId(), pieceOrder)) return;
        //从购物车移除拼现的商品
        ShopCarHelper.remove(getApplicationContext(), goods);

        // RESULT_OK also makes PieceDetailActivity close when it started this screen for payment.
        setResult(RESULT_OK);
        finish();
    }

}
