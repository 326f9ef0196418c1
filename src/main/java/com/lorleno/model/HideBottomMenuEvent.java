package com.lorleno.model;

/**
 * Event carrying one message string. The message is set only in the constructor and never changed,
 * and it may be null if null is passed.
 */
public class HideBottomMenuEvent {

    private String mMsg;

    public HideBottomMenuEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
