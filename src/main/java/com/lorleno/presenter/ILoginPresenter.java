/*
 * Contract for logging in with phone and password, and for syncing a map of info.
 */
package com.lorleno.presenter;

import java.util.Map;

public interface ILoginPresenter {

    void doLogin(String phone,String password);

    void synInfo(Map<String, String> infoMap);
}
