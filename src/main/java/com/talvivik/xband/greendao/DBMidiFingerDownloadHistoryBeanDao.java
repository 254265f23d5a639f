/*
 * Maps rows of one SQLite table to DBMidiFingerDownloadHistoryBean objects for greenDAO's
 * AbstractDao, keyed by a Long id in the _id column. Each field's Properties ordinal is three
 * things at once: its column index in createTable, its bind position minus one in both bindValues
 * overloads, and its cursor index minus offset in readKey and both readEntity methods. All of
 * these must change together. Every field is an object type: a null is left unbound on write and
 * read back as null. Booleans are kept as 1 or 0 and Dates as epoch milliseconds.
 */
package com.talvivik.xband.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvivik.xband.app.bean.dbBean.DBMidiFingerDownloadHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBMIDI_FINGER_DOWNLOAD_HISTORY_BEAN".
*/
public class DBMidiFingerDownloadHistoryBeanDao extends AbstractDao<DBMidiFingerDownloadHistoryBean, Long> {

    /**
     * Must equal the quoted name that createTable and dropTable spell out themselves.
     */
    public static final String TABLENAME = "DBMIDI_FINGER_DOWNLOAD_HISTORY_BEAN";

    /**
     * Properties of entity DBMidiFingerDownloadHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key in _id; updateKeyAfterInsert fills it with SQLite's row id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property midiUid = new Property(1, String.class, "midiUid", false, "MIDI_UID");
        public final static Property downloadPath = new Property(2, String.class, "downloadPath", false, "DOWNLOAD_PATH");
        public final static Property songUid = new Property(3, String.class, "songUid", false, "SONG_UID");
        public final static Property isCache = new Property(4, Boolean.class, "isCache", false, "IS_CACHE");
        public final static Property dbCreateTime = new Property(5, java.util.Date.class, "dbCreateTime", false, "DB_CREATE_TIME");
        public final static Property dbLastUpdateTime = new Property(6, java.util.Date.class, "dbLastUpdateTime", false, "DB_LAST_UPDATE_TIME");
    }


    public DBMidiFingerDownloadHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a call on a database that already has the table a no-op rather than
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id alias, so a row inserted with id unbound
        // gets a fresh id; no column is NOT NULL, so any field may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMIDI_FINGER_DOWNLOAD_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MIDI_UID\" TEXT," + // 1: midiUid
                "\"DOWNLOAD_PATH\" TEXT," + // 2: downloadPath
                "\"SONG_UID\" TEXT," + // 3: songUid
                "\"IS_CACHE\" INTEGER," + // 4: isCache
                "\"DB_CREATE_TIME\" INTEGER," + // 5: dbCreateTime
                "\"DB_LAST_UPDATE_TIME\" INTEGER);"); // 6: dbLastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMIDI_FINGER_DOWNLOAD_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at ordinal + 1, e.g. songUid (ordinal 3) at position 4.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMidiFingerDownloadHistoryBean bean) {
        // Cleared first so a field that is null now does not keep a value bound by an earlier use
        // of this statement; an unbound position is written as NULL.
        stmt.clearBindings();
 
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String midiUid = bean.getMidiUid();
        if (midiUid != null) {
            stmt.bindString(2, midiUid);
        }
 
        String downloadPath = bean.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(3, downloadPath);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(4, songUid);
        }
 
        Boolean isCache = bean.getIsCache();
        if (isCache != null) {
            // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(5, isCache ? 1L: 0L);
        }
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            // A Date whose getTime() is 1500 stores 1500 and reads back as new Date(1500).
            stmt.bindLong(6, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(7, dbLastUpdateTime.getTime());
        }
    }

    /**
     * Same bindings through greenDAO's DatabaseStatement wrapper; positions and conversions must
     * stay identical to the SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMidiFingerDownloadHistoryBean bean) {
        stmt.clearBindings();
 
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String midiUid = bean.getMidiUid();
        if (midiUid != null) {
            stmt.bindString(2, midiUid);
        }
 
        String downloadPath = bean.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(3, downloadPath);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(4, songUid);
        }
 
        Boolean isCache = bean.getIsCache();
        if (isCache != null) {
            stmt.bindLong(5, isCache ? 1L: 0L);
        }
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(6, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(7, dbLastUpdateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new bean through its constructor from the columns starting at offset: with offset 0
     * midiUid is column 1, with offset 7 it is column 8.
     */
    @Override
    public DBMidiFingerDownloadHistoryBean readEntity(Cursor cursor, int offset) {
        DBMidiFingerDownloadHistoryBean bean = new DBMidiFingerDownloadHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // midiUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downloadPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // songUid
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isCache
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // dbCreateTime
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // dbLastUpdateTime
        );
        return bean;
    }
     
    /**
     * Overwrites every field of an existing bean, setting nulls too, so nothing from its earlier
     * state is kept.
     */
    @Override
    public void readEntity(Cursor cursor, DBMidiFingerDownloadHistoryBean bean, int offset) {
        bean.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        bean.setMidiUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bean.setDownloadPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        bean.setSongUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        bean.setIsCache(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        bean.setDbCreateTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        bean.setDbLastUpdateTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /**
     * Stores the row id SQLite assigned into the bean and returns it as the key, after which
     * hasKey is true.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBMidiFingerDownloadHistoryBean bean, long rowId) {
        bean.setId(rowId);
        return rowId;
    }
    
    /**
     * Null for a null bean and for a bean without an id.
     */
    @Override
    public Long getKey(DBMidiFingerDownloadHistoryBean bean) {
        if(bean != null) {
            return bean.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBMidiFingerDownloadHistoryBean bean) {
        return bean.getId() != null;
    }

    /**
     * Always true; updateKeyAfterInsert and the setter-based readEntity both change existing beans
     * in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
