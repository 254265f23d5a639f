/*
 * Read-only view of a user profile: every field has a getter and none has a setter. Each getter
 * returns its field unchanged except getHeadPortrait, which turns the stored relative path into a
 * full URL.
 */
package com.talvivik.xband.mvp.model.entity;

import android.text.TextUtils;

import java.util.List;

public class GetUserBean {

    private String address;
    private String birthday;
    private int coin;
    private int fansSum;
    private int followSum;
    /**
     * Holds a path relative to the storage root; getHeadPortrait is the way to get a usable URL
     * from it.
     */
    private String headPortrait;
    private int integral;
    private String lastLoginTime;
    private int level;
    private String nickName;
    private int number;
    private String personSign;
    private String registerTime;
    private int userAge;
    private String userName;
    private String userPhone;
    private int userSex;
    private String invitationCode;
    private int userNameStatus;
    /**
     * Null until populated; getVipHistory returns this list itself rather than a copy, so changes
     * made by a caller show up in the bean.
     */
    private List<VipHistoryBean> vipHistory;
    private int isVip;

    public String getBirthday() {
        return birthday;
    }

    public String getPersonSign() {
        return personSign;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getAddress() {
        return address;
    }

    public int getFollowSum() {
        return followSum;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public int getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getFansSum() {
        return fansSum;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getNumber() {
        return number;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public int getUserNameStatus() {
        return userNameStatus;
    }

    public int getIntegral() {
        return integral;
    }

    public String getHeadPortrait() {
        // A null or empty path gives null rather than a bare prefix; otherwise the prefix is
        // prepended directly, so "u/1.png" becomes the prefix plus "u/1.png". Unlike the song
        // images, no dir segment is inserted.
        return TextUtils.isEmpty(headPortrait) ? null : "http://storage.example/" + headPortrait;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getCoin() {
        return coin;
    }

    public List<VipHistoryBean> getVipHistory() {
        return vipHistory;
    }
}
