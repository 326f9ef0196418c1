/*
 * Connects the views of the other-user card screen to fields of OtherUserCardActivity and later
 * releases them. The one-argument constructor passes the window's decor view to the two-argument
 * constructor. That constructor fills each field from the view with the matching resource id, and
 * ButterKnife's lookup throws if a view is absent or of another type. unbind drops every reference
 * and clears the stored target, so a binding can be unbound only once.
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

import com.chaychan.library.ExpandableLinearLayout;
import com.lorleno.R;
import com.lorleno.view.LikeStar;
import com.lorleno.view.XCRoundImageViewByXfermode;

public class OtherUserCardActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled, or null after unbind; unbind uses this null to detect
     * a second call.
     */
    private OtherUserCardActivity target;

    /**
     * Searches the whole window hierarchy, so the activity's content view must already be set;
     * otherwise the first lookup throws.
     */
    @UiThread
    public OtherUserCardActivity_ViewBinding(OtherUserCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source may be any view whose subtree holds all the ids below; the first failed lookup
     * ends the constructor and leaves the fields assigned before it still set.
     */
    @UiThread
    public OtherUserCardActivity_ViewBinding(OtherUserCardActivity target, View source) {
        this.target = target;

        // The quoted text only names the field in the exception message when the lookup fails; it
        // has no effect on which view is found.
        target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
        target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
        target.friendNum = Utils.findRequiredViewAsType(source, R.id.friendNum, "field 'friendNum'", TextView.class);
        target.friends = Utils.findRequiredViewAsType(source, R.id.friends, "field 'friends'", LinearLayout.class);
        target.followNum = Utils.findRequiredViewAsType(source, R.id.followNum, "field 'followNum'", TextView.class);
        target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", LinearLayout.class);
        target.fansNum = Utils.findRequiredViewAsType(source, R.id.fansNum, "field 'fansNum'", TextView.class);
        target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", LinearLayout.class);
        target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
        target.personalInfo = Utils.findRequiredViewAsType(source, R.id.personal_info, "field 'personalInfo'", RelativeLayout.class);
        target.ivTrend = Utils.findRequiredViewAsType(source, R.id.iv_trend, "field 'ivTrend'", ImageView.class);
        target.mytrends = Utils.findRequiredViewAsType(source, R.id.mytrends, "field 'mytrends'", RelativeLayout.class);
        target.ivGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'ivGame'", ImageView.class);
        target.gameInfo = Utils.findRequiredViewAsType(source, R.id.game_info, "field 'gameInfo'", RelativeLayout.class);
        target.gamePic = Utils.findRequiredViewAsType(source, R.id.game_pic, "field 'gamePic'", LinearLayout.class);
        target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", LinearLayout.class);
        target.addNotice = Utils.findRequiredViewAsType(source, R.id.add_notice, "field 'addNotice'", LinearLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", LinearLayout.class);
        // The lookup casts to the project's own view class, so the layout must declare
        // XCRoundImageViewByXfermode or a subclass under this id.
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", XCRoundImageViewByXfermode.class);
        target.followStatus = Utils.findRequiredViewAsType(source, R.id.followStatus, "field 'followStatus'", ImageView.class);
        target.followStatusTxt = Utils.findRequiredViewAsType(source, R.id.followStatusTxt, "field 'followStatusTxt'", TextView.class);
        target.trends = Utils.findRequiredViewAsType(source, R.id.trends, "field 'trends'", LinearLayout.class);
        target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", TextView.class);
        target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.ivRoom = Utils.findRequiredViewAsType(source, R.id.iv_room, "field 'ivRoom'", ImageView.class);
        // This field needs the library's ExpandableLinearLayout, not a plain LinearLayout, or
        // binding fails.
        target.myRoom = Utils.findRequiredViewAsType(source, R.id.my_room, "field 'myRoom'", ExpandableLinearLayout.class);
        // Like headerImage, this field needs a project view type, LikeStar, in the layout.
        target.mLikeStar = Utils.findRequiredViewAsType(source, R.id.mLikeStar, "field 'mLikeStar'", LikeStar.class);
        target.personalRoom = Utils.findRequiredViewAsType(source, R.id.personal_room, "field 'personalRoom'", RelativeLayout.class);
        target.startFavor = Utils.findRequiredViewAsType(source, R.id.start_favor, "field 'startFavor'", LinearLayout.class);
        target.favorNum = Utils.findRequiredViewAsType(source, R.id.favor_num, "field 'favorNum'", TextView.class);
        target.favorStatus = Utils.findRequiredViewAsType(source, R.id.favor_status, "field 'favorStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherUserCardActivity target = this.target;
        // A second call finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields means a later call fails even if one of the
        // assignments below were to throw.
        this.target = null;

        // Dropping every view reference lets the view hierarchy be collected while the activity
        // object itself may still be referenced.
        target.imageBg = null;
        target.nickname = null;
        target.gender = null;
        target.summary = null;
        target.friendNum = null;
        target.friends = null;
        target.followNum = null;
        target.follow = null;
        target.fansNum = null;
        target.fans = null;
        target.ivPersonal = null;
        target.personalInfo = null;
        target.ivTrend = null;
        target.mytrends = null;
        target.ivGame = null;
        target.gameInfo = null;
        target.gamePic = null;
        target.chat = null;
        target.addNotice = null;
        target.linearLayout = null;
        target.back = null;
        target.more = null;
        target.headerImage = null;
        target.followStatus = null;
        target.followStatusTxt = null;
        target.trends = null;
        target.star = null;
        target.birthday = null;
        target.city = null;
        target.tvNick = null;
        target.ivRoom = null;
        target.myRoom = null;
        target.mLikeStar = null;
        target.personalRoom = null;
        target.startFavor = null;
        target.favorNum = null;
        target.favorStatus = null;
    }
}
