// Stand-in for com.hyphenate.chat.EMClient (Hyphenate IM SDK, not served): the IM service is not rebuilt; this
// in-process client keeps who is logged in and checks accounts with the backend stand-in's Store. Calls
// answer at once, on the caller's thread; after a login the message listeners hear of what arrived meanwhile.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.lorleno.backend.Store;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    /** Error code of a login with an unknown account or a wrong password. */
    private static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final Map<String, String> nicks = new HashMap<>();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String user, String password, EMCallBack callBack) {
        boolean ok = user != null && password != null && Store.get().imLogin(user, password);
        if (ok) {
            synchronized (this) {
                currentUser = user;
            }
            callBack.onSuccess();
            chatManager.loggedIn(user);
        } else {
            callBack.onError(USER_AUTHENTICATION_FAILED, "invalid user or password");
        }
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** Sets the logged-in account's nickname; false when nobody is logged in. */
    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        nicks.put(currentUser, nick);
        return true;
    }

    /** The logged-in account, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
