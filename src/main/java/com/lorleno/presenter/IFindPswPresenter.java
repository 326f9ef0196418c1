package com.lorleno.presenter;

/**
 * Both methods take no arguments, so inputs come from implementation state.
 */
public interface IFindPswPresenter {
    void getVercode();

    void modifyPsw();
}
