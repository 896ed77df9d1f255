/*
 * Groups a shop's products under one named category and parcels them as a unit. Its list of goods
 * is written as a typed list, with each element going through Goods' own writeToParcel, and is
 * rebuilt with Goods.CREATOR, so parcel compatibility depends on both classes.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商品分类
 *
 */

public class GoodsClass implements Parcelable {

    /**
     * 商品分类ID
     */
    private String bizId;

    /**
     * 店铺Id
     */
    private String shopBizId;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * 商品详情
     */
    private List<Goods> goodsDetailList;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getShopBizId() {
        return shopBizId;
    }

    public void setShopBizId(String shopBizId) {
        this.shopBizId = shopBizId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Goods> getGoodsDetailList() {
        return goodsDetailList;
    }

    public void setGoodsDetailList(List<Goods> goodsDetailList) {
        this.goodsDetailList = goodsDetailList;
    }

    public GoodsClass() {

    }

    //序列化
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizId);
        dest.writeString(this.shopBizId);
        dest.writeString(this.categoryName);
        // writeTypedList writes the element count and then each Goods, and it accepts a null list.
        dest.writeTypedList(this.goodsDetailList);
    }

    //反序列化
    protected GoodsClass(Parcel in) {
        this.bizId = in.readString();
        this.shopBizId = in.readString();
        this.categoryName = in.readString();
        // Must follow the three strings in the same order they were written. A list that was null
        // when written comes back as null rather than an empty list.
        this.goodsDetailList = in.createTypedArrayList(Goods.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GoodsClass> CREATOR = new Parcelable.Creator<GoodsClass>() {
        @Override
        public GoodsClass createFromParcel(Parcel source) {
            return new GoodsClass(source);
        }

        @Override
        public GoodsClass[] newArray(int size) {
            return new GoodsClass[size];
        }
    };
}
