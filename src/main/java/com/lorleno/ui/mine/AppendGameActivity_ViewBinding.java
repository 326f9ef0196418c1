/*
 * Binds AppendGameActivity's view fields to views with matching ids, and clears them again on
 * unbind. The one-argument constructor uses the activity's window decor view as the search root.
 * The other constructor assigns each found view to its field. unbind clears the target first, so
 * it can run only once.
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

public class AppendGameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AppendGameActivity target;

  @UiThread
  public AppendGameActivity_ViewBinding(AppendGameActivity target) {
    // Searching the decor view finds ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppendGameActivity_ViewBinding(AppendGameActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the given class; the quoted
    // string names the field in that error.
    target.createroomBack = Utils.findRequiredViewAsType(source, R.id.createroom_back, "field 'createroomBack'", LinearLayout.class);
    target.titleAppend = Utils.findRequiredViewAsType(source, R.id.titleAppend, "field 'titleAppend'", TextView.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", LinearLayout.class);
    target.showGameIco = Utils.findRequiredViewAsType(source, R.id.show_game_ico, "field 'showGameIco'", ImageView.class);
    target.addMore = Utils.findRequiredViewAsType(source, R.id.add_more, "field 'addMore'", LinearLayout.class);
    target.gameQuInfo = Utils.findRequiredViewAsType(source, R.id.game_qu_info, "field 'gameQuInfo'", TextView.class);
    target.gameQu = Utils.findRequiredViewAsType(source, R.id.game_qu, "field 'gameQu'", LinearLayout.class);
    target.gameDuanInfo = Utils.findRequiredViewAsType(source, R.id.game_duan_info, "field 'gameDuanInfo'", TextView.class);
    target.gameDuan = Utils.findRequiredViewAsType(source, R.id.game_duan, "field 'gameDuan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppendGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind fails at the null check instead of clearing
    // again.
    this.target = null;

    target.createroomBack = null;
    target.titleAppend = null;
    target.confirmText = null;
    target.confirm = null;
    target.showGameIco = null;
    target.addMore = null;
    target.gameQuInfo = null;
    target.gameQu = null;
    target.gameDuanInfo = null;
    target.gameDuan = null;
  }
}
