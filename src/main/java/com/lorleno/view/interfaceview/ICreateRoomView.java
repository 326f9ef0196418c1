/*
 * View contract for room creation. It receives the game list and option lists for times and member
 * numbers, returns the entered room details from preStoreInfo, and opens a group chat from a
 * string.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.GameBean;
import com.lorleno.model.RoomDetailBean;

import java.util.ArrayList;
import java.util.List;

public interface ICreateRoomView {
    Context getContent();

    void getAllGameInfo(List<GameBean.ResultEntity> list);

    void initGameTime(ArrayList<String> stringArrayList);

    void initNumbers(ArrayList<String> stringArrayList);

    RoomDetailBean.ResultEntity preStoreInfo();

    void Go2GroupChat(String data);

    void showMsg(String msg);
}
