/*
 * Holds one line of an order being submitted. It is built either from a ShopCard as a membership
 * card top-up or from a Goods with an optional Shop, and passed between Android components as a
 * Parcelable. Each static factory fills the fields it knows and stamps type with
 * TYPE_MEMBERSHIP_CARD or TYPE_GOODS, so later code can tell which source fields were filled.
 * writeToParcel and the Parcel constructor walk the fields in one shared order that differs from
 * the declaration order, and CREATOR is what the platform calls to rebuild an item.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个订单可以有多个子商品
 */
public class SubmitOrderItem implements Parcelable {
    /**
     * Simple class name, usable as a log tag; it is static, so it is never written to the parcel.
     */
    public static final String TAG = SubmitOrderItem.class.getSimpleName();
    // 类型 1、卡活动充值  2、商品购买
    public static final int TYPE_MEMBERSHIP_CARD = 1;
    public static final int TYPE_GOODS = 2;

    private String bizId; // 商品bizId。如果是卡充值则为 cardTypeBizId

    private String shopBizId;//供应商bizId
    private String shopName;//供应商名称
    private int type;//类型 1、卡活动充值  2、商品购买
    private String name;// 卡活动的名称、卡活动充值;商品购买 name 为 goodsName
    /**
     * Quantity for this line: always 1 from shopCard2item, the cart count from goods2item.
     */
    private int buyCount;
    /**
     * Prices are held as doubles, while the entry fee and discount below are strings copied
     * unchanged from the card.
     */
    private double priceFaceValue;
    private double groupPriceFaceValue;
    private String entryAmountFaceValue;//入会费
    private String discountFaceValue;//折扣

    private GoodsSpecs goodsSpecs; // 如果是普通商品来说，需要规格信息

    /**
     * Returns null for a null card. Otherwise it copies name, ids, shop, both prices, discount and
     * entry fee, and fixes buyCount at 1, so a card top-up is always a single unit; goodsSpecs
     * stays null.
     */
    public static SubmitOrderItem shopCard2item(ShopCard shopCard) {
        if (shopCard == null) {
            return null;
        }
        SubmitOrderItem item = new SubmitOrderItem();
        item.setName(shopCard.getCardTypeName());
        item.setBizId(shopCard.getBizId());
        item.setShopBizId(shopCard.getShopBizId());
        item.setShopName(shopCard.getShopName());
        item.setPriceFaceValue(shopCard.getPriceFaceValue());
        item.setType(TYPE_MEMBERSHIP_CARD);
        item.setGroupPriceFaceValue(shopCard.getGroupPriceFaceValue());
        item.setDiscountFaceValue(shopCard.getDiscountFaceValue());
        item.setEntryAmountFaceValue(shopCard.getEntryAmountFaceValue());
        item.setBuyCount(1);
        return item;
    }

    /**
     * Returns null when goods is null, but a null shop is accepted. buyCount comes from the goods'
     * cart count and the specs are carried over. shopBizId, entry fee and discount are not set
     * here, so they stay null.
     */
    public static SubmitOrderItem goods2item(Goods goods, Shop shop) {
        if (goods == null) {
            return null;
        }
        SubmitOrderItem item = new SubmitOrderItem();
        item.setType(TYPE_GOODS);
        item.setBizId(goods.getBizId());
        item.setBuyCount(goods.getShopCarNum());
        item.setPriceFaceValue(goods.getPriceFaceValue());
        item.setGroupPriceFaceValue(goods.getGroupPriceFaceValue());
        item.setGoodsSpecs(goods.getGoodsSpecs());
        item.setName(goods.getGoodsName());
        // Without a shop only shopName stays null; the rest of the item is still filled.
        if (shop != null) {
            item.setShopName(shop.getShopName());
        }
        return item;
    }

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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public double getPriceFaceValue() {
        return priceFaceValue;
    }

    public void setPriceFaceValue(double priceFaceValue) {
        this.priceFaceValue = priceFaceValue;
    }

    public double getGroupPriceFaceValue() {
        return groupPriceFaceValue;
    }

    public void setGroupPriceFaceValue(double groupPriceFaceValue) {
        this.groupPriceFaceValue = groupPriceFaceValue;
    }

    public String getEntryAmountFaceValue() {
        return entryAmountFaceValue;
    }

    public void setEntryAmountFaceValue(String entryAmountFaceValue) {
        this.entryAmountFaceValue = entryAmountFaceValue;
    }

    public String getDiscountFaceValue() {
        return discountFaceValue;
    }

    public void setDiscountFaceValue(String discountFaceValue) {
        this.discountFaceValue = discountFaceValue;
    }

    public GoodsSpecs getGoodsSpecs() {
        return goodsSpecs;
    }

    public void setGoodsSpecs(GoodsSpecs goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }

    /**
     * Empty constructor used by the factories; numeric fields start at 0 and object fields at
     * null.
     */
    public SubmitOrderItem() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.bizId);
        out.writeString(this.shopBizId);
        out.writeString(this.shopName);
        out.writeInt(this.type);
        out.writeString(this.name);
        out.writeDouble(this.priceFaceValue);
        out.writeDouble(this.groupPriceFaceValue);
        out.writeString(this.entryAmountFaceValue);
        out.writeString(this.discountFaceValue);
        // buyCount is written after the two string amounts rather than in declaration order; the
        // Parcel constructor reads it at the same position, and changing only one side would shift
        // every later read.
        out.writeInt(this.buyCount);
        // goodsSpecs is null for card items; writeParcelable records the null, and readParcelable
        // turns it back into null.
        out.writeParcelable(this.goodsSpecs, flags);
    }

    /**
     * Reads every field in exactly the sequence writeToParcel wrote them; CREATOR uses this to
     * rebuild an item.
     */
    protected SubmitOrderItem(Parcel in) {
        this.bizId = in.readString();
        this.shopBizId = in.readString();
        this.shopName = in.readString();
        this.type = in.readInt();
        this.name = in.readString();
        this.priceFaceValue = in.readDouble();
        this.groupPriceFaceValue = in.readDouble();
        this.entryAmountFaceValue = in.readString();
        this.discountFaceValue = in.readString();
        this.buyCount = in.readInt();
        // GoodsSpecs' class loader is passed so the nested parcelable's class can be resolved
        // while reading.
        this.goodsSpecs = in.readParcelable(GoodsSpecs.class.getClassLoader());
    }

    /**
     * The platform finds this field by name to rebuild single items and arrays of items from a
     * Parcel.
     */
    public static final Creator<SubmitOrderItem> CREATOR = new Creator<SubmitOrderItem>() {
        @Override
        public SubmitOrderItem createFromParcel(Parcel source) {
            return new SubmitOrderItem(source);
        }

        @Override
        public SubmitOrderItem[] newArray(int size) {
            return new SubmitOrderItem[size];
        }
    };
}
