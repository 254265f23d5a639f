package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * Paged, user-scoped query with an int instrumentType filter. The parent receives identity values
 * first, then paging values.
 */
public class SelectMidiCollectionsPostBean extends BasePageWithUserPostBean {

    private int instrumentType;

    /**
     * Takes instrumentType as a raw int, unlike GetAllSongsPost, which derives it from
     * MidiInstrumentEnum.
     */
    public SelectMidiCollectionsPostBean(String appUid, String userUid, String userSign, int pageIndex, int pageSize, int instrumentType) {
        super(appUid, userUid, userSign, pageIndex, pageSize);
        this.instrumentType = instrumentType;
    }

    public int getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(int instrumentType) {
        this.instrumentType = instrumentType;
    }
}
