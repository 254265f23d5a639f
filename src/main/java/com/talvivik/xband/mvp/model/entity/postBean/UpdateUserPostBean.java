package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：修改用户信息; only the fields that were set are sent, and only those change.
 */
public class UpdateUserPostBean extends BaseUserPostBean {
    private String personSign;
    private String nickName;
    private Integer userSex;

    public UpdateUserPostBean(String appUid, String userUid, String userSign) {
        super(appUid, userUid, userSign);
    }

    public void setPersonSign(String personSign) {
        this.personSign = personSign;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }
}
