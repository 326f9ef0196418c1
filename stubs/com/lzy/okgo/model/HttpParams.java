// Stand-in for com.lzy.okgo.model.HttpParams (okgo library, not served): request params handed to the
// version check; the app passes an empty one.
package com.lzy.okgo.model;

import java.io.Serializable;

public class HttpParams implements Serializable {

    public HttpParams() {
    }
}
