/*
 * Holds one comment record as plain fields with getters and setters, and lets it pass between
 * Android components as a Parcelable. writeToParcel writes all eighteen fields in a fixed order.
 * The protected Parcel constructor, which CREATOR calls, reads them back in exactly that order, so
 * the two sequences must stay aligned field for field. The two boxed fields, type and createTime,
 * go through writeValue and readValue so that a null survives the round trip. replyTime is a
 * primitive long.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的评论数据类
 */
public class MyComment implements Parcelable {
    private String bizId;//评论业务号

    /**
     * Boxed Integer, so it can be null; that is why writeToParcel writes it with writeValue rather
     * than writeInt.
     */
    private Integer type;//评论类型

    private String orderBizId;//订单业务号

    private String shopName;//商铺名称

    private String shopLogo;//商铺Logo

    private String shopBizId;//商铺业务号

    private String commentContent;//评论内容

    private String replyContent;//回复内容

    /**
     * Primitive long, so it reads 0 when never set and cannot hold a missing value, unlike the
     * boxed createTime.
     */
    private long replyTime;//回复时间

    private String pictures;//评论图片

    /**
     * Boxed Long that may be null; unboxing the getter's null result into a long throws
     * NullPointerException.
     */
    private Long createTime;//创建时间

    private String scoreGrade;//评论等级

    private String userNickName;//用户昵称

    private String userAvatar;//用户头像

    private String userId;//用户Id

    /**
     * The three score fields are kept as strings, and nothing in this class parses or compares
     * them as numbers.
     */
    private String serviceScoreFaceValue;//服务分数面值

    private String goodsScoreFaceValue;//商品分数面值

    private String complexScoreFaceValue;//综合评分面值

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOrderBizId() {
        return orderBizId;
    }

    public void setOrderBizId(String orderBizId) {
        this.orderBizId = orderBizId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getScoreGrade() {
        return scoreGrade;
    }

    public void setScoreGrade(String scoreGrade) {
        this.scoreGrade = scoreGrade;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceScoreFaceValue() {
        return serviceScoreFaceValue;
    }

    public void setServiceScoreFaceValue(String serviceScoreFaceValue) {
        this.serviceScoreFaceValue = serviceScoreFaceValue;
    }

    public String getGoodsScoreFaceValue() {
        return goodsScoreFaceValue;
    }

    public void setGoodsScoreFaceValue(String goodsScoreFaceValue) {
        this.goodsScoreFaceValue = goodsScoreFaceValue;
    }

    public String getComplexScoreFaceValue() {
        return complexScoreFaceValue;
    }

    public void setComplexScoreFaceValue(String complexScoreFaceValue) {
        this.complexScoreFaceValue = complexScoreFaceValue;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopBizId() {
        return shopBizId;
    }

    public void setShopBizId(String shopBizId) {
        this.shopBizId = shopBizId;
    }

    /**
     * Leaves every reference field null and replyTime at 0 until the setters fill them.
     */
    public MyComment() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The order of writes is the wire format: one string, one value, six strings, one long, one
     * string, one value, then seven strings. The constructor below mirrors it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizId);
        // writeValue writes a type tag before the value, so a null type is written as a null tag;
        // the constructor must consume it with readValue.
        dest.writeValue(this.type);
        dest.writeString(this.orderBizId);
        dest.writeString(this.shopName);
        dest.writeString(this.shopLogo);
        dest.writeString(this.shopBizId);
        dest.writeString(this.commentContent);
        dest.writeString(this.replyContent);
        dest.writeLong(this.replyTime);
        dest.writeString(this.pictures);
        dest.writeValue(this.createTime);
        dest.writeString(this.scoreGrade);
        dest.writeString(this.userNickName);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userId);
        dest.writeString(this.serviceScoreFaceValue);
        dest.writeString(this.goodsScoreFaceValue);
        dest.writeString(this.complexScoreFaceValue);
    }

    /**
     * Reads fields in the same order as writeToParcel. Reordering adjacent fields of the same type
     * fails silently: swapping the reads of shopName and shopLogo swaps those two values without
     * any error. Shifting a read across replyTime misreads the long and corrupts every later
     * field.
     */
    protected MyComment(Parcel in) {
        this.bizId = in.readString();
        // readValue returns the boxed Integer or null as written, and the cast relies on
        // writeToParcel having stored an Integer here.
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderBizId = in.readString();
        this.shopName = in.readString();
        this.shopLogo = in.readString();
        this.shopBizId = in.readString();
        this.commentContent = in.readString();
        this.replyContent = in.readString();
        this.replyTime = in.readLong();
        this.pictures = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.scoreGrade = in.readString();
        this.userNickName = in.readString();
        this.userAvatar = in.readString();
        this.userId = in.readString();
        this.serviceScoreFaceValue = in.readString();
        this.goodsScoreFaceValue = in.readString();
        this.complexScoreFaceValue = in.readString();
    }

    /**
     * Parcel unmarshalling finds this field by the name CREATOR, so it must stay public, static
     * and named exactly so.
     */
    public static final Parcelable.Creator<MyComment> CREATOR = new Parcelable.Creator<MyComment>() {
        @Override
        public MyComment createFromParcel(Parcel source) {
            return new MyComment(source);
        }

        @Override
        public MyComment[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new MyComment[size];
        }
    };
}
