package com.talvivik.xband.mvp.model.entity;

import java.util.List;

/**
 * One page of the videos of a score. cover and url are full URLs; isOfficial 1 marks an official
 * video.
 */
public class GetMidiVideosBean {

    private List<MidiVideoBean> midiVideoBeanList;

    public List<MidiVideoBean> getMidiVideoBeanList() {
        return midiVideoBeanList;
    }

    public static class MidiVideoBean {

        private String cover;
        private int isOfficial;
        private String title;
        private String remark;
        private String url;

        public String getCover() {
            return cover;
        }

        public int getIsOfficial() {
            return isOfficial;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }
    }
}
