/*
 * ButterKnife binding for PickAtUserActivity: the constructor looks up each @BindView id in a
 * source view and assigns it to the matching field, and unbind clears them all. The one-argument
 * constructor uses the window's decor view as the source, so it must run after setContentView, as
 * ButterKnife.bind does in onCreate.
 */
package com.lorleno.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

public class PickAtUserActivity_ViewBinding implements Unbinder {
  private PickAtUserActivity target;

  @UiThread
  public PickAtUserActivity_ViewBinding(PickAtUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickAtUserActivity_ViewBinding(PickAtUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if an id is absent from the
    // layout or its view has another type.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.mListview, "field 'mListview'", ListView.class);
    target.titleLayoutCatalog = Utils.findRequiredViewAsType(source, R.id.title_layout_catalog, "field 'titleLayoutCatalog'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAtUserActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references after unbinding.
    target.leftImage = null;
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.clickRight = null;
    target.mListview = null;
    target.titleLayoutCatalog = null;
    target.titleLayout = null;
  }
}
