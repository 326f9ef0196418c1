/*
 * Declares getAllGame, getGameNumber and getGameTime, each taking no arguments and returning
 * nothing.
 */
package com.lorleno.presenter;

public interface ICreateRoomPresenter {

    void getAllGame();

    void getGameNumber();

    void getGameTime();
}
