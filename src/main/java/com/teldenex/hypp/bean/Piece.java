/*
 * Plain data holder for one group entry with goods, creator, shop and timing fields, made
 * Parcelable so it can be passed between Android components. writeToParcel fixes the parcel
 * layout, and Piece(Parcel) mirrors it field by field. That layout is not the declaration order:
 * shopName and groupNumber come before enjoyFlag.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Piece implements Parcelable {
    public static final String TAG = Piece.class.getSimpleName();

    private String bizId;
    private int groupType;
    private String goodsBizId;
    private String goodsName;
    private int enjoyUserCount;
    private int status;
    /**
     * deadline and createTime are copied as raw longs. This class applies no unit or time zone to
     * them.
     */
    private long deadline;
    private long createTime;
    /**
     * Boxed so it can be null. For that reason it goes through writeValue and readValue, because
     * writeLong would unbox a null and throw.
     */
    private Long creatorId;
    private String creatorNickName;
    private String creatorAvatar;
    private int enjoyFlag;
    private String shopName;
    private int groupNumber;

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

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

    public int getEnjoyUserCount() {
        return enjoyUserCount;
    }

    public void setEnjoyUserCount(int enjoyUserCount) {
        this.enjoyUserCount = enjoyUserCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public int getEnjoyFlag() {
        return enjoyFlag;
    }

    public void setEnjoyFlag(int enjoyFlag) {
        this.enjoyFlag = enjoyFlag;
    }

    public Piece() {
    }

    /**
     * The last three fields written are shopName, groupNumber, enjoyFlag. Piece(Parcel) must read
     * in this same sequence, so new fields belong at the end of both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizId);
        dest.writeInt(this.groupType);
        dest.writeString(this.goodsBizId);
        dest.writeString(this.goodsName);
        dest.writeInt(this.enjoyUserCount);
        dest.writeInt(this.status);
        dest.writeLong(this.deadline);
        dest.writeLong(this.createTime);
        // writeValue tags the value with its type, so a null creatorId is written as a null marker
        // and read back as null.
        dest.writeValue(this.creatorId);
        dest.writeString(this.creatorNickName);
        dest.writeString(this.creatorAvatar);
        dest.writeString(this.shopName);
        dest.writeInt(this.groupNumber);
        dest.writeInt(this.enjoyFlag);
    }

    /**
     * Reads each field at the position writeToParcel gave it. Reading enjoyFlag before groupNumber
     * would silently swap the two ints.
     */
    protected Piece(Parcel in) {
        this.bizId = in.readString();
        this.groupType = in.readInt();
        this.goodsBizId = in.readString();
        this.goodsName = in.readString();
        this.enjoyUserCount = in.readInt();
        this.status = in.readInt();
        this.deadline = in.readLong();
        this.createTime = in.readLong();
        // readValue needs a class loader to resolve the tagged type. The result is cast back to
        // Long and may be null.
        this.creatorId = (Long) in.readValue(Long.class.getClassLoader());
        this.creatorNickName = in.readString();
        this.creatorAvatar = in.readString();
        this.shopName = in.readString();
        this.groupNumber = in.readInt();
        this.enjoyFlag = in.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<Piece> CREATOR = new Parcelable.Creator<Piece>() {
        @Override
        public Piece createFromParcel(Parcel source) {
            return new Piece(source);
        }

        @Override
        public Piece[] newArray(int size) {
            return new Piece[size];
        }
    };
}
