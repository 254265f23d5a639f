package com.talvivik.xband.mvp.model.entity;

/**
 * Home carousel entry. cover and url are full URLs; contentType follows AnnouncementEnum, and
 * instrumentType with songUid name the song for SONG_DETAIL.
 */
public class AnnouncementBean {

    private String cover;
    private String url;
    private int contentType;
    private int instrumentType;
    private String songUid;

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public int getContentType() {
        return contentType;
    }

    public int getInstrumentType() {
        return instrumentType;
    }

    public String getSongUid() {
        return songUid;
    }
}
