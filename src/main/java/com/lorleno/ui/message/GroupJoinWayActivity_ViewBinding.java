/*
 * Connects each view field of GroupJoinWayActivity to its view in the layout and clears them again
 * on unbind. It keeps the target so that unbind can null the same fields and refuse a second call.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

public class GroupJoinWayActivity_ViewBinding implements Unbinder {
  private GroupJoinWayActivity target;

  @UiThread
  public GroupJoinWayActivity_ViewBinding(GroupJoinWayActivity target) {
    // Looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupJoinWayActivity_ViewBinding(GroupJoinWayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has another type, so a layout change
    // fails on binding rather than later.
    target.radioGroupID = Utils.findRequiredViewAsType(source, R.id.radioGroupID, "field 'radioGroupID'", RadioGroup.class);
    target.verifyAdd = Utils.findRequiredViewAsType(source, R.id.verifyAdd, "field 'verifyAdd'", RadioButton.class);
    target.inviteAdd = Utils.findRequiredViewAsType(source, R.id.inviteAdd, "field 'inviteAdd'", RadioButton.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.click_finish, "field 'finish'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.finishtxt = Utils.findRequiredViewAsType(source, R.id.finish_txt, "field 'finishtxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupJoinWayActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views.
    target.radioGroupID = null;
    target.verifyAdd = null;
    target.inviteAdd = null;
    target.back = null;
    target.finish = null;
    target.title = null;
    target.finishtxt = null;
  }
}
