/*
 * Attaches the views of CreateRoomActivity's layout to its annotated fields and detaches them
 * again. The constructor looks up each view by id in the given root and casts it to the field's
 * type. unbind sets all those fields back to null and may be called only once.
 */
package com.lorleno.ui.home;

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

public class CreateRoomActivity_ViewBinding implements Unbinder {
  private CreateRoomActivity target;

  @UiThread
  public CreateRoomActivity_ViewBinding(CreateRoomActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRoomActivity_ViewBinding(CreateRoomActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so every listed id must be in the layout.
    target.createroomBack = Utils.findRequiredViewAsType(source, R.id.createroom_back, "field 'createroomBack'", LinearLayout.class);
    target.titleCreate = Utils.findRequiredViewAsType(source, R.id.title_create, "field 'titleCreate'", TextView.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'showName'", TextView.class);
    target.addGameName = Utils.findRequiredViewAsType(source, R.id.add_game_name, "field 'addGameName'", LinearLayout.class);
    target.choseName = Utils.findRequiredViewAsType(source, R.id.chose_name, "field 'choseName'", LinearLayout.class);
    target.showGame = Utils.findRequiredViewAsType(source, R.id.show_game, "field 'showGame'", TextView.class);
    target.choseGame = Utils.findRequiredViewAsType(source, R.id.chose_game, "field 'choseGame'", LinearLayout.class);
    target.showGamequ = Utils.findRequiredViewAsType(source, R.id.show_gamequ, "field 'showGamequ'", TextView.class);
    target.choseGamequ = Utils.findRequiredViewAsType(source, R.id.chose_gamequ, "field 'choseGamequ'", LinearLayout.class);
    target.showNumber = Utils.findRequiredViewAsType(source, R.id.show_number, "field 'showNumber'", TextView.class);
    target.choseNumber = Utils.findRequiredViewAsType(source, R.id.chose_number, "field 'choseNumber'", LinearLayout.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.goMembers = Utils.findRequiredViewAsType(source, R.id.go_members, "field 'goMembers'", LinearLayout.class);
    target.addMember = Utils.findRequiredViewAsType(source, R.id.add_member, "field 'addMember'", ImageView.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", RecyclerView.class);
    target.createRoom = Utils.findRequiredViewAsType(source, R.id.create_room, "field 'createRoom'", ImageView.class);
    target.activityCreateRoom = Utils.findRequiredViewAsType(source, R.id.activity_create_room, "field 'activityCreateRoom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRoomActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.createroomBack = null;
    target.titleCreate = null;
    target.showName = null;
    target.addGameName = null;
    target.choseName = null;
    target.showGame = null;
    target.choseGame = null;
    target.showGamequ = null;
    target.choseGamequ = null;
    target.showNumber = null;
    target.choseNumber = null;
    target.memberCount = null;
    target.goMembers = null;
    target.addMember = null;
    target.memberList = null;
    target.createRoom = null;
    target.activityCreateRoom = null;
  }
}
