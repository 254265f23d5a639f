/*
 * Uses the same field layout as SaveCollectionPostBean: fkUid and an int type over the user
 * identity fields, each with a getter and setter.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class SaveOrCancelCollectionPostBean extends BaseUserPostBean {

    private String fkUid;
    private int type;

    /**
     * Neither fkUid nor type is checked, so null or any int value is kept as passed.
     */
    public SaveOrCancelCollectionPostBean(String appUid, String userUid, String userSign, String fkUid, int type) {
        super(appUid, userUid, userSign);
        this.fkUid = fkUid;
        this.type = type;
    }

    public String getFkUid() {
        return fkUid;
    }

    public void setFkUid(String fkUid) {
        this.fkUid = fkUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
