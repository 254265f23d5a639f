/*
 * Maps rows of the song detail table to DBSongDetailBean objects for greenDAO's AbstractDao, keyed
 * by a Long id in _id. Each field's Properties ordinal is three things at once: its column index
 * in createTable, its bind position minus one in both bindValues overloads, and its cursor index
 * minus offset in the readers. Adding or moving a field therefore means editing all of them in
 * step. Object fields (the id, the strings and the two Dates) may be null and are skipped when
 * null. The primitive int and boolean fields map to NOT NULL columns and are always bound and read
 * without a null check.
 */
package com.talvivik.xband.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvivik.xband.app.bean.dbBean.DBSongDetailBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBSONG_DETAIL_BEAN".
*/
public class DBSongDetailBeanDao extends AbstractDao<DBSongDetailBean, Long> {

    /**
     * Must match the quoted name that createTable and dropTable write out themselves.
     */
    public static final String TABLENAME = "DBSONG_DETAIL_BEAN";

    /**
     * Properties of entity DBSongDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key in _id; null until an insert assigns SQLite's row id through
         * updateKeyAfterInsert.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property songUid = new Property(1, String.class, "songUid", false, "SONG_UID");
        public final static Property author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property avator = new Property(3, String.class, "avator", false, "AVATOR");
        /**
         * Primitive int: the column is NOT NULL and the value is bound even when it is 0.
         */
        public final static Property browseSum = new Property(4, int.class, "browseSum", false, "BROWSE_SUM");
        public final static Property category = new Property(5, int.class, "category", false, "CATEGORY");
        public final static Property classify = new Property(6, int.class, "classify", false, "CLASSIFY");
        public final static Property cover = new Property(7, String.class, "cover", false, "COVER");
        /**
         * Kept as TEXT exactly as the bean holds it, unlike dbCreateTime, which is stored as a
         * number.
         */
        public final static Property createtime = new Property(8, String.class, "createtime", false, "CREATETIME");
        public final static Property isDomestic = new Property(9, int.class, "isDomestic", false, "IS_DOMESTIC");
        public final static Property name = new Property(10, String.class, "name", false, "NAME");
        public final static Property practiceType = new Property(11, int.class, "practiceType", false, "PRACTICE_TYPE");
        public final static Property remark = new Property(12, String.class, "remark", false, "REMARK");
        public final static Property shortCreatetime = new Property(13, String.class, "shortCreatetime", false, "SHORT_CREATETIME");
        public final static Property shortUpdatetime = new Property(14, String.class, "shortUpdatetime", false, "SHORT_UPDATETIME");
        public final static Property updatetime = new Property(15, String.class, "updatetime", false, "UPDATETIME");
        /**
         * Primitive boolean stored as 1 or 0 in a NOT NULL INTEGER column.
         */
        public final static Property isSolo = new Property(16, boolean.class, "isSolo", false, "IS_SOLO");
        /**
         * The two Date fields are object types, so unlike the primitives they may be null; they
         * are stored as milliseconds from Date.getTime().
         */
        public final static Property dbCreateTime = new Property(17, java.util.Date.class, "dbCreateTime", false, "DB_CREATE_TIME");
        public final static Property dbLastUpdateTime = new Property(18, java.util.Date.class, "dbLastUpdateTime", false, "DB_LAST_UPDATE_TIME");
    }


    /**
     * Hands the configuration and session straight to AbstractDao; this class keeps no instance
     * state of its own.
     */
    public DBSongDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a second call on the same database into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in Properties ordinal order; the NOT NULL columns are exactly
        // those of the primitive fields, so a row leaving one of them unbound would be rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSONG_DETAIL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SONG_UID\" TEXT," + // 1: songUid
                "\"AUTHOR\" TEXT," + // 2: author
                "\"AVATOR\" TEXT," + // 3: avator
                "\"BROWSE_SUM\" INTEGER NOT NULL ," + // 4: browseSum
                "\"CATEGORY\" INTEGER NOT NULL ," + // 5: category
                "\"CLASSIFY\" INTEGER NOT NULL ," + // 6: classify
                "\"COVER\" TEXT," + // 7: cover
                "\"CREATETIME\" TEXT," + // 8: createtime
                "\"IS_DOMESTIC\" INTEGER NOT NULL ," + // 9: isDomestic
                "\"NAME\" TEXT," + // 10: name
                "\"PRACTICE_TYPE\" INTEGER NOT NULL ," + // 11: practiceType
                "\"REMARK\" TEXT," + // 12: remark
                "\"SHORT_CREATETIME\" TEXT," + // 13: shortCreatetime
                "\"SHORT_UPDATETIME\" TEXT," + // 14: shortUpdatetime
                "\"UPDATETIME\" TEXT," + // 15: updatetime
                "\"IS_SOLO\" INTEGER NOT NULL ," + // 16: isSolo
                "\"DB_CREATE_TIME\" INTEGER," + // 17: dbCreateTime
                "\"DB_LAST_UPDATE_TIME\" INTEGER);"); // 18: dbLastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSONG_DETAIL_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes one bean into a prepared statement at positions ordinal + 1: id at 1 through
     * dbLastUpdateTime at 19.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSongDetailBean bean) {
        // Cleared first because null object fields are skipped below; without it they would keep
        // values bound by an earlier use of this statement instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so the row's _id is left for SQLite to assign.
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(2, songUid);
        }
 
        String author = bean.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String avator = bean.getAvator();
        if (avator != null) {
            stmt.bindString(4, avator);
        }
        // browseSum, category and classify are primitives bound with no null check; e.g. a
        // browseSum of 0 is stored as 0, never NULL, as the NOT NULL column requires.
        stmt.bindLong(5, bean.getBrowseSum());
        stmt.bindLong(6, bean.getCategory());
        stmt.bindLong(7, bean.getClassify());
 
        String cover = bean.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
 
        String createtime = bean.getCreatetime();
        if (createtime != null) {
            stmt.bindString(9, createtime);
        }
        // isDomestic is an int, not a boolean: its value is written as is, so 2 is stored as 2 and
        // read back as 2.
        stmt.bindLong(10, bean.getIsDomestic());
 
        String name = bean.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
        stmt.bindLong(12, bean.getPracticeType());
 
        String remark = bean.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
 
        String shortCreatetime = bean.getShortCreatetime();
        if (shortCreatetime != null) {
            stmt.bindString(14, shortCreatetime);
        }
 
        String shortUpdatetime = bean.getShortUpdatetime();
        if (shortUpdatetime != null) {
            stmt.bindString(15, shortUpdatetime);
        }
 
        String updatetime = bean.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(16, updatetime);
        }
        // isSolo becomes 1 or 0 at position 17; readEntity reads it back with getShort != 0.
        stmt.bindLong(17, bean.getIsSolo() ? 1L: 0L);
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            // Dates bind as epoch milliseconds; a Date whose getTime() is 86400000 stores 86400000
            // and reads back as new Date(86400000).
            stmt.bindLong(18, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(19, dbLastUpdateTime.getTime());
        }
    }

    /**
     * Same bindings through greenDAO's DatabaseStatement wrapper; any change to positions or
     * conversions must be made in both overloads.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSongDetailBean bean) {
        stmt.clearBindings();
 
        Long id = bean.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String songUid = bean.getSongUid();
        if (songUid != null) {
            stmt.bindString(2, songUid);
        }
 
        String author = bean.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String avator = bean.getAvator();
        if (avator != null) {
            stmt.bindString(4, avator);
        }
        stmt.bindLong(5, bean.getBrowseSum());
        stmt.bindLong(6, bean.getCategory());
        stmt.bindLong(7, bean.getClassify());
 
        String cover = bean.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
 
        String createtime = bean.getCreatetime();
        if (createtime != null) {
            stmt.bindString(9, createtime);
        }
        stmt.bindLong(10, bean.getIsDomestic());
 
        String name = bean.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
        stmt.bindLong(12, bean.getPracticeType());
 
        String remark = bean.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
 
        String shortCreatetime = bean.getShortCreatetime();
        if (shortCreatetime != null) {
            stmt.bindString(14, shortCreatetime);
        }
 
        String shortUpdatetime = bean.getShortUpdatetime();
        if (shortUpdatetime != null) {
            stmt.bindString(15, shortUpdatetime);
        }
 
        String updatetime = bean.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(16, updatetime);
        }
        stmt.bindLong(17, bean.getIsSolo() ? 1L: 0L);
 
        java.util.Date dbCreateTime = bean.getDbCreateTime();
        if (dbCreateTime != null) {
            stmt.bindLong(18, dbCreateTime.getTime());
        }
 
        java.util.Date dbLastUpdateTime = bean.getDbLastUpdateTime();
        if (dbLastUpdateTime != null) {
            stmt.bindLong(19, dbLastUpdateTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at offset; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new bean through its all-args constructor, reading each column at offset + ordinal;
     * if this entity's columns begin at offset 5, songUid comes from column 6 and isSolo from
     * column 21.
     */
    @Override
    public DBSongDetailBean readEntity(Cursor cursor, int offset) {
        // The primitive columns (ordinals 4, 5, 6, 9, 11 and 16) are read with no isNull check,
        // relying on their NOT NULL constraint.
        DBSongDetailBean bean = new DBSongDetailBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // songUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avator
            cursor.getInt(offset + 4), // browseSum
            cursor.getInt(offset + 5), // category
            cursor.getInt(offset + 6), // classify
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cover
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createtime
            cursor.getInt(offset + 9), // isDomestic
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
            cursor.getInt(offset + 11), // practiceType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // shortCreatetime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // shortUpdatetime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // updatetime
            cursor.getShort(offset + 16) != 0, // isSolo
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // dbCreateTime
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)) // dbLastUpdateTime
        );
        return bean;
    }
     
    /**
     * Refills an existing bean from the row through setters, overwriting every field and setting
     * nulls too, so nothing from its previous state is kept.
     */
    @Override
    public void readEntity(Cursor cursor, DBSongDetailBean bean, int offset) {
        bean.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        bean.setSongUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bean.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        bean.setAvator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        bean.setBrowseSum(cursor.getInt(offset + 4));
        bean.setCategory(cursor.getInt(offset + 5));
        bean.setClassify(cursor.getInt(offset + 6));
        bean.setCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        bean.setCreatetime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        bean.setIsDomestic(cursor.getInt(offset + 9));
        bean.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        bean.setPracticeType(cursor.getInt(offset + 11));
        bean.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        bean.setShortCreatetime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        bean.setShortUpdatetime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        bean.setUpdatetime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Any nonzero stored value reads as true, so 1 and 2 both give isSolo true.
        bean.setIsSolo(cursor.getShort(offset + 16) != 0);
        bean.setDbCreateTime(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        bean.setDbLastUpdateTime(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
     }
    
    /**
     * Copies the row id SQLite gave the new row into the bean's id and returns it as the key; from
     * then on hasKey is true.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBSongDetailBean bean, long rowId) {
        bean.setId(rowId);
        return rowId;
    }
    
    /**
     * A null bean and a bean without an id both give null.
     */
    @Override
    public Long getKey(DBSongDetailBean bean) {
        if(bean != null) {
            return bean.getId();
        } else {
            return null;
        }
    }

    /**
     * True when the bean already has an id, e.g. after updateKeyAfterInsert has set it.
     */
    @Override
    public boolean hasKey(DBSongDetailBean bean) {
        return bean.getId() != null;
    }

    /**
     * Always true: the bean's fields are set after construction by updateKeyAfterInsert and the
     * setter-based readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
