package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * Holds a requested item's name and author plus an int instrumentType with the user identity
 * fields, all fixed at construction.
 */
public class SubmitWishPostBean extends BaseUserPostBean {

    private String name;
    private String author;
    private int instrumentType;

    public SubmitWishPostBean(String appUid, String userUid, String userSign, String name, String author, int instrumentType) {
        super(appUid, userUid, userSign);
        this.name = name;
        this.author = author;
        this.instrumentType = instrumentType;
    }
}
