/*
 * Root holder for the appUid string, which subclasses pass up through super before setting their
 * own fields.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：post时的基类
 */
public class BasePostBean {
    private String appUid;

    public BasePostBean(String appUid) {
        this.appUid = appUid;
    }

    public String getAppUid() {
        return appUid;
    }

    public void setAppUid(String appUid) {
        this.appUid = appUid;
    }
}
