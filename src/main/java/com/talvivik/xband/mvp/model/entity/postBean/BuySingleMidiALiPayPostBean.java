/*
 * Pairs the user identity fields with one midiUid, which is fixed at construction because the
 * class has no setter.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class BuySingleMidiALiPayPostBean extends BaseUserPostBean {

    private String midiUid;

    public BuySingleMidiALiPayPostBean(String appUid, String userUid, String userSign, String midiUid) {
        super(appUid, userUid, userSign);
        this.midiUid = midiUid;
    }

}
