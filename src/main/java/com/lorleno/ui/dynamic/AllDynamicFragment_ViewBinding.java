/*
 * Binds the list and swipe-refresh views of AllDynamicFragment by id from a root view the caller
 * supplies, and clears both on unbind.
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

public class AllDynamicFragment_ViewBinding implements Unbinder {
  private AllDynamicFragment target;

  @UiThread
  public AllDynamicFragment_ViewBinding(AllDynamicFragment target, View source) {
    this.target = target;

    target.dynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_list, "field 'dynamicRecyclerView'", RecyclerView.class);
    target.dynamicRefresh = Utils.findRequiredViewAsType(source, R.id.dynamic_refresh, "field 'dynamicRefresh'", SwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDynamicFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both views are dropped from the fragment so it holds no views after unbind.
    target.dynamicRecyclerView = null;
    target.dynamicRefresh = null;
  }
}
