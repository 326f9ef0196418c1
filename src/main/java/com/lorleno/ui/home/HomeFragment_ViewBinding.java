/*
 * Copies four views from a HomeFragment's inflated layout into the fragment's fields, looking each
 * one up by id, and sets those fields back to null in unbind().
 */
package com.lorleno.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds HomeFragment's views in fragment_home; the fragment passes its own inflated view.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind() nulls it, and that null marks the binding as already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws when source lacks the id or the view has another type; the quoted text
    // names the field in that message.
    target.tabUser = Utils.findRequiredViewAsType(source, R.id.tab_user, "field 'tabUser'", TextView.class);
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TextView.class);
    target.homeMenu = Utils.findRequiredViewAsType(source, R.id.home_menu, "field 'homeMenu'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabUser = null;
    target.tabRoom = null;
    target.homeMenu = null;
    target.mViewPager = null;
  }
}
