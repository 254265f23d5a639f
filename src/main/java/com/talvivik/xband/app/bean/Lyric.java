/*
 * Collects lyric data: artist, title, album, an offset and timed lines. Lines are added one at a
 * time through addLineInfo, which is the only way to create a LineInfo because its constructor is
 * private. They are kept in call order, with no sorting or duplicate check.
 */
package com.talvivik.xband.app.bean;

import java.util.ArrayList;
import java.util.List;

public class Lyric {
    private String artist; //艺术家
    private String title; //歌名
    private String album; //所属专辑
    private long offset;

    private List<LineInfo> lineInfoList = new ArrayList<>();

    public void addLineInfo(long startTimeMills, String content) {
        lineInfoList.add(new LineInfo(startTimeMills, content));
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Returns the live list, so any edits a caller makes change this lyric's lines.
     */
    public List<LineInfo> getLineInfoList() {
        return lineInfoList;
    }


    /**
     * Includes every line through LineInfo's own toString.
     */
    @Override
    public String toString() {
        return "Lyric{" +
                "artist='" + artist + '\'' +
                ", title='" + title + '\'' +
                ", album='" + album + '\'' +
                ", offset=" + offset +
                ", lineInfoList=" + lineInfoList +
                '}';
    }

    /**
     * A non-static inner class, so each line is bound to the Lyric instance that created it; its
     * values have getters only.
     */
    public class LineInfo {
        private long startTimeMills;
        private String content;

        private LineInfo(long startTimeMills, String content) {
            this.startTimeMills = startTimeMills;
            this.content = content;
        }

        public long getStartTimeMills() {
            return startTimeMills;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "LineInfo{" +
                    "startTimeMills=" + startTimeMills +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
