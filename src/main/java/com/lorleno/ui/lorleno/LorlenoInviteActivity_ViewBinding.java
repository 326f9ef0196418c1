/*
 * Fills LorlenoInviteActivity's back and title fields from views found by id; unbind() nulls them,
 * and a second unbind() throws.
 */
package com.lorleno.ui.lorleno;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds LorlenoInviteActivity's view fields by id; unbind() nulls them again.
 */
public class LorlenoInviteActivity_ViewBinding implements Unbinder {
  private LorlenoInviteActivity target;

  @UiThread
  public LorlenoInviteActivity_ViewBinding(LorlenoInviteActivity target) {
    // The decor view is the lookup root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LorlenoInviteActivity_ViewBinding(LorlenoInviteActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted string names the field
    // in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LorlenoInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
  }
}
