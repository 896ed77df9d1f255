/*
 * Models one comment on a shop: the author's id, nickname and avatar, score strings and grade, the
 * comment text and merchant reply, pictures, the related order id and a creation time.
 * writeToParcel and the protected ShopComment(Parcel) constructor share one field order, and the
 * CREATOR calls that constructor when Android rebuilds a comment. Only the two boxed fields use
 * tagged value calls; the rest are strings.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家评论
 */
public class ShopComment implements Parcelable {
    /**
     * Holds the simple class name, "ShopComment", computed once when the class loads.
     */
    public static final String TAG = ShopComment.class.getSimpleName();

    /**
     * This is the public static CREATOR that Android requires to rebuild ShopComment objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ShopComment> CREATOR = new Parcelable.Creator<ShopComment>() {
        @Override
        public ShopComment createFromParcel(Parcel source) {
            return new ShopComment(source);
        }

        @Override
        public ShopComment[] newArray(int size) {
            return new ShopComment[size];
        }
    };


    private String bizId;
    private String userId;
    private String userNickName;
    private String userAvatar;
    /**
     * The three score values and scoreGrade are strings, unlike the Double scores in Shop, so any
     * numeric handling happens in callers.
     */
    private String serviceScoreFaceValue;
    private String goodsScoreFaceValue;
    private String complexScoreFaceValue;
    private String scoreGrade;
    /**
     * type and createTime are the only boxed fields, so they are the only ones parcelled through
     * writeValue and they may be null after a round trip.
     */
    private Integer type;
    private String orderBizId;
    private String commentContent;
    private String replyContent;
    private String pictures;
    private Long createTime;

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

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getComplexScoreFaceValue() {
        return complexScoreFaceValue;
    }

    public void setComplexScoreFaceValue(String complexScoreFaceValue) {
        this.complexScoreFaceValue = complexScoreFaceValue;
    }

    /**
     * Leaves every field null, for callers that fill a comment through setters.
     */
    public ShopComment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order starts with bizId, type and the order and content fields and ends with
        // the user and score fields. It does not follow declaration order, so the reader below
        // must be kept in step with it.
        dest.writeString(this.bizId);
        // The tagged write records a null type as null instead of failing, as writeInt would.
        dest.writeValue(this.type);
        dest.writeString(this.orderBizId);
        dest.writeString(this.commentContent);
        dest.writeString(this.replyContent);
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
     * Reads in the same order as writeToParcel. Twelve of the fourteen values are plain strings,
     * so swapping two string reads would raise no error but would silently put, for example, the
     * nickname into the avatar field.
     */
    protected ShopComment(Parcel in) {
        this.bizId = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderBizId = in.readString();
        this.commentContent = in.readString();
        this.replyContent = in.readString();
        this.pictures = in.readString();
        // The Long is read back through its tag, so a comment with createTime 0 and one with a
        // null createTime stay distinct.
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.scoreGrade = in.readString();
        this.userNickName = in.readString();
        this.userAvatar = in.readString();
        this.userId = in.readString();
        this.serviceScoreFaceValue = in.readString();
        this.goodsScoreFaceValue = in.readString();
        this.complexScoreFaceValue = in.readString();
    }
}
