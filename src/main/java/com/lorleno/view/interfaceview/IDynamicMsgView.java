/*
 * View contract that receives a page of messages with page size and page count, and supplies a
 * Context.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.DynamicMsgBean;

import java.util.List;

public interface IDynamicMsgView {
    void setMsgList(List<DynamicMsgBean.ResultBean.RstBean> netList, int pageSize, int pageCount);

    Context getContent();
}
