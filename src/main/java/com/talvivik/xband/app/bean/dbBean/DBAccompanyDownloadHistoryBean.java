/*
 * Records one downloaded accompaniment file: the accompaniment and song it belongs to, where it
 * was saved, whether it is a cache file, and descriptive fields copied from the AccompanyBean. The
 * three-argument constructor builds a new record at download time, the all-arguments constructor
 * rebuilds a stored one, and the empty constructor leaves all fields unset. Song reads
 * getInstrumentType() from each of these records to separate the people-voice accompaniment from
 * the rest, so instrumentType decides where a record lands in a Song.
 */
package com.talvivik.xband.app.bean.dbBean;

import com.talvivik.xband.app.DbEntity;
import com.talvivik.xband.mvp.model.entity.AccompanyBean;

import java.util.Date;

/**
 * 已经下载的伴奏历史记录
 */
public class DBAccompanyDownloadHistoryBean implements DbEntity {
    /**
     * 主键
     */
    private Long id;
    /**
     * 伴奏唯一标识
     */
    private String accompanyUid;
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
     * Copied from AccompanyBean.getIsOption(); nothing in this class interprets it.
     */
    private int isOption;
    /**
     * '名称'
     */
    private String name;
    /**
     * '备注'
     */
    private String remark;
    /**
     * '状态'
     */
    private int status;

    /**
     * With a null bean the whole block is skipped, which drops absolutePath and isCacheFile as
     * well as the bean fields, and only the two db timestamps are set. For example, new
     * DBAccompanyDownloadHistoryBean(null, path, true) yields a record with null downloadPath,
     * null isCache and null instrumentType.
     */
    public DBAccompanyDownloadHistoryBean(AccompanyBean bean, String absolutePath, Boolean isCacheFile) {
        if (bean != null) {
            this.accompanyUid = bean.getAccompanyUid();
            // downloadTime is taken inside the null check, so it stays null when bean is null,
            // while the db timestamps are always set.
            this.downloadTime = new Date();
            this.songUid = bean.getSongUid();

            // Boxed into the Integer field. A record built from a null bean keeps instrumentType
            // null, and Song's constructor unboxes this value for each record it receives.
            this.instrumentType=bean.getInstrumentType();
            this.isOption = bean.getIsOption();
            this.name = bean.getName();
            this.remark = bean.getRemark();
            this.status = bean.getStatus();

            this.downloadPath = absolutePath;
            this.isCache = isCacheFile;
        }
        this.dbCreateTime = new Date();
        this.dbLastUpdateTime = new Date();
    }

    /**
     * Assigns every column as given, id and timestamps included, without checks.
     */
    public DBAccompanyDownloadHistoryBean(Long id, String accompanyUid, Date downloadTime,
                                          String downloadPath, String songUid, Boolean isCache,
                                          Integer instrumentType, int isOption, String name, String remark,
                                          int status, Date dbCreateTime, Date dbLastUpdateTime) {
        this.id = id;
        this.accompanyUid = accompanyUid;
        this.downloadTime = downloadTime;
        this.downloadPath = downloadPath;
        this.songUid = songUid;
        this.isCache = isCache;
        this.instrumentType = instrumentType;
        this.isOption = isOption;
        this.name = name;
        this.remark = remark;
        this.status = status;
        this.dbCreateTime = dbCreateTime;
        this.dbLastUpdateTime = dbLastUpdateTime;
    }

    /**
     * Leaves every field null or 0, including instrumentType and isCache.
     */
    public DBAccompanyDownloadHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccompanyUid() {
        return this.accompanyUid;
    }

    public void setAccompanyUid(String accompanyUid) {
        this.accompanyUid = accompanyUid;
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
        // Prints only id, accompanyUid, downloadTime, downloadPath, songUid and isCache;
        // instrumentType, isOption, name, remark, status and both db timestamps are left out.
        return "DBAccompanyDownloadHistoryBean{" +
                "id=" + id +
                ", accompanyUid='" + accompanyUid + '\'' +
                ", downloadTime=" + downloadTime +
                ", downloadPath='" + downloadPath + '\'' +
                ", songUid='" + songUid + '\'' +
                ", isCache=" + isCache +
                '}';
    }

    public Integer getInstrumentType() {
        return this.instrumentType;
    }

    /**
     * Accepts null, but Song's constructor needs a non-null value here for every record in the
     * list it is given.
     */
    public void setInstrumentType(Integer instrumentType) {
        this.instrumentType = instrumentType;
    }

    public int getIsOption() {
        return this.isOption;
    }

    public void setIsOption(int isOption) {
        this.isOption = isOption;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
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
