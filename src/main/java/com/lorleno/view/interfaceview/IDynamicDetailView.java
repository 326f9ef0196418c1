/*
 * View contract for a detail screen that receives one item with its position, and pages of
 * comments with page size and page count.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

import com.lorleno.model.CommentBean;
import com.lorleno.model.ItemDynamicBean;

import java.util.List;

public interface IDynamicDetailView {
    void setDetailInfo(ItemDynamicBean.ResultBean resultBean, int pos);

    void setCommentList(List<CommentBean.ResultBean.RstBean> netList, int pageSize, int pageCount);

    Context getContent();
}
