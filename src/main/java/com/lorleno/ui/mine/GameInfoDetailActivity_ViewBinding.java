/*
 * Assigns each bound view field of GameInfoDetailActivity from the given root view and clears them
 * all in unbind(), which may run only once per binding.
 */
package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds GameInfoDetailActivity's view fields by id; unbind() nulls them again.
 */
public class GameInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated call is detected.
   */
  private GameInfoDetailActivity target;

  @UiThread
  public GameInfoDetailActivity_ViewBinding(GameInfoDetailActivity target) {
    // Searches from the window's decor view, so setContentView must have run first or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameInfoDetailActivity_ViewBinding(GameInfoDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class; the quoted text names
    // the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.showGameIco = Utils.findRequiredViewAsType(source, R.id.show_game_ico, "field 'showGameIco'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.gameQu = Utils.findRequiredViewAsType(source, R.id.game_qu, "field 'gameQu'", LinearLayout.class);
    target.gameQuInfo = Utils.findRequiredViewAsType(source, R.id.game_qu_info, "field 'gameQuInfo'", TextView.class);
    target.gameDuan = Utils.findRequiredViewAsType(source, R.id.game_duan, "field 'gameDuan'", LinearLayout.class);
    target.gameDuanInfo = Utils.findRequiredViewAsType(source, R.id.game_duan_info, "field 'gameDuanInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameInfoDetailActivity target = this.target;
    // A second call throws instead of doing nothing, since target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's hold on its views, and any later use sees null.
    target.back = null;
    target.title = null;
    target.clickRight = null;
    target.showGameIco = null;
    target.gameName = null;
    target.gameQu = null;
    target.gameQuInfo = null;
    target.gameDuan = null;
    target.gameDuanInfo = null;
  }
}
