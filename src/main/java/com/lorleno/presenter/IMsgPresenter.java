/*
 * Contract with two no-argument, void calls: loading messages and the new friends count.
 */
package com.lorleno.presenter;

public interface IMsgPresenter {
    void getMsgList();

    void getNewFriendsNum();
}
