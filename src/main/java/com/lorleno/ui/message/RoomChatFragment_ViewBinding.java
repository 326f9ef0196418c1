/*
 * Binds the three layout fields of RoomChatFragment to views found by id in the inflated root, and
 * clears them in unbind. Because unbind drops its target, a second call throws
 * IllegalStateException.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.ExpandableLinearLayout;
import com.lorleno.R;

public class RoomChatFragment_ViewBinding implements Unbinder {
  private RoomChatFragment target;

  @UiThread
  public RoomChatFragment_ViewBinding(RoomChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.createRoom = Utils.findRequiredViewAsType(source, R.id.create_room, "field 'createRoom'", LinearLayout.class);
    target.myCreatRoom = Utils.findRequiredViewAsType(source, R.id.my_creat_room, "field 'myCreatRoom'", ExpandableLinearLayout.class);
    target.myAddRoom = Utils.findRequiredViewAsType(source, R.id.my_add_room, "field 'myAddRoom'", ExpandableLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the check above catches a repeated unbind.
    this.target = null;

    target.createRoom = null;
    target.myCreatRoom = null;
    target.myAddRoom = null;
  }
}
