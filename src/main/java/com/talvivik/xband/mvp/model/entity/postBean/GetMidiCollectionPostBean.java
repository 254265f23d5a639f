/*
 * Names one midiUid for an identified user, and the getter and setter let the midiUid change after
 * construction.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class GetMidiCollectionPostBean extends BaseUserPostBean {

    private String midiUid;

    public GetMidiCollectionPostBean(String appUid, String userUid, String userSign, String midiUid) {
        super(appUid, userUid, userSign);
        this.midiUid = midiUid;
    }

    public String getMidiUid() {
        return midiUid;
    }

    public void setMidiUid(String midiUid) {
        this.midiUid = midiUid;
    }
}
