package com.lorleno.presenter;

/**
 * Implemented by LorleNoMsgPresenter; both lists are paged and return type.
 */
public interface ILorlenoMsgPresenter {

    void getLorleNoMyCreateList(String uid, String page, int type);

    void getLorlenoInviteList(String uid, String page,int type);
}
