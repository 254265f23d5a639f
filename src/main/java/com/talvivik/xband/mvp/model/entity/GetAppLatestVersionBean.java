/*
 * Carries the server's data on the newest app release. It has no setters and no constructor that
 * sets fields, so its fields are filled only by whatever deserializes it and are read through the
 * getters.
 */
package com.talvivik.xband.mvp.model.entity;

/**
 * Latest released app version. platformType 1 is Android; isForce 1 makes the update forced.
 */
public class GetAppLatestVersionBean {

    private int platformType;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private int isForce;
    private String content;

    public int getPlatformType() {
        return platformType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * This stays a raw int; per the class note, 1 means forced, so compare it with 1.
     */
    public int getIsForce() {
        return isForce;
    }

    public String getContent() {
        return content;
    }
}
