package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * Paged query for one midiUid with an isOfficial flag that may also be absent.
 */
public class GetMidiVideosPostBean extends BasePagePostBean {

    private String midiUid;

    /**
     * Boxed Boolean, so null is a third state beside true and false. getOfficial returns it
     * unchanged, and unboxing a null result throws.
     */
    private Boolean isOfficial;

    public GetMidiVideosPostBean(String appUid, int pageIndex, int pageSize, String midiUid, Boolean isOfficial) {
        super(appUid, pageIndex, pageSize);
        this.midiUid = midiUid;
        this.isOfficial = isOfficial;
    }

    public String getMidiUid() {
        return midiUid;
    }

    public void setMidiUid(String midiUid) {
        this.midiUid = midiUid;
    }

    public Boolean getOfficial() {
        return isOfficial;
    }

    public void setOfficial(Boolean official) {
        isOfficial = official;
    }
}
