/*
 * Maps Goods entities to and from the SQLite table "Goods" for greenDAO's AbstractDao, which calls
 * these hooks to insert, update, load and refresh rows. One positional order of columns is shared
 * by Properties, the CREATE TABLE statement, both bindValues methods and both readEntity methods:
 * property ordinal n is bind slot n + 1 and cursor column offset + n. Nullable boxed fields are
 * written only when set and read back as null from NULL columns. Primitive price and count fields
 * use NOT NULL columns and are written and read unconditionally. GoodsSpecs is stored as text
 * through a converter held by the DAO.
 */
package com.teldenex.hypp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.GoodsSpecs;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Goods".
*/
public class GoodsDao extends AbstractDao<Goods, Long> {

    /**
     * The same name appears quoted inside the SQL of createTable, dropTable and the index
     * statements, so a rename has to touch all of them or the statements address different tables.
     */
    public static final String TABLENAME = "Goods";

    
    /**
     * One converter per DAO instance, shared by both bindValues methods, which turn a GoodsSpecs
     * into GOODS_SPECS text, and both readEntity methods, which turn that text back; whatever
     * convertToDatabaseValue writes is exactly what convertToEntityProperty later receives on
     * load.
     */
    private final Goods.MyConver goodsSpecsConverter = new Goods.MyConver();

    /**
     * Properties of entity Goods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the zero-based column relative to the row offset and one less than the bind
         * slot, so DbId with ordinal 0 is read at offset + 0 and bound at slot 1; only this
         * property is flagged as the key.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property BizId = new Property(1, String.class, "bizId", false, "BIZ_ID");
        public final static Property ShopBizId = new Property(2, String.class, "shopBizId", false, "SHOP_BIZ_ID");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property GoodsName = new Property(4, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property GoodsType = new Property(5, String.class, "goodsType", false, "GOODS_TYPE");
        public final static Property SpecificationFlag = new Property(6, Integer.class, "specificationFlag", false, "SPECIFICATION_FLAG");
        public final static Property GroupBuyFlag = new Property(7, Integer.class, "groupBuyFlag", false, "GROUP_BUY_FLAG");
        public final static Property GroupNumber = new Property(8, Integer.class, "groupNumber", false, "GROUP_NUMBER");
        /**
         * Traced through the code: ordinal 9, bound at slot 10 with bindLong and read with getLong
         * from offset + 9, so unlike the Integer fields it keeps the full 64-bit range.
         */
        public final static Property GroupTimeLimit = new Property(9, Long.class, "groupTimeLimit", false, "GROUP_TIME_LIMIT");
        public final static Property Description = new Property(10, String.class, "description", false, "DESCRIPTION");
        public final static Property Picture = new Property(11, String.class, "picture", false, "PICTURE");
        public final static Property SellCount = new Property(12, Integer.class, "sellCount", false, "SELL_COUNT");
        public final static Property MonthSellCount = new Property(13, Integer.class, "monthSellCount", false, "MONTH_SELL_COUNT");
        public final static Property ServiceScore = new Property(14, Double.class, "serviceScore", false, "SERVICE_SCORE");
        public final static Property GoodsScore = new Property(15, Double.class, "goodsScore", false, "GOODS_SCORE");
        public final static Property GoodEvaluateRateFaceValue = new Property(16, String.class, "goodEvaluateRateFaceValue", false, "GOOD_EVALUATE_RATE_FACE_VALUE");
        public final static Property BadEvaluateRateFaceValue = new Property(17, String.class, "badEvaluateRateFaceValue", false, "BAD_EVALUATE_RATE_FACE_VALUE");
        /**
         * The primitive double here, like the int properties from ordinal 27 on, matches a NOT
         * NULL column; such fields are bound on every call and read without an isNull check, so
         * they never come back as null.
         */
        public final static Property PriceFaceValue = new Property(18, double.class, "priceFaceValue", false, "PRICE_FACE_VALUE");
        public final static Property GroupPriceFaceValue = new Property(19, double.class, "groupPriceFaceValue", false, "GROUP_PRICE_FACE_VALUE");
        public final static Property MinDiscount = new Property(20, String.class, "minDiscount", false, "MIN_DISCOUNT");
        public final static Property CollectFlag = new Property(21, Integer.class, "collectFlag", false, "COLLECT_FLAG");
        public final static Property MemberFlag = new Property(22, Integer.class, "memberFlag", false, "MEMBER_FLAG");
        public final static Property CardDiscount = new Property(23, String.class, "cardDiscount", false, "CARD_DISCOUNT");
        public final static Property CardPriceFaceValue = new Property(24, String.class, "cardPriceFaceValue", false, "CARD_PRICE_FACE_VALUE");
        public final static Property CardEntryAmountFaceValue = new Property(25, String.class, "cardEntryAmountFaceValue", false, "CARD_ENTRY_AMOUNT_FACE_VALUE");
        public final static Property MemberPriceFaceValue = new Property(26, String.class, "memberPriceFaceValue", false, "MEMBER_PRICE_FACE_VALUE");
        public final static Property TotalCommentCount = new Property(27, int.class, "totalCommentCount", false, "TOTAL_COMMENT_COUNT");
        public final static Property TotalEvaluateCount = new Property(28, int.class, "totalEvaluateCount", false, "TOTAL_EVALUATE_COUNT");
        public final static Property TotalSuggestCount = new Property(29, int.class, "totalSuggestCount", false, "TOTAL_SUGGEST_COUNT");
        public final static Property GoodEvaluateCount = new Property(30, int.class, "goodEvaluateCount", false, "GOOD_EVALUATE_COUNT");
        public final static Property BadEvaluateCount = new Property(31, int.class, "badEvaluateCount", false, "BAD_EVALUATE_COUNT");
        public final static Property ShopCarNum = new Property(32, int.class, "shopCarNum", false, "SHOP_CAR_NUM");
        public final static Property SpecsBizId = new Property(33, String.class, "specsBizId", false, "SPECS_BIZ_ID");
        /**
         * Typed as String because the column holds the converter's text form rather than the
         * GoodsSpecs object, so a query condition on this property compares against that text.
         */
        public final static Property GoodsSpecs = new Property(34, String.class, "goodsSpecs", false, "GOODS_SPECS");
    }


    public GoodsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above but also hands the DaoSession to the base class.
     */
    public GoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and all three indexes, so with ifNotExists a
        // repeated call on a database that already has them changes nothing; without it, a second
        // call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, since binding and reading are
        // positional. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with slot 1 left
        // NULL gets a new id that SQLite does not reuse from deleted rows; NOT NULL appears only
        // on the columns backed by primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"Goods\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"BIZ_ID\" TEXT," + // 1: bizId
                "\"SHOP_BIZ_ID\" TEXT," + // 2: shopBizId
                "\"STATUS\" INTEGER," + // 3: status
                "\"GOODS_NAME\" TEXT," + // 4: goodsName
                "\"GOODS_TYPE\" TEXT," + // 5: goodsType
                "\"SPECIFICATION_FLAG\" INTEGER," + // 6: specificationFlag
                "\"GROUP_BUY_FLAG\" INTEGER," + // 7: groupBuyFlag
                "\"GROUP_NUMBER\" INTEGER," + // 8: groupNumber
                "\"GROUP_TIME_LIMIT\" INTEGER," + // 9: groupTimeLimit
                "\"DESCRIPTION\" TEXT," + // 10: description
                "\"PICTURE\" TEXT," + // 11: picture
                "\"SELL_COUNT\" INTEGER," + // 12: sellCount
                "\"MONTH_SELL_COUNT\" INTEGER," + // 13: monthSellCount
                "\"SERVICE_SCORE\" REAL," + // 14: serviceScore
                "\"GOODS_SCORE\" REAL," + // 15: goodsScore
                "\"GOOD_EVALUATE_RATE_FACE_VALUE\" TEXT," + // 16: goodEvaluateRateFaceValue
                "\"BAD_EVALUATE_RATE_FACE_VALUE\" TEXT," + // 17: badEvaluateRateFaceValue
                "\"PRICE_FACE_VALUE\" REAL NOT NULL ," + // 18: priceFaceValue
                "\"GROUP_PRICE_FACE_VALUE\" REAL NOT NULL ," + // 19: groupPriceFaceValue
                "\"MIN_DISCOUNT\" TEXT," + // 20: minDiscount
                "\"COLLECT_FLAG\" INTEGER," + // 21: collectFlag
                "\"MEMBER_FLAG\" INTEGER," + // 22: memberFlag
                "\"CARD_DISCOUNT\" TEXT," + // 23: cardDiscount
                "\"CARD_PRICE_FACE_VALUE\" TEXT," + // 24: cardPriceFaceValue
                "\"CARD_ENTRY_AMOUNT_FACE_VALUE\" TEXT," + // 25: cardEntryAmountFaceValue
                "\"MEMBER_PRICE_FACE_VALUE\" TEXT," + // 26: memberPriceFaceValue
                "\"TOTAL_COMMENT_COUNT\" INTEGER NOT NULL ," + // 27: totalCommentCount
                "\"TOTAL_EVALUATE_COUNT\" INTEGER NOT NULL ," + // 28: totalEvaluateCount
                "\"TOTAL_SUGGEST_COUNT\" INTEGER NOT NULL ," + // 29: totalSuggestCount
                "\"GOOD_EVALUATE_COUNT\" INTEGER NOT NULL ," + // 30: goodEvaluateCount
                "\"BAD_EVALUATE_COUNT\" INTEGER NOT NULL ," + // 31: badEvaluateCount
                "\"SHOP_CAR_NUM\" INTEGER NOT NULL ," + // 32: shopCarNum
                "\"SPECS_BIZ_ID\" TEXT," + // 33: specsBizId
                "\"GOODS_SPECS\" TEXT);"); // 34: goodsSpecs
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_Goods_BIZ_ID ON \"Goods\"" +
                " (\"BIZ_ID\" ASC);");
        // BIZ_ID, SHOP_BIZ_ID and SPECS_BIZ_ID each get their own ascending single-column index,
        // which serves lookups that filter or sort on one of these columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_Goods_SHOP_BIZ_ID ON \"Goods\"" +
                " (\"SHOP_BIZ_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_Goods_SPECS_BIZ_ID ON \"Goods\"" +
                " (\"SPECS_BIZ_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes the three indexes created with it, so no separate DROP
        // INDEX is needed; without ifExists the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Goods\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity using 1-based slots, slot n holding the
     * property with ordinal n - 1. This variant on greenDAO's DatabaseStatement and the
     * SQLiteStatement variant below write identical slots, so any change to one must be made to
     * the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Goods entity) {
        // Clearing first matters when the statement was bound before: any slot skipped below for a
        // null field would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        // A null dbId leaves slot 1 NULL, which lets the AUTOINCREMENT _id column assign a fresh
        // key on insert; a set dbId is written as given and so targets that existing key.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(2, bizId);
        }
 
        String shopBizId = entity.getShopBizId();
        if (shopBizId != null) {
            stmt.bindString(3, shopBizId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // Integer fields are widened to long for bindLong and read back with getInt, so a
            // value written from an Integer returns unchanged.
            stmt.bindLong(4, status);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(5, goodsName);
        }
 
        String goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindString(6, goodsType);
        }
 
        Integer specificationFlag = entity.getSpecificationFlag();
        if (specificationFlag != null) {
            stmt.bindLong(7, specificationFlag);
        }
 
        Integer groupBuyFlag = entity.getGroupBuyFlag();
        if (groupBuyFlag != null) {
            stmt.bindLong(8, groupBuyFlag);
        }
 
        Integer groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindLong(9, groupNumber);
        }
 
        Long groupTimeLimit = entity.getGroupTimeLimit();
        if (groupTimeLimit != null) {
            stmt.bindLong(10, groupTimeLimit);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(12, picture);
        }
 
        Integer sellCount = entity.getSellCount();
        if (sellCount != null) {
            stmt.bindLong(13, sellCount);
        }
 
        Integer monthSellCount = entity.getMonthSellCount();
        if (monthSellCount != null) {
            stmt.bindLong(14, monthSellCount);
        }
 
        Double serviceScore = entity.getServiceScore();
        if (serviceScore != null) {
            // Scores go to REAL columns through bindDouble and come back through getDouble; null
            // skips the bind and leaves the slot NULL after clearBindings.
            stmt.bindDouble(15, serviceScore);
        }
 
        Double goodsScore = entity.getGoodsScore();
        if (goodsScore != null) {
            stmt.bindDouble(16, goodsScore);
        }
 
        String goodEvaluateRateFaceValue = entity.getGoodEvaluateRateFaceValue();
        if (goodEvaluateRateFaceValue != null) {
            stmt.bindString(17, goodEvaluateRateFaceValue);
        }
 
        String badEvaluateRateFaceValue = entity.getBadEvaluateRateFaceValue();
        if (badEvaluateRateFaceValue != null) {
            stmt.bindString(18, badEvaluateRateFaceValue);
        }
        // The two prices are primitive doubles, so they are bound on every call with no null
        // branch, keeping the NOT NULL REAL columns at slots 19 and 20 always filled.
        stmt.bindDouble(19, entity.getPriceFaceValue());
        stmt.bindDouble(20, entity.getGroupPriceFaceValue());
 
        String minDiscount = entity.getMinDiscount();
        if (minDiscount != null) {
            stmt.bindString(21, minDiscount);
        }
 
        Integer collectFlag = entity.getCollectFlag();
        if (collectFlag != null) {
            stmt.bindLong(22, collectFlag);
        }
 
        Integer memberFlag = entity.getMemberFlag();
        if (memberFlag != null) {
            stmt.bindLong(23, memberFlag);
        }
 
        String cardDiscount = entity.getCardDiscount();
        if (cardDiscount != null) {
            stmt.bindString(24, cardDiscount);
        }
 
        String cardPriceFaceValue = entity.getCardPriceFaceValue();
        if (cardPriceFaceValue != null) {
            stmt.bindString(25, cardPriceFaceValue);
        }
 
        String cardEntryAmountFaceValue = entity.getCardEntryAmountFaceValue();
        if (cardEntryAmountFaceValue != null) {
            stmt.bindString(26, cardEntryAmountFaceValue);
        }
 
        String memberPriceFaceValue = entity.getMemberPriceFaceValue();
        if (memberPriceFaceValue != null) {
            stmt.bindString(27, memberPriceFaceValue);
        }
        // The six counts fill slots 28 to 33 under the same always-bound rule as the prices,
        // matching their NOT NULL INTEGER columns; for example shopCarNum, ordinal 32, goes to
        // slot 33.
        stmt.bindLong(28, entity.getTotalCommentCount());
        stmt.bindLong(29, entity.getTotalEvaluateCount());
        stmt.bindLong(30, entity.getTotalSuggestCount());
        stmt.bindLong(31, entity.getGoodEvaluateCount());
        stmt.bindLong(32, entity.getBadEvaluateCount());
        stmt.bindLong(33, entity.getShopCarNum());
 
        // A null specsBizId stores NULL in the indexed SPECS_BIZ_ID column, and such rows never
        // match an equality condition on that column.
        String specsBizId = entity.getSpecsBizId();
        if (specsBizId != null) {
            stmt.bindString(34, specsBizId);
        }
 
        GoodsSpecs goodsSpecs = entity.getGoodsSpecs();
        if (goodsSpecs != null) {
            // Only a non-null GoodsSpecs reaches the converter, so convertToDatabaseValue is never
            // handed null here; slot 35 is the last column, GOODS_SPECS.
            stmt.bindString(35, goodsSpecsConverter.convertToDatabaseValue(goodsSpecs));
        }
    }

    /**
     * Same mapping as the DatabaseStatement variant above, written against Android's
     * SQLiteStatement; a column added, removed or moved must be reflected in both bodies and in
     * both readEntity methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Goods entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(2, bizId);
        }
 
        String shopBizId = entity.getShopBizId();
        if (shopBizId != null) {
            stmt.bindString(3, shopBizId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(5, goodsName);
        }
 
        String goodsType = entity.getGoodsType();
        if (goodsType != null) {
            stmt.bindString(6, goodsType);
        }
 
        Integer specificationFlag = entity.getSpecificationFlag();
        if (specificationFlag != null) {
            stmt.bindLong(7, specificationFlag);
        }
 
        Integer groupBuyFlag = entity.getGroupBuyFlag();
        if (groupBuyFlag != null) {
            stmt.bindLong(8, groupBuyFlag);
        }
 
        Integer groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindLong(9, groupNumber);
        }
 
        Long groupTimeLimit = entity.getGroupTimeLimit();
        if (groupTimeLimit != null) {
            stmt.bindLong(10, groupTimeLimit);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(12, picture);
        }
 
        Integer sellCount = entity.getSellCount();
        if (sellCount != null) {
            stmt.bindLong(13, sellCount);
        }
 
        Integer monthSellCount = entity.getMonthSellCount();
        if (monthSellCount != null) {
            stmt.bindLong(14, monthSellCount);
        }
 
        Double serviceScore = entity.getServiceScore();
        if (serviceScore != null) {
            stmt.bindDouble(15, serviceScore);
        }
 
        Double goodsScore = entity.getGoodsScore();
        if (goodsScore != null) {
            stmt.bindDouble(16, goodsScore);
        }
 
        String goodEvaluateRateFaceValue = entity.getGoodEvaluateRateFaceValue();
        if (goodEvaluateRateFaceValue != null) {
            stmt.bindString(17, goodEvaluateRateFaceValue);
        }
 
        String badEvaluateRateFaceValue = entity.getBadEvaluateRateFaceValue();
        if (badEvaluateRateFaceValue != null) {
            stmt.bindString(18, badEvaluateRateFaceValue);
        }
        stmt.bindDouble(19, entity.getPriceFaceValue());
        stmt.bindDouble(20, entity.getGroupPriceFaceValue());
 
        String minDiscount = entity.getMinDiscount();
        if (minDiscount != null) {
            stmt.bindString(21, minDiscount);
        }
 
        Integer collectFlag = entity.getCollectFlag();
        if (collectFlag != null) {
            stmt.bindLong(22, collectFlag);
        }
 
        Integer memberFlag = entity.getMemberFlag();
        if (memberFlag != null) {
            stmt.bindLong(23, memberFlag);
        }
 
        String cardDiscount = entity.getCardDiscount();
        if (cardDiscount != null) {
            stmt.bindString(24, cardDiscount);
        }
 
        String cardPriceFaceValue = entity.getCardPriceFaceValue();
        if (cardPriceFaceValue != null) {
            stmt.bindString(25, cardPriceFaceValue);
        }
 
        String cardEntryAmountFaceValue = entity.getCardEntryAmountFaceValue();
        if (cardEntryAmountFaceValue != null) {
            stmt.bindString(26, cardEntryAmountFaceValue);
        }
 
        String memberPriceFaceValue = entity.getMemberPriceFaceValue();
        if (memberPriceFaceValue != null) {
            stmt.bindString(27, memberPriceFaceValue);
        }
        // Counts are again bound without a null branch; these slot numbers have to stay identical
        // to those in the DatabaseStatement variant.
        stmt.bindLong(28, entity.getTotalCommentCount());
        stmt.bindLong(29, entity.getTotalEvaluateCount());
        stmt.bindLong(30, entity.getTotalSuggestCount());
        stmt.bindLong(31, entity.getGoodEvaluateCount());
        stmt.bindLong(32, entity.getBadEvaluateCount());
        stmt.bindLong(33, entity.getShopCarNum());
 
        String specsBizId = entity.getSpecsBizId();
        if (specsBizId != null) {
            stmt.bindString(34, specsBizId);
        }
 
        GoodsSpecs goodsSpecs = entity.getGoodsSpecs();
        if (goodsSpecs != null) {
            stmt.bindString(35, goodsSpecsConverter.convertToDatabaseValue(goodsSpecs));
        }
    }

    /**
     * The key is the first column of the entity's block, so it is read at offset + 0; the isNull
     * check returns null for a NULL _id instead of turning it into a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Goods readEntity(Cursor cursor, int offset) {
        // Builds a new Goods through its 35-argument constructor, whose parameter order must
        // follow the column order. offset is the cursor index of this entity's first column, so
        // with offset 5 shopCarNum, ordinal 32, comes from column 37. Nullable columns are checked
        // with isNull first so NULL becomes null instead of a number, while primitive columns are
        // read directly, and the converter runs only on non-NULL GOODS_SPECS text.
        Goods entity = new Goods(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bizId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopBizId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goodsName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // goodsType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // specificationFlag
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // groupBuyFlag
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // groupNumber
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // groupTimeLimit
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // description
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // picture
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // sellCount
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // monthSellCount
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // serviceScore
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // goodsScore
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // goodEvaluateRateFaceValue
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // badEvaluateRateFaceValue
            cursor.getDouble(offset + 18), // priceFaceValue
            cursor.getDouble(offset + 19), // groupPriceFaceValue
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // minDiscount
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // collectFlag
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // memberFlag
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // cardDiscount
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // cardPriceFaceValue
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // cardEntryAmountFaceValue
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // memberPriceFaceValue
            cursor.getInt(offset + 27), // totalCommentCount
            cursor.getInt(offset + 28), // totalEvaluateCount
            cursor.getInt(offset + 29), // totalSuggestCount
            cursor.getInt(offset + 30), // goodEvaluateCount
            cursor.getInt(offset + 31), // badEvaluateCount
            cursor.getInt(offset + 32), // shopCarNum
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // specsBizId
            cursor.isNull(offset + 34) ? null : goodsSpecsConverter.convertToEntityProperty(cursor.getString(offset + 34)) // goodsSpecs
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Goods entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor path; no field is skipped, so a NULL column clears a previously set value to
        // null.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBizId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopBizId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setGoodsName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoodsType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpecificationFlag(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGroupBuyFlag(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGroupNumber(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGroupTimeLimit(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPicture(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSellCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMonthSellCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setServiceScore(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setGoodsScore(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setGoodEvaluateRateFaceValue(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBadEvaluateRateFaceValue(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The primitive fields are set straight from getDouble and getInt, since their NOT NULL
        // columns leave no null case to handle.
        entity.setPriceFaceValue(cursor.getDouble(offset + 18));
        entity.setGroupPriceFaceValue(cursor.getDouble(offset + 19));
        entity.setMinDiscount(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCollectFlag(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setMemberFlag(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setCardDiscount(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCardPriceFaceValue(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCardEntryAmountFaceValue(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMemberPriceFaceValue(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTotalCommentCount(cursor.getInt(offset + 27));
        entity.setTotalEvaluateCount(cursor.getInt(offset + 28));
        entity.setTotalSuggestCount(cursor.getInt(offset + 29));
        entity.setGoodEvaluateCount(cursor.getInt(offset + 30));
        entity.setBadEvaluateCount(cursor.getInt(offset + 31));
        entity.setShopCarNum(cursor.getInt(offset + 32));
        entity.setSpecsBizId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // The converter runs only when GOODS_SPECS holds text; a NULL column sets goodsSpecs to
        // null without calling it.
        entity.setGoodsSpecs(cursor.isNull(offset + 34) ? null : goodsSpecsConverter.convertToEntityProperty(cursor.getString(offset + 34)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Goods entity, long rowId) {
        // Receives the row id SQLite assigned on insert, which for this INTEGER PRIMARY KEY table
        // is the _id value itself; storing it in dbId lets a later update or delete of the same
        // object reach that row.
        entity.setDbId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Goods entity) {
        // Returns null both for a null entity and for one whose dbId was never set, as happens
        // before its first insert.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Goods entity) {
        // The entity must be non-null here, as its getter is called directly; key presence is
        // judged only by dbId being set.
        return entity.getDbId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that Goods objects accept changes from the DAO, so
        // the id produced by an insert is written back through updateKeyAfterInsert.
        return true;
    }
    
}
