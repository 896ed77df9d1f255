/*
 * Shows a goods or card order passed in through the intent, prices it on the server and submits
 * it. Each resume runs showViews, which for goods orders sums face value locally and calls
 * calGoodsMoney. That response fills the paid amount and old-card note, then calls showMemberInfo
 * and then getCouponList, whose result feeds showUsableCoupon. A coupon picked in
 * OrderCouponActivity comes back through onActivityResult into currCoupon and triggers pricing
 * again. createOrder sends the items and coupon, keeps the returned order id and either opens a
 * PayDialog or treats the order as paid; onPaySucc then removes the items from the shopping cart
 * and finishes with RESULT_OK.
 */
package com.teldenex.hypp.app.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.PayGoodsAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.dialog.PayDialog;
import com.teldenex.hypp.app.membership.RechargeMembershipTypeActivity;
import com.teldenex.hypp.app.shop.ShopCardActivity;
import com.teldenex.hypp.bean.Coupon;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsItem;
import com.teldenex.hypp.bean.OrderCoupon;
import com.teldenex.hypp.bean.OrderMoney;
import com.teldenex.hypp.bean.PriceData;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.SubmitOrderItem;
import com.teldenex.hypp.event.PaySuccEvent;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubmitOrderActivity extends BaseActivity {

    /**
     * Extras read in onCreate: a parcelable list of SubmitOrderItem under KEY_GOODS and the order
     * kind under KEY_TYPE, with the shop itself under Shop.TAG.
     */
    public static final String KEY_GOODS = "key_goods";
    public static final String KEY_TYPE = "key_type";

    /**
     * TYPE_CARD hides the coupon and member rows and skips pricing; any other valid type sums
     * prices and asks the server. A missing KEY_TYPE reads as 0, which onCreate rejects.
     */
    public static final int TYPE_CARD = 1,TYPE_GOODS = 2;

    /**
     * Request code for the coupon picker, matched in onActivityResult.
     */
    private static final int CODE_COUPON = 152;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.total_money) AppCompatTextView totalMoney;
    @BindView(R.id.fact_money) AppCompatTextView factMoney;
    @BindView(R.id.coupon) AppCompatTextView coupon;
    @BindView(R.id.coupon_group) LinearLayoutCompat couponGroup;
    @BindView(R.id.card_info) AppCompatTextView cardInfo;
    @BindView(R.id.opening) AppCompatTextView opening;
    @BindView(R.id.member_group) LinearLayout memberGroup;
    @BindView(R.id.shop_title) AppCompatTextView shopTitle;
    @BindView(R.id.old_card_text) AppCompatTextView oldCardText;

    private PayGoodsAdapter adapter;
    private List<SubmitOrderItem> items;
    private Shop shop;
    private int type;
    /**
     * Coupon picked in OrderCouponActivity, null when none; its id, or null, goes into both
     * pricing and order creation.
     */
    private Coupon currCoupon;
    /**
     * Last coupon list from the server, handed to the picker; null until the first getCouponList
     * response arrives.
     */
    private OrderCoupon orderCoupon;
    /**
     * Face-value total from showViews, shown on the total line.
     */
    private double goodsMoney;
    /**
     * Order id returned by createOrder, used by onPaySucc to ignore payment events for other
     * orders.
     */
    private String orderBizId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.orderCommitTitle);

        adapter = new PayGoodsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(true,true,DensityUtil.dp2px(this,18),Color.WHITE));
        items = getIntent().getParcelableArrayListExtra(KEY_GOODS);
        shop = getIntent().getParcelableExtra(Shop.TAG);
        type = getIntent().getIntExtra(KEY_TYPE,0);
        // Any missing extra ends the screen. finish() does not return from onCreate, so the
        // registration below still runs and onDestroy still unregisters.
        if(EmptyUtil.isEmpty(items) || type<=0 || shop==null){
            finish();
        }
        // Registration is what lets onPaySucc receive PaySuccEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same validity test as onCreate, since type>=1 equals !(type<=0) for ints. It runs on
        // every resume, so coming back from the coupon picker or the shop card screen re-renders
        // and, for goods orders, prices again.
        if(!EmptyUtil.isEmpty(items) && type>=1 && shop!=null){
            showViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with data changes the coupon; cancelling keeps the previous
        // choice. Together with onResume, one return from the picker can send two pricing
        // requests.
        if(resultCode==RESULT_OK && requestCode==CODE_COUPON && data!=null){
            currCoupon = data.getParcelableExtra(Coupon.TAG);
            calGoodsMoney();
        }
    }

    private void showViews(){
        shopTitle.setText(shop.getShopName());
        adapter.setData(items);
        if(type==TYPE_CARD){
            couponGroup.setVisibility(View.GONE);
            memberGroup.setVisibility(View.GONE);
        }else{
            double money = 0;
            // Uses the spec price when the item has specs, else the item's own price, times the
            // buy count. For example a spec at 12.5 bought twice plus a plain item at 3 bought
            // once gives 28.0.
            for(SubmitOrderItem item : items){
                if(item.getGoodsSpecs()!=null){
                    money += (item.getGoodsSpecs().getPriceFaceValue()*item.getBuyCount());
                }else{
                    money += (item.getPriceFaceValue()*item.getBuyCount());
                }
            }
            goodsMoney = money;
            // The server's figures fill the paid amount, member row and coupons; the local sum
            // only drives the total line.
            calGoodsMoney();
        }
        totalMoney.setText(getString(R.string.money2,goodsMoney));
    }

    /**
     * Three states: no price data hides the member row; memberFlag above 0 shows the card's
     * discount and amounts as plain text; otherwise it advertises the shop's minimum discount with
     * a way to open a card.
     */
    private void showMemberInfo(PriceData priceData){
        if(priceData==null){
            memberGroup.setVisibility(View.GONE);
        }else if(priceData.getMemberFlag()>0){
            memberGroup.setVisibility(View.VISIBLE);

            cardInfo.setText(getString(R.string.shopGoodsMemberText,priceData.getCardDiscount(),priceData.getCardTypePrice(),priceData.getCardTypeEntryAmount()));
            opening.setText(getString(R.string.shopGoodsMemberValueText,priceData.getCardAmountFaceValue()));
            // Grey text, no drawable and no listener make the label display-only; clearing the
            // listener undoes the one the non-member branch may have set on an earlier render.
            opening.setTextColor(ContextCompat.getColor(this,R.color.cl_999));
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(opening,0,0,0,0);
            opening.setOnClickListener(null);
        }else{
            memberGroup.setVisibility(View.VISIBLE);

            String str = getString(R.string.shopMembershipText,shop.getMinDiscount());
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            int start = str.indexOf("折");
            // Colours from index 4 through the first "折" inclusive; no span is set when that
            // character is absent.
            if(start>=0) builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.cl_6BFFB8)),4,start+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            cardInfo.setText(builder);
            opening.setText(R.string.shopGoodsMemberOpen);
            // The whole row also opens ShopCardActivity through onViewClicked; this gives the
            // label the same action.
            opening.setOnClickListener((v)->{
                Intent intent = new Intent(this,ShopCardActivity.class);
                intent.putExtra(Shop.TAG,shop);
                startActivity(intent);
            });
        }
    }

    private void showUsableCoupon(OrderCoupon orderCoupon){
        // A null result leaves the stored list and the row as they were.
        if(orderCoupon==null) return;
        this.orderCoupon = orderCoupon;
        couponGroup.setVisibility(View.VISIBLE);
        // Grey "no coupon" text when none applies; otherwise red text showing the picked coupon's
        // deduction, or the number of usable coupons when none is picked yet.
        if(EmptyUtil.isEmpty(orderCoupon.getAvailableList())){
            coupon.setTextColor(ContextCompat.getColor(this,R.color.cl_999));
            coupon.setText(R.string.orderCouponNo);
        }else{
            coupon.setTextColor(ContextCompat.getColor(this,R.color.cl_FF6772));
            if(currCoupon!=null){
                coupon.setText(getString(R.string.moneyConsume,currCoupon.getSubtractAmountFaceValue()));
            }else{
                coupon.setText(getString(R.string.orderCouponNum,orderCoupon.getAvailableList().size()));
            }
        }
    }

    @OnClick(value = {R.id.coupon_group,R.id.member_group,R.id.commit_order})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.coupon_group:
                Intent intent = new Intent(this,OrderCouponActivity.class);
                intent.putExtra(OrderCoupon.TAG,orderCoupon);
                // Passes the latest orderCoupon, which is still null if no coupon list has
                // arrived.
                startActivityForResult(intent,CODE_COUPON);
                break;
            case R.id.member_group:
                Intent intent2 = new Intent(this,ShopCardActivity.class);
                intent2.putExtra(Shop.TAG,shop);
                startActivity(intent2);
                break;
            case R.id.commit_order:
                createOrder();
                break;
        }
    }

    private void getCouponList(String price){
        // price is the server's order amount as a string, not the local goodsMoney; success goes
        // to showUsableCoupon, a failed reply shows the server's message. No loading indicator is
        // used here.
        addCall(OrderInterface.orderCanUserCoupons(shop.getBizId(), price, new OKHttpManager.MyCallback<MyResponse<OrderCoupon>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError,getApplicationContext());
                removeCall(call);
            }
            @Override
            public void onResponse(MyResponse<OrderCoupon> response, Call call, Response response2) {
                if(response.respOK()){
                    showUsableCoupon(response.getResult());
                }else response.showMeg(getApplicationContext());
                removeCall(call);
            }
        }));
    }

    //======商品金额相关
    private void calGoodsMoney(){
        List<GoodsItem> list = new ArrayList<>();
        if(!EmptyUtil.isEmpty(items)){
            for(SubmitOrderItem item : items){
                list.add(new GoodsItem(item));
            }
        }
        // Sends every item as a GoodsItem with the current coupon id and 0 as the first argument.
        // On success the response drives oldCardText, factMoney, the member row and a follow-up
        // coupon query, in that order.
        addCall(OrderInterface.calGoodsMoney(0, currCoupon==null?null:currCoupon.getId(),list, new OKHttpManager.MyCallback<MyResponse<PriceData>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError,getApplicationContext());
                removeCall(call);
                dismissLoading();
            }
            @Override
            public void onResponse(MyResponse<PriceData> response, Call call, Response response2) {
                removeCall(call);
                dismissLoading();
                if(response.respOK()){
                    PriceData data = response.getResult();
                    if(data!=null){
                        //老会员卡信息
                        if(data.getComplexPayFlag()>0){
                            oldCardText.setVisibility(View.VISIBLE);
                            oldCardText.setText(getString(R.string.payOldCardText,data.getComplexPayCardAmount()));
                        }else oldCardText.setVisibility(View.GONE);

                        //商品金额信息
                        String str = getString(R.string.orderFactMoneyText,data.getOrderAmount());
                        SpannableStringBuilder builder = new SpannableStringBuilder(str);
                        int start = str.indexOf("¥");
                        // Enlarges from the first "¥" to the end of the text to 20sp converted to
                        // pixels; without a "¥" the text stays plain.
                        if(start>=0) builder.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(SubmitOrderActivity.this,20)),start,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        factMoney.setText(builder);

                        //会员卡信息
                        showMemberInfo(data);

                        //优惠券信息
                        getCouponList(data.getOrderAmount());
                    }
                }else response.showMeg(getApplicationContext());
            }
        }));
        // The loading indicator is shown after the call is queued; both callback paths dismiss it.
        showLoading();
    }

    //创建订单
    private void createOrder(){
        //创建请求参数
        List<GoodsItem> list = new ArrayList<>();
        if(!EmptyUtil.isEmpty(items)){
            for(SubmitOrderItem item : items){
                list.add(new GoodsItem(item));
            }
        }
        // Same item list and coupon id as pricing, so the order uses the coupon currently shown.
        addCall(OrderInterface.createGoodsOrder(currCoupon==null?null:currCoupon.getId(),list,new OKHttpManager.MyCallback<MyResponse<OrderMoney>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError,getApplicationContext());
                removeCall(call);
                dismissLoading();
            }
            @Override
            public void onResponse(MyResponse<OrderMoney> response, Call call, Response response2) {
                removeCall(call);
                dismissLoading();
                if(response.respOK()){
                    OrderMoney orderMoney = response.getResult();
                    // Stored before payment starts so onPaySucc can match the later event to this
                    // order.
                    orderBizId = orderMoney.getOrderBizId();
                    // payFlag above 0 means payment is still due: the dialog gets the amount,
                    // order id, wallet, card and old-card balances and, for member shops, a route
                    // to recharge. Otherwise the order counts as paid and onPaySucc runs directly
                    // with null.
                    if(orderMoney.getPayFlag()>0){
                        // getMemberFlag is boxed, so null is checked before comparing with 1 to
                        // avoid unboxing a null.
                        boolean isMember = shop!=null && shop.getMemberFlag()!=null && shop.getMemberFlag()==1;
                        PayDialog dialog = new PayDialog(SubmitOrderActivity.this,orderMoney.getOrderAmountFaceValue(),orderMoney.getOrderBizId(),isMember,SubmitOrderActivity.this::gotoMembershipRecharge,null);
                        dialog.setWalletMoney(orderMoney.getWalletBalanceFaceValue());
                        dialog.setMembershipMoney(orderMoney.getCardBalanceFaceValue());
                        dialog.setOldCardParam(orderMoney.getUseOldCardPayFlag(),orderMoney.getOldCardPayAmountFaceValue());
                        dialog.show();
                    }else{
                        ToastHelper.showShort(R.string.paySucc,getApplicationContext());
                        onPaySucc(null);
                    }
                }else response.showMeg(getApplicationContext());
            }
        }));
        showLoading();
    }

    /**
     * Opens recharge only for member shops, passing the shop's bizId under "key_shop_id"; for
     * other shops it does nothing.
     */
    public void gotoMembershipRecharge(){
        if(shop!=null && shop.getMemberFlag()!=null && shop.getMemberFlag()==1){
            Intent intent = new Intent(this,RechargeMembershipTypeActivity.class);
            intent.putExtra("key_shop_id",shop.getBizId());
            startActivity(intent);
        }
    }

    /**
     * A null event means a direct call from createOrder and always proceeds; an event proceeds
     * only when its order id equals orderBizId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySucc(PaySuccEvent e){
        // Another order paid meanwhile (e.g. the card recharged from the pay dialog) is not this
        // one.
        if(e!=null && !TextUtils.equals(e.getOrderBizId(),orderBizId)) return;
        // Rebuilds a Goods with id, count and spec for each bought item and has ShopCarHelper
        // consume that count before returning RESULT_OK.
        if(!EmptyUtil.isEmpty(items)){
            for(SubmitOrderItem item : items){
                Goods goods = new Goods();
                goods.setBizId(item.getBizId());
                goods.setShopCarNum(item.getBuyCount());
                if(item.getGoodsSpecs()!=null){
                    goods.setSpecsBizId(item.getGoodsSpecs().getBizId());
                    goods.setGoodsSpecs(item.getGoodsSpecs());
                }
                ShopCarHelper.consumeGoods(this,goods,item.getBuyCount());
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
