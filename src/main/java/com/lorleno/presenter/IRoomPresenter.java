/*
 * Contract with two no-argument, void calls: loading rooms and loading chat history.
 */
package com.lorleno.presenter;

public interface IRoomPresenter {
    void getRoomList();
    void getChatHistory();
}
