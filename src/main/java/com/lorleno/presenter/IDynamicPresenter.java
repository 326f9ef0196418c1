/*
 * Contract for loading one page of dynamics, with a caller-chosen type passed along.
 */
package com.lorleno.presenter;

public interface IDynamicPresenter {
    void getDynamicList(int page, int type);
}
