/*
 * Assigns DynamicDetailActivity's view fields (back button, title, option button, comment list,
 * refresh layout and root layout) from views found by id, and unbind sets them back to null. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. findRequiredViewAsType fails on a missing or mistyped view, and a second unbind throws
 * IllegalStateException.
 */
package com.lorleno.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.SwipeRefreshView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    target.detailBack = Utils.findRequiredViewAsType(source, R.id.detail_back, "field 'detailBack'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.detailOption = Utils.findRequiredViewAsType(source, R.id.detail_option, "field 'detailOption'", LinearLayout.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
    target.commentRefresh = Utils.findRequiredViewAsType(source, R.id.comment_refresh, "field 'commentRefresh'", SwipeRefreshView.class);
    // The root layout itself is bound by its id, activity_dynamic_detail, so the source view must
    // contain it or be it.
    target.activityDynamicDetail = Utils.findRequiredViewAsType(source, R.id.activity_dynamic_detail, "field 'activityDynamicDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailBack = null;
    target.title = null;
    target.detailOption = null;
    target.commentList = null;
    target.commentRefresh = null;
    target.activityDynamicDetail = null;
  }
}
