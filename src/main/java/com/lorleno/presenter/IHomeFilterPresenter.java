/*
 * Contract implemented by HomeFilterPresenter; page and filter values are strings, while Type is
 * an int returned to the view.
 */
package com.lorleno.presenter;

public interface IHomeFilterPresenter {

    void getChooseUserInfo(String uid, String sex, String game, String qu, String dan, String page, int Type);

    void getChooseRoomInfo(String uid, String people_num, String game, String qu, String page, int Type);
}
