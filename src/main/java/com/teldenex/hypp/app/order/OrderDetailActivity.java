/*
 * Loads one order by the id from its intent and shows its shop, items, totals, status buttons and
 * verify codes. getOrderDetail fetches the order, and showDetail renders it and keeps it in order
 * for the dial action. Reloads come from pull-to-refresh, OrderHelper's refresh callback and any
 * OK result from an activity it started; the last two also set RESULT_OK so the caller knows the
 * order changed.
 */
package com.teldenex.hypp.app.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.OrderGoodsAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Order;
import com.teldenex.hypp.helper.OrderHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.StringUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.joda.time.DateTime;

public class OrderDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OrderHelper.RefreshListener {

    public static final String KEY_ORDER_ID = "order_id";

    SwipeRefreshLayout swipeRefreshLayout;
    AppCompatTextView orderTitle;
    AppCompatTextView orderStatus;
    AppCompatTextView orderCall;
    RecyclerView recyclerView;
    AppCompatTextView orderMoney;
    AppCompatTextView orderNum;
    AppCompatTextView orderTime;
    AppCompatTextView orderType;
    LinearLayoutCompat buttonGroup;
    AppCompatTextView itemAdvice;
    AppCompatTextView itemComment;
    AppCompatTextView itemRefund;
    AppCompatTextView itemAgain;
    AppCompatTextView orderRestTime;
    LinearLayoutCompat orderCodeItemGroup;
    LinearLayoutCompat orderCodeGroup;

    private String orderId;

    private OrderGoodsAdapter adapter;

    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initHeader();

        setHeaderBackEnable();
        setHeaderTitle(R.string.order);

        this.swipeRefreshLayout.setOnRefreshListener(this);

        // Without an id there is nothing to load, so the screen closes before the adapter is set
        // up.
        this.orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        if (TextUtils.isEmpty(this.orderId)) {
            finish();
            return;
        }
        this.adapter = new OrderGoodsAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new LineDecoration(true, true, DensityUtil.dp2px(this, 18), Color.WHITE));

        // Shows the spinner and starts the first load right away.
        swipeRefreshLayout.setRefreshing(true);
        this.onRefresh();
    }

    @Override
    public void onRefresh() {
        getOrderDetail(orderId);
    }

    /**
     * Opens the dialer with the shop number rather than placing the call. this.order must already
     * be loaded; the call view only becomes visible after showDetail.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.order_call) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + this.order.getShopContactTel()));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result counts, whatever the request code.
        if (resultCode == RESULT_OK) {
            //操作成功
            setResult(RESULT_OK);
            shouldRefresh();
        }
    }

    private void showDetail(Order order) {
        if (order == null) {
            return;
        }
        LogUtil.d(order.toString());
        this.order = order;
        adapter.setData(this.order.getOrderItemList());
        orderTitle.setText(this.order.getShopName());
        // Only status 21 shows the deadline text; any other status clears it so a reload leaves no
        // old text behind.
        if (this.order.getStatus() == 21) {
            orderRestTime.setText(StringUtil.spellDeadlineText(this, this.order.getGroupBuyDeadline()));
        } else {
            orderRestTime.setText(null);
        }
        String text = getString(R.string.orderTotalTitleText, this.order.getAmountFaceValue());
        SpannableStringBuilder spb = new SpannableStringBuilder(text);
        // Colours everything from index 3 to the end of the formatted total, leaving the first
        // three characters in the normal colour.
        spb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.cl_FF6772)), 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderMoney.setText(spb);
        orderNum.setText(this.order.getOrderNo());
        // createTime goes to a Joda DateTime and is formatted as year.month.day hours:minutes.
        orderTime.setText(new DateTime(this.order.getCreateTime()).toString("yyyy.MM.dd HH:mm"));
        orderType.setText(this.order.getPayTypeName());
        // The call view is only ever made visible here and never hidden again.
        if (!TextUtils.isEmpty(this.order.getShopContactTel())) {
            orderCall.setVisibility(View.VISIBLE);
        }
        // A new helper is built on each render so the buttons match the order as just loaded.
        OrderHelper orderHelper = new OrderHelper(itemRefund, itemAdvice, itemComment, itemAgain, buttonGroup, this.order, this);
        orderHelper.setRefreshListener(this);
        // Activities the helper starts report back through onActivityResult, which triggers a
        // reload.
        orderHelper.setOnStartActivityForResult((intent, code) -> startActivityForResult(intent, code));
        orderHelper.showViews();

        orderStatus.setText(this.order.getStatusName());

        //显示提货码/验证码
        if (EmptyUtil.isEmpty(this.order.getOrderItemList())) {
            orderCodeGroup.setVisibility(View.GONE);
            return;
        }
        // Keeps only the items that have a verify code; if none do, the section is hidden.
        List<Order.OrderItem> codeItem = new ArrayList<>();
        for (Order.OrderItem item : this.order.getOrderItemList()) {
            if (!TextUtils.isEmpty(item.getVerifyCode())) {
                codeItem.add(item);
            }
        }
        if (EmptyUtil.isEmpty(codeItem)) {
            orderCodeGroup.setVisibility(View.GONE);
            return;
        }
        // Clears the old rows first, so a refresh does not show duplicate codes.
        orderCodeItemGroup.removeAllViews();
        for (Order.OrderItem item : codeItem) {
            orderCodeItemGroup.addView(createVerifyCodeView(this, item));
        }
        orderCodeGroup.setVisibility(View.VISIBLE);
    }

    private static AppCompatTextView createVerifyCodeView(Context context, Order.OrderItem item) {
        AppCompatTextView text = new AppCompatTextView(context);
        text.setText(item.getVerifyCode());
        text.setTextSize(14);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(-2, -2);
        params.gravity = Gravity.RIGHT;
        text.setLayoutParams(params);
        // Grey only when both the flag and the status are positive; any other case uses the
        // highlight colour.
        if (item.getVerifyFlag() > 0 && item.getVerifyStatus() > 0) {
            text.setTextColor(ContextCompat.getColor(context, R.color.cl_999));
        } else {
            text.setTextColor(ContextCompat.getColor(context, R.color.cl_FF6772));
        }
        return text;
    }

    private void getOrderDetail(String orderId) {
        addCall(OrderInterface.orderDetail(orderId, new OKHttpManager.MyCallback<MyResponse<Order>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                removeCall(call);
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
            }

            @Override
            public void onResponse(MyResponse<Order> response, Call call, Response response2) {
                // Both paths stop the spinner and release the call; a failed reply keeps whatever
                // order is already on screen.
                if (response.respOK()) {
                    showDetail(response.getResult());
                } else {
                    response.showMeg(getApplicationContext());
                }
                swipeRefreshLayout.setRefreshing(false);
                removeCall(call);
            }
        }));
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void shouldRefresh() {
        // The order changed (e.g. refunded here), so the list that opened this screen reloads too.
        setResult(RESULT_OK);
        // Shows the spinner and reloads the same orderId.
        swipeRefreshLayout.setRefreshing(true);
        this.onRefresh();
    }
}
