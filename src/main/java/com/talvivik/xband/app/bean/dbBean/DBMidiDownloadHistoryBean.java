/*
 * Records one downloaded MIDI file by its MIDI and song UIDs, instrument type, local path, cache
 * flag and time of download, plus creation and last-update timestamps. The three-argument
 * constructor fills a new record from a MidiBean, the all-arguments constructor rebuilds a stored
 * row, and the empty one leaves every field unset. It follows the same layout and null handling as
 * the accompaniment history record, without the descriptive fields.
 */
package com.talvivik.xband.app.bean.dbBean;

import com.talvivik.xband.app.DbEntity;
import com.talvivik.xband.mvp.model.entity.MidiBean;

import java.util.Date;

/**
 * 已经下载的Midi历史记录
 */
public class DBMidiDownloadHistoryBean implements DbEntity {
    /**
     * 主键
     */
    private Long id;
    /**
     * Midi唯一标识
     */
    private String midiUid;
    /**
     * 下载时间
     */
    private Date downloadTime;
    /**
     * 下载路径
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
     * '乐器类型'
     */
    private Integer instrumentType;

    /**
     * When bean is null the whole block is skipped, so absolutePath, isCacheFile and downloadTime
     * are dropped too and only the db timestamps are set. For example, (null, path, true) gives
     * null downloadPath and null isCache.
     */
    public DBMidiDownloadHistoryBean(MidiBean bean, String absolutePath, Boolean isCacheFile) {

        if (bean != null) {
            this.midiUid = bean.getMidiUid();
            this.downloadTime = new Date();
            this.songUid = bean.getSongUid();
            // Boxed into the Integer field, which stays null for a record built from a null bean
            // or by the empty constructor.
            this.instrumentType = bean.getInstrumentType();
            this.downloadPath = absolutePath;
            this.isCache = isCacheFile;
        }
        this.dbCreateTime = new Date();
        this.dbLastUpdateTime = new Date();
    }

    /**
     * Assigns all nine columns as given, id and timestamps included.
     */
    public DBMidiDownloadHistoryBean(Long id, String midiUid, Date downloadTime,
            String downloadPath, String songUid, Boolean isCache,
            Integer instrumentType, Date dbCreateTime, Date dbLastUpdateTime) {
        this.id = id;
        this.midiUid = midiUid;
        this.downloadTime = downloadTime;
        this.downloadPath = downloadPath;
        this.songUid = songUid;
        this.isCache = isCache;
        this.instrumentType = instrumentType;
        this.dbCreateTime = dbCreateTime;
        this.dbLastUpdateTime = dbLastUpdateTime;
    }

    public DBMidiDownloadHistoryBean() {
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

    public Date getDownloadTime() {
        return this.downloadTime;
    }

    public void setDownloadTime(Date downloadTime) {
        this.downloadTime = downloadTime;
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

    @Override
    public String toString() {
        // Lists only id, midiUid, downloadTime, downloadPath, songUid and isCache; instrumentType
        // and the db timestamps are omitted.
        return "DBMidiDownloadHistoryBean{" +
                "id=" + id +
                ", midiUid='" + midiUid + '\'' +
                ", downloadTime=" + downloadTime +
                ", downloadPath='" + downloadPath + '\'' +
                ", songUid='" + songUid + '\'' +
                ", isCache=" + isCache +
                '}';
    }

    public Integer getInstrumentType() {
        return this.instrumentType;
    }

    public void setInstrumentType(Integer instrumentType) {
        this.instrumentType = instrumentType;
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

    /**
     * Nothing here refreshes this when other setters run, so the caller must set it.
     */
    public void setDbLastUpdateTime(Date dbLastUpdateTime) {
        this.dbLastUpdateTime = dbLastUpdateTime;
    }
}
