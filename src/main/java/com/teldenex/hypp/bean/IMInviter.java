/*
 * Records an invitation from a chat user and moves it through a Parcel. It holds who sent it
 * (avatar, nickname, chat account name, uid), the reason, whether it was accepted, when it was
 * sent, and whether it has been seen. writeToParcel stores each boolean as a byte, and the Parcel
 * constructor turns it back with a non-zero test. The two methods must keep the same order: five
 * strings, a byte, a long and a byte.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IMInviter implements Parcelable {

    public static final String TAG = IMInviter.class.getSimpleName();

    private String userAvatar;

    private String userNickName;

    private String imUserName;

    private String uid;

    private String reason;

    /**
     * Read through either isAccepted or getAccepted; both return this same field.
     */
    private boolean accepted;

    // 邀请时间
    private long time;

    /**
     * Likewise exposed as both isSee and getSee.
     */
    private boolean see;

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public boolean isSee() {
        return see;
    }

    public void setSee(boolean see) {
        this.see = see;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public IMInviter() {
    }

    /**
     * Fills all eight fields in declaration order. Nothing is checked, so null strings are kept as
     * given.
     */
    public IMInviter(String userAvatar, String userNickName, String imUserName, String uid, String reason, boolean accepted, long time, boolean see) {
        this.userAvatar = userAvatar;
        this.userNickName = userNickName;
        this.imUserName = imUserName;
        this.uid = uid;
        this.reason = reason;
        this.accepted = accepted;
        this.time = time;
        this.see = see;
    }

    public boolean getAccepted() {
        return accepted;
    }

    /**
     * Prints every field, including both flags and the raw time value, for logging.
     */
    @Override
    public String toString() {
        return "IMInviter{" +
                "userAvatar='" + userAvatar + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", imUserName='" + imUserName + '\'' +
                ", uid='" + uid + '\'' +
                ", reason='" + reason + '\'' +
                ", accepted=" + accepted +
                ", time=" + time +
                ", see=" + see +
                '}';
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
        dest.writeString(this.reason);
        // true becomes 1 and false becomes 0. On reading, any non-zero byte counts as true.
        dest.writeByte(this.accepted ? (byte) 1 : (byte) 0);
        // Written as a long, so the full time value is kept. The Parcel constructor reads it back
        // between the two flag bytes.
        dest.writeLong(this.time);
        dest.writeByte(this.see ? (byte) 1 : (byte) 0);
    }

    public boolean getSee() {
        return see;
    }

    protected IMInviter(Parcel in) {
        this.userAvatar = in.readString();
        this.userNickName = in.readString();
        this.imUserName = in.readString();
        this.uid = in.readString();
        this.reason = in.readString();
        this.accepted = in.readByte() != 0;
        this.time = in.readLong();
        this.see = in.readByte() != 0;
    }

    public static final Creator<IMInviter> CREATOR = new Creator<IMInviter>() {
        @Override
        public IMInviter createFromParcel(Parcel source) {
            return new IMInviter(source);
        }

        @Override
        public IMInviter[] newArray(int size) {
            return new IMInviter[size];
        }
    };
}
