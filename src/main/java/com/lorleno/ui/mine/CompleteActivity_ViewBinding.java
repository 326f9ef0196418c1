/*
 * Connects CompleteActivity's view fields to its layout by finding each id in a source view with a
 * required type check, and unbind sets them back to null. The one-argument constructor uses the
 * window's decor view as the source. unbind may run only once; later calls throw
 * IllegalStateException.
 */
package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.XCRoundImageViewByXfermode;

public class CompleteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, which is what guards against a second unbind.
   */
  private CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // Needs setContentView to have run already, or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or has another type; the quoted field name is used
    // in that error.
    target.regBack = Utils.findRequiredViewAsType(source, R.id.reg_back, "field 'regBack'", LinearLayout.class);
    target.titleCom = Utils.findRequiredViewAsType(source, R.id.titleCom, "field 'titleCom'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", XCRoundImageViewByXfermode.class);
    target.genderBoy = Utils.findRequiredViewAsType(source, R.id.gender_boy, "field 'genderBoy'", ImageView.class);
    target.genderGirl = Utils.findRequiredViewAsType(source, R.id.gender_girl, "field 'genderGirl'", ImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", EditText.class);
    target.userSummary = Utils.findRequiredViewAsType(source, R.id.user_summary, "field 'userSummary'", EditText.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.birthdayOpt = Utils.findRequiredViewAsType(source, R.id.birthday_opt, "field 'birthdayOpt'", LinearLayout.class);
    target.infoFinish = Utils.findRequiredViewAsType(source, R.id.info_finish, "field 'infoFinish'", ImageView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.activityComplete = Utils.findRequiredViewAsType(source, R.id.activity_complete, "field 'activityComplete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call hits the check above.
    this.target = null;

    // Nulling the fields drops the references to the views so they are no longer held through the
    // activity.
    target.regBack = null;
    target.titleCom = null;
    target.userIcon = null;
    target.genderBoy = null;
    target.genderGirl = null;
    target.userNickname = null;
    target.userSummary = null;
    target.birthday = null;
    target.birthdayOpt = null;
    target.infoFinish = null;
    target.layoutBottom = null;
    target.layoutContent = null;
    target.activityComplete = null;
  }
}
