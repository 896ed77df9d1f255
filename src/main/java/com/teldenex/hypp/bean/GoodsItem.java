/*
 * Holds one purchased line (goods id and name, an optional spec id and name, and a count) built
 * from either a Goods or a SubmitOrderItem, and passes it between Android components as a
 * Parcelable. The Goods and SubmitOrderItem constructors copy fields across, and CREATOR rebuilds
 * an instance through the Parcel constructor. writeToParcel and that constructor must keep the
 * same field order: four strings, then the int.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsItem implements Parcelable {

    public static final String TAG = GoodsItem.class.getSimpleName();

    private String goodsBizId;
    private String goodsName;
    private String goodsSpecBizId;
    private String goodsSpecName;
    private int buyCount;

    public String getGoodsBizId() {
        return goodsBizId;
    }

    public void setGoodsBizId(String goodsBizId) {
        this.goodsBizId = goodsBizId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpecBizId() {
        return goodsSpecBizId;
    }

    public void setGoodsSpecBizId(String goodsSpecBizId) {
        this.goodsSpecBizId = goodsSpecBizId;
    }

    public String getGoodsSpecName() {
        return goodsSpecName;
    }

    public void setGoodsSpecName(String goodsSpecName) {
        this.goodsSpecName = goodsSpecName;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so ids that were never set survive the round trip as null.
        dest.writeString(this.goodsBizId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsSpecBizId);
        dest.writeString(this.goodsSpecName);
        dest.writeInt(this.buyCount);
    }

    public GoodsItem() {
    }

    /**
     * Takes the count from the goods' shop-car number. When the goods carry no spec object, both
     * spec fields stay null instead of being filled.
     */
    public GoodsItem(Goods goods){
        this.goodsBizId = goods.getBizId();
        this.goodsName = goods.getGoodsName();
        this.buyCount = goods.getShopCarNum();
        if(goods.getGoodsSpecs() != null){
        this.goodsSpecBizId = goods.getGoodsSpecs().getBizId();
        this.goodsSpecName = goods.getGoodsSpecs().getSpecificationName();
        }
    }

    /**
     * Same mapping as the Goods constructor, but from an order item, whose getName and getBuyCount
     * supply the name and count.
     */
    public GoodsItem(SubmitOrderItem orderItem){
        this.goodsBizId = orderItem.getBizId();
        this.goodsName = orderItem.getName();
        this.buyCount = orderItem.getBuyCount();
        if(orderItem.getGoodsSpecs() != null){
        this.goodsSpecBizId = orderItem.getGoodsSpecs().getBizId();
        this.goodsSpecName = orderItem.getGoodsSpecs().getSpecificationName();
        }
    }

    /**
     * Reads in exactly the writeToParcel order. Swapping two readString calls would silently put,
     * for example, the goods name into goodsBizId.
     */
    protected GoodsItem(Parcel in) {
        this.goodsBizId = in.readString();
        this.goodsName = in.readString();
        this.goodsSpecBizId = in.readString();
        this.goodsSpecName = in.readString();
        this.buyCount = in.readInt();
    }

    public static final Creator<GoodsItem> CREATOR = new Creator<GoodsItem>() {
        @Override
        public GoodsItem createFromParcel(Parcel source) {
            return new GoodsItem(source);
        }

        @Override
        public GoodsItem[] newArray(int size) {
            return new GoodsItem[size];
        }
    };
}
