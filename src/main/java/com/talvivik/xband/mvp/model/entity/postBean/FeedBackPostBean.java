/*
 * Holds a content string for an identified user, fixed at construction because the class has no
 * accessors.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class FeedBackPostBean extends BaseUserPostBean {

    private String content;

    public FeedBackPostBean(String appUid, String userUid, String userSign, String content) {
        super(appUid, userUid, userSign);
        this.content = content;
    }
}
