/*
 * Represents a chat user profile and carries it through a Parcel. It holds avatar, nickname, chat
 * account name, uid, a numeric user id, a relationship flag, and two lists of followed shops and
 * collected goods. writeToParcel sends the scalar fields first and the two lists last, and the
 * Parcel constructor reads them back in that order, rebuilding list items through the Shop and
 * Goods CREATOR objects. toString yields the nickname, so the object can be shown directly as
 * text.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class IMUser implements Parcelable {

    public static final String TAG = IMUser.class.getSimpleName();

    private String userAvatar; // 头像
    private String userNickName; // 昵称
    private String imUserName; // 聊天账号
    private String uid; // uid
    private long userId;

    //收藏店铺集合
    private List<Shop> attendShopList;

    //收藏商品集合
    private List<Goods> collectGoodsList;

    /**
     * 0无关系, 1被查看者方面关注查看者, 2查看者方面关注被查看者, 3互相好友
     */
    private int friendFlag;


    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<Shop> getAttendShopList() {
        return attendShopList;
    }

    public void setAttendShopList(List<Shop> attendShopList) {
        this.attendShopList = attendShopList;
    }

    public List<Goods> getCollectGoodsList() {
        return collectGoodsList;
    }

    public void setCollectGoodsList(List<Goods> collectGoodsList) {
        this.collectGoodsList = collectGoodsList;
    }

    public int getFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(int friendFlag) {
        this.friendFlag = friendFlag;
    }

    @Override
    public String toString() {
        // TextUtils.isEmpty treats both null and the empty string as empty, so a user without a
        // nickname prints as an empty string instead of "null".
        if(TextUtils.isEmpty(userNickName)){
            return "";
        }else{
            return userNickName;
        }
    }

    public IMUser() {
    }

    /**
     * Leaves both lists null; they stay null until set through their setters.
     */
    public IMUser(String userAvatar, String userNickName, String imUserName, String uid, long userId, int friendFlag) {
        this.userAvatar = userAvatar;
        this.userNickName = userNickName;
        this.imUserName = imUserName;
        this.uid = uid;
        this.userId = userId;
        this.friendFlag = friendFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userAvatar);
        dest.writeString(this.userNickName);
        dest.writeString(this.imUserName);
        dest.writeString(this.uid);
        dest.writeLong(this.userId);
        dest.writeInt(this.friendFlag);
        // writeTypedList writes a length of -1 for a null list, and createTypedArrayList returns
        // null for it. Null lists therefore round-trip as null, while empty ones come back empty.
        dest.writeTypedList(this.attendShopList);
        dest.writeTypedList(this.collectGoodsList);
    }

    protected IMUser(Parcel in) {
        this.userAvatar = in.readString();
        this.userNickName = in.readString();
        this.imUserName = in.readString();
        this.uid = in.readString();
        this.userId = in.readLong();
        this.friendFlag = in.readInt();
        // The list order here must match the write order, shops first and then goods, since each
        // uses a different CREATOR to rebuild its items.
        this.attendShopList = in.createTypedArrayList(Shop.CREATOR);
        this.collectGoodsList = in.createTypedArrayList(Goods.CREATOR);
    }

    public static final Creator<IMUser> CREATOR = new Creator<IMUser>() {
        @Override
        public IMUser createFromParcel(Parcel source) {
            return new IMUser(source);
        }

        @Override
        public IMUser[] newArray(int size) {
            return new IMUser[size];
        }
    };
}
