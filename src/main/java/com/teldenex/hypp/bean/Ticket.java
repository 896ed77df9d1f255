/*
 * Data holder for one voucher: the shop it belongs to, the goods it covers and their count, and
 * the code and status used when redeeming it. It exposes getters only, so its values stay as the
 * creating code filled them.
 */
package com.teldenex.hypp.bean;

/**
 * A voucher (宾票) the user holds for goods of a shop, redeemed in the shop with its verify code.
 */
public class Ticket {
    public static final String TAG = Ticket.class.getSimpleName();

    private String shopBizId;
    private String shopLogo;
    private String shopName;
    //核销码
    private String verifyCode;
    private int goodsCount;
    private String goodsName;
    private String goodsSpecName;
    private String goodsDescription;
    //核销状态（1未使用，2已使用）
    private int verifyStatus;

    public String getShopBizId() {
        return shopBizId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSpecName() {
        return goodsSpecName;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }
}
