/*
 * Contract with one no-argument, void call for loading room members.
 */
package com.lorleno.presenter;

public interface IRoomMemPresenter {

    void getRoomMem();
}
