/*
 * Maps DBAccompanyBean objects to rows of the DBACCOMPANY_BEAN table for greenDAO's AbstractDao,
 * keyed by a Long id in the _id column. Properties lists thirteen columns by ordinal, and
 * createTable declares them in the same order. Both bindValues overloads write bean fields to
 * statement parameters at ordinal plus one, and both readEntity methods read them back from cursor
 * columns at offset plus ordinal. These places share one column order and must change together.
 * Null String, Long and Date fields go in as SQL NULL, while int fields are always written. After
 * an insert, updateKeyAfterInsert puts the new row id into the bean.
 */
package com.talvivik.xband.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvivik.xband.app.bean.dbBean.DBAccompanyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBACCOMPANY_BEAN".
*/
public class DBAccompanyBeanDao extends AbstractDao<DBAccompanyBean, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable, because those build their SQL
     * from literals rather than from this constant.
     */
    public static final String TABLENAME = "DBACCOMPANY_BEAN";

    /**
     * Properties of entity DBAccompanyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the column's position in createTable and its cursor index past offset in
         * readEntity; ordinal plus one is its parameter index in bindValues.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property accompanyUid = new Property(1, String.class, "accompanyUid", false, "ACCOMPANY_UID");
        public final static Property createtime = new Property(2, String.class, "createtime", false, "CREATETIME");
        /**
         * Primitive int properties map to NOT NULL columns, while Long, String and Date properties
         * map to nullable ones.
         */
        public final static Property instrumentType = new Property(3, int.class, "instrumentType", false, "INSTRUMENT_TYPE");
        public final static Property isOption = new Property(4, int.class, "isOption", false, "IS_OPTION");
        public final static Property name = new Property(5, String.class, "name", false, "NAME");
        public final static Property path = new Property(6, String.class, "path", false, "PATH");
        public final static Property remark = new Property(7, String.class, "remark", false, "REMARK");
        public final static Property shortCreatetime = new Property(8, String.class, "shortCreatetime", false, "SHORT_CREATETIME");
        public final static Property songUid = new Property(9, String.class, "songUid", false, "SONG_UID");
        public final static Property status = new Property(10, int.class, "status", false, "STATUS");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, written with
         * Date.getTime and read back with new Date(long).
         */
        public final static Property dbCreateTime = new Property(11, java.util.Date.class, "dbCreateTime", false, "DB_CREATE_TIME");
        public final static Property dbLastUpdateTime = new Property(12, java.util.Date.class, "dbLastUpdateTime", false, "DB_LAST_UPDATE_TIME");
    }


    public DBAccompanyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "DBACCOMPANY_BEAN" and
        // is a no-op on an existing table; with false, SQLite raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats an INTEGER PRIMARY KEY column as the row id, so an insert that leaves _id
        // unbound gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"DBACCOMPANY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOMPANY_UID\" TEXT," + // 1: accompanyUid
                "\"CREATETIME\" TEXT," + // 2: createtime
                "\"INSTRUMENT_TYPE\" INTEGER NOT NULL ," + // 3: instrumentType
                "\"IS_OPTION\" INTEGER NOT NULL ," + // 4: isOption
                "\"NAME\" TEXT," + // 5: name
                "\"PATH\" TEXT," + // 6: path
                "\"REMARK\" TEXT," + // 7: remark
                "\"SHORT_CREATETIME\" TEXT," + // 8: shortCreatetime
                "\"SONG_UID\" TEXT," + // 9: songUid
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"DB_CREATE_TIME\" INTEGER," + // 11: dbCreateTime
                "\"DB_LAST_UPDATE_TIME\" INTEGER);"); // 12: dbLastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBACCOMPANY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBAccompanyBean bean) {
        // Bindings persist on a statement between executions. Clearing them first makes every
        // parameter skipped below for a null field go in as NULL, not as a value left over from an
        // earlier bean.
        stmt.clearBindings();
 
        // A null id stays unbound, so the database assigns one on insert; updateKeyAfterInsert
        // then copies it back.
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accompanyUid = bean.getAccompanyUid();
        if (accompanyUid != null) {
            stmt.bindString(2, accompanyUid);
        }
 
        String createtime = bean.getCreatetime();
        if (createtime != null) {
            stmt.bindString(3, createtime);
        }
        // These int fields are bound without a null check, which fills the NOT NULL columns at
        // parameters 4, 5 and 11 on every insert.
        stmt.bindLong(4, bean.getInstrumentType());
        stmt.bindLong(5, bean.getIsOption());
 
        String name = bean.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String path = bean.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
 
        String remark = bean.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
 
        String shortCreatetime = bean.getShortCreatetime();
        if (shortCreatetime != null) {
            stmt.bindString(9, shortCreatetime);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(10, songUid);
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
    protected final void bindValues(DatabaseStatement stmt, DBAccompanyBean bean) {
        // Makes the same bindings as the SQLiteStatement overload, through greenDAO's
        // DatabaseStatement interface. Any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accompanyUid = bean.getAccompanyUid();
        if (accompanyUid != null) {
            stmt.bindString(2, accompanyUid);
        }
 
        String createtime = bean.getCreatetime();
        if (createtime != null) {
            stmt.bindString(3, createtime);
        }
        stmt.bindLong(4, bean.getInstrumentType());
        stmt.bindLong(5, bean.getIsOption());
 
        String name = bean.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String path = bean.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
 
        String remark = bean.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
 
        String shortCreatetime = bean.getShortCreatetime();
        if (shortCreatetime != null) {
            stmt.bindString(9, shortCreatetime);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(10, songUid);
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
        // The key is the first column of this entity; a NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBAccompanyBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 3, the id is
        // read from column 3, accompanyUid from 4 and dbLastUpdateTime from 15. Arguments follow
        // the Properties ordinals.
        DBAccompanyBean bean = new DBAccompanyBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accompanyUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createtime
            cursor.getInt(offset + 3), // instrumentType
            cursor.getInt(offset + 4), // isOption
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remark
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // shortCreatetime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // songUid
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // dbCreateTime
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // dbLastUpdateTime
        );
        return bean;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBAccompanyBean bean, int offset) {
        // Refills an existing bean in place with the same column mapping as the two-argument
        // readEntity, overwriting every field including the id.
        bean.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        bean.setAccompanyUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bean.setCreatetime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Int columns are read without an isNull test, matching their NOT NULL declaration in
        // createTable.
        bean.setInstrumentType(cursor.getInt(offset + 3));
        bean.setIsOption(cursor.getInt(offset + 4));
        bean.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        bean.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        bean.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        bean.setShortCreatetime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        bean.setSongUid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        bean.setStatus(cursor.getInt(offset + 10));
        bean.setDbCreateTime(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        bean.setDbLastUpdateTime(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBAccompanyBean bean, long rowId) {
        // Writes the row id from the insert back into the bean, so a bean inserted with a null id
        // carries its assigned id afterwards.
        bean.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBAccompanyBean bean) {
        // A null bean yields a null key rather than an exception.
        if(bean != null) {
            return bean.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBAccompanyBean bean) {
        // Unlike getKey, this calls bean.getId() without a check, so the bean passed in must not
        // be null.
        return bean.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
