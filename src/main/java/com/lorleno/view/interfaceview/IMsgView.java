/*
 * View contract that receives a notice text and a new-friends count as a string.
 */
package com.lorleno.view.interfaceview;

import android.content.Context;

public interface IMsgView {
    void setNotice(String notice);

    void setNewFriendsNum(String friendsNum);

    Context getContext();
}
