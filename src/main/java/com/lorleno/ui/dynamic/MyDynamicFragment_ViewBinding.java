/*
 * Wires a MyDynamicFragment's list and refresh views to the fields of the fragment passed to the
 * constructor, finding them by id in the source view. unbind clears those fields. It can run only
 * once: a second call throws IllegalStateException, because target is already null.
 */
package com.lorleno.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.SwipeRefreshView;

public class MyDynamicFragment_ViewBinding implements Unbinder {
  private MyDynamicFragment target;

  @UiThread
  public MyDynamicFragment_ViewBinding(MyDynamicFragment target, View source) {
    this.target = target;

    target.dynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_list, "field 'dynamicRecyclerView'", RecyclerView.class);
    target.dynamicRefresh = Utils.findRequiredViewAsType(source, R.id.dynamic_refresh, "field 'dynamicRefresh'", SwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail.
    this.target = null;

    target.dynamicRecyclerView = null;
    target.dynamicRefresh = null;
  }
}
