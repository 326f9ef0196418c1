/*
 * Looks up each bound view of PersonalInfoActivity by id in a source view, casts it to the field's
 * class and stores it in the activity's field. unbind() sets all those fields back to null and can
 * run only once. The one-argument constructor searches the window's decor view, which holds the
 * whole layout set by setContentView.
 */
package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.XCRoundImageViewByXfermode;

/**
 * Binds PersonalInfoActivity's view fields by id; unbind() nulls them again.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null state is how a second unbind() is
   * detected.
   */
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // class, and the quoted field name goes into that error. A layout change therefore fails at
    // bind time instead of leaving a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", XCRoundImageViewByXfermode.class);
    target.nicknameOpt = Utils.findRequiredViewAsType(source, R.id.nickname_opt, "field 'nicknameOpt'", RelativeLayout.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.summaryOpt = Utils.findRequiredViewAsType(source, R.id.summary_opt, "field 'summaryOpt'", RelativeLayout.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so any later code that touches them
    // would get a NullPointerException.
    target.back = null;
    target.title = null;
    target.headerImage = null;
    target.nicknameOpt = null;
    target.nickname = null;
    target.summaryOpt = null;
    target.summary = null;
    target.gender = null;
    target.birthday = null;
  }
}
