// Stand-in for com.lzy.okhttputils.callback.StringCallback (okhttputils library, not served): receives the
// answer body as a String on the main looper.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** The server answered with a 2xx status; body is the whole answer. */
    public abstract void onSuccess(String body, Call call, Response response);

    /** An answer from the cache. This stand-in keeps no cache, so it is never called. */
    public void onCacheSuccess(String body, Call call) {
    }

    /** The request failed or the status was not 2xx (response is null when none arrived). */
    public void onError(Call call, Response response, Exception e) {
    }
}
