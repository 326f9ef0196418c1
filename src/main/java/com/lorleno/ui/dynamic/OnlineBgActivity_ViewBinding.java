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

/**
 * Binds OnlineBgActivity's view fields to views in activity_online_bg; unbind() nulls them again.
 */
public class OnlineBgActivity_ViewBinding implements Unbinder {
  private OnlineBgActivity target;

  @UiThread
  public OnlineBgActivity_ViewBinding(OnlineBgActivity target) {
    // Looks the views up from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineBgActivity_ViewBinding(OnlineBgActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.clickFinish = Utils.findRequiredViewAsType(source, R.id.click_finish, "field 'clickFinish'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.finishTxt = Utils.findRequiredViewAsType(source, R.id.finish_txt, "field 'finishTxt'", TextView.class);
    target.activityOnlineBg = Utils.findRequiredViewAsType(source, R.id.activity_online_bg, "field 'activityOnlineBg'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineBgActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickFinish = null;
    target.back = null;
    target.title = null;
    target.finishTxt = null;
    target.activityOnlineBg = null;
    target.mRecyclerView = null;
  }
}
