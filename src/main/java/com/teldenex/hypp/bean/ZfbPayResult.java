package com.teldenex.hypp.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's pay result, read from the map PayTask.payV2 returns (keys resultStatus, result and
 * memo). resultStatus "9000" means paid.
 */
public class ZfbPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public ZfbPayResult(Map<String, String> rawResult) {
        // A null map leaves every field null, which callers treat as not paid.
        if (rawResult == null) {
            return;
        }
        // Keys other than these three are ignored, and a missing key leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    /**
     * Null when the map was null or lacked resultStatus, so callers must allow null.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
