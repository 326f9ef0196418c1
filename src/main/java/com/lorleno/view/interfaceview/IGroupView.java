/*
 * View contract that receives a page of groups with page size and page count, and supplies a
 * Context.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.GroupBean;

import java.util.List;

public interface IGroupView {
    void setGroupList(List<GroupBean.ResultEntity.RstEntity> netList,int pageSize,int pageCount);

    Context getContext();

}
