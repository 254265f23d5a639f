/*
 * Maps DBMidiDownloadHistoryBean objects to rows of DBMIDI_DOWNLOAD_HISTORY_BEAN for greenDAO's
 * AbstractDao, keyed by a Long id in _id. Nine columns keep one order across Properties,
 * createTable, both bindValues overloads and both readEntity methods, with bind index ordinal plus
 * one and cursor column offset plus ordinal. Every field is a boxed or reference type, so each one
 * may be NULL and is skipped when binding if null. Booleans are stored as 1 or 0 and dates as
 * epoch milliseconds. A row id assigned on insert is written back by updateKeyAfterInsert.
 */
package com.talvivik.xband.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBMIDI_DOWNLOAD_HISTORY_BEAN".
*/
public class DBMidiDownloadHistoryBeanDao extends AbstractDao<DBMidiDownloadHistoryBean, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DBMIDI_DOWNLOAD_HISTORY_BEAN";

    /**
     * Properties of entity DBMidiDownloadHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, bean field name, primary-key flag and column name. The
         * ordinal gives both the column position and the bind index, which is the ordinal plus
         * one.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property midiUidProperty = new Property(1, String.class, "midiUid", false, "MIDI_UID");
        /**
         * downloadTime and both db time properties are Dates kept as INTEGER milliseconds since
         * the epoch.
         */
        public final static Property downloadTimeProperty = new Property(2, java.util.Date.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property downloadPathProperty = new Property(3, String.class, "downloadPath", false, "DOWNLOAD_PATH");
        public final static Property songUidProperty = new Property(4, String.class, "songUid", false, "SONG_UID");
        /**
         * isCache is a boxed Boolean and instrumentType a boxed Integer, so both columns accept
         * NULL. This differs from the primitive, NOT NULL instrumentType in DBMidiBeanDao.
         */
        public final static Property isCacheProperty = new Property(5, Boolean.class, "isCache", false, "IS_CACHE");
        public final static Property instrumentTypeProperty = new Property(6, Integer.class, "instrumentType", false, "INSTRUMENT_TYPE");
        public final static Property dbCreateTimeProperty = new Property(7, java.util.Date.class, "dbCreateTime", false, "DB_CREATE_TIME");
        public final static Property dbLastUpdateTimeProperty = new Property(8, java.util.Date.class, "dbLastUpdateTime", false, "DB_LAST_UPDATE_TIME");
    }


    public DBMidiDownloadHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so repeating the call on an existing
        // table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint: as INTEGER PRIMARY KEY it is SQLite's row id. Every other
        // column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMIDI_DOWNLOAD_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MIDI_UID\" TEXT," + // 1: midiUid
                "\"DOWNLOAD_TIME\" INTEGER," + // 2: downloadTime
                "\"DOWNLOAD_PATH\" TEXT," + // 3: downloadPath
                "\"SONG_UID\" TEXT," + // 4: songUid
                "\"IS_CACHE\" INTEGER," + // 5: isCache
                "\"INSTRUMENT_TYPE\" INTEGER," + // 6: instrumentType
                "\"DB_CREATE_TIME\" INTEGER," + // 7: dbCreateTime
                "\"DB_LAST_UPDATE_TIME\" INTEGER);"); // 8: dbLastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMIDI_DOWNLOAD_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMidiDownloadHistoryBean bean) {
        // Removes bindings left from a previous bean so that every parameter skipped for a null
        // field is NULL.
        stmt.clearBindings();
 
        // Leaving a null id unbound lets SQLite choose the id on insert.
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String midiUid = bean.getMidiUid();
        if (midiUid != null) {
            stmt.bindString(2, midiUid);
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
            // true is stored as 1 and false as 0, while a null isCache leaves the parameter NULL,
            // so the column holds three states.
            stmt.bindLong(6, isCache ? 1L: 0L);
        }
 
        Integer instrumentType = bean.getInstrumentType();
        if (instrumentType != null) {
            // The Integer is unboxed only after the null check, so a null instrumentType stays
            // NULL instead of throwing.
            stmt.bindLong(7, instrumentType);
        }
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(8, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(9, dbLastUpdateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMidiDownloadHistoryBean bean) {
        // Performs the same bindings as the SQLiteStatement overload via DatabaseStatement; both
        // need matching edits when a column changes.
        stmt.clearBindings();
 
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String midiUid = bean.getMidiUid();
        if (midiUid != null) {
            stmt.bindString(2, midiUid);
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
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(8, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(9, dbLastUpdateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from this entity's first column; a NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBMidiDownloadHistoryBean readEntity(Cursor cursor, int offset) {
        // Columns are taken from offset onward. With offset 5, id is column 5, isCache column 10
        // and dbLastUpdateTime column 13. isCache is read as getShort(...) != 0, so 1 gives true,
        // 0 gives false and NULL gives null.
        DBMidiDownloadHistoryBean bean = new DBMidiDownloadHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // midiUid
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // downloadTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // songUid
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isCache
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // instrumentType
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // dbCreateTime
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // dbLastUpdateTime
        );
        return bean;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBMidiDownloadHistoryBean bean, int offset) {
        // Overwrites every field of an existing bean, id included, with the same mapping and null
        // handling as the two-argument readEntity.
        bean.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        bean.setMidiUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bean.setDownloadTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        bean.setDownloadPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        bean.setSongUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads back as true.
        bean.setIsCache(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        bean.setInstrumentType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        bean.setDbCreateTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        bean.setDbLastUpdateTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBMidiDownloadHistoryBean bean, long rowId) {
        // Puts the row id returned by the insert into the bean and returns it as the key.
        bean.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBMidiDownloadHistoryBean bean) {
        // A null bean gives a null key rather than an exception.
        if(bean != null) {
            return bean.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBMidiDownloadHistoryBean bean) {
        // Unlike getKey, this calls getId without a null check, so the bean must be non-null.
        return bean.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
