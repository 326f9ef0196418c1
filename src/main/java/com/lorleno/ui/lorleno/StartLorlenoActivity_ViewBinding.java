/*
 * Looks up each view of StartLorlenoActivity in a view tree by its resource id, checks its type,
 * and stores it in the matching activity field; unbind() later sets every one of those fields back
 * to null. The one-argument constructor searches the activity's window decor view, so it must run
 * after the layout has been set. unbind() may run only once per binding.
 */
package com.lorleno.ui.lorleno;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds each view field of StartLorlenoActivity to its view by id. unbind() clears those fields
 * again.
 */
public class StartLorlenoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private StartLorlenoActivity target;

  @UiThread
  public StartLorlenoActivity_ViewBinding(StartLorlenoActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartLorlenoActivity_ViewBinding(StartLorlenoActivity target, View source) {
    this.target = target;

    // Each lookup throws from ButterKnife's Utils if the id is not found under source or the view
    // is not of the given class; the quoted field name is used in that error message.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.gamePic = Utils.findRequiredViewAsType(source, R.id.game_pic, "field 'gamePic'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.gameMore = Utils.findRequiredViewAsType(source, R.id.game_more, "field 'gameMore'", ImageView.class);
    target.games = Utils.findRequiredViewAsType(source, R.id.games, "field 'games'", LinearLayout.class);
    target.gameQuInfo = Utils.findRequiredViewAsType(source, R.id.game_qu_info, "field 'gameQuInfo'", TextView.class);
    target.quMore = Utils.findRequiredViewAsType(source, R.id.qu_more, "field 'quMore'", ImageView.class);
    target.gamequ = Utils.findRequiredViewAsType(source, R.id.gamequ, "field 'gamequ'", LinearLayout.class);
    target.gameDuanInfo = Utils.findRequiredViewAsType(source, R.id.game_duan_info, "field 'gameDuanInfo'", TextView.class);
    target.duanMore = Utils.findRequiredViewAsType(source, R.id.duan_more, "field 'duanMore'", ImageView.class);
    target.gameduan = Utils.findRequiredViewAsType(source, R.id.gameduan, "field 'gameduan'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.syninfo = Utils.findRequiredViewAsType(source, R.id.syninfo, "field 'syninfo'", LinearLayout.class);
    target.startLorleno = Utils.findRequiredViewAsType(source, R.id.start_lorleno, "field 'startLorleno'", ImageView.class);
    target.activityStartLorleno = Utils.findRequiredViewAsType(source, R.id.activity_start_lorleno, "field 'activityStartLorleno'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing this.target first makes a repeated call fail at the null
    // check instead of touching the activity again.
    StartLorlenoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds references to the views this binding
    // found.
    target.leftImage = null;
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.clickRight = null;
    target.gamePic = null;
    target.gameName = null;
    target.gameMore = null;
    target.games = null;
    target.gameQuInfo = null;
    target.quMore = null;
    target.gamequ = null;
    target.gameDuanInfo = null;
    target.duanMore = null;
    target.gameduan = null;
    target.checkbox = null;
    target.syninfo = null;
    target.startLorleno = null;
    target.activityStartLorleno = null;
  }
}
