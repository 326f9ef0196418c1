/*
 * View contract for another user's feed that receives a background image, colour and avatar, then
 * list pages with size and count.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.DynamicBean;

import java.util.List;

public interface IOtherDynamicView {
    void setDynamicBg(String backImage, String color, String avatar);

    void setDynamicList(List<DynamicBean.ResultBean.RstBean> netList, int pageSize, int pageCount);

    Context getContent();
}
