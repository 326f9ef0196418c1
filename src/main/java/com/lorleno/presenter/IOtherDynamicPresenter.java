/*
 * Contract for loading one page of another user's dynamics, passing type along.
 */
package com.lorleno.presenter;

public interface IOtherDynamicPresenter {
    void getDynamicList(String other_uid, int page, int type);
}
