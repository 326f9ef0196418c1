/*
 * Fills GroupDetailActivity's twelve view fields from its layout by id and nulls all twelve again
 * on unbind(). The activity's click handling and initView both read these fields, so binding must
 * happen before either of them runs.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.RoundImageView;

/**
 * Binds GroupDetailActivity's view fields by id; unbind() nulls them again.
 */
public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the root, so the content view has to be set before this
    // runs; the activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted string
    // names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.groupImage = Utils.findRequiredViewAsType(source, R.id.group_image, "field 'groupImage'", RoundImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", LinearLayout.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'showName'", TextView.class);
    target.editIntroduce = Utils.findRequiredViewAsType(source, R.id.edit_introduce, "field 'editIntroduce'", LinearLayout.class);
    target.showIntroduce = Utils.findRequiredViewAsType(source, R.id.show_introduce, "field 'showIntroduce'", TextView.class);
    target.goMembers = Utils.findRequiredViewAsType(source, R.id.go_members, "field 'goMembers'", LinearLayout.class);
    target.memberNum = Utils.findRequiredViewAsType(source, R.id.member_num, "field 'memberNum'", TextView.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", RecyclerView.class);
    target.removeMember = Utils.findRequiredViewAsType(source, R.id.remove_member, "field 'removeMember'", LinearLayout.class);
    target.groupAction = Utils.findRequiredViewAsType(source, R.id.group_action, "field 'groupAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // target is cleared just below, so any later unbind() reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards every one of the activity's view fields is null, so code that reads them after
    // unbind() gets null.
    target.back = null;
    target.title = null;
    target.groupImage = null;
    target.editName = null;
    target.showName = null;
    target.editIntroduce = null;
    target.showIntroduce = null;
    target.goMembers = null;
    target.memberNum = null;
    target.memberList = null;
    target.removeMember = null;
    target.groupAction = null;
  }
}
