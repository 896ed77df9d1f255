/*
 * Models one push message: its type, triggering user, descriptions, time and read state, plus an
 * optional nested MsgData holding an order id. It moves between Android components as a
 * Parcelable. A nested greenDAO PropertyConverter maps MsgData to and from its orderBizId string.
 * The parcel and database forms differ: the parcel keeps MsgData as a nested Parcelable, while the
 * converter keeps only its id. An instance is filled through the full-argument constructor, or
 * through the no-argument constructor plus setters.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PushMsg implements Parcelable {
    /**
     * A boxed Long, so it can be null. It is parcelled with writeValue and readValue so that null
     * survives.
     */
    private Long _id;
    private int msgType;
    private String triggerUserId;
    private String triggerUserAvatar;
    private String triggerUserNickName;
    private String eventDescription;
    private int systemNotifyFlag;
    private String notifyDescription;
    private long msgTime;
    /**
     * Written to the parcel as a byte, 1 for true and 0 for false. Both isRead and getRead return
     * it.
     */
    private boolean read;
    private MsgData msgData;

    /**
     * Assigns every argument directly to its field with no checks. msgData may be null.
     */
    public PushMsg(Long _id, int msgType, String triggerUserId,
                   String triggerUserAvatar, String triggerUserNickName,
                   String eventDescription, int systemNotifyFlag,
                   String notifyDescription, long msgTime, boolean read,
                   MsgData msgData) {
        this._id = _id;
        this.msgType = msgType;
        this.triggerUserId = triggerUserId;
        this.triggerUserAvatar = triggerUserAvatar;
        this.triggerUserNickName = triggerUserNickName;
        this.eventDescription = eventDescription;
        this.systemNotifyFlag = systemNotifyFlag;
        this.notifyDescription = notifyDescription;
        this.msgTime = msgTime;
        this.read = read;
        this.msgData = msgData;
    }

    public PushMsg() {
    }

    /** Stores {@link MsgData} in the database as its order biz id. */
    public static class MsgDataConverter implements PropertyConverter<MsgData, String> {

        /**
         * Turns a stored string back into a MsgData with only orderBizId set. Null or empty text
         * gives null, so a MsgData whose id was empty comes back as null, not as an empty object.
         */
        @Override
        public MsgData convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            } else {
                MsgData msgData = new MsgData();
                msgData.setOrderBizId(databaseValue);
                return msgData;
            }
        }

        /**
         * Persists only the order id. A null MsgData and a MsgData with a null id both store null.
         */
        @Override
        public String convertToDatabaseValue(MsgData entityProperty) {
            return entityProperty == null ? null : entityProperty.getOrderBizId();
        }
    }

    /**
     * Nested payload with a single orderBizId. PushMsg parcels it as a nested Parcelable, and
     * MsgDataConverter flattens it to that id.
     */
    public static class MsgData implements Parcelable {

        private String orderBizId;

        public String getOrderBizId() {
            return orderBizId;
        }

        public void setOrderBizId(String orderBizId) {
            this.orderBizId = orderBizId;
        }

        /**
         * One string is the whole parcel layout, and MsgData(Parcel) reads it back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderBizId);
        }

        public MsgData() {
        }

        protected MsgData(Parcel in) {
            this.orderBizId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<MsgData> CREATOR = new Parcelable.Creator<MsgData>() {
            @Override
            public MsgData createFromParcel(Parcel source) {
                return new MsgData(source);
            }

            @Override
            public MsgData[] newArray(int size) {
                return new MsgData[size];
            }
        };
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTriggerUserId() {
        return triggerUserId;
    }

    public void setTriggerUserId(String triggerUserId) {
        this.triggerUserId = triggerUserId;
    }

    public String getTriggerUserAvatar() {
        return triggerUserAvatar;
    }

    public void setTriggerUserAvatar(String triggerUserAvatar) {
        this.triggerUserAvatar = triggerUserAvatar;
    }

    public String getTriggerUserNickName() {
        return triggerUserNickName;
    }

    public void setTriggerUserNickName(String triggerUserNickName) {
        this.triggerUserNickName = triggerUserNickName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public int getSystemNotifyFlag() {
        return systemNotifyFlag;
    }

    public void setSystemNotifyFlag(int systemNotifyFlag) {
        this.systemNotifyFlag = systemNotifyFlag;
    }

    public String getNotifyDescription() {
        return notifyDescription;
    }

    public void setNotifyDescription(String notifyDescription) {
        this.notifyDescription = notifyDescription;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public MsgData getMsgData() {
        return msgData;
    }

    public void setMsgData(MsgData msgData) {
        this.msgData = msgData;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * The layout is a nullable Long via writeValue, an int, four strings, an int, a string, a
     * long, a byte for read, then msgData as a nested Parcelable. writeParcelable also records the
     * class, so a null msgData is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this._id);
        dest.writeInt(this.msgType);
        dest.writeString(this.triggerUserId);
        dest.writeString(this.triggerUserAvatar);
        dest.writeString(this.triggerUserNickName);
        dest.writeString(this.eventDescription);
        dest.writeInt(this.systemNotifyFlag);
        dest.writeString(this.notifyDescription);
        dest.writeLong(this.msgTime);
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.msgData, flags);
    }

    /**
     * Returns the same value as isRead.
     */
    public boolean getRead() {
        return this.read;
    }

    /**
     * Reads in the order writeToParcel wrote. Swapping any two reads of the same type would
     * silently mix fields.
     */
    protected PushMsg(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.msgType = in.readInt();
        this.triggerUserId = in.readString();
        this.triggerUserAvatar = in.readString();
        this.triggerUserNickName = in.readString();
        this.eventDescription = in.readString();
        this.systemNotifyFlag = in.readInt();
        this.notifyDescription = in.readString();
        this.msgTime = in.readLong();
        this.read = in.readByte() != 0;
        // MsgData's class loader lets the Parcel resolve the nested class that writeParcelable
        // recorded.
        this.msgData = in.readParcelable(MsgData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<PushMsg> CREATOR = new Parcelable.Creator<PushMsg>() {
        @Override
        public PushMsg createFromParcel(Parcel source) {
            return new PushMsg(source);
        }

        @Override
        public PushMsg[] newArray(int size) {
            return new PushMsg[size];
        }
    };
}
