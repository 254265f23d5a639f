/*
 * Identifies one song's lyric file and checks whether it has already been downloaded. Both
 * constructors set fileId equal to path. checkDownloadStatus looks up the greenDAO lyric
 * download-history row by songUid plus fileId, then makes one DaoEntityHandler callback based on
 * whether that row exists and its file is still present.
 */
package com.talvivik.xband.mvp.model.entity;

import com.talvivik.xband.app.DaoEntityHandler;
import com.talvivik.xband.app.bean.dbBean.DBLyricDownloadHistoryBean;
import com.talvivik.xband.greendao.DBLyricDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DaoSessionHolder;

import java.io.File;

import org.greenrobot.greendao.AbstractDao;

public class LyricBean {


    private String songUid;

    private String path;

    private String fileId;


    /**
     * Returns the same DAO as getDownloadHistoryDao, typed only as the raw AbstractDao.
     */
    public AbstractDao getDownloadHistoryBeanDao() {
        return getDownloadHistoryDao();
    }


    public LyricBean(SongDetailBean songDetailBean) {
        // A null song leaves all three fields null. Otherwise path is the full URL from getLyric,
        // so dir "d/" and lyric "x.lrc" give the prefix plus "d/x.lrc", and that same URL also
        // becomes fileId.
        if (songDetailBean != null) {
            songUid = songDetailBean.getSongUid();
            path = songDetailBean.getLyric();
            fileId = path;
        }
    }

    /**
     * fileId is set to path, as in the other constructor, since checkDownloadStatus matches on fileId.
     */
    public LyricBean(String songUid, String path) {
        this.songUid = songUid;
        this.path = path;
        this.fileId = path;
    }

    public String getSongUid() {
        return songUid;
    }

    public String getPath() {
        return path;
    }

    public String getFileId() {
        return fileId;
    }

    public DBLyricDownloadHistoryBeanDao getDownloadHistoryDao() {
        return DaoSessionHolder.getDaoSession().getLyricDownloadHistoryBeanDao();
    }

    public void checkDownloadStatus(DaoEntityHandler<DBLyricDownloadHistoryBeanDao, DBLyricDownloadHistoryBean> handler) {
        DBLyricDownloadHistoryBeanDao dao = getDownloadHistoryDao();
        // Matching on fileId as well as songUid means a song whose lyric URL changes finds no row
        // and falls through to loadEntities; unique() throws if several rows match.
        DBLyricDownloadHistoryBean bean = dao.queryBuilder().where(DBLyricDownloadHistoryBeanDao.Properties.songUid.eq(songUid), DBLyricDownloadHistoryBeanDao.Properties.fileId.eq(fileId)).unique();
        if (bean != null) {
            // The stored download path must be non-null, since the File constructor throws on
            // null.
            File file = new File(bean.getDownloadPath());
            if (file.exists()) {
                handler.importEntity(file, dao, bean);
            } else {
                handler.saveEntity(dao, bean);
            }
        } else {
            handler.loadEntities(dao);
        }
    }
}
