/*
 * View contract for a profile form: the caller reads nickname, gender, summary and birthday
 * strings and drives gender choice, image display, messages and the next step.
 */
package com.lorleno.view.interfaceview;

import android.app.Activity;

public interface ICompleteView {

    String getUserNickname();

    Activity getContext();

    String getGender();

    void turnNext();

    void showMsg(String msg);

    String getUserSummary();

    void showImg();

    String getBirthday();

    void changeGender(int position);
}
