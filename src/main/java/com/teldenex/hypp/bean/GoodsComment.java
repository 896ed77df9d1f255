/*
 * Carries one product review between Android components as a Parcelable: the review text, the
 * reply, images, timestamp, the reviewer's display data and the score values. writeToParcel and
 * the protected Parcel constructor must handle the same fields in the same order, because the
 * parcel stores only positions. All scores are held as strings, unlike the numeric scores in
 * Goods, and the class does no parsing or formatting of them.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品评论
 *
 */

public class GoodsComment implements Parcelable {

    /**
     * Evaluates to "GoodsComment", the class's simple name.
     */
    public static final String TAG = GoodsComment.class.getSimpleName();

    /**
     * 商品评价ID
     */
    private String bizId;

    /**
     * 评价类型
     */
    private Integer type;

    /**
     * 订单id
     */
    private String orderBizId;

    /**
     * 评论内容
     */
    private String commentContent;

    /**
     * 回复内容
     */
    private String replyContent;

    /**
     * 图片（多图用‘,’隔开）
     */
    private String pictures;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 评分
     */
    private String scoreGrade;

    /**
     * 用户昵称
     */
    private String userNickName;

    /**
     * 用户头像
     */
    private String userAvatar;

    /**
     * 用户id（默认null）
     */
    private String userId;

    /**
     * 服务评分
     */
    private String serviceScoreFaceValue;

    /**
     * 商品评分
     */
    private String goodsScoreFaceValue;

    /**
     * 综合评分
     */
    private String complexScoreFaceValue;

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

    /**
     * Returns the raw stored string with the commas in place; this class never splits it into
     * separate images.
     */
    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    /**
     * Boxed, so a review without a timestamp reads as null rather than 0.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returned exactly as stored; nothing here checks it against the three face-value scores.
     */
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

    /**
     * Leaves every field null, which writeToParcel handles, since writeString and writeValue both
     * accept null.
     */
    public GoodsComment() {

    }

    //序列化
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout that GoodsComment(Parcel) reads back.
        dest.writeString(this.bizId);
        // writeValue, rather than writeInt, keeps a null type distinct from 0 across the parcel.
        dest.writeValue(this.type);
        dest.writeString(this.orderBizId);
        dest.writeString(this.commentContent);
        dest.writeString(this.replyContent);
        dest.writeString(this.pictures);
        // Same reason as for type: writeValue lets a null timestamp survive the round trip.
        dest.writeValue(this.createTime);
        dest.writeString(this.scoreGrade);
        dest.writeString(this.userNickName);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userId);
        dest.writeString(this.serviceScoreFaceValue);
        dest.writeString(this.goodsScoreFaceValue);
        dest.writeString(this.complexScoreFaceValue);
    }

    //反序列化
    protected GoodsComment(Parcel in) {
        // Reads back in the exact order of writeToParcel. Moving any line in only one of the two
        // methods shifts every field after it.
        this.bizId = in.readString();
        // Casts to Integer because writeValue recorded the boxed type. A mismatched position would
        // throw a ClassCastException here.
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderBizId = in.readString();
        this.commentContent = in.readString();
        this.replyContent = in.readString();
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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this static field to rebuild instances and typed arrays from a parcel.
     */
    public static final Parcelable.Creator<GoodsComment> CREATOR = new Parcelable.Creator<GoodsComment>() {
        @Override
        public GoodsComment createFromParcel(Parcel source) {
            // Hands the parcel to the protected constructor, which reads the fields in write
            // order.
            return new GoodsComment(source);
        }

        @Override
        public GoodsComment[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new GoodsComment[size];
        }
    };
}
