/*
 * Sets up the action buttons of one order's view. It hides every button, shows those that fit the
 * order's status, type and comment or refund state, and attaches click handlers only to the
 * buttons left visible. Screen changes go through the OnStartActivityForResult callback supplied
 * by the host; without it the shop, comment and advice buttons do nothing when tapped. A confirmed
 * refund is sent to the server, after which RefreshListener is told to reload.
 */
package com.teldenex.hypp.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.dialog.LoadingDialog;
import com.teldenex.hypp.app.order.CommentActivity;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.bean.Order;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class OrderHelper {

    /**
     * Request codes handed to the host so its result handler can tell a returning comment screen
     * from an advice screen.
     */
    public static final int CODE_COMMENT = 71;
    public static final int CODE_ADVICE = 72;

    private AppCompatTextView  itemRefund, itemAdvice, itemComment, itemAgain;
    private LinearLayoutCompat itemButtonGroup;
    private Order order;
    private Activity context;
    private LoadingDialog loadingDialog;
    private RefreshListener refreshListener;
    private OnStartActivityForResult onStartActivityForResult;

    public OrderHelper(AppCompatTextView itemRefund, AppCompatTextView itemAdvice, AppCompatTextView itemComment, AppCompatTextView itemAgain, LinearLayoutCompat itemButtonGroup, Order order, Activity context) {
        this.itemRefund = itemRefund;
        this.itemAdvice = itemAdvice;
        this.itemComment = itemComment;
        this.itemAgain = itemAgain;
        this.itemButtonGroup = itemButtonGroup;
        this.order = order;
        this.context = context;
    }

    /**
     * Hiding everything first clears visibility left from an earlier call. Listeners are attached
     * after the status check, so only buttons made visible get one.
     */
    public void showViews(){
        goneAll();
        showOrderStatus();
        if(itemAgain.getVisibility()==View.VISIBLE) againClick();
        if(itemComment.getVisibility()==View.VISIBLE) commentClick();
        if(itemAdvice.getVisibility()==View.VISIBLE) adviceClick();
        if(itemRefund.getVisibility()==View.VISIBLE) refundClick();
    }

    private void goneAll(){

        itemButtonGroup.setVisibility(View.GONE);

        itemAgain.setVisibility(View.GONE);
        itemComment.setVisibility(View.GONE);
        itemRefund.setVisibility(View.GONE);
        itemAdvice.setVisibility(View.GONE);
    }

    private void showOrderStatus() {

        // shows the action buttons that fit the order status
        switch (order.getStatus()) {

            case 1:
                break;

            // Statuses 2 and 100 show buttons only for order type 2: the group and the reorder
            // button, plus comment and advice while the comment status is below 1, e.g. 0.
            // Statuses 1, 22, 31 and any unlisted value leave everything hidden.
            case 2:
            case 100:
                if(order.getOrderType()==2) {
                    itemButtonGroup.setVisibility(View.VISIBLE);
                    if (order.getCommentStatus() < 1 && order.getOrderType()>1) {
                        itemComment.setVisibility(View.VISIBLE);
                        itemAdvice.setVisibility(View.VISIBLE);
                    }
                    itemAgain.setVisibility(View.VISIBLE);
                }
                break;

            case 21:
                // Status 21 shows the refund button only while the refund status is below 2, e.g.
                // 0 or 1.
                if (order.getRefundStatus() < 2) {
                    itemButtonGroup.setVisibility(View.VISIBLE);
                    itemRefund.setVisibility(View.VISIBLE);
                }
                break;

            case 22:
                break;

            case 31:

                break;
        }
    }

    private void againClick() {

        itemAgain.setOnClickListener(view -> {

            // Reopens this order's shop by its biz id, using request code 0 rather than either
            // code defined above.
            Intent intent = new Intent(context, ShopActivity.class);
            intent.putExtra("key_shop_id", order.getShopBizId());
            if (onStartActivityForResult != null) {
                onStartActivityForResult.startActivityForResult(intent, 0);
            }
        });
    }

    private void commentClick() {

        itemComment.setOnClickListener(view -> {

            Intent intent = new Intent(context, CommentActivity.class);
            // Comment and advice open the same screen with the whole order attached; only the
            // key_type extra and the request code tell them apart.
            intent.putExtra("key_type", CommentActivity.TYPE_COMMENT);
            intent.putExtra(Order.TAG, order);
            if (onStartActivityForResult != null) {
                onStartActivityForResult.startActivityForResult(intent, CODE_COMMENT);
            }
        });
    }

    private void adviceClick() {

        itemAdvice.setOnClickListener(view -> {

            Intent intent = new Intent(context, CommentActivity.class);
            intent.putExtra(Order.TAG, order);
            intent.putExtra("key_type", CommentActivity.TYPE_ADVICE);
            if (onStartActivityForResult != null) {
                onStartActivityForResult.startActivityForResult(intent, CODE_ADVICE);
            }
        });
    }

    private void refundClick() {

        itemRefund.setOnClickListener(view -> {

            // The refund request is sent only from the callback handed to the dialog, not by the
            // tap itself.
            DialogHelper.refundDialog(context, (dialogInterface, i) -> refund()).show();
        });
    }

    private void refund() {
        // The server's message is shown whatever the outcome, but a refresh is asked for only on
        // success and only when a listener is set.
        OrderInterface.refund(order.getBizId(), new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onResponse(MyResponse<String> response, Call call, Response okResponse) {
                disLoading();
                response.showMeg(context);

                if(response.respOK() && refreshListener!=null){
                    refreshListener.shouldRefresh();
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                disLoading();
                ToastHelper.showShort(R.string.toastNetError, context);
            }
        });

        // Shown after the request is queued; both callbacks cancel it.
        showLoading();
    }

    private void showLoading(){
        // One dialog is created on first use and reused for later refunds.
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    private void disLoading(){
        // Does nothing when no request was ever started.
        if(loadingDialog==null) return;
        loadingDialog.cancel();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener{
        void shouldRefresh();
    }

    public void setOnStartActivityForResult(OnStartActivityForResult onStartActivityForResult) {
        this.onStartActivityForResult = onStartActivityForResult;
    }

    public interface OnStartActivityForResult{
        void startActivityForResult(Intent intent, int code);
    }
}
