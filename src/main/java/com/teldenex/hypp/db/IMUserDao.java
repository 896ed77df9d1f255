/*
 * Maps IMUser objects to rows of the imUser table through greenDAO's AbstractDao. The Properties
 * ordinals fix each column's position: createTable builds the columns in that order and adds a
 * unique index on IM_USER_NAME, bindValues writes an entity's fields into statements in that
 * order, and readEntity rebuilds entities from cursor rows at the same positions. The key type is
 * Void and every key method returns null or false, so greenDAO gets no primary key to read from
 * rows or write back after an insert.
 */
package com.teldenex.hypp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldenex.hypp.bean.IMUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IMUserDao extends AbstractDao<IMUser, Void> {

    public static final String TABLENAME = "imUser";

    /**
     * Properties of entity IMUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the 0-based cursor position used in readEntity (offset + ordinal) and,
         * plus one, the 1-based bind index used in bindValues, so reordering here means reordering
         * both methods and createTable.
         */
        public final static Property UserAvatar = new Property(0, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property UserNickName = new Property(1, String.class, "userNickName", false, "USER_NICK_NAME");
        public final static Property ImUserName = new Property(2, String.class, "imUserName", false, "IM_USER_NAME");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property FriendFlag = new Property(5, int.class, "friendFlag", false, "FRIEND_FLAG");
    }


    public IMUserDao(DaoConfig config) {
        super(config);
    }
    
    public IMUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements, so with ifNotExists true, calling this on an
        // existing schema leaves the table and index as they are instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on IM_USER_NAME makes a plain insert of a second row with the same
        // imUserName fail, while an INSERT OR REPLACE deletes the older row.
        db.execSQL("CREATE TABLE " + constraint + "\"imUser\" (" + //
                "\"USER_AVATAR\" TEXT," + // 0: userAvatar
                "\"USER_NICK_NAME\" TEXT," + // 1: userNickName
                "\"IM_USER_NAME\" TEXT NOT NULL ," + // 2: imUserName
                "\"UID\" TEXT," + // 3: uid
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"FRIEND_FLAG\" INTEGER NOT NULL );"); // 5: friendFlag
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_imUser_IM_USER_NAME ON \"imUser\"" +
                " (\"IM_USER_NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"imUser\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUser entity) {
        // Statements are reused between entities, so clearing comes first: a null field below is
        // skipped, and its slot must then be NULL rather than hold the previous entity's value.
        stmt.clearBindings();
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(1, userAvatar);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(2, userNickName);
        }
        // imUserName is bound without a null check, matching its NOT NULL column; Android's
        // bindString rejects a null argument, so an entity needs a name before it is saved.
        stmt.bindString(3, entity.getImUserName());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getFriendFlag());
    }

    /**
     * Same binding as the DatabaseStatement overload above, for a raw Android statement; both must
     * keep the same indexes and null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUser entity) {
        stmt.clearBindings();
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(1, userAvatar);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(2, userNickName);
        }
        stmt.bindString(3, entity.getImUserName());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getFriendFlag());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public IMUser readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward: offset 0 reads positions 0 to 5, and an offset of
        // 6, where six other columns come first in the row, reads 6 to 11. Only the three nullable
        // TEXT columns are checked with isNull.
        IMUser entity = new IMUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userAvatar
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userNickName
            cursor.getString(offset + 2), // imUserName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.getLong(offset + 4), // userId
            cursor.getInt(offset + 5) // friendFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IMUser entity, int offset) {
        // Fills an existing instance in place with the same positions and null checks as the
        // constructor path above.
        entity.setUserAvatar(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImUserName(cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setFriendFlag(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(IMUser entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(IMUser entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IMUser entity) {
        // Always false because IMUser has no key property, so this cannot tell a saved entity from
        // an unsaved one.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
