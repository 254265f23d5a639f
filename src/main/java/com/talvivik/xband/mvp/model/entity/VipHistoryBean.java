package com.talvivik.xband.mvp.model.entity;

/**
 * One paid purchase: a VIP package (instrumentType per VIPInstrumentEnum, endTime) or, with
 * isSingleMidi, one score.
 */
public class VipHistoryBean {

    private String description;
    private String endTime;
    private int instrumentType;
    private boolean isSingleMidi;

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getInstrumentType() {
        return instrumentType;
    }

    public boolean isSingleMidi() {
        return isSingleMidi;
    }
}
