package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * User-scoped query with an optional Boolean status, which stays null when the three-argument
 * constructor is used.
 */
public class SelectVipHistoryPost extends BaseUserPostBean {

    private Boolean status;

    public SelectVipHistoryPost(String appUid, String userUid, String userSign) {
        super(appUid, userUid, userSign);
    }

    public SelectVipHistoryPost(String appUid, String userUid, String userSign, Boolean status) {
        super(appUid, userUid, userSign);
        this.status = status;
    }

    /**
     * Passing null returns status to the unset state that the short constructor leaves.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }
}
