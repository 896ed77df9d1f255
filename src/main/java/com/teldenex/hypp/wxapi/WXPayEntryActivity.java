package com.teldenex.hypp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.bean.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页。WeChat starts it after a PayReq; the pay result code (0 paid, -1 failed,
 * -2 cancelled) is handed to PayHelper as a PayEvent, then this invisible page closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and reused for answers delivered later through onNewIntent.
        api = WXAPIFactory.createWXAPI(this, GlobalParams.WX_APP_ID);
        // An intent that does not come from WeChat carries no response; nothing will call back.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept, so getIntent() returns the latest answer rather than the one the page was created
        // with.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * Requests from WeChat are not handled by this page.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new PayEvent(resp.errCode));
        }
        // Every response closes the page, also one that is not a pay result and so posts no
        // PayEvent.
        finish();
    }
}
