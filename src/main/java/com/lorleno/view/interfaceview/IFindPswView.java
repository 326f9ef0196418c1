/*
 * View contract for a password reset form that reads phone, code and password, with a countdown,
 * login navigation and messages.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

public interface IFindPswView {
    String getPhone();

    String getVercode();

    void timeCount();

    String getPassword();

    void Go2Login();

    void showMsg(String msg);

    Activity getContext();
}
