/*
 * View contract for a registration form that reads phone, code and password, with a countdown,
 * messages, a next step and a code-form reset.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

public interface IRegistView {

    String getPhone();

    String getVercode();

    void timeCount();

    String getPassword();

    void turnNext();

    void showMsg(String msg);

    Activity getContext();
    void ResetVocdeform();
}
