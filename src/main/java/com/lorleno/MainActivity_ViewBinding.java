/*
 * Connects a MainActivity to the views of its layout. Construction looks up each required view by
 * id under a root view and stores it in the matching activity field, and unbind later clears those
 * fields. The activity's content view must be set before construction, because every lookup is
 * required. unbind may run only once per binding.
 */
package com.lorleno;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.view.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Uses the window's decor view as the search root, so the whole window is searched; the
   * activity's content must already be in place or the first lookup fails.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is not found under source or the view is not
   * of the given class. The quoted field name only labels that error. A failure stops binding,
   * leaving the fields assigned before it set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", CustomViewPager.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.menuimg1 = Utils.findRequiredViewAsType(source, R.id.menuimg1, "field 'menuimg1'", ImageView.class);
    target.homeMsgnum = Utils.findRequiredViewAsType(source, R.id.home_msgnum, "field 'homeMsgnum'", TextView.class);
    target.menutxt1 = Utils.findRequiredViewAsType(source, R.id.menutxt1, "field 'menutxt1'", TextView.class);
    target.menu1 = Utils.findRequiredViewAsType(source, R.id.menu1, "field 'menu1'", LinearLayout.class);
    target.menuimg2 = Utils.findRequiredViewAsType(source, R.id.menuimg2, "field 'menuimg2'", ImageView.class);
    target.noticeMsgnum = Utils.findRequiredViewAsType(source, R.id.notice_msgnum, "field 'noticeMsgnum'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", RelativeLayout.class);
    target.menutxt2 = Utils.findRequiredViewAsType(source, R.id.menutxt2, "field 'menutxt2'", TextView.class);
    target.menu2 = Utils.findRequiredViewAsType(source, R.id.menu2, "field 'menu2'", LinearLayout.class);
    target.menuimg3 = Utils.findRequiredViewAsType(source, R.id.menuimg3, "field 'menuimg3'", ImageView.class);
    target.dynamicMsgnum = Utils.findRequiredViewAsType(source, R.id.dynamic_msgnum, "field 'dynamicMsgnum'", TextView.class);
    target.menutxt3 = Utils.findRequiredViewAsType(source, R.id.menutxt3, "field 'menutxt3'", TextView.class);
    target.menu3 = Utils.findRequiredViewAsType(source, R.id.menu3, "field 'menu3'", LinearLayout.class);
    target.menuimg4 = Utils.findRequiredViewAsType(source, R.id.menuimg4, "field 'menuimg4'", ImageView.class);
    target.menutxt4 = Utils.findRequiredViewAsType(source, R.id.menutxt4, "field 'menutxt4'", TextView.class);
    target.menu4 = Utils.findRequiredViewAsType(source, R.id.menu4, "field 'menu4'", LinearLayout.class);
    target.FrameBottemView = Utils.findRequiredViewAsType(source, R.id.Frame_BottemView, "field 'FrameBottemView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be released while the activity object lives on;
    // reading these fields afterwards yields null.
    target.mViewPager = null;
    target.line = null;
    target.menuimg1 = null;
    target.homeMsgnum = null;
    target.menutxt1 = null;
    target.menu1 = null;
    target.menuimg2 = null;
    target.noticeMsgnum = null;
    target.notice = null;
    target.menutxt2 = null;
    target.menu2 = null;
    target.menuimg3 = null;
    target.dynamicMsgnum = null;
    target.menutxt3 = null;
    target.menu3 = null;
    target.menuimg4 = null;
    target.menutxt4 = null;
    target.menu4 = null;
    target.FrameBottemView = null;
  }
}
