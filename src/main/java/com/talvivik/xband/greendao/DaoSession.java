/*
 * Holds one DAO for each of the seven tables, all bound to this session. The constructor clones
 * each DaoConfig from the master's map, so the identity scope set on it belongs to this session
 * alone. It then builds every DAO from its own config and registers it under its entity class,
 * which lets the base session route generic calls by entity type. Six getters expose the DAOs; the
 * accompany-bean DAO is built and registered but has no getter here.
 */
package com.talvivik.xband.greendao;

import com.talvivik.xband.app.bean.dbBean.DBAccompanyBean;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBLyricDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiFingerDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBSongDetailBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries the identity scope this session set
     * up.
     */
    private final DaoConfig accompanyBeanConfig;
    private final DaoConfig accompanyDownloadHistoryConfig;
    private final DaoConfig lyricDownloadHistoryConfig;
    private final DaoConfig midiBeanConfig;
    private final DaoConfig midiDownloadHistoryConfig;
    private final DaoConfig midiFingerDownloadHistoryConfig;
    private final DaoConfig songDetailBeanConfig;

    /**
     * Built once in the constructor and returned as the same instances for the session's whole
     * life.
     */
    private final DBAccompanyBeanDao accompanyBeanDao;
    private final DBAccompanyDownloadHistoryBeanDao accompanyDownloadHistoryBeanDao;
    private final DBLyricDownloadHistoryBeanDao lyricDownloadHistoryBeanDao;
    private final DBMidiBeanDao midiBeanDao;
    private final DBMidiDownloadHistoryBeanDao midiDownloadHistoryBeanDao;
    private final DBMidiFingerDownloadHistoryBeanDao midiFingerDownloadHistoryBeanDao;
    private final DBSongDetailBeanDao songDetailBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes, as DaoMaster's
     * constructor registers them. If one is missing, get returns null and the clone call on it
     * throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone comes before initIdentityScope so the scope lands on a copy. Without the
        // clone, sessions from one master would share one config and overwrite each other's scope.
        accompanyBeanConfig = daoConfigMap.get(DBAccompanyBeanDao.class).clone();
        accompanyBeanConfig.initIdentityScope(type);

        accompanyDownloadHistoryConfig = daoConfigMap.get(DBAccompanyDownloadHistoryBeanDao.class).clone();
        accompanyDownloadHistoryConfig.initIdentityScope(type);

        lyricDownloadHistoryConfig = daoConfigMap.get(DBLyricDownloadHistoryBeanDao.class).clone();
        lyricDownloadHistoryConfig.initIdentityScope(type);

        midiBeanConfig = daoConfigMap.get(DBMidiBeanDao.class).clone();
        midiBeanConfig.initIdentityScope(type);

        midiDownloadHistoryConfig = daoConfigMap.get(DBMidiDownloadHistoryBeanDao.class).clone();
        midiDownloadHistoryConfig.initIdentityScope(type);

        midiFingerDownloadHistoryConfig = daoConfigMap.get(DBMidiFingerDownloadHistoryBeanDao.class).clone();
        midiFingerDownloadHistoryConfig.initIdentityScope(type);

        songDetailBeanConfig = daoConfigMap.get(DBSongDetailBeanDao.class).clone();
        songDetailBeanConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope. Each one is bound to its own
        // cloned config and to this session.
        accompanyBeanDao = new DBAccompanyBeanDao(accompanyBeanConfig, this);
        accompanyDownloadHistoryBeanDao = new DBAccompanyDownloadHistoryBeanDao(accompanyDownloadHistoryConfig, this);
        lyricDownloadHistoryBeanDao = new DBLyricDownloadHistoryBeanDao(lyricDownloadHistoryConfig, this);
        midiBeanDao = new DBMidiBeanDao(midiBeanConfig, this);
        midiDownloadHistoryBeanDao = new DBMidiDownloadHistoryBeanDao(midiDownloadHistoryConfig, this);
        midiFingerDownloadHistoryBeanDao = new DBMidiFingerDownloadHistoryBeanDao(midiFingerDownloadHistoryConfig, this);
        songDetailBeanDao = new DBSongDetailBeanDao(songDetailBeanConfig, this);

        // Registration maps each entity class to its DAO. The base session uses this map for its
        // generic insert, update, delete and load calls, which are keyed by entity type.
        registerDao(DBAccompanyBean.class, accompanyBeanDao);
        registerDao(DBAccompanyDownloadHistoryBean.class, accompanyDownloadHistoryBeanDao);
        registerDao(DBLyricDownloadHistoryBean.class, lyricDownloadHistoryBeanDao);
        registerDao(DBMidiBean.class, midiBeanDao);
        registerDao(DBMidiDownloadHistoryBean.class, midiDownloadHistoryBeanDao);
        registerDao(DBMidiFingerDownloadHistoryBean.class, midiFingerDownloadHistoryBeanDao);
        registerDao(DBSongDetailBean.class, songDetailBeanDao);
    }

    public DBAccompanyDownloadHistoryBeanDao getAccompanyDownloadHistoryBeanDao() {
        return accompanyDownloadHistoryBeanDao;
    }

    public DBLyricDownloadHistoryBeanDao getLyricDownloadHistoryBeanDao() {
        return lyricDownloadHistoryBeanDao;
    }

    public DBMidiBeanDao getMidiBeanDao() {
        return midiBeanDao;
    }

    public DBMidiDownloadHistoryBeanDao getMidiDownloadHistoryBeanDao() {
        return midiDownloadHistoryBeanDao;
    }

    public DBMidiFingerDownloadHistoryBeanDao getMidiFingerDownloadHistoryBeanDao() {
        return midiFingerDownloadHistoryBeanDao;
    }

    public DBSongDetailBeanDao getSongDetailBeanDao() {
        return songDetailBeanDao;
    }

}
