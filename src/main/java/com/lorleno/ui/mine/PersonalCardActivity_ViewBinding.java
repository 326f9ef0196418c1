/*
 * Binds the view fields of PersonalCardActivity to views by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Each id is resolved with Utils.findRequiredViewAsType, which throws if the view
 * is absent or of another type, so the layout must contain all 27 ids. unbind nulls the target
 * reference and then every field, and it may run only once per binding.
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
import com.lorleno.view.XCRoundImageViewByXfermode;

/**
 * Holds the bound activity until unbind. That null reference is what marks the binding as cleared.
 */
public class PersonalCardActivity_ViewBinding implements Unbinder {
  private PersonalCardActivity target;

  @UiThread
  public PersonalCardActivity_ViewBinding(PersonalCardActivity target) {
    // The decor view contains the whole window, so any id in the content view set by
    // setContentView is found. This constructor must therefore run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCardActivity_ViewBinding(PersonalCardActivity target, View source) {
    this.target = target;

    // The quoted text names the field for the exception thrown when the view is absent or has the
    // wrong class. For example, if image_bg were not an ImageView, the binding would fail here
    // instead of later.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.friendNum = Utils.findRequiredViewAsType(source, R.id.friendNum, "field 'friendNum'", TextView.class);
    target.friends = Utils.findRequiredViewAsType(source, R.id.friends, "field 'friends'", LinearLayout.class);
    target.noticeNum = Utils.findRequiredViewAsType(source, R.id.noticeNum, "field 'noticeNum'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", LinearLayout.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fansNum, "field 'fansNum'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", LinearLayout.class);
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    target.personalInfo = Utils.findRequiredViewAsType(source, R.id.personal_info, "field 'personalInfo'", RelativeLayout.class);
    target.ivTrend = Utils.findRequiredViewAsType(source, R.id.iv_trend, "field 'ivTrend'", ImageView.class);
    target.mytrends = Utils.findRequiredViewAsType(source, R.id.mytrends, "field 'mytrends'", RelativeLayout.class);
    target.mytrendsContent = Utils.findRequiredViewAsType(source, R.id.mytrends_content, "field 'mytrendsContent'", LinearLayout.class);
    target.ivGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'ivGame'", ImageView.class);
    target.gameInfo = Utils.findRequiredViewAsType(source, R.id.game_info, "field 'gameInfo'", RelativeLayout.class);
    target.gamePic = Utils.findRequiredViewAsType(source, R.id.game_pic, "field 'gamePic'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", LinearLayout.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", XCRoundImageViewByXfermode.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.ivRoom = Utils.findRequiredViewAsType(source, R.id.iv_room, "field 'ivRoom'", ImageView.class);
    target.personalRoom = Utils.findRequiredViewAsType(source, R.id.personal_room, "field 'personalRoom'", RelativeLayout.class);
    // The last lookup resolves my_room to the library's ExpandableLinearLayout, which initView
    // fills through addItem.
    target.myRoom = Utils.findRequiredViewAsType(source, R.id.my_room, "field 'myRoom'", ExpandableLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCardActivity target = this.target;
    // A second call throws IllegalStateException, because the target was already cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even a call that fails partway
    // cannot run twice.
    this.target = null;

    target.imageBg = null;
    target.nickname = null;
    target.gender = null;
    target.summary = null;
    target.friendNum = null;
    target.friends = null;
    target.noticeNum = null;
    target.notice = null;
    target.fansNum = null;
    target.fans = null;
    target.ivPersonal = null;
    target.personalInfo = null;
    target.ivTrend = null;
    target.mytrends = null;
    target.mytrendsContent = null;
    target.ivGame = null;
    target.gameInfo = null;
    target.gamePic = null;
    target.back = null;
    target.more = null;
    target.headerImage = null;
    target.star = null;
    target.birthday = null;
    target.city = null;
    target.ivRoom = null;
    target.personalRoom = null;
    target.myRoom = null;
  }
}
