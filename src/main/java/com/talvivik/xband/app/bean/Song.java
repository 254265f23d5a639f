/*
 * Bundles one song's display name, MIDI file, optional fingering file and optional LRC file with
 * its downloaded accompaniment records. The five-argument constructor splits the record list once.
 * The record whose instrument type equals AccompanyEnum.PEOPLE_VOICE goes to peopleVoiceAccompany,
 * and every other record goes to otherAccompany, while the whole list is also kept. The
 * four-argument constructor delegates to it with a null LRC file.
 */
package com.talvivik.xband.app.bean;

import android.support.annotation.Nullable;

import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.constant.AccompanyEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Song {
    private String showName;
    private File midiFile;
    private File midiFingeringFile;
    private File lrcFile;
    /**
     * Null when no record in the constructor's list has the people-voice instrument type.
     */
    private DBAccompanyDownloadHistoryBean peopleVoiceAccompany;
    private List<DBAccompanyDownloadHistoryBean> otherAccompany;
    /**
     * Holds the caller's list reference itself, so later changes to that list show here but not in
     * the two split fields.
     */
    private List<DBAccompanyDownloadHistoryBean> allAccompanyDownloadHistoryBeanList;

    public Song(String showName, File midiFile, List<DBAccompanyDownloadHistoryBean> allAccompanyDownloadHistoryBeanList, @Nullable File midiFingeringFile) {
        this(showName, midiFile, allAccompanyDownloadHistoryBeanList, midiFingeringFile, null);
    }

    public Song(String showName, File midiFile, List<DBAccompanyDownloadHistoryBean> allAccompanyDownloadHistoryBeanList, @Nullable File midiFingeringFile, @Nullable File lrcFile) {
        this.showName = showName;
        this.midiFile = midiFile;
        this.midiFingeringFile = midiFingeringFile;
        this.allAccompanyDownloadHistoryBeanList = allAccompanyDownloadHistoryBeanList;
        // Created before the null check so that getOtherAccompany returns an empty list, not null,
        // when the input list is null or empty.
        otherAccompany = new ArrayList<>();
        if (allAccompanyDownloadHistoryBeanList != null && allAccompanyDownloadHistoryBeanList.size() > 0) {
            for (DBAccompanyDownloadHistoryBean bean : allAccompanyDownloadHistoryBeanList) {
                // Unboxes the Integer instrument type, so each record in the list needs a non-null
                // type. If several records match, the last one wins: a list [voice A, X, voice B]
                // gives peopleVoiceAccompany = B and otherAccompany = [X], with A in neither.
                if (bean.getInstrumentType().intValue() == AccompanyEnum.PEOPLE_VOICE.getValue()) {
                    peopleVoiceAccompany = bean;
                } else {
                    otherAccompany.add(bean);
                }
            }
        }
        this.lrcFile = lrcFile;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public File getMidiFile() {
        return midiFile;
    }

    public void setMidiFile(File midiFile) {
        this.midiFile = midiFile;
    }

    public List<DBAccompanyDownloadHistoryBean> getAllAccompanyDownloadHistoryBeanList() {
        return allAccompanyDownloadHistoryBeanList;
    }

    /**
     * Replaces only the stored list; peopleVoiceAccompany and otherAccompany keep the split made
     * by the constructor.
     */
    public void setAllAccompanyDownloadHistoryBeanList(List<DBAccompanyDownloadHistoryBean> allAccompanyDownloadHistoryBeanList) {
        this.allAccompanyDownloadHistoryBeanList = allAccompanyDownloadHistoryBeanList;
    }

    public File getMidiFingeringFile() {
        return midiFingeringFile;
    }

    public void setMidiFingeringFile(File midiFingeringFile) {
        this.midiFingeringFile = midiFingeringFile;
    }

    public File getLrcFile() {
        return lrcFile;
    }

    public void setLrcFile(File lrcFile) {
        this.lrcFile = lrcFile;
    }

    public DBAccompanyDownloadHistoryBean getPeopleVoiceAccompany() {
        return peopleVoiceAccompany;
    }

    public void setPeopleVoiceAccompany(DBAccompanyDownloadHistoryBean peopleVoiceAccompany) {
        this.peopleVoiceAccompany = peopleVoiceAccompany;
    }

    public List<DBAccompanyDownloadHistoryBean> getOtherAccompany() {
        return otherAccompany;
    }

    public void setOtherAccompany(List<DBAccompanyDownloadHistoryBean> otherAccompany) {
        this.otherAccompany = otherAccompany;
    }
}
