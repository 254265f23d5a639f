package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * Carries a new password and the old one for an identified user.
 */
public class UpdatePasswordPostBean extends BaseUserPostBean {

    private String userPwd;
    private String oldUserPwd;

    /**
     * The new password comes before the old one in both the parameter list and the fields. Since
     * both are plain Strings, reversing them still compiles.
     */
    public UpdatePasswordPostBean(String appUid, String userUid, String userSign, String userPwd, String oldUserPwd) {
        super(appUid, userUid, userSign);
        this.userPwd = userPwd;
        this.oldUserPwd = oldUserPwd;
    }

    /**
     * Both passwords stay mutable through these accessors after construction.
     */
    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getOldUserPwd() {
        return oldUserPwd;
    }

    public void setOldUserPwd(String oldUserPwd) {
        this.oldUserPwd = oldUserPwd;
    }
}
