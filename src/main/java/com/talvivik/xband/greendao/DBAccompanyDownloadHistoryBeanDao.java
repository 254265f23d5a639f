/*
 * Maps DBAccompanyDownloadHistoryBean objects to and from a thirteen-column SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads flatten a bean into positional statement parameters, and the two readEntity overloads
 * rebuild or refill a bean from a cursor row that starts at a given column offset. The Properties
 * indexes, the CREATE TABLE column order, the bind indexes (one higher) and the cursor offsets all
 * follow one sequence, so adding or moving a field means changing all four together. The row id is
 * also the entity key: it is written back after insert and tested by hasKey.
 */
package com.talvivik.xband.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBACCOMPANY_DOWNLOAD_HISTORY_BEAN".
*/
public class DBAccompanyDownloadHistoryBeanDao extends AbstractDao<DBAccompanyDownloadHistoryBean, Long> {

    /**
     * Must equal the quoted table name typed out again in createTable and dropTable; those strings
     * are separate literals, so renaming one does not rename the others.
     */
    public static final String TABLENAME = "DBACCOMPANY_DOWNLOAD_HISTORY_BEAN";

    /**
     * Properties of entity DBAccompanyDownloadHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only id passes true as the primary-key flag, and its column is named _id rather than ID;
         * createTable declares it INTEGER PRIMARY KEY, which makes it SQLite's rowid.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property accompanyUid = new Property(1, String.class, "accompanyUid", false, "ACCOMPANY_UID");
        /**
         * Date fields are stored in INTEGER columns as milliseconds from Date.getTime() and
         * rebuilt with new Date(long), so millisecond precision survives the round trip.
         */
        public final static Property downloadTime = new Property(2, java.util.Date.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property downloadPath = new Property(3, String.class, "downloadPath", false, "DOWNLOAD_PATH");
        public final static Property songUid = new Property(4, String.class, "songUid", false, "SONG_UID");
        /**
         * A Boolean wrapper, not a primitive, so the column can hold NULL as well as 1 and 0, and
         * each of the three states reads back distinctly.
         */
        public final static Property isCache = new Property(5, Boolean.class, "isCache", false, "IS_CACHE");
        /**
         * Nullable Integer; a null value is left unbound and stored as NULL rather than as 0.
         */
        public final static Property instrumentType = new Property(6, Integer.class, "instrumentType", false, "INSTRUMENT_TYPE");
        /**
         * isOption and status are primitive int, so they are always written and read without a
         * null check. Their columns are NOT NULL to match.
         */
        public final static Property isOption = new Property(7, int.class, "isOption", false, "IS_OPTION");
        public final static Property name = new Property(8, String.class, "name", false, "NAME");
        public final static Property remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property dbCreateTime = new Property(11, java.util.Date.class, "dbCreateTime", false, "DB_CREATE_TIME");
        public final static Property dbLastUpdateTime = new Property(12, java.util.Date.class, "dbLastUpdateTime", false, "DB_LAST_UPDATE_TIME");
    }


    public DBAccompanyDownloadHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS ..., so running it
        // against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates, the Boolean and the Integer all use INTEGER columns; because _id aliases the
        // rowid, an insert that leaves it unbound gets a fresh id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"DBACCOMPANY_DOWNLOAD_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOMPANY_UID\" TEXT," + // 1: accompanyUid
                "\"DOWNLOAD_TIME\" INTEGER," + // 2: downloadTime
                "\"DOWNLOAD_PATH\" TEXT," + // 3: downloadPath
                "\"SONG_UID\" TEXT," + // 4: songUid
                "\"IS_CACHE\" INTEGER," + // 5: isCache
                "\"INSTRUMENT_TYPE\" INTEGER," + // 6: instrumentType
                "\"IS_OPTION\" INTEGER NOT NULL ," + // 7: isOption
                "\"NAME\" TEXT," + // 8: name
                "\"REMARK\" TEXT," + // 9: remark
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"DB_CREATE_TIME\" INTEGER," + // 11: dbCreateTime
                "\"DB_LAST_UPDATE_TIME\" INTEGER);"); // 12: dbLastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with all stored rows; with ifExists false, dropping a table that is
        // absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBACCOMPANY_DOWNLOAD_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBAccompanyDownloadHistoryBean bean) {
        // clearBindings resets every parameter to NULL first, so a field skipped below because it
        // is null is stored as SQL NULL and cannot keep a value left bound from an earlier use of
        // the same statement.
        stmt.clearBindings();
 
        // An unbound id lets SQLite pick the rowid on insert; updateKeyAfterInsert then copies
        // that rowid into the bean.
        Long uid = bean.getId();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        String accompanyUid = bean.getAccompanyUid();
        if (accompanyUid != null) {
            stmt.bindString(2, accompanyUid);
        }
 
        java.util.Date downloadTime = bean.getDownloadTime();
        if (downloadTime != null) {
            // Example: a Date 1000 ms after the epoch binds as 1000, and readEntity turns it back
            // with new Date(1000).
            stmt.bindLong(3, downloadTime.getTime());
        }
 
        String downloadPath = bean.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(4, downloadPath);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(5, songUid);
        }
 
        Boolean isCache = bean.getIsCache();
        if (isCache != null) {
            // true binds 1 and false binds 0; readEntity maps any nonzero stored value back to
            // true.
            stmt.bindLong(6, isCache ? 1L: 0L);
        }
 
        Integer instrumentType = bean.getInstrumentType();
        if (instrumentType != null) {
            stmt.bindLong(7, instrumentType);
        }
        stmt.bindLong(8, bean.getIsOption());
 
        String name = bean.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String remark = bean.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        stmt.bindLong(11, bean.getStatus());
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(12, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(13, dbLastUpdateTime.getTime());
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, but against greenDAO's Database abstraction;
     * the two bodies must stay identical, or rows written through one path read back differently.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBAccompanyDownloadHistoryBean bean) {
        stmt.clearBindings();
 
        Long uid = bean.getId();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        String accompanyUid = bean.getAccompanyUid();
        if (accompanyUid != null) {
            stmt.bindString(2, accompanyUid);
        }
 
        java.util.Date downloadTime = bean.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindLong(3, downloadTime.getTime());
        }
 
        String downloadPath = bean.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(4, downloadPath);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(5, songUid);
        }
 
        Boolean isCache = bean.getIsCache();
        if (isCache != null) {
            stmt.bindLong(6, isCache ? 1L: 0L);
        }
 
        Integer instrumentType = bean.getInstrumentType();
        if (instrumentType != null) {
            stmt.bindLong(7, instrumentType);
        }
        stmt.bindLong(8, bean.getIsOption());
 
        String name = bean.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String remark = bean.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        stmt.bindLong(11, bean.getStatus());
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(12, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(13, dbLastUpdateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id cell at offset and maps NULL to null, so the key can be had without
        // building a bean.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBAccompanyDownloadHistoryBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column, which lets these columns follow others in
        // a wider query; each field sits at offset plus its Properties index. Example: with offset
        // 3, isOption is read from column 10 and status from column 13.
        DBAccompanyDownloadHistoryBean bean = new DBAccompanyDownloadHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accompanyUid
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // downloadTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // songUid
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isCache
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // instrumentType
            cursor.getInt(offset + 7), // isOption
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // dbCreateTime
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // dbLastUpdateTime
        );
        return bean;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBAccompanyDownloadHistoryBean bean, int offset) {
        // Overwrites every field of an existing bean, id included, so one object can be refreshed
        // in place; it must use the same offsets and conversions as the constructor form above.
        bean.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        bean.setAccompanyUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bean.setDownloadTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        bean.setDownloadPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        bean.setSongUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        bean.setIsCache(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        bean.setInstrumentType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        bean.setIsOption(cursor.getInt(offset + 7));
        bean.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        bean.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        bean.setStatus(cursor.getInt(offset + 10));
        bean.setDbCreateTime(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        bean.setDbLastUpdateTime(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBAccompanyDownloadHistoryBean bean, long rowId) {
        // Receives the rowid SQLite assigned to the new row; storing it in the bean makes hasKey
        // true, so a later save of the same bean updates that row instead of inserting another.
        bean.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBAccompanyDownloadHistoryBean bean) {
        // A null bean yields a null key instead of an exception.
        if(bean != null) {
            return bean.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBAccompanyDownloadHistoryBean bean) {
        // True once the bean has an id, whether set by the caller or written back after insert.
        return bean.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
