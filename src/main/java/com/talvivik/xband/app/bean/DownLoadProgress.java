/*
 * Mutable value holding the current and maximum download sizes plus a progress message. All three
 * are set in the constructor and can be changed through setters.
 */
package com.talvivik.xband.app.bean;

public class DownLoadProgress {
    private double currentKb;
    private double maxKb;
    private String progressMessage;

    public DownLoadProgress(double currentKb, double maxKb, String progressMessage) {
        this.currentKb = currentKb;
        this.maxKb = maxKb;
        this.progressMessage = progressMessage;
    }

    public double getCurrentKb() {
        return currentKb;
    }

    public void setCurrentKb(double currentKb) {
        this.currentKb = currentKb;
    }

    public double getMaxKb() {
        return maxKb;
    }

    public void setMaxKb(double maxKb) {
        this.maxKb = maxKb;
    }

    public String getProgressMessage() {
        return progressMessage;
    }

    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    /**
     * Leaves the message out, so current 512 and max 1024 print as
     * DownLoadProgress{currentKb=512.0, maxKb=1024.0}.
     */
    @Override
    public String toString() {
        return "DownLoadProgress{" +
                "currentKb=" + currentKb +
                ", maxKb=" + maxKb +
                '}';
    }
}
