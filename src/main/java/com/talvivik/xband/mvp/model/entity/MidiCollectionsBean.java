/*
 * Holds one response of MIDI collection entries: a list of entries, a total count and an untyped
 * result value, each with a plain getter and setter.
 */
package com.talvivik.xband.mvp.model.entity;

import java.util.List;

public class MidiCollectionsBean {

    private Object result;
    /**
     * Stored independently of data, so nothing here keeps it equal to data.size().
     */
    private int totalRecords;
    private List<MidiCollectionBean> data;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<MidiCollectionBean> getData() {
        return data;
    }

    public void setData(List<MidiCollectionBean> data) {
        this.data = data;
    }

    /**
     * One collection entry: a midiUid and creation time plus a full SongDetailBean, all passed
     * through unchanged.
     */
    public static class MidiCollectionBean {

        private String createTime;
        private String midiUid;
        private SongDetailBean song;

        public SongDetailBean getSong() {
            return song;
        }

        public void setSong(SongDetailBean song) {
            this.song = song;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMidiUid() {
            return midiUid;
        }

        public void setMidiUid(String midiUid) {
            this.midiUid = midiUid;
        }
    }
}
