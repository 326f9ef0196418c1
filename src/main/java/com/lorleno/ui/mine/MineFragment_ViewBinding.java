/*
 * Connects MineFragment's annotated fields to the views of its inflated layout and later
 * disconnects them. The constructor looks each view up by id in the given root, checks its type
 * and stores it straight into the fragment's package-visible field; unbind sets the same fields to
 * null and forgets the fragment. MineFragment gets an instance through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView, so every @BindView field there needs a matching
 * line in both methods here.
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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    target.personalInfo = Utils.findRequiredViewAsType(source, R.id.personal_info, "field 'personalInfo'", RelativeLayout.class);
    target.ivTrend = Utils.findRequiredViewAsType(source, R.id.iv_trend, "field 'ivTrend'", ImageView.class);
    target.mytrends = Utils.findRequiredViewAsType(source, R.id.mytrends, "field 'mytrends'", RelativeLayout.class);
    target.ivGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'ivGame'", ImageView.class);
    target.gameInfo = Utils.findRequiredViewAsType(source, R.id.game_info, "field 'gameInfo'", RelativeLayout.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // Bound as the custom round image view, so header_image in the layout must be of that class.
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", XCRoundImageViewByXfermode.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.friends = Utils.findRequiredViewAsType(source, R.id.friends, "field 'friends'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
    target.friendsClick = Utils.findRequiredViewAsType(source, R.id.friendsClick, "field 'friendsClick'", LinearLayout.class);
    target.followClick = Utils.findRequiredViewAsType(source, R.id.followClick, "field 'followClick'", LinearLayout.class);
    target.fansClick = Utils.findRequiredViewAsType(source, R.id.fansClick, "field 'fansClick'", LinearLayout.class);
    target.ivRoom = Utils.findRequiredViewAsType(source, R.id.iv_room, "field 'ivRoom'", ImageView.class);
    target.personalRoom = Utils.findRequiredViewAsType(source, R.id.personal_room, "field 'personalRoom'", RelativeLayout.class);
    target.favorNum = Utils.findRequiredViewAsType(source, R.id.favor_num, "field 'favorNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even while the fields are still
    // being reset.
    this.target = null;

    // From here on the fragment's view fields are null; MineFragment.setData guards against that
    // by checking getView first.
    target.ivPersonal = null;
    target.personalInfo = null;
    target.ivTrend = null;
    target.mytrends = null;
    target.ivGame = null;
    target.gameInfo = null;
    target.ivSetting = null;
    target.setting = null;
    target.imageView = null;
    target.headerImage = null;
    target.nickname = null;
    target.gender = null;
    target.summary = null;
    target.friends = null;
    target.follow = null;
    target.fans = null;
    target.friendsClick = null;
    target.followClick = null;
    target.fansClick = null;
    target.ivRoom = null;
    target.personalRoom = null;
    target.favorNum = null;
  }
}
