package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds ChatRoomMemberActivity's view fields to views in activity_chat_room_member; unbind() nulls
 * them again.
 */
public class ChatRoomMemberActivity_ViewBinding implements Unbinder {
  private ChatRoomMemberActivity target;

  @UiThread
  public ChatRoomMemberActivity_ViewBinding(ChatRoomMemberActivity target) {
    // Looks the views up from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomMemberActivity_ViewBinding(ChatRoomMemberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.roomMemberNum = Utils.findRequiredViewAsType(source, R.id.roomMemberNum, "field 'roomMemberNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomMemberActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.leftImage = null;
    target.clickRight = null;
    target.roomMemberNum = null;
    target.mRecyclerView = null;
  }
}
