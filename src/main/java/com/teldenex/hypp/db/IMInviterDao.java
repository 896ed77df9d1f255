package com.teldenex.hypp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldenex.hypp.bean.IMInviter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps IMInviter rows to the imInviter table. The entity has no primary key, so the key type is
 * Void; the unique index on IM_USER_NAME keeps one invitation per user, and insertOrReplace
 * overwrites it with the latest.
 */
public class IMInviterDao extends AbstractDao<IMInviter, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable and the index's ON clause.
     */
    public static final String TABLENAME = "imInviter";

    /**
     * Properties of entity IMInviter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals (0..7) must match the column order in createTable, the bind indexes
         * minus one and the cursor offsets in readEntity; reordering any one alone shifts every
         * column.
         */
        public final static Property UserAvatar = new Property(0, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property UserNickName = new Property(1, String.class, "userNickName", false, "USER_NICK_NAME");
        public final static Property ImUserName = new Property(2, String.class, "imUserName", false, "IM_USER_NAME");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Reason = new Property(4, String.class, "reason", false, "REASON");
        /**
         * Stored as INTEGER 0/1 because SQLite has no boolean column type.
         */
        public final static Property Accepted = new Property(5, boolean.class, "accepted", false, "ACCEPTED");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property See = new Property(7, boolean.class, "see", false, "SEE");
    }


    public IMInviterDao(DaoConfig config) {
        super(config);
    }
    
    public IMInviterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index, so createTable(db, true) on an existing
        // database leaves both table and index alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IM_USER_NAME, ACCEPTED, TIME and SEE are NOT NULL; a null imUserName fails the insert
        // rather than storing NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"imInviter\" (" + //
                "\"USER_AVATAR\" TEXT," + // 0: userAvatar
                "\"USER_NICK_NAME\" TEXT," + // 1: userNickName
                "\"IM_USER_NAME\" TEXT NOT NULL ," + // 2: imUserName
                "\"UID\" TEXT," + // 3: uid
                "\"REASON\" TEXT," + // 4: reason
                "\"ACCEPTED\" INTEGER NOT NULL ," + // 5: accepted
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"SEE\" INTEGER NOT NULL );"); // 7: see
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_imInviter_IM_USER_NAME ON \"imInviter\"" +
                " (\"IM_USER_NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the unique index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"imInviter\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMInviter entity) {
        // Statements are reused, so stale bindings must be cleared first; a null optional field
        // then stays unbound and is written as NULL.
        stmt.clearBindings();
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(1, userAvatar);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(2, userNickName);
        }
        // Bound without a null check because the column is NOT NULL.
        stmt.bindString(3, entity.getImUserName());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(5, reason);
        }
        // Bind positions are 1-based, one higher than the property ordinal: ordinal 5 (accepted)
        // goes to position 6.
        stmt.bindLong(6, entity.getAccepted() ? 1L: 0L);
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getSee() ? 1L: 0L);
    }

    /**
     * Mirror of the DatabaseStatement overload; bind positions and null handling must change in
     * both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMInviter entity) {
        stmt.clearBindings();
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(1, userAvatar);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(2, userNickName);
        }
        // No null check: IM_USER_NAME is NOT NULL, so imUserName must be set before insert.
        stmt.bindString(3, entity.getImUserName());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(5, reason);
        }
        stmt.bindLong(6, entity.getAccepted() ? 1L: 0L);
        // The raw millisecond value is stored unchanged in the INTEGER column.
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getSee() ? 1L: 0L);
    }

    /**
     * The unique index is not a key; rows cannot be looked up by key through this DAO.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public IMInviter readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, 0 for a plain query.
        // imUserName skips the isNull check because its column is NOT NULL. Booleans read back as
        // any non-zero value, matching the 0/1 written by bindValues.
        IMInviter entity = new IMInviter( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userAvatar
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userNickName
            cursor.getString(offset + 2), // imUserName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reason
            cursor.getShort(offset + 5) != 0, // accepted
            cursor.getLong(offset + 6), // time
            cursor.getShort(offset + 7) != 0 // see
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IMInviter entity, int offset) {
        // Refills an existing object in the same column order as the constructor call above; both
        // must follow the property ordinals.
        entity.setUserAvatar(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImUserName(cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReason(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccepted(cursor.getShort(offset + 5) != 0);
        entity.setTime(cursor.getLong(offset + 6));
        entity.setSee(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(IMInviter entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(IMInviter entity) {
        // With no key column there is no key to report.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IMInviter entity) {
        // Always false, so every entity counts as unsaved from the key's point of view.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
