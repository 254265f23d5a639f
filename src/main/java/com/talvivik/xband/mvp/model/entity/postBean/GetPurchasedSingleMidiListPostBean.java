/*
 * Reuses SelectVipHistoryPost's user identity and optional Boolean status and adds nothing. Each
 * constructor forwards straight to the matching parent one.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class GetPurchasedSingleMidiListPostBean extends SelectVipHistoryPost{

    public GetPurchasedSingleMidiListPostBean(String appUid, String userUid, String userSign) {
        super(appUid, userUid, userSign);
    }

    public GetPurchasedSingleMidiListPostBean(String appUid, String userUid, String userSign, Boolean status) {
        super(appUid, userUid, userSign, status);
    }

}
