/*
 * Contract with one no-argument, void call for loading the chat room list.
 */
package com.lorleno.presenter;

public interface IChatRoomListPresenter {
    void getChatRoomList();
}
