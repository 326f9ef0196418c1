package com.lorleno.presenter;

import android.view.View;

/**
 * Implemented by HomeUserPresenter; getHomeGroupData hands view back with the groups.
 */
public interface IHomeUserPresenter {
    void getHomeUserBean(String page, int type);

    void getHomeGroupData(String uid, View view);
}
