/*
 * Connects the views of the other-user info screen to fields of OtherUserInfoActivity and later
 * releases them. The one-argument constructor passes the window's decor view to the two-argument
 * constructor. That constructor fills each field from the view with the matching resource id, and
 * ButterKnife's lookup throws if a view is missing or of another type. unbind nulls every field
 * and the stored target, so a second unbind throws.
 */
package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.XCRoundImageViewByXfermode;

public class OtherUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, or null after unbind; a null value marks the binding as already
     * released.
     */
    private OtherUserInfoActivity target;

    /**
     * Uses the decor view, so the activity must have called setContentView first, as
     * OtherUserInfoActivity.onCreate does.
     */
    @UiThread
    public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", XCRoundImageViewByXfermode.class);
        target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
        target.personalSign = Utils.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", LinearLayout.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        // Bound as a TextView because the activity sets its text to 男 or 女.
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
        target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.registerDate = Utils.findRequiredViewAsType(source, R.id.registerDate, "field 'registerDate'", TextView.class);
        target.blackList = Utils.findRequiredViewAsType(source, R.id.blackList, "field 'blackList'", RelativeLayout.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        target.renameRemark = Utils.findRequiredViewAsType(source, R.id.renameRemark, "field 'renameRemark'", RelativeLayout.class);
        target.markname = Utils.findRequiredViewAsType(source, R.id.markname, "field 'markname'", TextView.class);
        target.starTxt = Utils.findRequiredViewAsType(source, R.id.star_txt, "field 'starTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherUserInfoActivity target = this.target;
        // Guards against unbinding twice; the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, so the activity must not touch them after unbind.
        target.back = null;
        target.title = null;
        target.rightImage = null;
        target.clickRight = null;
        target.header = null;
        target.headerImage = null;
        target.summary = null;
        target.personalSign = null;
        target.nickname = null;
        target.gender = null;
        target.birthday = null;
        target.address = null;
        target.registerDate = null;
        target.blackList = null;
        target.leftImage = null;
        target.renameRemark = null;
        target.markname = null;
        target.starTxt = null;
    }
}
