package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds GroupEditNameActivity's view fields to views in activity_group_edit_name; unbind() nulls
 * them again.
 */
public class GroupEditNameActivity_ViewBinding implements Unbinder {
  private GroupEditNameActivity target;

  private View viewBack;

  @UiThread
  public GroupEditNameActivity_ViewBinding(GroupEditNameActivity target) {
    // Looks the views up from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditNameActivity_ViewBinding(final GroupEditNameActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    viewBack = view;
    // The click goes through the debouncing listener to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.nameNumber = Utils.findRequiredViewAsType(source, R.id.input_GroupName_Number, "field 'nameNumber'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_GroupName, "field 'inputName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditNameActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.nameNumber = null;
    target.rightTxt = null;
    target.clickRight = null;
    target.inputName = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
