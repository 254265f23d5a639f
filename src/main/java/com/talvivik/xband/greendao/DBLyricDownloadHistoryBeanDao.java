/*
 * Maps DBLyricDownloadHistoryBean objects to and from a seven-column SQLite table through
 * greenDAO's AbstractDao, using the same scheme as the accompany history DAO: static schema
 * helpers, twin bindValues overloads that write a bean into statement parameters, and twin
 * readEntity overloads that read it back from a cursor at an offset. Every field is a nullable
 * wrapper type, so each is written only when non-null and read back as null from a NULL cell. The
 * _id rowid is the entity key, filled in after insert.
 */
package com.talvivik.xband.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvivik.xband.app.bean.dbBean.DBLyricDownloadHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBLYRIC_DOWNLOAD_HISTORY_BEAN".
*/
public class DBLyricDownloadHistoryBeanDao extends AbstractDao<DBLyricDownloadHistoryBean, Long> {

    /**
     * Must equal the quoted literal repeated in createTable and dropTable; changing one does not
     * change the others.
     */
    public static final String TABLENAME = "DBLYRIC_DOWNLOAD_HISTORY_BEAN";

    /**
     * Properties of entity DBLyricDownloadHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must match the CREATE TABLE order, the
         * bind index minus one, and the cursor offset. isCache comes last here, unlike in the
         * accompany table.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * downloadPath, songUid and fileId are plain nullable TEXT columns with no uniqueness
         * constraint, so several rows may share a songUid.
         */
        public final static Property downloadPath = new Property(1, String.class, "downloadPath", false, "DOWNLOAD_PATH");
        public final static Property songUid = new Property(2, String.class, "songUid", false, "SONG_UID");
        public final static Property fileId = new Property(3, String.class, "fileId", false, "FILE_ID");
        /**
         * Both dates are stored as epoch milliseconds in INTEGER columns and come back as new
         * Date(long).
         */
        public final static Property dbCreateTime = new Property(4, java.util.Date.class, "dbCreateTime", false, "DB_CREATE_TIME");
        public final static Property dbLastUpdateTime = new Property(5, java.util.Date.class, "dbLastUpdateTime", false, "DB_LAST_UPDATE_TIME");
        /**
         * Stored as 1, 0 or NULL; readEntity treats any nonzero stored value as true.
         */
        public final static Property isCache = new Property(6, Boolean.class, "isCache", false, "IS_CACHE");
    }


    public DBLyricDownloadHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op when the table is already present instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column here is NOT NULL, which fits every bind below being guarded by a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLYRIC_DOWNLOAD_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DOWNLOAD_PATH\" TEXT," + // 1: downloadPath
                "\"SONG_UID\" TEXT," + // 2: songUid
                "\"FILE_ID\" TEXT," + // 3: fileId
                "\"DB_CREATE_TIME\" INTEGER," + // 4: dbCreateTime
                "\"DB_LAST_UPDATE_TIME\" INTEGER," + // 5: dbLastUpdateTime
                "\"IS_CACHE\" INTEGER);"); // 6: isCache
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all rows; without IF EXISTS a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLYRIC_DOWNLOAD_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLyricDownloadHistoryBean bean) {
        // Resets all seven parameters to NULL, so a null field skipped below is stored as NULL and
        // not as a value left bound from earlier use of the statement.
        stmt.clearBindings();
 
        Long uid = bean.getId();
        if (uid != null) {
            // Leaving id unbound on insert lets SQLite assign the rowid, which
            // updateKeyAfterInsert copies back.
            stmt.bindLong(1, uid);
        }
 
        String downloadPath = bean.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(2, downloadPath);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(3, songUid);
        }
 
        String fileId = bean.getFileId();
        if (fileId != null) {
            stmt.bindString(4, fileId);
        }
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(5, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(6, dbLastUpdateTime.getTime());
        }
 
        Boolean isCache = bean.getIsCache();
        if (isCache != null) {
            // Bound at index 7, the last parameter, matching the last column of the table.
            stmt.bindLong(7, isCache ? 1L: 0L);
        }
    }

    /**
     * Must mirror the SQLiteStatement overload exactly; only the statement type differs.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLyricDownloadHistoryBean bean) {
        stmt.clearBindings();
 
        Long uid = bean.getId();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        String downloadPath = bean.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(2, downloadPath);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(3, songUid);
        }
 
        String fileId = bean.getFileId();
        if (fileId != null) {
            stmt.bindString(4, fileId);
        }
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(5, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(6, dbLastUpdateTime.getTime());
        }
 
        Boolean isCache = bean.getIsCache();
        if (isCache != null) {
            stmt.bindLong(7, isCache ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id cell at offset, or null when it is NULL, without reading the other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBLyricDownloadHistoryBean readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its Properties index. Example: with offset 2, fileId
        // comes from column 5 and isCache from column 8.
        DBLyricDownloadHistoryBean bean = new DBLyricDownloadHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // songUid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileId
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // dbCreateTime
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // dbLastUpdateTime
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isCache
        );
        return bean;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBLyricDownloadHistoryBean bean, int offset) {
        // Refills an existing bean from the row, id included, using the same offsets and
        // conversions as the constructor form.
        bean.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        bean.setDownloadPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bean.setSongUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        bean.setFileId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        bean.setDbCreateTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        bean.setDbLastUpdateTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        bean.setIsCache(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBLyricDownloadHistoryBean bean, long rowId) {
        // Stores the rowid assigned by the insert so the bean now reports a key and later saves
        // update that row.
        bean.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBLyricDownloadHistoryBean bean) {
        // A null bean gives a null key rather than an exception.
        if(bean != null) {
            return bean.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBLyricDownloadHistoryBean bean) {
        // True once the id is set, by the caller or after an insert.
        return bean.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
