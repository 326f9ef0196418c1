/*
 * Assigns MsgFragment's three @BindView fields from its inflated layout and clears them in
 * unbind(). It has only the view-taking constructor, because the fragment binds against the view
 * it inflates in onCreateView.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  @UiThread
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the layout lacks that id or holds another
    // view class.
    target.contacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'contacts'", LinearLayout.class);
    target.newFriendsNum = Utils.findRequiredViewAsType(source, R.id.new_friends_num, "field 'newFriendsNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind() fails here instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // MsgFragment's checks for a null mRecyclerView or newFriendsNum depend on these clears once
    // onDestroyView has run.
    target.contacts = null;
    target.newFriendsNum = null;
    target.mRecyclerView = null;
  }
}
