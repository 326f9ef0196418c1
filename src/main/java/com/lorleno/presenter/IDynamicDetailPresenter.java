/*
 * Contract for loading a dynamic by bid and type, updating the passed favor views, and following a
 * poster.
 */
package com.lorleno.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface IDynamicDetailPresenter {
    void getDynamicInfo(String bid, int type);

    void favorOpt(ImageView view, TextView tv_favor_num);

    void followPoster(String uid, View view);
}
