/*
 * Sets VideoViewActivity's two @BindView fields by looking up their ids. The one-argument
 * constructor searches the decor view, so setContentView must come first. A missing id or a wrong
 * view class throws, naming the field.
 */
package com.lorleno.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

/**
 * Binds VideoViewActivity's view fields by id; unbind() nulls them again.
 */
public class VideoViewActivity_ViewBinding implements Unbinder {
  private VideoViewActivity target;

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    this.target = target;

    target.videoBack = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'videoBack'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivity target = this.target;
    // The first unbind() clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoBack = null;
    target.videoView = null;
  }
}
