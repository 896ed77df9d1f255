/*
 * Stores IM group records in the imGroup table through greenDAO. createTable and dropTable manage
 * the schema. Both bindValues overloads write an entity's ten fields to statement positions 1 to
 * 10, and the two readEntity methods read them back from cursor columns offset to offset+9 in the
 * same order. Because the table has no primary key, every key method returns null or false, and
 * rows stay one per group only through the unique GROUP_ID index.
 */
package com.teldenex.hypp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldenex.hypp.bean.IMGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps IMGroup rows to the imGroup table. The entity has no primary key, so the key type is Void;
 * the unique index on GROUP_ID makes insertOrReplace overwrite the row of the same IM group.
 */
public class IMGroupDao extends AbstractDao<IMGroup, Void> {

    /**
     * Table name used for greenDAO's generated statements; the same literal is written out again
     * inside createTable, dropTable and the index statement, so a rename must touch those too.
     */
    public static final String TABLENAME = "imGroup";

    /**
     * Properties of entity IMGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals (0..9) follow the parameter order of the IMGroup all-args constructor
         * (groupId before id), and must match the column order in createTable, the bind indexes
         * minus one and the cursor offsets in readEntity.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", false, "GROUP_ID");
        /**
         * id is an ordinary nullable text column here, not the primary key; the false argument
         * marks it as not a key.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property ShopBizId = new Property(2, String.class, "shopBizId", false, "SHOP_BIZ_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupAvatar = new Property(4, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public final static Property Announcement = new Property(5, String.class, "announcement", false, "ANNOUNCEMENT");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        /**
         * The three int properties map to INTEGER NOT NULL columns; a primitive never carries
         * null, so every row gets a value, 0 when the field was never set.
         */
        public final static Property ShopCardGroupBuyFlag = new Property(7, int.class, "shopCardGroupBuyFlag", false, "SHOP_CARD_GROUP_BUY_FLAG");
        public final static Property ShopGoodsGroupBuyFlag = new Property(8, int.class, "shopGoodsGroupBuyFlag", false, "SHOP_GOODS_GROUP_BUY_FLAG");
        public final static Property JoinStatus = new Property(9, int.class, "joinStatus", false, "JOIN_STATUS");
    }


    /**
     * Constructor without a session, for use outside DaoSession; DaoSession uses the two-argument
     * form.
     */
    public IMGroupDao(DaoConfig config) {
        super(config);
    }
    
    public IMGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index use IF NOT EXISTS, so running
        // createTable again on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID and the three flag columns are NOT NULL; a null groupId fails the insert
        // rather than storing NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"imGroup\" (" + //
                "\"GROUP_ID\" TEXT NOT NULL ," + // 0: groupId
                "\"ID\" TEXT," + // 1: id
                "\"SHOP_BIZ_ID\" TEXT," + // 2: shopBizId
                "\"GROUP_NAME\" TEXT," + // 3: groupName
                "\"GROUP_AVATAR\" TEXT," + // 4: groupAvatar
                "\"ANNOUNCEMENT\" TEXT," + // 5: announcement
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"SHOP_CARD_GROUP_BUY_FLAG\" INTEGER NOT NULL ," + // 7: shopCardGroupBuyFlag
                "\"SHOP_GOODS_GROUP_BUY_FLAG\" INTEGER NOT NULL ," + // 8: shopGoodsGroupBuyFlag
                "\"JOIN_STATUS\" INTEGER NOT NULL );"); // 9: joinStatus
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_imGroup_GROUP_ID ON \"imGroup\"" +
                " (\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its unique index, so no separate statement is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"imGroup\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMGroup entity) {
        // The statement is reused between entities, and null strings are simply not bound. Without
        // clearing, a null description would keep the previous entity's description; cleared
        // positions read as NULL.
        stmt.clearBindings();
        // No null check here, unlike the six optional strings that follow.
        stmt.bindString(1, entity.getGroupId());
 
        // The optional text fields follow ordinals 1 to 6, so id goes to position 2 and
        // description to position 7.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String shopBizId = entity.getShopBizId();
        if (shopBizId != null) {
            stmt.bindString(3, shopBizId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
 
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(5, groupAvatar);
        }
 
        String announcement = entity.getAnnouncement();
        if (announcement != null) {
            stmt.bindString(6, announcement);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
        // Bind positions are 1-based, one higher than the property ordinal: ordinal 7
        // (shopCardGroupBuyFlag) goes to position 8.
        stmt.bindLong(8, entity.getShopCardGroupBuyFlag());
        // Positions 9 and 10 carry shopGoodsGroupBuyFlag and joinStatus, ordinals 8 and 9.
        stmt.bindLong(9, entity.getShopGoodsGroupBuyFlag());
        stmt.bindLong(10, entity.getJoinStatus());
    }

    /**
     * Same binding for the plain Android SQLiteStatement path; any change to the other overload
     * must be mirrored here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMGroup entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getGroupId());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String shopBizId = entity.getShopBizId();
        if (shopBizId != null) {
            stmt.bindString(3, shopBizId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
 
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(5, groupAvatar);
        }
 
        String announcement = entity.getAnnouncement();
        if (announcement != null) {
            stmt.bindString(6, announcement);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
        stmt.bindLong(8, entity.getShopCardGroupBuyFlag());
        stmt.bindLong(9, entity.getShopGoodsGroupBuyFlag());
        stmt.bindLong(10, entity.getJoinStatus());
    }

    /**
     * There is no key column, so there is nothing to read, and callers receive null for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public IMGroup readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 0, column 7 is
        // shopCardGroupBuyFlag. groupId is read without an isNull check because its column is NOT
        // NULL.
        IMGroup entity = new IMGroup( //
            cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopBizId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupAvatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // announcement
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.getInt(offset + 7), // shopCardGroupBuyFlag
            cursor.getInt(offset + 8), // shopGoodsGroupBuyFlag
            cursor.getInt(offset + 9) // joinStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IMGroup entity, int offset) {
        // Refills an existing instance from the row instead of creating one; every field is
        // replaced, including those the row stores as NULL.
        entity.setGroupId(cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopBizId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnnouncement(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShopCardGroupBuyFlag(cursor.getInt(offset + 7));
        entity.setShopGoodsGroupBuyFlag(cursor.getInt(offset + 8));
        entity.setJoinStatus(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(IMGroup entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(IMGroup entity) {
        // Without a key, rows of this table cannot be located by key; the unique GROUP_ID index is
        // what keeps one row per group.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IMGroup entity) {
        // greenDAO's save() picks insert whenever hasKey is false, so here it always inserts;
        // overwriting an existing group's row goes through insertOrReplace and the unique index.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because IMGroup has a setter for every column, which the three-argument readEntity
        // uses.
        return true;
    }
    
}
