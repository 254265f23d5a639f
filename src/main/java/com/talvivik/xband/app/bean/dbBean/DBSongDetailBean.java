/*
 * Holds a song's detail record in the shape kept in local storage, copying the fields of a
 * SongDetailBean into flat fields and adding two Date stamps for when the row was made and last
 * changed. The copying constructor reads each field from the source and stamps both dates with the
 * current time, while the full constructor restores every field, id and dates included, exactly as
 * given. Getters and setters only read or write their own field, so nothing here refreshes
 * dbLastUpdateTime when another field changes.
 */
package com.talvivik.xband.app.bean.dbBean;

import com.talvivik.xband.mvp.model.entity.SongDetailBean;

import java.util.Date;

public class DBSongDetailBean {
    /**
     * Boxed so it can be null. The copying constructor never sets it, so a bean built from a
     * SongDetailBean keeps a null id until setId is called.
     */
    private Long id;

    private String songUid;
    private String author;
    private String avator;
    private int browseSum;
    private int category;
    private int classify;
    private String cover;
    /**
     * createtime, updatetime and their short forms are copied as Strings from the source and are
     * never parsed here.
     */
    private String createtime;
    private int isDomestic;
    private String name;
    private int practiceType;
    private String remark;
    private String shortCreatetime;
    private String shortUpdatetime;
    private String updatetime;

    /**
     * These are stamped locally rather than copied, so they record when this bean was built, not
     * when the song was.
     */
    private Date dbCreateTime;
    private Date dbLastUpdateTime;
    /**
     * Primitive, so it reads false whenever no source or argument sets it.
     */
    private boolean isSolo;

    /**
     * With a null source every song field stays at its default (null for Strings, 0 for ints,
     * false for isSolo), yet both dates are still set.
     */
    public DBSongDetailBean(SongDetailBean songDetailBean) {
        if (songDetailBean != null) {
            this.author = songDetailBean.getAuthor();
            this.avator = songDetailBean.getAvator();
            this.browseSum = songDetailBean.getBrowseSum();
            this.category = songDetailBean.getCategory();
            this.classify = songDetailBean.getClassify();
            this.cover = songDetailBean.getCover();
            // The source getters use CreateTime casing while this bean's fields use createtime,
            // and the update and short forms follow the same pattern.
            this.createtime = songDetailBean.getCreateTime();
            this.isDomestic = songDetailBean.getIsDomestic();
            this.name = songDetailBean.getName();
            this.practiceType = songDetailBean.getPracticeType();
            this.remark = songDetailBean.getRemark();
            this.shortCreatetime = songDetailBean.getShortCreateTime();
            this.shortUpdatetime = songDetailBean.getShortUpdateTime();
            this.songUid = songDetailBean.getSongUid();
            this.updatetime = songDetailBean.getUpdateTime();
            this.isSolo = songDetailBean.getIsSolo();
        }
        // These are two separate new Date() calls, so the two stamps can differ by a millisecond
        // or so.
        this.dbCreateTime = new Date();
        this.dbLastUpdateTime = new Date();
    }

    /**
     * The parameter order differs from the field order: isSolo comes after updatetime and before
     * the two dates, so positional callers must follow this list. Values, nulls included, are
     * stored as given.
     */
    public DBSongDetailBean(Long id, String songUid, String author, String avator, int browseSum,
                            int category, int classify, String cover, String createtime, int isDomestic,
                            String name, int practiceType, String remark, String shortCreatetime,
                            String shortUpdatetime, String updatetime, boolean isSolo, Date dbCreateTime,
                            Date dbLastUpdateTime) {
        this.id = id;
        this.songUid = songUid;
        this.author = author;
        this.avator = avator;
        this.browseSum = browseSum;
        this.category = category;
        this.classify = classify;
        this.cover = cover;
        this.createtime = createtime;
        this.isDomestic = isDomestic;
        this.name = name;
        this.practiceType = practiceType;
        this.remark = remark;
        this.shortCreatetime = shortCreatetime;
        this.shortUpdatetime = shortUpdatetime;
        this.updatetime = updatetime;
        this.isSolo = isSolo;
        this.dbCreateTime = dbCreateTime;
        this.dbLastUpdateTime = dbLastUpdateTime;
    }

    /**
     * Leaves every field at its default, including both dates, so they stay null until set.
     */
    public DBSongDetailBean() {
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getBrowseSum() {
        return browseSum;
    }

    public void setBrowseSum(int browseSum) {
        this.browseSum = browseSum;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getIsDomestic() {
        return isDomestic;
    }

    public void setIsDomestic(int isDomestic) {
        this.isDomestic = isDomestic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(int practiceType) {
        this.practiceType = practiceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShortCreatetime() {
        return shortCreatetime;
    }

    public void setShortCreatetime(String shortCreatetime) {
        this.shortCreatetime = shortCreatetime;
    }

    public String getShortUpdatetime() {
        return shortUpdatetime;
    }

    public void setShortUpdatetime(String shortUpdatetime) {
        this.shortUpdatetime = shortUpdatetime;
    }

    public String getSongUid() {
        return songUid;
    }

    public void setSongUid(String songUid) {
        this.songUid = songUid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    /**
     * Named getIsSolo rather than isIsSolo. The setter's parameter is called solo, but it writes
     * the same field.
     */
    public boolean getIsSolo() {
        return isSolo;
    }

    public void setIsSolo(boolean solo) {
        isSolo = solo;
    }
}
