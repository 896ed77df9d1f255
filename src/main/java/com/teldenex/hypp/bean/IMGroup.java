/*
 * Models a chat group tied to a shop and passes it between Android components as a Parcelable. It
 * holds the record id, the group id, the shop id, name, avatar, announcement and description, two
 * allow flags for group buying, and the viewer's join status. The ten-argument constructor fills
 * every field at once. writeToParcel and the Parcel constructor move the same fields through a
 * Parcel in an order that differs from the declaration order: id travels ninth, after the two buy
 * flags. CREATOR hands the framework that Parcel constructor, so any new field must be added to
 * both methods at the same position.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IMGroup implements Parcelable {

    public static final String TAG = IMGroup.class.getSimpleName();
    
    /**
     * Kept separately from groupId. Both are strings and both are written to the parcel, so
     * neither may be dropped from one side alone.
     */
    private String id;
    
    //群id
    private String groupId;
    
    //店铺id
    private String shopBizId;

    //群名称
    private String groupName;
    
    //群头像
    private String groupAvatar;

    //群公告
    private String announcement;

    //群描述
    private String description;

    //参团（0不允许，1允许）
    private int shopCardGroupBuyFlag;

    //拼单(0不允许，1允许)
    private int shopGoodsGroupBuyFlag;

    //是否是群menber（0-不是，1-是）
    private int joinStatus;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public int getShopGoodsGroupBuyFlag() {
        return shopGoodsGroupBuyFlag;
    }

    public void setShopGoodsGroupBuyFlag(int shopGoodsGroupBuyFlag) {
        this.shopGoodsGroupBuyFlag = shopGoodsGroupBuyFlag;
    }

    public String getShopBizId() {
        return shopBizId;
    }

    public void setShopBizId(String shopBizId) {
        this.shopBizId = shopBizId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getShopCardGroupBuyFlag() {
        return shopCardGroupBuyFlag;
    }

    public void setShopCardGroupBuyFlag(int shopCardGroupBuyFlag) {
        this.shopCardGroupBuyFlag = shopCardGroupBuyFlag;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public IMGroup() {
    }

    /**
     * The parameters start with groupId and then id, the reverse of the field declarations.
     * Callers passing two plain strings must match this signature, not the field list.
     */
    public IMGroup(String groupId, String id, String shopBizId, String groupName, String groupAvatar, String announcement, String description, int shopCardGroupBuyFlag, int shopGoodsGroupBuyFlag, int joinStatus) {
        this.groupId = groupId;
        this.id = id;
        this.shopBizId = shopBizId;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.announcement = announcement;
        this.description = description;
        this.shopCardGroupBuyFlag = shopCardGroupBuyFlag;
        this.shopGoodsGroupBuyFlag = shopGoodsGroupBuyFlag;
        this.joinStatus = joinStatus;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.shopBizId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupAvatar);
        dest.writeString(this.announcement);
        dest.writeString(this.description);
        // The flags go out as plain ints, so any value, not only the commented 0 or 1, survives
        // unchanged.
        dest.writeInt(this.shopCardGroupBuyFlag);
        dest.writeInt(this.shopGoodsGroupBuyFlag);
        // id is written here, after the buy flags and before joinStatus. The reading constructor
        // expects it at this exact slot.
        dest.writeString(this.id);
        dest.writeInt(this.joinStatus);
    }

    /**
     * Reads the same fields in the same order as writeToParcel.
     */
    protected IMGroup(Parcel in) {
        this.groupId = in.readString();
        this.shopBizId = in.readString();
        this.groupName = in.readString();
        this.groupAvatar = in.readString();
        this.announcement = in.readString();
        this.description = in.readString();
        this.shopCardGroupBuyFlag = in.readInt();
        this.shopGoodsGroupBuyFlag = in.readInt();
        this.id = in.readString();
        this.joinStatus = in.readInt();
    }

    public static final Creator<IMGroup> CREATOR = new Creator<IMGroup>() {
        @Override
        public IMGroup createFromParcel(Parcel source) {
            return new IMGroup(source);
        }

        @Override
        public IMGroup[] newArray(int size) {
            return new IMGroup[size];
        }
    };
}
