/*
 * Binds the views of a RoomChatSettingActivity to its fields and releases them again. The
 * two-argument constructor looks up each view by id under a source view and casts it into the
 * matching field of the target. unbind() then nulls the same fourteen fields, so the activity no
 * longer holds its views. Construction has to come before unbind(), and unbind() can succeed only
 * once per binding.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.ExpandableTextView;

public class RoomChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); null afterwards marks the binding as cleared.
   */
  private RoomChatSettingActivity target;

  @UiThread
  public RoomChatSettingActivity_ViewBinding(RoomChatSettingActivity target) {
    // Uses the window's decor view as the source, so each id is searched in the whole activity
    // layout; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomChatSettingActivity_ViewBinding(RoomChatSettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class ends in an exception whose
    // message carries the quoted field description, so layout ids and field types have to stay in
    // step.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'showName'", TextView.class);
    target.addGameName = Utils.findRequiredViewAsType(source, R.id.add_game_name, "field 'addGameName'", LinearLayout.class);
    target.choseName = Utils.findRequiredViewAsType(source, R.id.chose_name, "field 'choseName'", LinearLayout.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", RecyclerView.class);
    target.goMembers = Utils.findRequiredViewAsType(source, R.id.go_members, "field 'goMembers'", LinearLayout.class);
    target.quitRoom = Utils.findRequiredViewAsType(source, R.id.quit_room, "field 'quitRoom'", ImageView.class);
    target.activityCreateRoom = Utils.findRequiredViewAsType(source, R.id.activity_create_room, "field 'activityCreateRoom'", RelativeLayout.class);
    target.mExpandableTextView = Utils.findRequiredViewAsType(source, R.id.mExpandableTextView, "field 'mExpandableTextView'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are released, so a
    // second call hits the null check and throws instead of clearing twice.
    RoomChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, so the views can be collected once the activity is
    // gone.
    target.leftImage = null;
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.clickRight = null;
    target.showName = null;
    target.addGameName = null;
    target.choseName = null;
    target.memberCount = null;
    target.memberList = null;
    target.goMembers = null;
    target.quitRoom = null;
    target.activityCreateRoom = null;
    target.mExpandableTextView = null;
  }
}
