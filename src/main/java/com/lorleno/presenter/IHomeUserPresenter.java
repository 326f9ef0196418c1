package com.lorleno.presenter;

import android.view.View;

/**
 * Implemented by HomeUserPresenter; getHomeGroupData returns view with the groups.
 */
public interface IHomeUserPresenter {
    void getHomeUserBean(String page, int type);

    void getHomeGroupData(String uid, View view);
}
