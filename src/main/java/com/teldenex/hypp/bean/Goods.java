/*
 * Holds one product as the app passes it around, together with its shop, price, rating and
 * order-quantity fields. The class moves between Android components as a Parcelable, through
 * writeToParcel and the Parcel constructor, which must stay in step field by field. It is also
 * stored through greenDAO: the nested MyConver turns the GoodsSpecs object into a JSON string
 * column and back, using the same Gson instance that toString uses. Two instances count as equal
 * when bizId, specsBizId and goodsSpecs match, so one product under two specs gives two distinct
 * entries. The copy constructor carries only part of the state.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ObjectsCompat;
import android.text.TextUtils;

import com.teldenex.hypp.http.OKHttpManager;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 商品
 *
 */

public class Goods implements Parcelable, Cloneable {

    /**
     * Evaluates to "Goods", the simple class name, once when the class is loaded.
     */
    public static final String TAG = Goods.class.getSimpleName();
    /**
     * Boxed so it can be null. It is not part of equals or hashCode, and the copy constructor does
     * not carry it over.
     */
    private Long dbId;

    /**
     * 商品id
     */
    private String bizId;

    /**
     * 店铺id
     */
    private String shopBizId;

    /**
     * 状态 1.正常，0.下架
     */
    private Integer status;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 0：普通商品 1：前端配置类商品
     */
    private String goodsType;
    /**
     * 是否规格商品
     */
    private Integer specificationFlag;

    /**
     * 是否拼团商品，1:是，0:不是
     */
    private Integer groupBuyFlag;

    /**
     * 成团人数
     */
    private Integer groupNumber;

    /**
     * 拼团时限（单位：小时）
     */
    private Long groupTimeLimit;

    /**
     * 简介
     */
    private String description;

    /**
     * 封面图
     */
    private String picture;

    /**
     * 销量
     */
    private Integer sellCount;

    /**
     * 月销量
     */
    private Integer monthSellCount;

    /**
     * 服务评分
     */
    private Double serviceScore;

    /**
     * 商品评分
     */
    private Double goodsScore;
    /**
     * Kept as a ready-made string. Nothing in this class derives it from goodEvaluateCount and
     * totalCommentCount, so it can disagree with those counts if only one of them is set.
     */
    private String goodEvaluateRateFaceValue;// 好评率=好评/评价总数

    /**
     * Like the good rate above, this is a stored string that is never recomputed from
     * badEvaluateCount here.
     */
    private String badEvaluateRateFaceValue;// 差评率=差评/评价总数

    /**
     * 展示价格
     */
    private double priceFaceValue;

    /**
     * 拼团价格
     */
    private double groupPriceFaceValue;

    /**
     * 最低折扣
     */
    private String minDiscount;

    /**
     * 商品收藏 1:已经收藏 0.未收藏
     */
    private Integer collectFlag;

    /**
     * 是否会员推荐 1：是 0：否
     */
    private Integer memberFlag;

    /**
     * 商品卡券折扣
     */
    private String cardDiscount;

    /**
     * 购买会员卡折扣价
     */
    private String cardPriceFaceValue;

    /**
     * Held as text, like the other card and member price fields, while priceFaceValue and
     * groupPriceFaceValue are primitive doubles.
     */
    private String cardEntryAmountFaceValue;// 支付的市场价

    private String memberPriceFaceValue;// 会员价

    private int totalCommentCount;// 评价总数

    private int totalEvaluateCount;// 咨询总数

    private int totalSuggestCount;// 建议总数

    private int goodEvaluateCount;// 好评数

    private int badEvaluateCount;// 差评数

    /**
     * Travels through the full constructor and the parcel, but not through the copy constructor.
     * It is left out of equals, so changing the quantity never changes an item's identity.
     */
    private int shopCarNum; // 下单的数量

    /**
     * Forms part of equality and the hash together with bizId and goodsSpecs.
     */
    private String specsBizId;// 商品规格分类id

    /**
     * Stored in the database as JSON through MyConver. Because equals and hashCode depend on it,
     * GoodsSpecs' own equals decides whether two Goods match.
     */
    private GoodsSpecs goodsSpecs;// 商品规格信息

    //分类列表中父亲类对应position(非DB存储)
    private int parentClassIndex;


    public GoodsSpecs getGoodsSpecs() {
        return goodsSpecs;
    }

    public void setGoodsSpecs(GoodsSpecs goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }

    public int getShopCarNum() {
        return shopCarNum;
    }

    /**
     * Stores any int as given; there is no range check here.
     */
    public void setShopCarNum(int shopCarNum) {
        this.shopCarNum = shopCarNum;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public Integer getSpecificationFlag() {
        return specificationFlag;
    }

    public void setSpecificationFlag(Integer specificationFlag) {
        this.specificationFlag = specificationFlag;
    }

    public Integer getGroupBuyFlag() {
        return groupBuyFlag;
    }

    public void setGroupBuyFlag(Integer groupBuyFlag) {
        this.groupBuyFlag = groupBuyFlag;
    }

    public Integer getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(Integer groupNumber) {
        this.groupNumber = groupNumber;
    }

    public Long getGroupTimeLimit() {
        return groupTimeLimit;
    }

    public void setGroupTimeLimit(Long groupTimeLimit) {
        this.groupTimeLimit = groupTimeLimit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getSellCount() {
        return sellCount;
    }

    public void setSellCount(Integer sellCount) {
        this.sellCount = sellCount;
    }

    public Integer getMonthSellCount() {
        return monthSellCount;
    }

    public void setMonthSellCount(Integer monthSellCount) {
        this.monthSellCount = monthSellCount;
    }

    public Double getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(Double serviceScore) {
        this.serviceScore = serviceScore;
    }

    public Double getGoodsScore() {
        return goodsScore;
    }

    public void setGoodsScore(Double goodsScore) {
        this.goodsScore = goodsScore;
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

    public String getMinDiscount() {
        return minDiscount;
    }

    public void setMinDiscount(String minDiscount) {
        this.minDiscount = minDiscount;
    }

    public Integer getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(Integer collectFlag) {
        this.collectFlag = collectFlag;
    }

    public Integer getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(Integer memberFlag) {
        this.memberFlag = memberFlag;
    }

    public String getCardDiscount() {
        return cardDiscount;
    }

    public void setCardDiscount(String cardDiscount) {
        this.cardDiscount = cardDiscount;
    }

    public String getCardPriceFaceValue() {
        return cardPriceFaceValue;
    }

    public void setCardPriceFaceValue(String cardPriceFaceValue) {
        this.cardPriceFaceValue = cardPriceFaceValue;
    }

    public String getCardEntryAmountFaceValue() {
        return cardEntryAmountFaceValue;
    }

    public void setCardEntryAmountFaceValue(String cardEntryAmountFaceValue) {
        this.cardEntryAmountFaceValue = cardEntryAmountFaceValue;
    }

    public String getMemberPriceFaceValue() {
        return memberPriceFaceValue;
    }

    public void setMemberPriceFaceValue(String memberPriceFaceValue) {
        this.memberPriceFaceValue = memberPriceFaceValue;
    }

    public String getSpecsBizId() {
        return specsBizId;
    }

    public void setSpecsBizId(String specsBizId) {
        this.specsBizId = specsBizId;
    }

    public String getGoodEvaluateRateFaceValue() {
        return goodEvaluateRateFaceValue;
    }

    public void setGoodEvaluateRateFaceValue(String goodEvaluateRateFaceValue) {
        this.goodEvaluateRateFaceValue = goodEvaluateRateFaceValue;
    }

    public String getBadEvaluateRateFaceValue() {
        return badEvaluateRateFaceValue;
    }

    public void setBadEvaluateRateFaceValue(String badEvaluateRateFaceValue) {
        this.badEvaluateRateFaceValue = badEvaluateRateFaceValue;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public void setTotalCommentCount(int totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public int getTotalEvaluateCount() {
        return totalEvaluateCount;
    }

    public void setTotalEvaluateCount(int totalEvaluateCount) {
        this.totalEvaluateCount = totalEvaluateCount;
    }

    public int getTotalSuggestCount() {
        return totalSuggestCount;
    }

    public void setTotalSuggestCount(int totalSuggestCount) {
        this.totalSuggestCount = totalSuggestCount;
    }

    public int getGoodEvaluateCount() {
        return goodEvaluateCount;
    }

    public void setGoodEvaluateCount(int goodEvaluateCount) {
        this.goodEvaluateCount = goodEvaluateCount;
    }

    public int getBadEvaluateCount() {
        return badEvaluateCount;
    }

    public void setBadEvaluateCount(int badEvaluateCount) {
        this.badEvaluateCount = badEvaluateCount;
    }

    public int getParentClassIndex() {
        return parentClassIndex;
    }

    public void setParentClassIndex(int parentClassIndex) {
        this.parentClassIndex = parentClassIndex;
    }

    /**
     * Copy construct function
     *
     * @param goods goods
     */
    public Goods(Goods goods) {
        // Copies every field read through the getters, except dbId, shopCarNum, specsBizId,
        // goodsSpecs and parentClassIndex, which keep their defaults (null or 0). As a result, a
        // copy equals its source only when the source's specsBizId and goodsSpecs are both null.
        // Object fields are copied by reference. A null argument throws a NullPointerException at
        // the first getter.
        bizId = goods.getBizId();
        shopBizId = goods.getShopBizId();
        status = goods.getStatus();
        goodsName = goods.getGoodsName();
        goodsType = goods.getGoodsType();
        specificationFlag = goods.getSpecificationFlag();
        groupBuyFlag = goods.getGroupBuyFlag();
        groupNumber = goods.getGroupNumber();
        groupTimeLimit = goods.getGroupTimeLimit();
        description = goods.getDescription();
        picture = goods.getPicture();
        sellCount = goods.getSellCount();
        monthSellCount = goods.getMonthSellCount();
        serviceScore = goods.getServiceScore();
        goodsScore = goods.getGoodsScore();
        goodEvaluateRateFaceValue = goods.getGoodEvaluateRateFaceValue();
        badEvaluateRateFaceValue = goods.getBadEvaluateRateFaceValue();
        priceFaceValue = goods.getPriceFaceValue();
        groupPriceFaceValue = goods.getGroupPriceFaceValue();
        minDiscount = goods.getMinDiscount();
        collectFlag = goods.getCollectFlag();
        memberFlag = goods.getMemberFlag();
        cardDiscount = goods.getCardDiscount();
        cardPriceFaceValue = goods.getCardPriceFaceValue();
        cardEntryAmountFaceValue = goods.getCardEntryAmountFaceValue();
        memberPriceFaceValue = goods.getMemberPriceFaceValue();
        totalCommentCount = goods.getTotalCommentCount();// 评价总数
        totalEvaluateCount = goods.getTotalEvaluateCount();// 咨询总数
        totalSuggestCount = goods.getTotalSuggestCount();// 建议总数
        goodEvaluateCount = goods.getGoodEvaluateCount();// 好评数
        badEvaluateCount = goods.getBadEvaluateCount();// 差评数
    }

    /**
     * Leaves every reference field null and every primitive field 0.
     */
    public Goods() {

    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    @Override
    public boolean equals(Object o) {
        // The identity shortcut comes first. The getClass comparison, rather than instanceof,
        // means an instance of a subclass never equals a plain Goods.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Goods goods = (Goods) o;
        // Only three fields decide equality. For example, two items with bizId "g1", where one has
        // specsBizId "s1" and the other "s2", are different, but the same bizId with the same spec
        // and a different shopCarNum or price counts as equal.
        return ObjectsCompat.equals(bizId, goods.bizId) &&
                ObjectsCompat.equals(specsBizId, goods.specsBizId) &&
                ObjectsCompat.equals(goodsSpecs, goods.goodsSpecs);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals, so equal objects hash alike. Changing any of
        // these three while the object sits in a HashSet or HashMap key leaves it under its old
        // hash bucket.
        return ObjectsCompat.hash(bizId, specsBizId, goodsSpecs);
    }

    @Override
    public String toString() {
        // Renders the whole object, including the nested goodsSpecs, as JSON through the shared
        // Gson instance, so the output follows however that instance is configured.
        return OKHttpManager.getGson().toJson(this);
    }

    public Goods(Long dbId, String bizId, String shopBizId, Integer status, String goodsName, String goodsType, Integer specificationFlag, Integer groupBuyFlag, Integer groupNumber, Long groupTimeLimit, String description, String picture,
                 Integer sellCount, Integer monthSellCount, Double serviceScore, Double goodsScore, String goodEvaluateRateFaceValue, String badEvaluateRateFaceValue, double priceFaceValue, double groupPriceFaceValue, String minDiscount,
                 Integer collectFlag, Integer memberFlag, String cardDiscount, String cardPriceFaceValue, String cardEntryAmountFaceValue, String memberPriceFaceValue, int totalCommentCount, int totalEvaluateCount, int totalSuggestCount,
                 int goodEvaluateCount, int badEvaluateCount, int shopCarNum, String specsBizId, GoodsSpecs goodsSpecs) {
        // Fields are assigned in the same order as the parameters. parentClassIndex is not a
        // parameter and stays 0.
        this.dbId = dbId;
        this.bizId = bizId;
        this.shopBizId = shopBizId;
        this.status = status;
        this.goodsName = goodsName;
        this.goodsType = goodsType;
        this.specificationFlag = specificationFlag;
        this.groupBuyFlag = groupBuyFlag;
        this.groupNumber = groupNumber;
        this.groupTimeLimit = groupTimeLimit;
        this.description = description;
        this.picture = picture;
        this.sellCount = sellCount;
        this.monthSellCount = monthSellCount;
        this.serviceScore = serviceScore;
        this.goodsScore = goodsScore;
        this.goodEvaluateRateFaceValue = goodEvaluateRateFaceValue;
        this.badEvaluateRateFaceValue = badEvaluateRateFaceValue;
        this.priceFaceValue = priceFaceValue;
        this.groupPriceFaceValue = groupPriceFaceValue;
        this.minDiscount = minDiscount;
        this.collectFlag = collectFlag;
        this.memberFlag = memberFlag;
        this.cardDiscount = cardDiscount;
        this.cardPriceFaceValue = cardPriceFaceValue;
        this.cardEntryAmountFaceValue = cardEntryAmountFaceValue;
        this.memberPriceFaceValue = memberPriceFaceValue;
        this.totalCommentCount = totalCommentCount;
        this.totalEvaluateCount = totalEvaluateCount;
        this.totalSuggestCount = totalSuggestCount;
        this.goodEvaluateCount = goodEvaluateCount;
        this.badEvaluateCount = badEvaluateCount;
        this.shopCarNum = shopCarNum;
        this.specsBizId = specsBizId;
        this.goodsSpecs = goodsSpecs;
    }

    //序列化
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Goods(Parcel) exactly, because a
        // Parcel has no field names. Boxed fields go through writeValue, which keeps null;
        // primitive fields use writeInt and writeDouble; writeString also keeps null.
        dest.writeValue(this.dbId);
        dest.writeString(this.bizId);
        dest.writeString(this.shopBizId);
        dest.writeValue(this.status);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsType);
        dest.writeValue(this.specificationFlag);
        dest.writeValue(this.groupBuyFlag);
        dest.writeValue(this.groupNumber);
        dest.writeValue(this.groupTimeLimit);
        dest.writeString(this.description);
        dest.writeString(this.picture);
        dest.writeValue(this.sellCount);
        dest.writeValue(this.monthSellCount);
        dest.writeValue(this.serviceScore);
        dest.writeValue(this.goodsScore);
        dest.writeString(this.goodEvaluateRateFaceValue);
        dest.writeString(this.badEvaluateRateFaceValue);
        dest.writeDouble(this.priceFaceValue);
        dest.writeDouble(this.groupPriceFaceValue);
        dest.writeString(this.minDiscount);
        dest.writeValue(this.collectFlag);
        dest.writeValue(this.memberFlag);
        dest.writeString(this.cardDiscount);
        dest.writeString(this.cardPriceFaceValue);
        dest.writeString(this.cardEntryAmountFaceValue);
        dest.writeString(this.memberPriceFaceValue);
        dest.writeInt(this.totalCommentCount);
        dest.writeInt(this.totalEvaluateCount);
        dest.writeInt(this.totalSuggestCount);
        dest.writeInt(this.goodEvaluateCount);
        dest.writeInt(this.badEvaluateCount);
        dest.writeInt(this.shopCarNum);
        dest.writeString(this.specsBizId);
        // writeParcelable records the concrete class name before the contents and accepts null, so
        // an item with no specs parcels without error.
        dest.writeParcelable(this.goodsSpecs, flags);
        // Written last, so on a parcel round trip parentClassIndex survives, unlike in the copy
        // constructor.
        dest.writeInt(this.parentClassIndex);
    }

    //反序列化
    protected Goods(Parcel in) {
        // Each readValue result is cast back to the boxed type written at the same position. If
        // this order drifts from writeToParcel, values land in the wrong fields or the cast throws
        // a ClassCastException.
        this.dbId = (Long) in.readValue(Long.class.getClassLoader());
        this.bizId = in.readString();
        this.shopBizId = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goodsName = in.readString();
        this.goodsType = in.readString();
        this.specificationFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupBuyFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupTimeLimit = (Long) in.readValue(Long.class.getClassLoader());
        this.description = in.readString();
        this.picture = in.readString();
        this.sellCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.monthSellCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.serviceScore = (Double) in.readValue(Double.class.getClassLoader());
        this.goodsScore = (Double) in.readValue(Double.class.getClassLoader());
        this.goodEvaluateRateFaceValue = in.readString();
        this.badEvaluateRateFaceValue = in.readString();
        this.priceFaceValue = in.readDouble();
        this.groupPriceFaceValue = in.readDouble();
        this.minDiscount = in.readString();
        this.collectFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.memberFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cardDiscount = in.readString();
        this.cardPriceFaceValue = in.readString();
        this.cardEntryAmountFaceValue = in.readString();
        this.memberPriceFaceValue = in.readString();
        this.totalCommentCount = in.readInt();
        this.totalEvaluateCount = in.readInt();
        this.totalSuggestCount = in.readInt();
        this.goodEvaluateCount = in.readInt();
        this.badEvaluateCount = in.readInt();
        this.shopCarNum = in.readInt();
        this.specsBizId = in.readString();
        // Uses GoodsSpecs' class loader to resolve the recorded class name, and returns null when
        // null was written.
        this.goodsSpecs = in.readParcelable(GoodsSpecs.class.getClassLoader());
        this.parentClassIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this static field. GoodsClass also passes it to createTypedArrayList to
     * rebuild its list of goods.
     */
    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            // Hands the whole parcel to the protected constructor, which consumes the fields in
            // write order.
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            // The array comes back filled with nulls; the framework fills the slots.
            return new Goods[size];
        }
    };

    /**
     * 商品规格与数据库JSON字符串互转
     */
    public static class MyConver implements PropertyConverter<GoodsSpecs, String> {
        @Override
        public GoodsSpecs convertToEntityProperty(String databaseValue) {
            // A null or empty column value gives a null GoodsSpecs instead of being passed to
            // Gson.
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            }
            // Text that is not valid JSON for GoodsSpecs makes Gson throw a JsonSyntaxException,
            // which propagates to the database read.
            return OKHttpManager.getGson().fromJson(databaseValue, GoodsSpecs.class);
        }

        @Override
        public String convertToDatabaseValue(GoodsSpecs entityProperty) {
            // Null maps to a null column, so together with the empty check above, a missing spec
            // round-trips as null.
            if (entityProperty == null) {
                return null;
            }
            return OKHttpManager.getGson().toJson(entityProperty);
        }
    }
}
