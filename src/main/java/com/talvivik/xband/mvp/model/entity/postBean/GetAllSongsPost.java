/*
 * Builds a paged song query filtered by instrument and song type, and stores both as ints taken
 * from the enums.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.constant.SongTypeEnum;

/**
 * 描述：获取所有歌曲
 */
public class GetAllSongsPost extends BasePagePostBean {

    private int instrumentType;
    private int songsType;

    /**
     * Enum overload that unwraps songTypeEnum and delegates, so a null songTypeEnum throws
     * NullPointerException before any field is set.
     */
    public GetAllSongsPost(String appUid, int pageIndex, int pageSize, MidiInstrumentEnum midiInstrumentEnum, SongTypeEnum songTypeEnum) {
        this(appUid, pageIndex, pageSize, midiInstrumentEnum, songTypeEnum.getValue());
    }

    /**
     * Accepts the song type as a raw int, so values outside SongTypeEnum pass through.
     * midiInstrumentEnum must be non-null because getValue is called on it.
     */
    public GetAllSongsPost(String appUid, int pageIndex, int pageSize, MidiInstrumentEnum midiInstrumentEnum, int songTypeEnum) {
        super(appUid, pageIndex, pageSize);
        this.instrumentType = midiInstrumentEnum.getValue();
        this.songsType = songTypeEnum;
    }

    public int getInstrumentType() {
        return instrumentType;
    }

    /**
     * These setters take any int, which skips the enum mapping the constructor does.
     */
    public void setInstrumentType(int instrumentType) {
        this.instrumentType = instrumentType;
    }

    public int getSongsType() {
        return songsType;
    }

    public void setSongsType(int songsType) {
        this.songsType = songsType;
    }
}
