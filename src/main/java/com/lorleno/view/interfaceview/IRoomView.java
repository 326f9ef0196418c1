/*
 * View contract that receives the room list and a chat history list of strings, and supplies a
 * Context.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.ChatRoomBean;

import java.util.List;

public interface IRoomView {
    void setRoomList(List<ChatRoomBean.ResultEntity> arrayList);

    void setChatHistoryList(List<String> chatList);

    Context getContext();
}
