// Stand-in for com.umeng.message.PushAgent (Umeng push SDK, not served): push is a service that is not
// rebuilt; this keeps the device's aliases in memory and answers alias calls with success.
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {

    private static PushAgent instance;

    /** "aliasType:alias" entries bound to this device. */
    private final Set<String> aliases = new HashSet<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.add(aliasType + ":" + alias);
        }
        if (callBack != null) {
            callBack.onMessage(true, "");
        }
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.remove(aliasType + ":" + alias);
        }
        if (callBack != null) {
            callBack.onMessage(true, "");
        }
    }
}
