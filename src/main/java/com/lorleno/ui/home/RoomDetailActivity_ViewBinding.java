/*
 * Binds the room-detail screen's views to the activity's fields and later releases them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given. Each lookup by id must find a view of the stated type, or binding fails with
 * an error that names the field. unbind drops the activity and nulls every field, and it may run
 * only once.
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
import com.lorleno.view.XCRoundImageViewByXfermode;

public class RoomDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards means the bindings were already cleared.
   */
  private RoomDetailActivity target;

  @UiThread
  public RoomDetailActivity_ViewBinding(RoomDetailActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomDetailActivity_ViewBinding(RoomDetailActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the id is missing or the
    // view has another type.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.headerBg = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'headerBg'", ImageView.class);
    // The cast to the custom round image type is checked here, so a layout with a plain ImageView
    // at this id fails at bind time instead of later.
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", XCRoundImageViewByXfermode.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'showName'", TextView.class);
    target.addGameName = Utils.findRequiredViewAsType(source, R.id.add_game_name, "field 'addGameName'", LinearLayout.class);
    target.choseName = Utils.findRequiredViewAsType(source, R.id.chose_name, "field 'choseName'", LinearLayout.class);
    target.showGame = Utils.findRequiredViewAsType(source, R.id.show_game, "field 'showGame'", TextView.class);
    target.choseGame = Utils.findRequiredViewAsType(source, R.id.chose_game, "field 'choseGame'", LinearLayout.class);
    target.showGamequ = Utils.findRequiredViewAsType(source, R.id.show_gamequ, "field 'showGamequ'", TextView.class);
    target.choseGamequ = Utils.findRequiredViewAsType(source, R.id.chose_gamequ, "field 'choseGamequ'", LinearLayout.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.goMembers = Utils.findRequiredViewAsType(source, R.id.go_members, "field 'goMembers'", LinearLayout.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", RecyclerView.class);
    target.enterRoom = Utils.findRequiredViewAsType(source, R.id.enter_room, "field 'enterRoom'", ImageView.class);
    target.memberNum = Utils.findRequiredViewAsType(source, R.id.member_num, "field 'memberNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomDetailActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer keeps the activity
    // reachable.
    this.target = null;

    // After this the activity must not touch any bound view; each field reads as null.
    target.leftImage = null;
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.clickRight = null;
    target.headerBg = null;
    target.headerImage = null;
    target.showName = null;
    target.addGameName = null;
    target.choseName = null;
    target.showGame = null;
    target.choseGame = null;
    target.showGamequ = null;
    target.choseGamequ = null;
    target.memberCount = null;
    target.goMembers = null;
    target.memberList = null;
    target.enterRoom = null;
    target.memberNum = null;
  }
}
