package com.lorleno.view.reboundpopview;

import android.view.View;

/**
 * 创建popMenuItem的监听
 */
public interface PopMenuItemListener{
    /**
     * 实现点击listener接口
     * @param view
     * 根据id区分点击
     */
    void onItemClick( View view);
}
