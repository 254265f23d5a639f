/*
 * Pairs one midiUid with the user identity fields, and the midiUid is set only through the
 * constructor.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class CheckIsBuySingleSong extends BaseUserPostBean {

    private String midiUid;

    public CheckIsBuySingleSong(String appUid, String userUid, String userSign, String midiUid) {
        super(appUid, userUid, userSign);
        this.midiUid = midiUid;
    }

}
