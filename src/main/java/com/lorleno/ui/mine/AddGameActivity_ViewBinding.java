/*
 * Binds AddGameActivity's view fields to views with matching ids, and clears them again on unbind.
 * The one-argument constructor searches the activity's window decor view. The two-argument
 * constructor looks up each id in the given source view and assigns the result to the field.
 * unbind may run only once.
 */
package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

public class AddGameActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private AddGameActivity target;

  @UiThread
  public AddGameActivity_ViewBinding(AddGameActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGameActivity_ViewBinding(AddGameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the string names the field in that error message.
    target.regBack = Utils.findRequiredViewAsType(source, R.id.reg_back, "field 'regBack'", LinearLayout.class);
    target.showGameIco = Utils.findRequiredViewAsType(source, R.id.show_game_ico, "field 'showGameIco'", ImageView.class);
    target.addMore = Utils.findRequiredViewAsType(source, R.id.add_more, "field 'addMore'", LinearLayout.class);
    target.gameQuInfo = Utils.findRequiredViewAsType(source, R.id.game_qu_info, "field 'gameQuInfo'", TextView.class);
    target.gameQu = Utils.findRequiredViewAsType(source, R.id.game_qu, "field 'gameQu'", LinearLayout.class);
    target.gameDuanInfo = Utils.findRequiredViewAsType(source, R.id.game_duan_info, "field 'gameDuanInfo'", TextView.class);
    target.gameDuan = Utils.findRequiredViewAsType(source, R.id.game_duan, "field 'gameDuan'", LinearLayout.class);
    target.goHome = Utils.findRequiredViewAsType(source, R.id.go_home, "field 'goHome'", ImageView.class);
    target.addOnemore = Utils.findRequiredViewAsType(source, R.id.add_onemore, "field 'addOnemore'", ImageView.class);
    target.activityAddGame = Utils.findRequiredViewAsType(source, R.id.activity_add_game, "field 'activityAddGame'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind stops at the null check above and
    // throws.
    this.target = null;

    target.regBack = null;
    target.showGameIco = null;
    target.addMore = null;
    target.gameQuInfo = null;
    target.gameQu = null;
    target.gameDuanInfo = null;
    target.gameDuan = null;
    target.goHome = null;
    target.addOnemore = null;
    target.activityAddGame = null;
    target.progressBar = null;
  }
}
