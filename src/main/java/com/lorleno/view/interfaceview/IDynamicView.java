/*
 * View contract for a paged feed that receives a background image and colour, list pages with size
 * and count, and a separate page count.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.DynamicBean;

import java.util.List;

public interface IDynamicView {
    void setDynamicBg(String backImage, String color);

    void setDynamicList(List<DynamicBean.ResultBean.RstBean> netList,int pageSize, int pageCount);

    void setPageCount(int pageCount);

    Context getContent();
}
