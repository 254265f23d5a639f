/*
 * Names a target by fkUid plus an int type for an identified user. Both values can change after
 * construction through setters.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class SaveCollectionPostBean extends BaseUserPostBean {

    private String fkUid;
    /**
     * type is a plain int with no range check, so any value is stored.
     */
    private int type;

    public SaveCollectionPostBean(String appUid, String userUid, String userSign, String fkUid, int type) {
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
