/*
 * View contract for a game-picking screen. It receives the game list, shows a popup of strings at
 * a position, shows progress and messages, and navigates home.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

import com.lorleno.model.GameBean;

import java.util.ArrayList;
import java.util.List;

public interface IChoseGameView {
    void getAllGameInfo(List<GameBean.ResultEntity> list);

    Activity getContent();

    void Go2Home();

    void showPopup(ArrayList<String> stringArrayList, int position);

    void clean();

    void showProgress();

    void showMsg(String s);
}
