package com.talvivik.xband.mvp.model.entity;

/**
 * A VIP package on sale; typeUid names it in the pay requests.
 */
public class VipPackageBean {

    private String typeUid;
    private double fee;
    private String instrumentDesc;
    private String typeDesc;

    public String getTypeUid() {
        return typeUid;
    }

    public double getFee() {
        return fee;
    }

    public String getInstrumentDesc() {
        return instrumentDesc;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
