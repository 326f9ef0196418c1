/*
 * Fills sixteen view fields of a CreateGroupActivity from one view tree and empties them again on
 * request. The one-argument constructor hands the activity's window to the two-argument one, which
 * does every lookup in a single pass. unbind() reverses that pass, so the expected order is one
 * construction followed by at most one unbind().
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds CreateGroupActivity's view fields to views in activity_create_group; unbind() nulls them
 * again.
 */
public class CreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null once unbind() has run, and that null is how a
   * repeated unbind() is detected.
   */
  private CreateGroupActivity target;

  /**
   * For binding the activity itself, with its whole window as the root of the lookups.
   */
  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // Looks the views up from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view; the fields are assigned in order, so if one lookup throws, the
   * fields before it are already set and the ones after it keep their old values.
   */
  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    // groupName is bound as a LinearLayout row; the name text is a separate TextView,
    // groupNameTxt, under a different id.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", LinearLayout.class);
    target.groupSummary = Utils.findRequiredViewAsType(source, R.id.group_summary, "field 'groupSummary'", RelativeLayout.class);
    target.createRoomScroll = Utils.findRequiredViewAsType(source, R.id.create_room_scroll, "field 'createRoomScroll'", ScrollView.class);
    target.createRoomPublishBtn = Utils.findRequiredViewAsType(source, R.id.create_room_publish_btn, "field 'createRoomPublishBtn'", Button.class);
    target.groupNameTxt = Utils.findRequiredViewAsType(source, R.id.group_name_txt, "field 'groupNameTxt'", TextView.class);
    target.groupIntroduce = Utils.findRequiredViewAsType(source, R.id.group_introduce, "field 'groupIntroduce'", TextView.class);
    target.groupBg = Utils.findRequiredViewAsType(source, R.id.group_bg, "field 'groupBg'", ImageView.class);
    target.icoNext = Utils.findRequiredViewAsType(source, R.id.ico_next, "field 'icoNext'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.groupJoinWay = Utils.findRequiredViewAsType(source, R.id.group_joinWay, "field 'groupJoinWay'", LinearLayout.class);
    target.joinWayText = Utils.findRequiredViewAsType(source, R.id.join_way_text, "field 'joinWayText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding no longer keeps the activity reachable once
    // unbind() returns.
    this.target = null;

    // After this, code in the activity that reads any of these fields gets null, not a stale view.
    target.leftImage = null;
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.clickRight = null;
    target.groupName = null;
    target.groupSummary = null;
    target.createRoomScroll = null;
    target.createRoomPublishBtn = null;
    target.groupNameTxt = null;
    target.groupIntroduce = null;
    target.groupBg = null;
    target.icoNext = null;
    target.mRecyclerView = null;
    target.groupJoinWay = null;
    target.joinWayText = null;
  }
}
