/*
 * Binds GroupNoticeDetailActivity's @BindView fields to views by id, and clears them again.
 * ButterKnife.bind in the activity creates this object; its constructor looks up each id under a
 * root view and casts it to the field's type. unbind then sets every one of those fields back to
 * null.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.RoundImageView;

public class GroupNoticeDetailActivity_ViewBinding implements Unbinder {
    private GroupNoticeDetailActivity target;

    @UiThread
    public GroupNoticeDetailActivity_ViewBinding(GroupNoticeDetailActivity target) {
        // The one-argument form searches from the activity window's decor view, so ids anywhere in
        // the content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupNoticeDetailActivity_ViewBinding(GroupNoticeDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing or the view has a different type.
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", RoundImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.detailMsg = Utils.findRequiredViewAsType(source, R.id.detail_msg, "field 'detailMsg'", TextView.class);
        target.resultContent = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'resultContent'", TextView.class);
        target.acceptApply = Utils.findRequiredViewAsType(source, R.id.accept_apply, "field 'acceptApply'", ImageView.class);
        target.rejectApply = Utils.findRequiredViewAsType(source, R.id.reject_apply, "field 'rejectApply'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupNoticeDetailActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references means the activity no longer holds its views after unbinding.
        target.leftImage = null;
        target.back = null;
        target.title = null;
        target.rightImage = null;
        target.clickRight = null;
        target.headerImage = null;
        target.nickname = null;
        target.time = null;
        target.container = null;
        target.detailMsg = null;
        target.resultContent = null;
        target.acceptApply = null;
        target.rejectApply = null;
    }
}
