/*
 * Attaches a refreshToken to an identified user. location is never assigned in this class, so it
 * keeps its default null.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class WeiXinBindPostBean extends BaseUserPostBean {

    private String refreshToken;
    private String location;

    public WeiXinBindPostBean(String appUid, String userUid, String userSign, String refreshToken) {
        super(appUid, userUid, userSign);
        this.refreshToken = refreshToken;
    }

}
