package com.lorleno.presenter;

/**
 * Both methods take no arguments, so inputs are read from the view.
 */
public interface IFindPswPresenter {
    void getVercode();

    void modifyPsw();
}
