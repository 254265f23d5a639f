/*
 * Maps DBMidiBean objects to rows of the DBMIDI_BEAN table for greenDAO's AbstractDao, keyed by a
 * Long id in _id. Twelve columns share one order across Properties, createTable, both bindValues
 * overloads and both readEntity methods. Parameters are bound at ordinal plus one and cursor
 * columns are read at offset plus ordinal. Null String, Long and Date fields become SQL NULL,
 * while the four int fields are always written to NOT NULL columns. Dates are stored as epoch
 * milliseconds, and updateKeyAfterInsert copies a newly assigned row id into the bean.
 */
package com.talvivik.xband.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvivik.xband.app.bean.dbBean.DBMidiBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBMIDI_BEAN".
*/
public class DBMidiBeanDao extends AbstractDao<DBMidiBean, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "DBMIDI_BEAN";

    /**
     * Properties of entity DBMidiBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java constants end in Property, but the third argument carries the bean's field name
         * ("id", "createtime" and so on) and the fifth the column name. The ordinal fixes both the
         * column position and the bind index, which is the ordinal plus one.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property createtimeProperty = new Property(1, String.class, "createtime", false, "CREATETIME");
        /**
         * instrumentType, isVip, level and status are primitive ints and map to NOT NULL columns.
         */
        public final static Property instrumentTypeProperty = new Property(2, int.class, "instrumentType", false, "INSTRUMENT_TYPE");
        public final static Property isVipProperty = new Property(3, int.class, "isVip", false, "IS_VIP");
        public final static Property levelProperty = new Property(4, int.class, "level", false, "LEVEL");
        public final static Property midiUidProperty = new Property(5, String.class, "midiUid", false, "MIDI_UID");
        public final static Property nameProperty = new Property(6, String.class, "name", false, "NAME");
        public final static Property shortCreatetimeProperty = new Property(7, String.class, "shortCreatetime", false, "SHORT_CREATETIME");
        public final static Property songUidProperty = new Property(8, String.class, "songUid", false, "SONG_UID");
        public final static Property statusProperty = new Property(9, int.class, "status", false, "STATUS");
        /**
         * Both Date properties are kept as INTEGER milliseconds since the epoch.
         */
        public final static Property dbCreateTimeProperty = new Property(10, java.util.Date.class, "dbCreateTime", false, "DB_CREATE_TIME");
        public final static Property dbLastUpdateTimeProperty = new Property(11, java.util.Date.class, "dbLastUpdateTime", false, "DB_LAST_UPDATE_TIME");
    }


    public DBMidiBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, making the call harmless when DBMIDI_BEAN already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so an insert that leaves it unbound gets
        // the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMIDI_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATETIME\" TEXT," + // 1: createtime
                "\"INSTRUMENT_TYPE\" INTEGER NOT NULL ," + // 2: instrumentType
                "\"IS_VIP\" INTEGER NOT NULL ," + // 3: isVip
                "\"LEVEL\" INTEGER NOT NULL ," + // 4: level
                "\"MIDI_UID\" TEXT," + // 5: midiUid
                "\"NAME\" TEXT," + // 6: name
                "\"SHORT_CREATETIME\" TEXT," + // 7: shortCreatetime
                "\"SONG_UID\" TEXT," + // 8: songUid
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"DB_CREATE_TIME\" INTEGER," + // 10: dbCreateTime
                "\"DB_LAST_UPDATE_TIME\" INTEGER);"); // 11: dbLastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes the call fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMIDI_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMidiBean bean) {
        // Clears values from any earlier bean, so each parameter skipped below for a null field is
        // NULL.
        stmt.clearBindings();
 
        // A null id is left unbound so that SQLite assigns one on insert.
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String createtime = bean.getCreatetime();
        if (createtime != null) {
            stmt.bindString(2, createtime);
        }
        // instrumentType, isVip and level fill parameters 3 to 5 and status fills parameter 10.
        // All four are bound unconditionally to satisfy their NOT NULL columns.
        stmt.bindLong(3, bean.getInstrumentType());
        stmt.bindLong(4, bean.getIsVip());
        stmt.bindLong(5, bean.getLevel());
 
        String midiUid = bean.getMidiUid();
        if (midiUid != null) {
            stmt.bindString(6, midiUid);
        }
 
        String name = bean.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String shortCreatetime = bean.getShortCreatetime();
        if (shortCreatetime != null) {
            stmt.bindString(8, shortCreatetime);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(9, songUid);
        }
        stmt.bindLong(10, bean.getStatus());
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(11, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(12, dbLastUpdateTime.getTime());
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMidiBean bean) {
        // Mirrors the SQLiteStatement overload parameter for parameter; the two must be edited
        // together.
        stmt.clearBindings();
 
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String createtime = bean.getCreatetime();
        if (createtime != null) {
            stmt.bindString(2, createtime);
        }
        stmt.bindLong(3, bean.getInstrumentType());
        stmt.bindLong(4, bean.getIsVip());
        stmt.bindLong(5, bean.getLevel());
 
        String midiUid = bean.getMidiUid();
        if (midiUid != null) {
            stmt.bindString(6, midiUid);
        }
 
        String name = bean.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String shortCreatetime = bean.getShortCreatetime();
        if (shortCreatetime != null) {
            stmt.bindString(8, shortCreatetime);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(9, songUid);
        }
        stmt.bindLong(10, bean.getStatus());
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(11, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(12, dbLastUpdateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from this entity's first column, giving null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBMidiBean readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset. With offset 2, the id comes from column 2,
        // createtime from 3 and dbLastUpdateTime from 13, in Properties ordinal order.
        DBMidiBean bean = new DBMidiBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createtime
            cursor.getInt(offset + 2), // instrumentType
            cursor.getInt(offset + 3), // isVip
            cursor.getInt(offset + 4), // level
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // midiUid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shortCreatetime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // songUid
            cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // dbCreateTime
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)) // dbLastUpdateTime
        );
        return bean;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBMidiBean bean, int offset) {
        // Overwrites every field of an existing bean, id included, using the same mapping as the
        // constructor-based readEntity.
        bean.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        bean.setCreatetime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The int columns skip the isNull test because createTable declares them NOT NULL.
        bean.setInstrumentType(cursor.getInt(offset + 2));
        bean.setIsVip(cursor.getInt(offset + 3));
        bean.setLevel(cursor.getInt(offset + 4));
        bean.setMidiUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        bean.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        bean.setShortCreatetime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        bean.setSongUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        bean.setStatus(cursor.getInt(offset + 9));
        bean.setDbCreateTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        bean.setDbLastUpdateTime(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBMidiBean bean, long rowId) {
        // Stores the row id from the insert in the bean and returns it as the key.
        bean.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBMidiBean bean) {
        // Returns null for a null bean instead of throwing.
        if(bean != null) {
            return bean.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBMidiBean bean) {
        // The bean is dereferenced unchecked, so it must not be null.
        return bean.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
