/*
 * Carries only appUid, which the constructor forwards without adding fields.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class GetSingleMidiPricePostBean extends BasePostBean {

    public GetSingleMidiPricePostBean(String appUid) {
        super(appUid);
    }

}
