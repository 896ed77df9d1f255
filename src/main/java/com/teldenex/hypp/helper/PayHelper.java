/*
 * Starts payment for an order by one of four routes. WeChat and Alipay first ask the server for
 * signed payment parameters and hand them to the matching SDK, while wallet and membership
 * payments are settled by the server alone. Every success ends in a PaySuccEvent carrying the
 * order id. The server routes post it directly; the SDK routes post it from onZfbPayResult. That
 * method receives PayEvents only while this helper is registered on EventBus, between
 * registerPayCallback and unregisterPayCallback.
 */
package com.teldenex.hypp.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.dialog.LoadingDialog;
import com.teldenex.hypp.bean.PayEvent;
import com.teldenex.hypp.bean.ZfbPayResult;
import com.teldenex.hypp.event.PaySuccEvent;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayHelper {
    /**
     * Keys of the parameter map the server returns for WeChat; each value is copied into the
     * matching PayReq field.
     */
    private static final String WX_APP_ID = "appid";
    private static final String WX_PARTNER_ID = "partnerid";
    private static final String WX_PREPAY_ID = "prepayid";
    private static final String WX_NONCESTR = "noncestr";
    private static final String WX_TIMESTAMP = "timestamp";
    private static final String WX_PACK = "package";
    private static final String WX_SIGN = "sign";
    private static final String WX_ORDER_ID = "orderId";

    private Activity context;

    /**
     * Key of the Alipay order string in the server's map.
     */
    private static final String ZFB_BODY = "body";
    private static final String ZFB_ORDER_ID = "orderId";


    private LoadingDialog loadingDialog;
    /** The order sent to WeChat or Alipay last, whose result comes back as a PayEvent. */
    private String payingOrderId;

    public PayHelper(Activity context) {
        this.context = context;
    }

    public void wxPay(String orderId){
        // Kept so that a success reported later through a PayEvent can be tied to this order; a
        // newer wxPay or zfbPay call on the same helper overwrites it.
        payingOrderId = orderId;
        OrderInterface.createWxPay(orderId, "com.teldenex.hypp", new OKHttpManager.MyCallback<MyResponse<Map<String, String>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError,context);
                dismissLoading();

            }

            @Override
            public void onResponse(MyResponse<Map<String, String>> response, Call call, Response okResponse) {
                // On success the map goes to the WeChat SDK; otherwise the server's message is
                // shown. The loading dialog is dismissed either way, before the payment itself has
                // an outcome.
                if(response.respOK()){

                    Map<String, String> result = response.getResult();
                    wxPay(context, result, context.getString(R.string.app_name));
                } else {
                    response.showMeg(context);
                }
                dismissLoading();
            }
        });

        // Shown after the request is queued; each callback cancels it.
        showLoading();

    }

    public void zfbPay(String orderId){
        payingOrderId = orderId;
        OrderInterface.createZfbPay(orderId, "com.teldenex.hypp", new OKHttpManager.MyCallback<MyResponse<Map<String,String>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError,context);
                dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<Map<String, String>> response, Call call, Response okResponse) {

                if(response.respOK()){
                    Map<String, String> result = response.getResult();
                    // Alipay is launched with the returned map, and the outcome is left to the
                    // PayEvent subscriber.
                    zfbPay(context, result);

                } else {
                    response.showMeg(context);
                }

                dismissLoading();
            }
        });

        showLoading();
    }

    public void walletPay(String orderId){
        // This route does not touch payingOrderId: the server's reply is final, so success posts
        // the PaySuccEvent with the given id at once.
        OrderInterface.createWalletPay(orderId, new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, context);
                dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response okResponse) {

                if(response.respOK()){
                    ToastHelper.showShort(R.string.paySucc, context);
                    EventBus.getDefault().post(new PaySuccEvent(orderId));
                }else {
                    response.showMeg(context);
                }

                dismissLoading();
            }
        });

        showLoading();
    }

    public void membershipPay(String orderId){
        OrderInterface.membershipPay(orderId, new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, context);
                dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response okResponse) {

                if(response.respOK()){
                    ToastHelper.showShort(R.string.paySucc, context);
                    EventBus.getDefault().post(new PaySuccEvent(orderId));
                }else {
                    response.showMeg(context);
                }

                dismissLoading();
            }
        });

        showLoading();
    }

    public void registerPayCallback(){
        try {
            // EventBus throws when this object is already registered; the exception is swallowed,
            // so a repeated call has no effect.
            EventBus.getDefault().register(this);

        } catch (Exception e) {}
    }

    public void unregisterPayCallback(){
        EventBus.getDefault().unregister(this);
        LogUtil.d("payHelper unregisterPayCallback()");
    }


    private static void wxPay(Context context, Map<String, String> result, String app_name) {
        // A null map gives up without a toast; the caller has already dismissed the loading
        // dialog.
        if(result==null) return;

        String appId =  "YOUR_WX_APP_ID";
        // Every PayReq field comes from the server's map, so a missing key leaves that field null.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, appId);

        PayReq req = new PayReq();

        req.appId = result.get(WX_APP_ID);
        req.partnerId = result.get(WX_PARTNER_ID);
        req.prepayId = result.get(WX_PREPAY_ID);
        req.nonceStr = result.get(WX_NONCESTR);
        req.timeStamp = result.get(WX_TIMESTAMP);
        req.packageValue = result.get(WX_PACK);
        req.sign = result.get(WX_SIGN);
        req.extData = app_name; // optional

        // sendReq only hands the request over; nothing in this method waits for the outcome.
        iwxapi.sendReq(req); //跳到微信进行微信支付
    }

    private static void zfbPay(Activity context, Map<String, String> result) {
        if(result==null) return;
        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread. The true
        // argument asks the SDK to show its own loading screen. The raw result map is posted as a
        // PayEvent, and the MAIN-mode subscriber below handles it on the UI thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(context);
            Map<String, String> payResult = alipay.payV2(result.get(ZFB_BODY), true);
            EventBus.getDefault().post(new PayEvent(payResult));
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    private void showLoading(){
        // Nothing is shown if the helper was built with a null activity.
        if(loadingDialog==null && context!=null){
            loadingDialog = new LoadingDialog(context);
        }
        if(loadingDialog!=null) loadingDialog.show();
    }

    private void dismissLoading(){
        if(loadingDialog!=null) loadingDialog.cancel();
    }

    /**
     * Subscribed on the main thread so the toasts can run; it is reached only while the helper is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZfbPayResult(PayEvent event){

        LogUtil.d("onZfbPayResult  " + event);

        if(event.getPayType() == PayEvent.TYPE_ZFB){
            ZfbPayResult result = new ZfbPayResult(event.getResult());
            String resultStatus = result.getResultStatus();

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastHelper.showShort(R.string.paySucc, context);
                // The event carries payingOrderId, the order most recently passed to wxPay or
                // zfbPay on this helper, not an id taken from the result.
                EventBus.getDefault().post(new PaySuccEvent(payingOrderId));
            } else {
                // Any other status, including a null one, ends with the failure toast and no
                // PaySuccEvent.
                ToastHelper.showShort(R.string.payFail, context);
            }
        }else if(event.getPayType() == PayEvent.TYPE_WX){
            // Codes other than 0, -1 and -2 produce no toast and no event.
            switch (event.getWxCode()){

                case 0:
                    ToastHelper.showShort(R.string.paySucc, context);
                    EventBus.getDefault().post(new PaySuccEvent(payingOrderId));
                    break;

                case -1:
                    ToastHelper.showShort(R.string.payFail, context);
                    break;

                case -2:
                    ToastHelper.showShort(R.string.payCancel, context);
                    break;
            }
        }
    }

}
