package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds MoreActivity's view fields to views in activity_more; unbind() nulls them again.
 */
public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // Looks the views up from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addBlackList = Utils.findRequiredViewAsType(source, R.id.add_blackList, "field 'addBlackList'", RelativeLayout.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", RelativeLayout.class);
    target.clickFinish = Utils.findRequiredViewAsType(source, R.id.click_finish, "field 'clickFinish'", LinearLayout.class);
    target.finishTxt = Utils.findRequiredViewAsType(source, R.id.finish_txt, "field 'finishTxt'", TextView.class);
    target.switchAddblack = Utils.findRequiredViewAsType(source, R.id.switch_addblack, "field 'switchAddblack'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.addBlackList = null;
    target.report = null;
    target.clickFinish = null;
    target.finishTxt = null;
    target.switchAddblack = null;
  }
}
