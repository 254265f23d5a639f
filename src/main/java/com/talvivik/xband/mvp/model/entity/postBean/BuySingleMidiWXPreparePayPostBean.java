/*
 * Holds one midiUid with the user identity fields. It has the same shape as
 * BuySingleMidiALiPayPostBean but is a separate type.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class BuySingleMidiWXPreparePayPostBean extends BaseUserPostBean {

    private String midiUid;

    public BuySingleMidiWXPreparePayPostBean(String appUid, String userUid, String userSign, String midiUid) {
        super(appUid, userUid, userSign);
        this.midiUid = midiUid;
    }

}
