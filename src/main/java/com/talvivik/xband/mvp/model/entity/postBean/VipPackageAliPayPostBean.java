/*
 * Ties one typeUid to the user identity fields, and the getter and setter let typeUid change after
 * construction.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class VipPackageAliPayPostBean extends BaseUserPostBean {

    private String typeUid;

    /**
     * typeUid is stored as given, with no check for null or empty.
     */
    public VipPackageAliPayPostBean(String appUid, String userUid, String userSign, String typeUid) {
        super(appUid, userUid, userSign);
        this.typeUid = typeUid;
    }

    public String getTypeUid() {
        return typeUid;
    }

    public void setTypeUid(String typeUid) {
        this.typeUid = typeUid;
    }
}
