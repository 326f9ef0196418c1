/*
 * View contract that receives a page of users with size and count, plus a group list delivered
 * together with the View it belongs in.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;
import android.view.View;

import com.lorleno.model.GroupBean;
import com.lorleno.model.ItemUserBean;

import java.util.List;

public interface IHomeUserView {
    Context getContext();

    void setUser(List<ItemUserBean.ResultEntity.RstEntity> netList, int pageSize, int pageCount);

    void setGroup(List<GroupBean.ResultEntity.RstEntity> netList, View view);
}
