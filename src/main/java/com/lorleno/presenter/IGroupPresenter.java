/*
 * Contract implemented by GroupPresenter: load one page of groups and echo type back.
 */
package com.lorleno.presenter;

public interface IGroupPresenter {
    void getGroupList(int page, int type);
}
