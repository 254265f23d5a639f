/*
 * Sends a refreshToken with appUid and no user identity fields.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class WeiboLoginPostBean extends BasePostBean {

    private String refreshToken;
    private String location;

    /**
     * This constructor leaves location null, and only the three-argument one sets it.
     */
    public WeiboLoginPostBean(String appUid, String refreshToken) {
        super(appUid);
        this.refreshToken = refreshToken;
    }

    public WeiboLoginPostBean(String appUid, String refreshToken, String location) {
        super(appUid);
        this.refreshToken = refreshToken;
        this.location = location;
    }

}
