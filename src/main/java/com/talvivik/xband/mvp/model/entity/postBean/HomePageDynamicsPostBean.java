package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：首页动态; sortType follows HomePageDynamicSortEnum, size is the most dynamics wanted.
 */
public class HomePageDynamicsPostBean extends BasePostBean {
    private int sortType;
    private int size;

    public HomePageDynamicsPostBean(String appUid, int sortType, int size) {
        super(appUid);
        this.sortType = sortType;
        this.size = size;
    }
}
