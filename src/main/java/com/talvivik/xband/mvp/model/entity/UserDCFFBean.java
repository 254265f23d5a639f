package com.talvivik.xband.mvp.model.entity;

/**
 * Counts of the user's collections and dynamics.
 */
public class UserDCFFBean {

    private int collection;
    private int dynamic;

    public int getCollection() {
        return collection;
    }

    public int getDynamic() {
        return dynamic;
    }
}
