/*
 * Looks up each of RegisterActivity's bound views by id in a source view, casts it to the field's
 * class and stores it in the activity's field. unbind() nulls every field again and throws if
 * called a second time. The one-argument constructor takes the window's decor view as the source,
 * so it only finds the views once setContentView has run.
 */
package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is what makes a repeated unbind() fail.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent or the view is of another class, and the
    // quoted field name appears in that error message.
    target.regBack = Utils.findRequiredViewAsType(source, R.id.reg_back, "field 'regBack'", LinearLayout.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.getVercode = Utils.findRequiredViewAsType(source, R.id.get_vercode, "field 'getVercode'", TextView.class);
    target.verification = Utils.findRequiredViewAsType(source, R.id.verification, "field 'verification'", EditText.class);
    target.pswIcoChange = Utils.findRequiredViewAsType(source, R.id.psw_ico_change, "field 'pswIcoChange'", ImageView.class);
    target.userPsw = Utils.findRequiredViewAsType(source, R.id.user_psw, "field 'userPsw'", EditText.class);
    target.activityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'activityRegister'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regBack = null;
    target.confirmText = null;
    target.userPhone = null;
    target.getVercode = null;
    target.verification = null;
    target.pswIcoChange = null;
    target.userPsw = null;
    target.activityRegister = null;
  }
}
