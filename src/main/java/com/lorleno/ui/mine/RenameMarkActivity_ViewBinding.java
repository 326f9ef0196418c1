/*
 * Finds RenameMarkActivity's five bound views by id in a source view and assigns them to its
 * fields. unbind() nulls them again and may be called only once. The one-argument constructor
 * searches the window's decor view.
 */
package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds RenameMarkActivity's view fields by id; unbind() nulls them again.
 */
public class RenameMarkActivity_ViewBinding implements Unbinder {
  private RenameMarkActivity target;

  @UiThread
  public RenameMarkActivity_ViewBinding(RenameMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenameMarkActivity_ViewBinding(RenameMarkActivity target, View source) {
    this.target = target;

    // Throws at once if an id is missing or the view is of a different class, naming the field in
    // the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind() already ran, so a second call throws instead of passing
    // silently.
    RenameMarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.clickRight = null;
    target.rightTxt = null;
    target.mEditText = null;
  }
}
