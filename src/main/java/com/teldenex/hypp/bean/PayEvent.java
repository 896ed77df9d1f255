/*
 * Carries a payment outcome as one event: either a string map of results or an int code. payType
 * records which of the two constructors built it.
 */
package com.teldenex.hypp.bean;

import java.util.Map;

public class PayEvent {
    public static final int TYPE_WX = 1;
    public static final int TYPE_ZFB = 2;
    public static final int TYPE_WALLET = 3;
    private Map<String, String> result;
    private int wxCode;
    private int payType;

    /**
     * Sets payType to TYPE_ZFB and leaves wxCode at 0, so readers should branch on getPayType, not
     * on wxCode.
     */
    public PayEvent(Map<String, String> result) {
        this.result = result;
        payType = TYPE_ZFB;
    }

    public PayEvent(int wxCode) {
        this.wxCode = wxCode;
        payType = TYPE_WX;
    }

    public Map<String, String> getResult() {
        return result;
    }

    public int getWxCode() {
        return wxCode;
    }

    public int getPayType() {
        return payType;
    }

    @Override
    public String toString() {
        return "PayEvent{" +
                "result=" + result +
                ", wxCode=" + wxCode +
                ", payType=" + payType +
                '}';
    }
}
