package com.lorleno.presenter;

import java.util.Map;

/**
 * Login contract: credentials for doLogin, a string map for synInfo.
 */
public interface ILoginPresenter {

    void doLogin(String user_name,String pass_word);

    void synInfo(Map<String, String> infoMap);
}
