/*
 * Read-only holder of WeChat's OAuth token answer; the field names match that answer's JSON keys.
 */
package com.talvivik.xband.mvp.model.entity;

/**
 * WeChat's oauth2 access_token answer: errcode stays null on success.
 */
public class WXTokenResponseBean {

    /**
     * A boxed Integer, so an absent errcode reads as null, which is how the class note tells
     * success from failure; an int would default to 0.
     */
    private Integer errcode;
    private String errmsg;
    private String openid;
    private String access_token;
    private String refresh_token;

    public Integer getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
