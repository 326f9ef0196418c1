/*
 * View contract for login with progress, messages and navigation to home, add-game and more
 * screens.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

public interface ILoginView {

    Activity getContent();

    void Go2Home();

    void Go2AddGame();

    void Go2More();

    void showProgress();

    void showMsg(String msg);
}
