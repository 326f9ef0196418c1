/*
 * Fills FindPasswordActivity's view fields from its layout when constructed, and clears them again
 * on unbind so the activity no longer holds those views.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the
    // message names the field.
    target.pswBack = Utils.findRequiredViewAsType(source, R.id.psw_back, "field 'pswBack'", LinearLayout.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.getVercode = Utils.findRequiredViewAsType(source, R.id.get_vercode, "field 'getVercode'", TextView.class);
    target.verification = Utils.findRequiredViewAsType(source, R.id.verification, "field 'verification'", EditText.class);
    target.pswIcoChange = Utils.findRequiredViewAsType(source, R.id.psw_ico_change, "field 'pswIcoChange'", ImageView.class);
    target.userPsw = Utils.findRequiredViewAsType(source, R.id.user_psw, "field 'userPsw'", EditText.class);
    target.activityFindPassword = Utils.findRequiredViewAsType(source, R.id.activity_find_password, "field 'activityFindPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's view references once unbinding is done.
    target.pswBack = null;
    target.confirmText = null;
    target.userPhone = null;
    target.getVercode = null;
    target.verification = null;
    target.pswIcoChange = null;
    target.userPsw = null;
    target.activityFindPassword = null;
  }
}
