/*
 * Binds the views of AddReplyActivity by id and releases them later. The constructor looks up each
 * id in the source view and assigns it to the matching activity field with the declared type.
 * unbind then clears those fields once.
 */
package com.lorleno.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.EmojiEditText;

public class AddReplyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, and a null value marks this binding as
   * released.
   */
  private AddReplyActivity target;

  @UiThread
  public AddReplyActivity_ViewBinding(AddReplyActivity target) {
    // With no source given, the activity's window decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReplyActivity_ViewBinding(AddReplyActivity target, View source) {
    this.target = target;

    // The required lookup fails, naming the field in its message, when the id is missing or the
    // view has another type. A layout without one of these ids therefore stops binding at that
    // field.
    target.btngoback = Utils.findRequiredViewAsType(source, R.id.btngoback, "field 'btngoback'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.postText = Utils.findRequiredViewAsType(source, R.id.post_text, "field 'postText'", TextView.class);
    target.idCommit = Utils.findRequiredViewAsType(source, R.id.id_commit, "field 'idCommit'", LinearLayout.class);
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", EmojiEditText.class);
    target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'postImage'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    target.postImageAll = Utils.findRequiredViewAsType(source, R.id.post_image_all, "field 'postImageAll'", RelativeLayout.class);
    target.postblogPic = Utils.findRequiredViewAsType(source, R.id.postblog_pic, "field 'postblogPic'", LinearLayout.class);
    target.changeIcon = Utils.findRequiredViewAsType(source, R.id.change_icon, "field 'changeIcon'", ImageView.class);
    target.postblogEmoji = Utils.findRequiredViewAsType(source, R.id.postblog_emoji, "field 'postblogEmoji'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.replyEmojiContent = Utils.findRequiredViewAsType(source, R.id.reply_emoji_content, "field 'replyEmojiContent'", ViewPager.class);
    target.viewpagerEmoji = Utils.findRequiredViewAsType(source, R.id.viewpager_emoji, "field 'viewpagerEmoji'", LinearLayout.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", LinearLayout.class);
    target.postblog = Utils.findRequiredViewAsType(source, R.id.postblog, "field 'postblog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReplyActivity target = this.target;
    // A second unbind, or an unbind after clearing, throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbind.
    target.btngoback = null;
    target.textView = null;
    target.postText = null;
    target.idCommit = null;
    target.idContent = null;
    target.postImage = null;
    target.ivDel = null;
    target.llDel = null;
    target.postImageAll = null;
    target.postblogPic = null;
    target.changeIcon = null;
    target.postblogEmoji = null;
    target.bottom = null;
    target.replyEmojiContent = null;
    target.viewpagerEmoji = null;
    target.emoji = null;
    target.postblog = null;
  }
}
