package com.lorleno.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds the three view fields of ChatHistoryFragment and later clears them, in the same way
 * ChatFragment_ViewBinding does for ChatFragment; the fragment keeps the returned Unbinder and
 * calls it in onDestroyView.
 */
public class ChatHistoryFragment_ViewBinding implements Unbinder {
  private ChatHistoryFragment target;

  @UiThread
  public ChatHistoryFragment_ViewBinding(ChatHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or has a different view type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", ListView.class);
    target.historyEmpty = Utils.findRequiredViewAsType(source, R.id.history_empty, "field 'historyEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHistoryFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.historyList = null;
    target.historyEmpty = null;
  }
}
