package com.lorleno.presenter;

/**
 * Implemented by HomeFilterPresenter; every filter and page travel as strings.
 */
public interface IHomeFilterPresenter {

    void getChooseUserInfo(String uid, String sex, String game, String dan, String qu, String page, int Type);

    void getChooseRoomInfo(String uid, String people_num, String game, String qu, String page, int Type);
}
