/*
 * Describes one accompaniment track of a song and links it to its local download record. Plain
 * getters and setters hold the track's fields, and getPath builds the full remote URL from a fixed
 * storage prefix, dir and path. checkDownloadStatus looks up the greenDAO download-history row for
 * accompanyUid and passes the outcome to a DaoEntityHandler. The handler gets exactly one callback
 * per check, chosen by whether a row exists and whether its file is still on disk.
 */
package com.talvivik.xband.mvp.model.entity;

import com.talvivik.xband.app.DaoEntityHandler;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.greendao.DBAccompanyDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DaoSessionHolder;

import java.io.File;

import org.greenrobot.greendao.AbstractDao;

public class AccompanyBean {

    /**
     * accompanyUid : 伴奏唯一标识
     * createTime : 创建时间
     * instrumentType : 乐器分类
     * isOption : 是否选配
     * name : 名称
     * remark : 备注
     * songUid : 歌曲唯一标识
     * status : 状态
     */

    private String accompanyUid;
    private String createTime;
    private int instrumentType;
    private int isOption;
    private String name;
    private String path;
    private String remark;
    private String shortCreateTime;
    private String songUid;
    private int status;
    private String dir;


    /**
     * Returns the same DAO as getDownloadHistoryDao, typed only as the raw AbstractDao.
     */
    public AbstractDao getDownloadHistoryBeanDao() {
        return getDownloadHistoryDao();
    }

    public String getAccompanyUid() {
        return accompanyUid;
    }

    public void setAccompanyUid(String accompanyUid) {
        this.accompanyUid = accompanyUid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(int instrumentType) {
        this.instrumentType = instrumentType;
    }

    public int getIsOption() {
        return isOption;
    }

    public void setIsOption(int isOption) {
        this.isOption = isOption;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        // Joins the storage prefix, dir and the stored relative path with no separator, so dir is
        // expected to end with a slash; for example dir "song/" and path "a.mp3" give the prefix
        // followed by "song/a.mp3".
        return "http://storage.example/" + dir + path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShortCreateTime() {
        return shortCreateTime;
    }

    public void setShortCreateTime(String shortCreateTime) {
        this.shortCreateTime = shortCreateTime;
    }

    public String getSongUid() {
        return songUid;
    }

    public void setSongUid(String songUid) {
        this.songUid = songUid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDir() {
        return dir;
    }

    public DBAccompanyDownloadHistoryBeanDao getDownloadHistoryDao() {
        // Fetches the DAO from the shared session on every call instead of caching it in the bean.
        return DaoSessionHolder.getDaoSession().getAccompanyDownloadHistoryBeanDao();
    }

    public void checkDownloadStatus(DaoEntityHandler<DBAccompanyDownloadHistoryBeanDao, DBAccompanyDownloadHistoryBean> handler) {
        DBAccompanyDownloadHistoryBeanDao dao = getDownloadHistoryDao();
        // unique() matches on accompanyUid alone and throws if more than one row carries it, so
        // the table is assumed to hold at most one row per accompaniment.
        DBAccompanyDownloadHistoryBean bean = dao.queryBuilder().where(DBAccompanyDownloadHistoryBeanDao.Properties.accompanyUid.eq(accompanyUid)).unique();
        if (bean != null) {
            // The stored download path must be non-null, since the File constructor throws on
            // null.
            File file = new File(bean.getDownloadPath());
            if (file.exists()) {
                handler.importEntity(file, dao, bean);
            } else {
                // The row exists but its file is gone, so the stale row is handed over instead of
                // being imported.
                handler.saveEntity(dao, bean);
            }
        } else {
            handler.loadEntities(dao);
        }
    }
}
