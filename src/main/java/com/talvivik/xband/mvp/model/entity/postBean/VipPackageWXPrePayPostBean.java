/*
 * Has the same layout as VipPackageAliPayPostBean: one mutable typeUid over the user identity
 * fields.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class VipPackageWXPrePayPostBean extends BaseUserPostBean {

    private String typeUid;

    /**
     * typeUid is stored as given, with no check for null or empty.
     */
    public VipPackageWXPrePayPostBean(String appUid, String userUid, String userSign, String typeUid) {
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
