/*
 * Holds the two values of a login result, a user sign and a user uid, as plain strings with
 * getters and setters and no checks.
 */
package com.talvivik.xband.mvp.model.entity;

public class LoginResultBean {

    /**
     * userSign : 使用者身份标志
     * userUid : 用户唯一标识
     */

    private String userSign;
    private String userUid;

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }
}
