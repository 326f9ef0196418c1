// Stand-in for the request base of the okhttputils library (not served): collects params and runs the
// request with the served OkHttp 3, answering on the main looper.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    /** Params in the order given; a later value for the same name replaces the earlier one. */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
        return (R) this;
    }

    /** Builds the OkHttp request from url and params; throws IllegalArgumentException for a bad url. */
    protected abstract Request buildRequest();

    /** Sends the request asynchronously; the callback is called on the main looper. */
    public void execute(final StringCallback callback) {
        final Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onSuccess(body, call, response);
                        } else {
                            callback.onError(call, response, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
