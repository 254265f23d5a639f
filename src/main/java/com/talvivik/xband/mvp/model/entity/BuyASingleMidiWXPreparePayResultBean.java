package com.talvivik.xband.mvp.model.entity;

/**
 * WeChat prepay order made by the server; each value goes into the PayReq field of the same name
 * (packageX into packageValue).
 */
public class BuyASingleMidiWXPreparePayResultBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
