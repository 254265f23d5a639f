package com.talvivik.xband.mvp.model.entity;

/**
 * Envelope of every app-server answer: statusCode (200 = success), statusMsg, and two payload
 * slots, data (first type argument) and result (second type argument).
 */
public class BaseJson<A, B> {

    /**
     * statusCode sent when userUid and userSign don't name a live login.
     */
    private static final int USER_SIGN_TIME_OUT = 401;

    private int statusCode;
    private String statusMsg;
    private A data;
    private B result;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public A getData() {
        return data;
    }

    public B getResult() {
        return result;
    }

    public boolean isSuccess() {
        return statusCode == 200;
    }

    public boolean isHasData() {
        return data != null;
    }

    public boolean isSuccessAndHaveData() {
        return isSuccess() && isHasData();
    }

    public boolean isUserSignTimeOut() {
        return statusCode == USER_SIGN_TIME_OUT;
    }
}
