/*
 * Maps PushMsg records to the push_msg table through greenDAO's AbstractDao, with an autoincrement
 * _id as primary key. The Properties ordinals fix the column order shared by createTable, both
 * bindValues overloads and both readEntity variants. A single MsgDataConverter turns the MsgData
 * object into a TEXT value on write and back into an object on read. After an insert,
 * updateKeyAfterInsert stores the row id that SQLite assigned into the entity, and getKey and
 * hasKey then report that id.
 */
package com.teldenex.hypp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldenex.hypp.bean.PushMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PushMsgDao extends AbstractDao<PushMsg, Long> {

    public static final String TABLENAME = "push_msg";

    /**
     * Properties of entity PushMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the only property flagged as primary key (fourth argument true), and its column
         * keeps the name _id; it is a boxed Long so that null can mean the message has not been
         * inserted yet.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MsgType = new Property(1, int.class, "msgType", false, "MSG_TYPE");
        public final static Property TriggerUserId = new Property(2, String.class, "triggerUserId", false, "TRIGGER_USER_ID");
        public final static Property TriggerUserAvatar = new Property(3, String.class, "triggerUserAvatar", false, "TRIGGER_USER_AVATAR");
        public final static Property TriggerUserNickName = new Property(4, String.class, "triggerUserNickName", false, "TRIGGER_USER_NICK_NAME");
        public final static Property EventDescription = new Property(5, String.class, "eventDescription", false, "EVENT_DESCRIPTION");
        public final static Property SystemNotifyFlag = new Property(6, int.class, "systemNotifyFlag", false, "SYSTEM_NOTIFY_FLAG");
        public final static Property NotifyDescription = new Property(7, String.class, "notifyDescription", false, "NOTIFY_DESCRIPTION");
        public final static Property MsgTime = new Property(8, long.class, "msgTime", false, "MSG_TIME");
        /**
         * The boolean read flag is stored in an INTEGER column as 1 or 0.
         */
        public final static Property Read = new Property(9, boolean.class, "read", false, "READ");
        public final static Property MsgData = new Property(10, String.class, "msgData", false, "MSG_DATA");
    }

    /**
     * One converter instance serves every bind and read in this DAO; the text form of MsgData is
     * decided by PushMsg.MsgDataConverter, not here.
     */
    private final PushMsg.MsgDataConverter msgDataConverter = new PushMsg.MsgDataConverter();


    public PushMsgDao(DaoConfig config) {
        super(config);
    }
    
    public PushMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing schema leaves the table as it is
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite give out ids above any ever used in this table, so ids of
        // deleted messages are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"push_msg\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 1: msgType
                "\"TRIGGER_USER_ID\" TEXT," + // 2: triggerUserId
                "\"TRIGGER_USER_AVATAR\" TEXT," + // 3: triggerUserAvatar
                "\"TRIGGER_USER_NICK_NAME\" TEXT," + // 4: triggerUserNickName
                "\"EVENT_DESCRIPTION\" TEXT," + // 5: eventDescription
                "\"SYSTEM_NOTIFY_FLAG\" INTEGER NOT NULL ," + // 6: systemNotifyFlag
                "\"NOTIFY_DESCRIPTION\" TEXT," + // 7: notifyDescription
                "\"MSG_TIME\" INTEGER NOT NULL ," + // 8: msgTime
                "\"READ\" INTEGER NOT NULL ," + // 9: read
                "\"MSG_DATA\" TEXT);"); // 10: msgData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"push_msg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushMsg entity) {
        // The statement is reused, and every optional field below is skipped when null; without
        // this call a skipped slot would keep the previous message's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null _id leaves slot 1 unbound, so on insert SQLite generates the id; a set _id is
        // written as it is, so an insert-or-replace overwrites the row that has that id.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getMsgType());
 
        String triggerUserId = entity.getTriggerUserId();
        if (triggerUserId != null) {
            stmt.bindString(3, triggerUserId);
        }
 
        String triggerUserAvatar = entity.getTriggerUserAvatar();
        if (triggerUserAvatar != null) {
            stmt.bindString(4, triggerUserAvatar);
        }
 
        String triggerUserNickName = entity.getTriggerUserNickName();
        if (triggerUserNickName != null) {
            stmt.bindString(5, triggerUserNickName);
        }
 
        String eventDescription = entity.getEventDescription();
        if (eventDescription != null) {
            stmt.bindString(6, eventDescription);
        }
        stmt.bindLong(7, entity.getSystemNotifyFlag());
 
        String notifyDescription = entity.getNotifyDescription();
        if (notifyDescription != null) {
            stmt.bindString(8, notifyDescription);
        }
        stmt.bindLong(9, entity.getMsgTime());
        // true is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(10, entity.getRead() ? 1L: 0L);
 
        // MsgData is converted only when present, so a null object becomes a NULL column and the
        // converter is never handed null.
        PushMsg.MsgData msgData = entity.getMsgData();
        if (msgData != null) {
            stmt.bindString(11, msgDataConverter.convertToDatabaseValue(msgData));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMsg entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement; bind indexes and
        // null checks must stay identical in both.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getMsgType());
 
        String triggerUserId = entity.getTriggerUserId();
        if (triggerUserId != null) {
            stmt.bindString(3, triggerUserId);
        }
 
        String triggerUserAvatar = entity.getTriggerUserAvatar();
        if (triggerUserAvatar != null) {
            stmt.bindString(4, triggerUserAvatar);
        }
 
        String triggerUserNickName = entity.getTriggerUserNickName();
        if (triggerUserNickName != null) {
            stmt.bindString(5, triggerUserNickName);
        }
 
        String eventDescription = entity.getEventDescription();
        if (eventDescription != null) {
            stmt.bindString(6, eventDescription);
        }
        stmt.bindLong(7, entity.getSystemNotifyFlag());
 
        String notifyDescription = entity.getNotifyDescription();
        if (notifyDescription != null) {
            stmt.bindString(8, notifyDescription);
        }
        stmt.bindLong(9, entity.getMsgTime());
        stmt.bindLong(10, entity.getRead() ? 1L: 0L);
 
        PushMsg.MsgData msgData = entity.getMsgData();
        if (msgData != null) {
            stmt.bindString(11, msgDataConverter.convertToDatabaseValue(msgData));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at position offset and returns null for a NULL column instead of calling
        // getLong on it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PushMsg readEntity(Cursor cursor, int offset) {
        // Positions follow the Properties ordinals from offset; with offset 0, _id is read at 0
        // and msgData at 10. The NOT NULL integer columns are read without isNull checks, and
        // msgData text reaches the converter only when the column is not NULL.
        PushMsg entity = new PushMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // msgType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // triggerUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // triggerUserAvatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // triggerUserNickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // eventDescription
            cursor.getInt(offset + 6), // systemNotifyFlag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // notifyDescription
            cursor.getLong(offset + 8), // msgTime
            cursor.getShort(offset + 9) != 0, // read
            cursor.isNull(offset + 10) ? null : msgDataConverter.convertToEntityProperty(cursor.getString(offset + 10)) // msgData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushMsg entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgType(cursor.getInt(offset + 1));
        entity.setTriggerUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTriggerUserAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTriggerUserNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEventDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSystemNotifyFlag(cursor.getInt(offset + 6));
        entity.setNotifyDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgTime(cursor.getLong(offset + 8));
        // Uses the same non-zero test as the constructor path, so a stored 1 reads back as true.
        entity.setRead(cursor.getShort(offset + 9) != 0);
        entity.setMsgData(cursor.isNull(offset + 10) ? null : msgDataConverter.convertToEntityProperty(cursor.getString(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PushMsg entity, long rowId) {
        // Writes SQLite's row id into the entity so later getKey and hasKey calls see it; a
        // message inserted with a null _id that lands in row 42 then returns 42 from get_id().
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PushMsg entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PushMsg entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert;
        // unlike getKey, the entity passed in must not be null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
