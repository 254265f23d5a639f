/*
 * Identifies the fingering file of one MIDI score and checks whether it has already been
 * downloaded. It is built either from a MidiBean or from a bare midiUid. checkDownloadStatus looks
 * up the greenDAO fingering download-history row by midiUid and makes one DaoEntityHandler
 * callback, depending on whether the row exists and its file is present.
 */
package com.talvivik.xband.mvp.model.entity;

import com.talvivik.xband.app.DaoEntityHandler;
import com.talvivik.xband.app.bean.dbBean.DBMidiFingerDownloadHistoryBean;
import com.talvivik.xband.greendao.DBMidiFingerDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DaoSessionHolder;

import java.io.File;

import org.greenrobot.greendao.AbstractDao;

public class MidiFingerBean {

    /**
     * midiUid : 乐谱唯一标识
     * songUid : 歌曲唯一标识
     */

    private String midiUid;
    private String songUid;


    /**
     * Returns the same DAO as getDownloadHistoryDao, typed only as the raw AbstractDao.
     */
    public AbstractDao getDownloadHistoryBeanDao() {
        return getDownloadHistoryDao();
    }


    public MidiFingerBean(MidiBean midiBean) {
        // A null MidiBean leaves both ids null.
        if (midiBean != null) {
            midiUid = midiBean.getMidiUid();
            songUid = midiBean.getSongUid();
        }
    }

    public MidiFingerBean(String midiUid) {
        // Leaves songUid null. That is enough for checkDownloadStatus, which queries by midiUid
        // only.
        this.midiUid = midiUid;
    }

    public String getMidiUid() {
        return midiUid;
    }

    public String getSongUid() {
        return songUid;
    }

    public DBMidiFingerDownloadHistoryBeanDao getDownloadHistoryDao() {
        return DaoSessionHolder.getDaoSession().getMidiFingerDownloadHistoryBeanDao();
    }

    public void checkDownloadStatus(DaoEntityHandler<DBMidiFingerDownloadHistoryBeanDao, DBMidiFingerDownloadHistoryBean> handler) {

        DBMidiFingerDownloadHistoryBeanDao dao = getDownloadHistoryDao();
        // unique() throws if more than one row carries this midiUid.
        DBMidiFingerDownloadHistoryBean bean = dao.queryBuilder().where(DBMidiFingerDownloadHistoryBeanDao.Properties.midiUid.eq(midiUid)).unique();
        if (bean != null) {
            // 1.midi存在
            String downloadPath = bean.getDownloadPath();
            File file = new File(downloadPath);
            if (file.exists()) {
                // 2.文件存在
                handler.importEntity(file, dao, bean);
            } else {
                // The row exists but its file is missing, so the handler receives the stale row
                // rather than a file to import.
                handler.saveEntity(dao, bean);
            }
        } else {
            // 3.不存在
            handler.loadEntities(dao);
        }
    }


}
