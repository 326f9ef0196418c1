/*
 * Fills DynamicMsgActivity's four @BindView fields from a view tree. The one-argument constructor
 * searches the window's decor view, so it works only after setContentView. Each
 * findRequiredViewAsType throws when the id is missing or the view is of another class, and the
 * quoted string names the field in that error.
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

/**
 * Binds DynamicMsgActivity's view fields by id; unbind() nulls them again.
 */
public class DynamicMsgActivity_ViewBinding implements Unbinder {
  private DynamicMsgActivity target;

  @UiThread
  public DynamicMsgActivity_ViewBinding(DynamicMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicMsgActivity_ViewBinding(DynamicMsgActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.msgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msgList'", RecyclerView.class);
    target.msgRefresh = Utils.findRequiredViewAsType(source, R.id.msg_refresh, "field 'msgRefresh'", SwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicMsgActivity target = this.target;
    // target is dropped before the fields are cleared, so a second unbind() throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.msgList = null;
    target.msgRefresh = null;
  }
}
