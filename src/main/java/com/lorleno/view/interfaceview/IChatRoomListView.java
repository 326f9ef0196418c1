/*
 * View contract that supplies a Context and receives the chat room list as one string.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

public interface IChatRoomListView {
    Context getContext();
    void setChatRoomList(String s);
}
