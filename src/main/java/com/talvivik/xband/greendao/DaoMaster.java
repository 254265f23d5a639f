/*
 * Defines a seven-table schema at version 2 and builds sessions over it. createAllTables and
 * dropAllTables call each table DAO's static create or drop in turn. The constructor registers the
 * same seven DAO classes, which fills the config map that newSession hands to each DaoSession.
 * SchemaOpenHelper opens the database at SCHEMA_VERSION and creates the tables on first open.
 * DevOpenHelper answers an upgrade by dropping every table and creating it again, so stored rows
 * do not survive a version change.
 */
package com.talvivik.xband.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the DAO master and the open helper. Raising it makes an existing database run
     * onUpgrade, which under DevOpenHelper wipes all seven tables.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate passes false here, which relies on none of these tables existing yet.
        DBAccompanyBeanDao.createTable(db, ifNotExists);
        DBAccompanyDownloadHistoryBeanDao.createTable(db, ifNotExists);
        DBLyricDownloadHistoryBeanDao.createTable(db, ifNotExists);
        DBMidiBeanDao.createTable(db, ifNotExists);
        DBMidiDownloadHistoryBeanDao.createTable(db, ifNotExists);
        DBMidiFingerDownloadHistoryBeanDao.createTable(db, ifNotExists);
        DBSongDetailBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as onUpgrade passes, a missing table is skipped instead of failing
        // the drop.
        DBAccompanyBeanDao.dropTable(db, ifExists);
        DBAccompanyDownloadHistoryBeanDao.dropTable(db, ifExists);
        DBLyricDownloadHistoryBeanDao.dropTable(db, ifExists);
        DBMidiBeanDao.dropTable(db, ifExists);
        DBMidiDownloadHistoryBeanDao.dropTable(db, ifExists);
        DBMidiFingerDownloadHistoryBeanDao.dropTable(db, ifExists);
        DBSongDetailBeanDao.dropTable(db, ifExists);
    }

    /**
     * Registration builds one DaoConfig per DAO class in daoConfigMap. A DAO class left out here
     * would have no config for DaoSession to look up.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBAccompanyBeanDao.class);
        registerDaoClass(DBAccompanyDownloadHistoryBeanDao.class);
        registerDaoClass(DBLyricDownloadHistoryBeanDao.class);
        registerDaoClass(DBMidiBeanDao.class);
        registerDaoClass(DBMidiDownloadHistoryBeanDao.class);
        registerDaoClass(DBMidiFingerDownloadHistoryBeanDao.class);
        registerDaoClass(DBSongDetailBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session identity scope keeps one entity instance per key within the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose another scope, for example None to turn off entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops all tables on upgrade and creates them again.
     */
    public static class DevOpenHelper extends SchemaOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, because onCreate creates with ifNotExists false
            // and would otherwise meet the old tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Creates all tables when the database is created.
     */
    public abstract static class SchemaOpenHelper extends DatabaseOpenHelper {

        public SchemaOpenHelper(Context context, String name) {
            // The version given here decides whether onCreate or onUpgrade runs when the database
            // is opened.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }

    }

}
