/*
 * Lists the coupons configured on a membership card passed in the intent, and in can-get mode lets
 * the user check several of them and claim them. onCreate reads the card and the mode flag, and
 * finishes at once when no card is given. It then sets the header and the list's choice mode for
 * the mode and loads the coupons into the adapter through getCouponList. Tapping the header menu
 * text collects the ids of the checked rows and sends them with the card order id through
 * receiveCoupons. A successful claim closes the screen.
 */
package com.teldenex.hypp.app.shop;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.CouponCheckAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Coupon;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.bean.ShopCardConfigCoupon;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 会员卡优惠券
 */
public class GetCouponActivity extends BaseActivity {
    ListView listView;

    /**
     * 是否可获取优惠券
     */
    public static final String KEY_CAN_GET = "key_can_get";
    /**
     * Defaults to false when the extra is missing, which gives the read-only list.
     */
    private boolean canGet;

    /**
     * 可获取优惠券时，必须传入订单编号，之后才能获取会员卡优惠券
     */
    public static final String KEY_CARD_ORDER_ID = "key_card_order";
    /**
     * Read only in can-get mode; otherwise it stays null.
     */
    private String cardOrder;

    private ShopCard shopCard;//会员卡信息
    private CouponCheckAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_check);

        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();

        // Both extras are read before the card check, but only the card is required.
        shopCard = getIntent().getParcelableExtra(ShopCard.TAG);
        canGet = getIntent().getBooleanExtra(KEY_CAN_GET, false);
        if (shopCard == null) {//没有传入会员卡信息
            finish();
            return;
        }

        adapter = new CouponCheckAdapter(this);
        listView.setAdapter(adapter);

        // The mode decides the header menu, the title and whether rows can be checked. Multiple
        // choice lets the list itself track which rows are checked.
        if (canGet) {
            setHeaderMenuTxt(R.string.menuFinish);
            setHeaderTitle(R.string.shopCouponGetTitle);
            cardOrder = getIntent().getStringExtra(KEY_CARD_ORDER_ID);

            //可获取优惠券时允许多选
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            setHeaderTitle(R.string.shopCouponTitle);
        }

        getCouponList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other clicks are left to the base class, which is called first.
        if (v.getId() == R.id.header_menu_txt) {
            List<String> couponIdList = new ArrayList<>();
            // Holds the checked positions that multiple-choice mode keeps for the list.
            SparseBooleanArray choices = listView.getCheckedItemPositions();
            int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                // Rows the user never touched read as false through the default argument. For
                // example, with four rows and rows 1 and 3 checked, two ids are collected in row
                // order.
                if (choices.get(i, false))
                    couponIdList.add(((Coupon) adapter.getItem(i)).getBizId());
            }
            // With nothing checked this passes an empty array, and receiveCoupons returns without
            // a request.
            receiveCoupons(couponIdList.toArray(new String[0]));
        }
    }

    private void getCouponList() {
        // No loading indicator is shown for this request, and the failure path only shows a toast.
        addCall(ShopInterface.couponListFromCard(shopCard.getBizId(),
                new OKHttpManager.MyCallback<MyResponse<ShopCardConfigCoupon>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<ShopCardConfigCoupon> response, Call call, Response okHttpResponse) {
                        if (response.respOK()) {
                            ShopCardConfigCoupon config = response.getResult();
                            // A successful response with no result leaves the list empty.
                            if (config != null)
                                adapter.setCoupons(config.getConfigList());
                        } else response.showMeg(getApplicationContext());

                        removeCall(call);
                    }
                }));
    }

    /**
     * 领取会员卡中的优惠券
     *
     * @param couponNos 优惠券编号
     */
    private void receiveCoupons(String[] couponNos) {
        // Null or empty input sends nothing and leaves the screen open.
        if (couponNos == null || couponNos.length < 1) return;

        // Sends the card order id, which is null unless the activity was opened in can-get mode.
        addCall(ShopInterface.couponReceive(cardOrder, couponNos, new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
                dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response okHttpResponse) {
                // The server message is shown whether the claim succeeded or not.
                response.showMeg(getApplicationContext());
                removeCall(call);
                dismissLoading();

                // The screen closes only after a successful claim; on failure the user can change
                // the selection and try again.
                if (response.respOK()) finish();
            }
        }));
        showLoading();
    }
}
