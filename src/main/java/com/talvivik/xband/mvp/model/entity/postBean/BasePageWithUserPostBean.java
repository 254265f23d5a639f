/*
 * Request body for paged calls that also need the logged-in user: it passes app uid, user uid and
 * user sign to BaseUserPostBean and adds page index and size.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：带用户的分页post基类; pageIndex starts at 1.
 */
public class BasePageWithUserPostBean extends BaseUserPostBean {
    private int pageIndex;
    private int pageSize;

    public BasePageWithUserPostBean(String appUid, String userUid, String userSign, int pageIndex, int pageSize) {
        super(appUid, userUid, userSign);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
