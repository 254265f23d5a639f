/*
 * Identifies one song by songUid next to appUid.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：获取歌曲详情
 */
public class GetSongPost extends BasePostBean {
    /**
     * This field is package-private rather than private, so classes in this package can read it
     * without the getter.
     */
    String songUid;

    public GetSongPost(String appUid, String songUid) {
        super(appUid);
        this.songUid = songUid;
    }

    public String getSongUid() {
        return songUid;
    }

    public void setSongUid(String songUid) {
        this.songUid = songUid;
    }
}
