/*
 * Contract implemented by HomePresenter; current_fragment picks which view method receives the
 * game list.
 */
package com.lorleno.presenter;

public interface IHomePresenter {

    void getGameInfo(int current_fragment);
}
