/*
 * Mutable holder for an announcement's image URL and the URL of the page to open when it is
 * tapped. Both are set in the constructor and can be changed through setters.
 */
package com.talvivik.xband.app.bean;

/**
 * Description:公告
 */
public class Announcement {

    /**
     * 公告图片的URL地址
     */
    private String imageUrl;

    /**
     * 点击该公告后转向的目标页面的URL地址
     */
    private String tagerUrl;

    public Announcement(String imageUrl, String tagerUrl) {
        this.imageUrl = imageUrl;
        this.tagerUrl = tagerUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTagerUrl() {
        return tagerUrl;
    }

    public void setTagerUrl(String tagerUrl) {
        this.tagerUrl = tagerUrl;
    }
}
