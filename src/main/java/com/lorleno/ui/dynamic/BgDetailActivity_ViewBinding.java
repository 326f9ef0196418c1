/*
 * Assigns BgDetailActivity's annotated view fields from views found by id under a root view, and
 * unbind sets them back to null. findRequiredViewAsType fails when a view is missing or has the
 * wrong type, and names the field in the message. The one-argument constructor searches the
 * window's decor view, so setContentView must already have run. A second call to unbind throws
 * IllegalStateException, because the first call cleared target.
 */
package com.lorleno.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.view.HackyViewPager;
import com.lorleno.R;

public class BgDetailActivity_ViewBinding implements Unbinder {
  private BgDetailActivity target;

  @UiThread
  public BgDetailActivity_ViewBinding(BgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BgDetailActivity_ViewBinding(BgDetailActivity target, View source) {
    this.target = target;

    target.ivImagedetailBack = Utils.findRequiredViewAsType(source, R.id.iv_imagedetail_back, "field 'ivImagedetailBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.topOperation = Utils.findRequiredViewAsType(source, R.id.top_operation, "field 'topOperation'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.veryImageViewpager = Utils.findRequiredViewAsType(source, R.id.very_image_viewpager, "field 'veryImageViewpager'", HackyViewPager.class);
    target.veryImageViewpagerText = Utils.findRequiredViewAsType(source, R.id.very_image_viewpager_text, "field 'veryImageViewpagerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BgDetailActivity target = this.target;
    // target is cleared before the fields, so a later call fails here rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImagedetailBack = null;
    target.llBack = null;
    target.topOperation = null;
    target.llMore = null;
    target.veryImageViewpager = null;
    target.veryImageViewpagerText = null;
  }
}
