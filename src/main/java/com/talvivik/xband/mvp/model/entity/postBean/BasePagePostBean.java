/*
 * Request body for paged server calls: it adds a page index and a page size to what BasePostBean
 * carries.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：分页post的基类; pageIndex starts at 1.
 */
public class BasePagePostBean extends BasePostBean {
    private int pageIndex;
    private int pageSize;

    public BasePagePostBean(String appUid, int pageIndex, int pageSize) {
        super(appUid);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
