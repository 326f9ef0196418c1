/*
 * Assigns CreateRoomInviteActivity's six view fields from a view tree and clears them on unbind().
 * Construction does every lookup at once, and unbind() may follow at most once.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.MyHorizontalScroll;

/**
 * Binds CreateRoomInviteActivity's view fields by id; unbind() nulls them again.
 */
public class CreateRoomInviteActivity_ViewBinding implements Unbinder {
  private CreateRoomInviteActivity target;

  @UiThread
  public CreateRoomInviteActivity_ViewBinding(CreateRoomInviteActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRoomInviteActivity_ViewBinding(CreateRoomInviteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in the error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.mHorizontalScroll = Utils.findRequiredViewAsType(source, R.id.mHorizontalScroll, "field 'mHorizontalScroll'", MyHorizontalScroll.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.mListview, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRoomInviteActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so the check above catches any later call.
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightTxt = null;
    target.clickRight = null;
    target.mHorizontalScroll = null;
    target.mListview = null;
  }
}
