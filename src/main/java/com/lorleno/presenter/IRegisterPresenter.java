/*
 * Declares getVercode and registInfo; neither takes arguments, so their inputs are gathered
 * elsewhere.
 */
package com.lorleno.presenter;

public interface IRegisterPresenter {

    void getVercode();

    void registInfo();
}
