/*
 * Records one downloaded lyric file by the song UID and file id it belongs to, its local path and
 * whether it is a cache file, plus creation and last-update timestamps. The three-argument
 * constructor builds a record from a LyricBean at download time. The all-arguments constructor
 * rebuilds a stored row, and the empty one leaves all fields unset. It keeps no separate download
 * time.
 */
package com.talvivik.xband.app.bean.dbBean;

import com.talvivik.xband.app.DbEntity;
import com.talvivik.xband.mvp.model.entity.LyricBean;

import java.util.Date;

/**
 * 已经下载的歌词历史记录
 */
public class DBLyricDownloadHistoryBean implements DbEntity {
    /**
     * 主键
     */
    private Long id;
    /**
     * 一般作为下载路径
     */
    private String downloadPath;
    /**
     * 配套曲谱
     */
    private String songUid;
    /**
     * 配套曲谱fileId
     */
    private String fileId;
    /**
     * 创建时间
     */
    private Date dbCreateTime;
    /**
     * 上次修改时间
     */
    private Date dbLastUpdateTime;
    /**
     * 是否是缓存文件
     */
    private Boolean isCache;

    /**
     * Unlike the accompaniment and MIDI history records, the path and cache flag are set even when
     * bean is null, and only songUid and fileId depend on it. For example, (null, path, false)
     * gives a record with that path, isCache false, and null songUid and fileId.
     */
    public DBLyricDownloadHistoryBean(LyricBean bean, String absolutePath, Boolean isCacheFile) {

        if (bean != null) {
            this.songUid = bean.getSongUid();
            this.fileId = bean.getFileId();
        }
        this.downloadPath = absolutePath;
        this.isCache = isCacheFile;
        this.dbCreateTime = new Date();
        this.dbLastUpdateTime = new Date();
    }

    /**
     * Assigns every column as given, id and timestamps included, with no checks.
     */
    public DBLyricDownloadHistoryBean(Long id, String downloadPath, String songUid,
                                      String fileId, Date dbCreateTime, Date dbLastUpdateTime,
                                      Boolean isCache) {
        this.id = id;
        this.downloadPath = downloadPath;
        this.songUid = songUid;
        this.fileId = fileId;
        this.dbCreateTime = dbCreateTime;
        this.dbLastUpdateTime = dbLastUpdateTime;
        this.isCache = isCache;
    }

    /**
     * Leaves all fields null.
     */
    public DBLyricDownloadHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownloadPath() {
        return this.downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getSongUid() {
        return this.songUid;
    }

    public void setSongUid(String songUid) {
        this.songUid = songUid;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public Date getDbCreateTime() {
        return this.dbCreateTime;
    }

    public void setDbCreateTime(Date dbCreateTime) {
        this.dbCreateTime = dbCreateTime;
    }

    public Date getDbLastUpdateTime() {
        return this.dbLastUpdateTime;
    }

    public void setDbLastUpdateTime(Date dbLastUpdateTime) {
        this.dbLastUpdateTime = dbLastUpdateTime;
    }

    public Boolean getIsCache() {
        return this.isCache;
    }

    public void setIsCache(Boolean isCache) {
        this.isCache = isCache;
    }
}
