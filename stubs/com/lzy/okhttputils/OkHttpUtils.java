// Stand-in for com.lzy.okhttputils.OkHttpUtils (okhttputils library, not served): the entry point that
// makes GET and POST requests, carried out with the served OkHttp 3.
package com.lzy.okhttputils;

import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

public class OkHttpUtils {

    private OkHttpUtils() {
    }

    /** A GET request to url; params go into the query string. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** A POST request to url; params go into a url-encoded form body. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
