/*
 * Connects ReportActivity's annotated view fields to the views in its layout, and clears them
 * again later. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each id, checks the view's class and stores it on the
 * activity. unbind nulls the same thirteen fields. Binding must come after setContentView so the
 * views exist, and unbind may run only once per instance.
 */
package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the requested
    // class. The quoted field name appears in that error, so each layout id and field type must
    // match.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.blackList = Utils.findRequiredViewAsType(source, R.id.blackList, "field 'blackList'", RelativeLayout.class);
    target.switchBlack = Utils.findRequiredViewAsType(source, R.id.switch_black, "field 'switchBlack'", Switch.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.report1 = Utils.findRequiredViewAsType(source, R.id.report1, "field 'report1'", CheckedTextView.class);
    target.report2 = Utils.findRequiredViewAsType(source, R.id.report2, "field 'report2'", CheckedTextView.class);
    target.report3 = Utils.findRequiredViewAsType(source, R.id.report3, "field 'report3'", CheckedTextView.class);
    target.report4 = Utils.findRequiredViewAsType(source, R.id.report4, "field 'report4'", CheckedTextView.class);
    target.report5 = Utils.findRequiredViewAsType(source, R.id.report5, "field 'report5'", CheckedTextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A repeated unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity must not touch these views after unbind.
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.clickRight = null;
    target.blackList = null;
    target.switchBlack = null;
    target.leftImage = null;
    target.report1 = null;
    target.report2 = null;
    target.report3 = null;
    target.report4 = null;
    target.report5 = null;
    target.commit = null;
  }
}
