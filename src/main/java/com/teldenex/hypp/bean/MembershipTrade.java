/*
 * Holds one transaction on a membership card and moves it through a Parcel. It holds its id, the
 * card id, a type code, creation time, an optional order id, a display title, the amount, and the
 * balance before and after. All money values stay strings as received, so this code does no
 * arithmetic; for example, the before and after balances are not checked against
 * tradeAmountFaceValue. writeToParcel and the Parcel constructor must agree on the order: two
 * strings, two boxed values, then five strings.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员卡消费记录
 */

public class MembershipTrade implements Parcelable {

    public static final String TAG = MembershipTrade.class.getSimpleName();

    private String bizId;

    //会员卡id
    private String cardBizId;

    //1储值，2抵扣，3退款
    private Integer traceType;

    //创建时间
    private Long createTime;

    //商品订单id，当traceType为3时有值
    private String orderBizId;

    //抵用名称，储值：储值，退款：退款，抵用：商品名称
    private String title;

    //金额
    private String tradeAmountFaceValue;

    //发生此笔交易前余额
    private String beforeBalanceFaceValue;

    //发生此笔交易后余额
    private String afterBalanceFaceValue;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getCardBizId() {
        return cardBizId;
    }

    public void setCardBizId(String cardBizId) {
        this.cardBizId = cardBizId;
    }

    /**
     * Returns the boxed code, which may be null, so callers comparing it with an int must check
     * for null first.
     */
    public Integer getTraceType() {
        return traceType;
    }

    public void setTraceType(Integer traceType) {
        this.traceType = traceType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getOrderBizId() {
        return orderBizId;
    }

    public void setOrderBizId(String orderBizId) {
        this.orderBizId = orderBizId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTradeAmountFaceValue() {
        return tradeAmountFaceValue;
    }

    public void setTradeAmountFaceValue(String tradeAmountFaceValue) {
        this.tradeAmountFaceValue = tradeAmountFaceValue;
    }

    public String getBeforeBalanceFaceValue() {
        return beforeBalanceFaceValue;
    }

    public void setBeforeBalanceFaceValue(String beforeBalanceFaceValue) {
        this.beforeBalanceFaceValue = beforeBalanceFaceValue;
    }

    public String getAfterBalanceFaceValue() {
        return afterBalanceFaceValue;
    }

    public void setAfterBalanceFaceValue(String afterBalanceFaceValue) {
        this.afterBalanceFaceValue = afterBalanceFaceValue;
    }

    /**
     * Creates an empty record whose boxed fields start as null; the setters fill it.
     */
    public MembershipTrade() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizId);
        dest.writeString(this.cardBizId);
        // traceType and createTime are boxed, so writeValue is used for both. A missing type or
        // time is written and read as null, not 0.
        dest.writeValue(this.traceType);
        dest.writeValue(this.createTime);
        dest.writeString(this.orderBizId);
        dest.writeString(this.title);
        dest.writeString(this.tradeAmountFaceValue);
        dest.writeString(this.beforeBalanceFaceValue);
        dest.writeString(this.afterBalanceFaceValue);
    }

    protected MembershipTrade(Parcel in) {
        this.bizId = in.readString();
        this.cardBizId = in.readString();
        // The two readValue casts must follow the write order, Integer then Long. Reading them the
        // other way round would throw a ClassCastException.
        this.traceType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.orderBizId = in.readString();
        this.title = in.readString();
        this.tradeAmountFaceValue = in.readString();
        this.beforeBalanceFaceValue = in.readString();
        this.afterBalanceFaceValue = in.readString();
    }

    public static final Creator<MembershipTrade> CREATOR = new Creator<MembershipTrade>() {
        @Override
        public MembershipTrade createFromParcel(Parcel source) {
            return new MembershipTrade(source);
        }

        @Override
        public MembershipTrade[] newArray(int size) {
            return new MembershipTrade[size];
        }
    };
}
