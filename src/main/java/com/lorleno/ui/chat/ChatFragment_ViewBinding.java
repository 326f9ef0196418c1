package com.lorleno.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.EmojiEditText;

/**
 * Binds the nine view fields of ChatFragment to views in its layout and clears them again later.
 * ButterKnife.bind in ChatFragment.onCreateView creates this binder, whose constructor looks up
 * each id in the inflated view and casts it to the field's type. The binder is kept in
 * ChatFragment.unbinder and unbound in onDestroyView.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has a different view
    // type, so a layout that drops one of these views fails here at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", ListView.class);
    target.chatEmoji = Utils.findRequiredViewAsType(source, R.id.chat_emoji, "field 'chatEmoji'", ImageView.class);
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", EmojiEditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.viewpagerEmoji = Utils.findRequiredViewAsType(source, R.id.viewpager_emoji, "field 'viewpagerEmoji'", LinearLayout.class);
    target.emojiContent = Utils.findRequiredViewAsType(source, R.id.emoji_content, "field 'emojiContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment instance outlive its view hierarchy without keeping
    // references to those views.
    target.back = null;
    target.title = null;
    target.clickRight = null;
    target.messageList = null;
    target.chatEmoji = null;
    target.idContent = null;
    target.send = null;
    target.viewpagerEmoji = null;
    target.emojiContent = null;
  }
}
