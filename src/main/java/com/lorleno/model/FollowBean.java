package com.lorleno.model;

/**
 * Reply of addNotice: result is the new follow status ("0" none, "1" following, "2" mutual).
 */
public class FollowBean {

    private String code;
    private String message;
    private String result;

    public String getResult() {
        return result;
    }
}
