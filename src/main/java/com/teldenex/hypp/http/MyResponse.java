package com.teldenex.hypp.http;

import android.content.Context;
import android.text.TextUtils;

import com.teldenex.hypp.util.ToastHelper;

/**
 * The server's reply envelope: {"retCode": 0, "retMsg": "…", "result": T}. retCode 0 means OK;
 * any other code is a refusal whose reason is in retMsg.
 */
public class MyResponse<T> {
    private int retCode;
    private String retMsg;
    private T result;

    public boolean respOK() {
        // Only 0 is success; every other value, negative ones included, is a refusal.
        return retCode == 0;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public T getResult() {
        return result;
    }

    /**
     * Shows retMsg as a short toast; an empty message shows nothing.
     */
    public void showMeg(Context context) {
        // Covers both null and "" retMsg.
        if (!TextUtils.isEmpty(retMsg)) {
            ToastHelper.showShort(retMsg, context);
        }
    }
}
