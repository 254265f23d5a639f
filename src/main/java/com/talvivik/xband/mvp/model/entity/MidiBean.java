/*
 * Describes one MIDI score of a song for a given instrument, with plain getters and setters for
 * its fields. It derives a MidiFingerBean when a fingering path is present. checkDownloadStatus
 * looks up the greenDAO MIDI download-history row by midiUid and makes one DaoEntityHandler
 * callback, depending on whether that row exists and its file is still on disk.
 */
package com.talvivik.xband.mvp.model.entity;

import android.text.TextUtils;

import com.talvivik.xband.app.DaoEntityHandler;
import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;
import com.talvivik.xband.greendao.DBMidiDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DaoSessionHolder;

import java.io.File;

import org.greenrobot.greendao.AbstractDao;

/**
 * 乐谱Bean
 */

public class MidiBean {
    /**
     * fingering : 指法文件oss上相对路径
     * instrumentType : 乐器类型
     * isVip : 是否vip
     * level : 等级
     * midiUid : 乐谱唯一标识
     * songUid : 歌曲唯一标识
     * status : 状态
     */

    private String createTime;
    /**
     * A null or empty value means the score has no fingering; hasFinger and haveFinger both test
     * exactly this.
     */
    private String fingering;
    private int instrumentType;
    private int isVip;
    private int level;
    private String midiUid;
    private String name;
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

    /**
     * Gives the same result as hasFinger.
     */
    public boolean haveFinger(){
        return !TextUtils.isEmpty(fingering);
    }

    public MidiFingerBean getFingerBean(){
        // Returns null when there is no fingering. Otherwise it builds a new MidiFingerBean on
        // each call, carrying this score's midiUid and songUid.
        if (hasFinger()) {
            // 1. 转成指发对象
            return new MidiFingerBean(this);
        }
        return null;
    }

    public String getFingering() {
        // Returned as stored, with no storage prefix added, unlike the path getters of the song
        // and accompaniment beans.
        return fingering;
    }

    public void setFingering(String fingering) {
        this.fingering = fingering;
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

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMidiUid() {
        return midiUid;
    }

    public void setMidiUid(String midiUid) {
        this.midiUid = midiUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public DBMidiDownloadHistoryBeanDao getDownloadHistoryDao() {
        return DaoSessionHolder.getDaoSession().getMidiDownloadHistoryBeanDao();
    }

    public boolean hasFinger() {
        return !TextUtils.isEmpty(fingering);
    }

    public void checkDownloadStatus(DaoEntityHandler<DBMidiDownloadHistoryBeanDao, DBMidiDownloadHistoryBean> handler) {
        DBMidiDownloadHistoryBeanDao dao = getDownloadHistoryDao();
        // Matches on midiUid alone, and unique() throws if more than one row has it. A row whose
        // file exists goes to importEntity, a row whose file is gone goes to saveEntity, and no
        // row goes to loadEntities.
        DBMidiDownloadHistoryBean bean = dao.queryBuilder().where(DBMidiDownloadHistoryBeanDao.Properties.midiUidProperty.eq(midiUid)).unique();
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
