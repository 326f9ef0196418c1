/*
 * Finds fifteen views of a ChatSettingActivity by id, stores them in the activity's fields, and
 * sets those fields back to null on unbind. Binding happens once in a constructor. unbind works
 * only once, because it drops its own target reference first and a second call then throws.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.XCRoundImageViewByXfermode;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already cleared.
   */
  private ChatSettingActivity target;

  @UiThread
  public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
    // Searches the window's decor view, so the content view must already be set or the lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSettingActivity_ViewBinding(ChatSettingActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and of this class. A missing id or another view
    // type makes ButterKnife throw an IllegalStateException that names the field text given here.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", XCRoundImageViewByXfermode.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.personalInfo = Utils.findRequiredViewAsType(source, R.id.personal_info, "field 'personalInfo'", RelativeLayout.class);
    target.chatHistory = Utils.findRequiredViewAsType(source, R.id.chat_history, "field 'chatHistory'", LinearLayout.class);
    target.addBlackList = Utils.findRequiredViewAsType(source, R.id.add_blackList, "field 'addBlackList'", LinearLayout.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.clearChatHistory = Utils.findRequiredViewAsType(source, R.id.clear_chat_history, "field 'clearChatHistory'", LinearLayout.class);
    target.isAddBlackList = Utils.findRequiredViewAsType(source, R.id.isAddBlackList, "field 'isAddBlackList'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails the null check above instead of
    // silently nulling again.
    this.target = null;

    // Nulls the same fifteen fields the constructor set, so the activity keeps no references to
    // these views after unbinding.
    target.leftImage = null;
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.clickRight = null;
    target.headerImage = null;
    target.nickname = null;
    target.summary = null;
    target.personalInfo = null;
    target.chatHistory = null;
    target.addBlackList = null;
    target.report = null;
    target.textView2 = null;
    target.clearChatHistory = null;
    target.isAddBlackList = null;
  }
}
