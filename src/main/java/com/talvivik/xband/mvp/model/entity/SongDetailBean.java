/*
 * Holds a song's details together with its accompaniment and MIDI lists, and turns stored relative
 * paths into full URLs by prefixing a fixed storage root and dir. It also selects the MIDI score
 * for an instrument and wraps the lyric URL in a LyricBean for download checks. Most getters and
 * setters pass values through unchanged; getAvator, getCover, getLyric and getIsSolo derive their
 * results.
 */
package com.talvivik.xband.mvp.model.entity;

import android.text.TextUtils;

import com.talvivik.xband.app.constant.IntToBooleanEnum;

import java.util.List;

public class SongDetailBean {

    private String author;
    private String avator;
    private int browseSum;
    private int category;
    private int classify;
    private String createTime;
    private String cover;
    private int isDomestic;
    private int isSolo;
    private int isVip;
    private String lyric;
    private String name;
    private int practiceType;
    private String remark;
    private String shortCreateTime;
    private String shortUpdateTime;
    private String songUid;
    private String updateTime;
    private List<AccompanyBean> accompanyList;
    private List<MidiBean> midiList;
    private String dir;

    /**
     * Scans the whole list without stopping, so with several matches the last one wins: instrument
     * types [1, 2, 1] with instrumentType 1 return the third entry. A null list or no match
     * returns null.
     */
    public MidiBean getMatchedMidiBean(int instrumentType) {
        MidiBean result = null;
        if (midiList != null) {
            for (MidiBean midiBean : midiList) {
                if (midiBean.getInstrumentType() == instrumentType) {
                    // 1. 乐器相同
                    result = midiBean;
                }
            }
        }
        return result;
    }

    public boolean haveLyric() {
        // Tests the raw field, because getLyric always returns at least the prefix and so is never
        // empty.
        return !TextUtils.isEmpty(lyric);
    }

    public LyricBean getLyricBean() {
        // Returns a new LyricBean on each call, even when there is no lyric; its path and fileId
        // are the full URL from getLyric.
        return new LyricBean(this);
    }

    public int getIsVip() {
        return isVip;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvator() {
        // Unlike getCover there is no empty check, so an empty avator still yields the prefix plus
        // dir.
        return "http://storage.example/" + dir + avator;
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
        // A null or empty cover gives null. Otherwise the prefix, dir and cover are joined without
        // separators, so dir "s/" and cover "c.jpg" give the prefix plus "s/c.jpg".
        return TextUtils.isEmpty(cover) ? null : "http://storage.example/" + dir + cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsDomestic() {
        return isDomestic;
    }

    public void setIsDomestic(int isDomestic) {
        this.isDomestic = isDomestic;
    }

    public String getLyric() {
        // No empty check here; LyricBean uses this full URL as both its path and its
        // download-history key.
        return "http://storage.example/" + dir + lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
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

    public String getShortCreateTime() {
        return shortCreateTime;
    }

    public void setShortCreateTime(String shortCreateTime) {
        this.shortCreateTime = shortCreateTime;
    }

    public String getShortUpdateTime() {
        return shortUpdateTime;
    }

    public void setShortUpdateTime(String shortUpdateTime) {
        this.shortUpdateTime = shortUpdateTime;
    }

    public String getSongUid() {
        return songUid;
    }

    public void setSongUid(String songUid) {
        this.songUid = songUid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<AccompanyBean> getAccompanyList() {
        return accompanyList;
    }

    public void setAccompanyList(List<AccompanyBean> accompanyList) {
        this.accompanyList = accompanyList;
    }

    public List<MidiBean> getMidiList() {
        return midiList;
    }

    public void setMidiList(List<MidiBean> midiList) {
        this.midiList = midiList;
    }

    public String getDir() {
        return dir;
    }

    public boolean getIsSolo() {
        // True only when isSolo equals the value of IntToBooleanEnum.TRUE; any other stored number
        // gives false.
        return isSolo == IntToBooleanEnum.TRUE.getValue();
    }
}
