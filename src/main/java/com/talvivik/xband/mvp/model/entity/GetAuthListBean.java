/*
 * Plain data holder for one authorization-list entry: six fields, each with a getter and setter
 * that store and return the value unchanged, with no validation or conversion.
 */
package com.talvivik.xband.mvp.model.entity;

public class GetAuthListBean {

    /**
     * Kept as a String, so any date parsing or formatting is left to the caller.
     */
    private String grantTime;
    private String headportrait;
    private String nickName;
    /**
     * platformType and userSex are raw int codes; this class gives them no meaning and applies no
     * range check.
     */
    private int platformType;
    /**
     * Returned exactly as stored, with no storage prefix added, unlike
     * GetUserBean.getHeadPortrait.
     */
    private String portraitUrl;
    private int userSex;

    public String getGrantTime() {
        return grantTime;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }
}
