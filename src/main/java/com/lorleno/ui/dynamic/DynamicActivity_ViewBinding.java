/*
 * Assigns DynamicActivity's view fields (cover image, round user icon, back button, nickname row,
 * header, app bar, list and refresh layout) from views found by id under a root view, and unbind
 * sets them all back to null. Each lookup uses findRequiredViewAsType, which fails on a missing or
 * mistyped view and names the field in the message. Calling the one-argument constructor before
 * the activity's content view is set would make these lookups fail.
 */
package com.lorleno.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.XCRoundImageViewByXfermode;

public class DynamicActivity_ViewBinding implements Unbinder {
  private DynamicActivity target;

  @UiThread
  public DynamicActivity_ViewBinding(DynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicActivity_ViewBinding(DynamicActivity target, View source) {
    this.target = target;

    target.dynamicCover = Utils.findRequiredViewAsType(source, R.id.dynamic_cover, "field 'dynamicCover'", ImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", XCRoundImageViewByXfermode.class);
    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.dynamicBack = Utils.findRequiredViewAsType(source, R.id.dynamic_back, "field 'dynamicBack'", LinearLayout.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.nicknameOpt = Utils.findRequiredViewAsType(source, R.id.nickname_opt, "field 'nicknameOpt'", LinearLayout.class);
    target.headerBlock = Utils.findRequiredViewAsType(source, R.id.header_block, "field 'headerBlock'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The field name and the id differ here: dynamicRecyclerView is bound to R.id.dynamic_list.
    target.dynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_list, "field 'dynamicRecyclerView'", RecyclerView.class);
    target.dynamicRefresh = Utils.findRequiredViewAsType(source, R.id.dynamic_refresh, "field 'dynamicRefresh'", SwipeRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicActivity target = this.target;
    // unbind may run only once per binding; after it, the activity's bound fields are null, so
    // they must not be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicCover = null;
    target.userIcon = null;
    target.backIco = null;
    target.dynamicBack = null;
    target.userNickname = null;
    target.nicknameOpt = null;
    target.headerBlock = null;
    target.appBarLayout = null;
    target.dynamicRecyclerView = null;
    target.dynamicRefresh = null;
  }
}
