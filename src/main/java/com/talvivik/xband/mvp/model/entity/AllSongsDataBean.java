package com.talvivik.xband.mvp.model.entity;

import java.util.List;

/**
 * One page of songs; an empty list means there are no more pages.
 */
public class AllSongsDataBean {

    private List<SongDetailBean> songBeanList;

    public List<SongDetailBean> getSongBeanList() {
        return songBeanList;
    }
}
