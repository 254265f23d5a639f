/*
 * Records one downloaded MIDI fingering file by its MIDI and song UIDs, local path and cache flag,
 * plus creation and last-update timestamps. The three-argument constructor builds a record from a
 * MidiFingerBean, the all-arguments constructor rebuilds a stored row, and the empty one leaves
 * every field unset. It keeps no download time and no instrument type.
 */
package com.talvivik.xband.app.bean.dbBean;

import com.talvivik.xband.app.DbEntity;
import com.talvivik.xband.mvp.model.entity.MidiFingerBean;

import java.util.Date;

/**
 * 已经下载的Midi指法历史记录
 */
public class DBMidiFingerDownloadHistoryBean implements DbEntity {
    /**
     * 主键
     */
    private Long id;
    /**
     * Midi唯一标识
     */
    private String midiUid;
    /**
     * 一般作为下载路径
     */
    private String downloadPath;
    /**
     * 配套曲谱
     */
    private String songUid;
    /**
     * 是否是缓存文件
     */
    private Boolean isCache;
    /**
     * 创建时间
     */
    private Date dbCreateTime;
    /**
     * 上次修改时间
     */
    private Date dbLastUpdateTime;

    /**
     * The path and cache flag are set even for a null bean, as in the lyric history record,
     * whereas the MIDI and accompaniment history records drop them; only midiUid and songUid come
     * from the bean.
     */
    public DBMidiFingerDownloadHistoryBean(MidiFingerBean bean, String absolutePath, Boolean isCacheFile) {

        if (bean != null) {
            this.midiUid = bean.getMidiUid();
            this.songUid = bean.getSongUid();
        }
        this.downloadPath = absolutePath;
        this.isCache = isCacheFile;
        // Both timestamps use separate Date objects created back to back, so they can differ by a
        // millisecond.
        this.dbCreateTime = new Date();
        this.dbLastUpdateTime = new Date();
    }

    /**
     * Assigns all seven columns as passed, with no checks.
     */
    public DBMidiFingerDownloadHistoryBean(Long id, String midiUid,
                                           String downloadPath, String songUid, Boolean isCache,
                                           Date dbCreateTime, Date dbLastUpdateTime) {
        this.id = id;
        this.midiUid = midiUid;
        this.downloadPath = downloadPath;
        this.songUid = songUid;
        this.isCache = isCache;
        this.dbCreateTime = dbCreateTime;
        this.dbLastUpdateTime = dbLastUpdateTime;
    }

    /**
     * Leaves all fields null.
     */
    public DBMidiFingerDownloadHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMidiUid() {
        return this.midiUid;
    }

    public void setMidiUid(String midiUid) {
        this.midiUid = midiUid;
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

    public Boolean getIsCache() {
        return this.isCache;
    }

    public void setIsCache(Boolean isCache) {
        this.isCache = isCache;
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

}
