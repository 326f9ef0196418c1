/*
 * View contract that receives one NewsBean holding the news and supplies an Activity.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

import com.lorleno.model.NewsBean;

public interface INewsView {

    Activity getContext();

    void setNewsList(NewsBean newsBean);
}
