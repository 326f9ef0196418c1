/*
 * Contract implemented by FriendsPresenter; only the fans list is paged and takes a type.
 */
package com.lorleno.presenter;

public interface IFriendsPresenter {

    void getFriendsList(String uid);

    void getFansList(String uid, String pageIndex, int type);

    void getFollowList(String uid);

    void getChatRoomList(String uid);
}
