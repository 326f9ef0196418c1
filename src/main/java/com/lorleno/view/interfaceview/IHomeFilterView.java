/*
 * View contract for a filtered paged list that also receives a page time string with each page.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

import com.lorleno.model.HomeBean;

import java.util.List;

public interface IHomeFilterView {
    void setData(List<HomeBean.ResultBean.RstBean> netList, int pageSize, String pageTime, int pageCount);

    Activity getContext();
}
