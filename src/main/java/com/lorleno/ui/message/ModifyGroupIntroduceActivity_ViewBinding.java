/*
 * Assigns ModifyGroupIntroduceActivity's @BindView fields from views found by id, and clears them
 * again in unbind(). ButterKnife.bind(activity) creates it, which the activity does right after
 * setContentView.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

public class ModifyGroupIntroduceActivity_ViewBinding implements Unbinder {
  private ModifyGroupIntroduceActivity target;

  @UiThread
  public ModifyGroupIntroduceActivity_ViewBinding(ModifyGroupIntroduceActivity target) {
    // Searches from the window's decor view, so it finds nothing unless the layout is already
    // inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGroupIntroduceActivity_ViewBinding(ModifyGroupIntroduceActivity target, View source) {
    this.target = target;

    // Throws an exception naming the quoted field if the id is absent or the view is of another
    // class; it never leaves a field null.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.introduceNumber = Utils.findRequiredViewAsType(source, R.id.input_GroupIntroduce_Number, "field 'introduceNumber'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.inputIntroduce = Utils.findRequiredViewAsType(source, R.id.input_GroupIntroduce, "field 'inputIntroduce'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupIntroduceActivity target = this.target;
    // Because the target reference is cleared on the first call, a repeated call fails here rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that touches a bound view would hit a null
    // reference.
    target.back = null;
    target.title = null;
    target.introduceNumber = null;
    target.rightTxt = null;
    target.clickRight = null;
    target.inputIntroduce = null;
  }
}
