/*
 * View contract that receives game lists for the game and room sections, shows a popup and
 * supplies a Context.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.GameBean;

import java.util.List;

public interface IHomeView {
    Context getContext();

    void setGame(List<GameBean.ResultEntity> list);

    void setRoom(List<GameBean.ResultEntity> list);

    void showPop();
}
