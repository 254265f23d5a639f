/*
 * Holds one accompaniment row for local storage, copied from an AccompanyBean plus two local
 * timestamps. The one-argument constructor maps the entity's fields and stamps both timestamps
 * with the current time, leaving id null. The all-arguments constructor restores a row with every
 * column, id included, exactly as passed. The empty constructor leaves everything at Java
 * defaults, and the remaining members are plain accessors with no checks. Unlike the
 * download-history records, it does not implement DbEntity.
 */
package com.talvivik.xband.app.bean.dbBean;

import com.talvivik.xband.mvp.model.entity.AccompanyBean;

import java.util.Date;

public class DBAccompanyBean {
    /**
     * '主键'
     */
    private Long id;
    /**
     * '伴奏唯一标志'
     */
    private String accompanyUid;
    /**
     * '创建时间'
     */
    private String createtime;
    /**
     * '乐器类型'
     */
    private int instrumentType;
    /**
     * Copied as-is from AccompanyBean.getIsOption(); nothing in this class reads or interprets it.
     */
    private int isOption;
    /**
     * '名称'
     */
    private String name;
    /**
     * '伴奏地址'
     */
    private String path;
    /**
     * '备注'
     */
    private String remark;
    /**
     * '短创建时间'
     */
    private String shortCreatetime;
    /**
     * '曲谱UID'
     */
    private String songUid;
    /**
     * '状态'
     */
    private int status;
    /**
     * 创建时间
     */
    private Date dbCreateTime;
    /**
     * 上次修改时间
     */
    private Date dbLastUpdateTime;

    /**
     * A null bean is allowed: every copied field then stays at its default (null for the Strings,
     * 0 for the ints) and only the two timestamps are set. The id is never set here, so it stays
     * null until assigned through setId or the full constructor.
     */
    public DBAccompanyBean(AccompanyBean bean) {
        if (bean != null) {
            this.accompanyUid = bean.getAccompanyUid();
            this.createtime = bean.getCreateTime();
            this.instrumentType = bean.getInstrumentType();
            this.isOption = bean.getIsOption();
            this.name = bean.getName();
            this.path = bean.getPath();
            this.remark = bean.getRemark();
            this.shortCreatetime = bean.getShortCreateTime();
            this.songUid = bean.getSongUid();
            this.status = bean.getStatus();
        }
        // Two separate Date objects are created, so dbCreateTime and dbLastUpdateTime can differ
        // by a millisecond or so.
        this.dbCreateTime = new Date();
        this.dbLastUpdateTime = new Date();
    }

    /**
     * Sets all thirteen columns exactly as passed, with no null or range checks, so a caller
     * rebuilding a stored row gets back the same id and timestamps it supplies.
     */
    public DBAccompanyBean(Long id, String accompanyUid, String createtime,
                           int instrumentType, int isOption, String name, String path,
                           String remark, String shortCreatetime, String songUid, int status,
                           Date dbCreateTime, Date dbLastUpdateTime) {
        this.id = id;
        this.accompanyUid = accompanyUid;
        this.createtime = createtime;
        this.instrumentType = instrumentType;
        this.isOption = isOption;
        this.name = name;
        this.path = path;
        this.remark = remark;
        this.shortCreatetime = shortCreatetime;
        this.songUid = songUid;
        this.status = status;
        this.dbCreateTime = dbCreateTime;
        this.dbLastUpdateTime = dbLastUpdateTime;
    }

    /**
     * Leaves id null, every String and Date null and every int at 0.
     */
    public DBAccompanyBean() {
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

    public String getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getInstrumentType() {
        return this.instrumentType;
    }

    public void setInstrumentType(int instrumentType) {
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

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShortCreatetime() {
        return this.shortCreatetime;
    }

    public void setShortCreatetime(String shortCreatetime) {
        this.shortCreatetime = shortCreatetime;
    }

    public String getSongUid() {
        return this.songUid;
    }

    public void setSongUid(String songUid) {
        this.songUid = songUid;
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

    /**
     * No setter here touches this timestamp when other fields change, so a caller that edits the
     * row must set it itself.
     */
    public void setDbLastUpdateTime(Date dbLastUpdateTime) {
        this.dbLastUpdateTime = dbLastUpdateTime;
    }

}
