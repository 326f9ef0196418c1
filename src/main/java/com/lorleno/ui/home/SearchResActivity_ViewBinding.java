/*
 * Fills SearchResActivity's back, title and list fields from views found by id; unbind() reverses
 * this once and throws on a second call.
 */
package com.lorleno.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds SearchResActivity's (and its section subclasses') view fields by id; unbind() nulls them again.
 */
public class SearchResActivity_ViewBinding implements Unbinder {
  private SearchResActivity target;

  @UiThread
  public SearchResActivity_ViewBinding(SearchResActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResActivity_ViewBinding(SearchResActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view has another type, and the quoted string
    // names the field in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.mRecyclerView = null;
  }
}
