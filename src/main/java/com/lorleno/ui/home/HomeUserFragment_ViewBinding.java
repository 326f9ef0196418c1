package com.lorleno.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.SwipeRefreshView;

/**
 * Binds HomeUserFragment's views in fragment_android. It has only the source-view constructor,
 * because the fragment passes its own inflated view.
 */
public class HomeUserFragment_ViewBinding implements Unbinder {
  private HomeUserFragment target;

  @UiThread
  public HomeUserFragment_ViewBinding(HomeUserFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeUserFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
