/*
 * Fills the six view fields of ApplyEnterGroupActivity from the view tree by resource id, failing
 * if any id is missing or has the wrong view type. unbind() nulls them again and throws if called
 * a second time.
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

public class ApplyEnterGroupActivity_ViewBinding implements Unbinder {
  private ApplyEnterGroupActivity target;

  @UiThread
  public ApplyEnterGroupActivity_ViewBinding(ApplyEnterGroupActivity target) {
    // Relies on the content view already being set, since the lookups search the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyEnterGroupActivity_ViewBinding(ApplyEnterGroupActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyEnterGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() hit the null check above.
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightTxt = null;
    target.clickRight = null;
    target.mEditText = null;
    target.txtNum = null;
  }
}
