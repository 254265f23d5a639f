package com.talvivik.xband.mvp.model.entity.postBean;

import com.talvivik.xband.app.constant.MidiInstrumentEnum;

/**
 * Paged song query narrowed by instrument and a solo flag, with the instrument stored as the int
 * from getValue.
 */
public class GetSongByIsSoloPostBean extends BasePagePostBean {

    private int instrumentType;

    private boolean isSolo;

    /**
     * midiInstrumentEnum must not be null, because getValue is called on it.
     */
    public GetSongByIsSoloPostBean(String appUid, int pageIndex, int pageSize, MidiInstrumentEnum midiInstrumentEnum, boolean isSolo) {
        super(appUid, pageIndex, pageSize);
        this.instrumentType = midiInstrumentEnum.getValue();
        this.isSolo = isSolo;
    }

}
