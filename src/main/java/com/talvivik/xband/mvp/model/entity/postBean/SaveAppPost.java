/*
 * Records an app version name, a platform type and an optional device string beside appUid.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class SaveAppPost extends BasePostBean {

    private String versionName;
    private int platformType;
    private String device;

    /**
     * platformType starts at 1 here, and device stays null until setDevice is called.
     */
    public SaveAppPost(String appUid, String versionName) {
        super(appUid);
        this.versionName = versionName;
        platformType = 1;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    /**
     * This accessor pair is named getVersion/setVersion although the field it reads and writes is
     * versionName.
     */
    public String getVersion() {
        return versionName;
    }

    public void setVersion(String versionName) {
        this.versionName = versionName;
    }
}
