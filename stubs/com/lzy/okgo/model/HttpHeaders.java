// Stand-in for com.lzy.okgo.model.HttpHeaders (okgo library, not served): request headers handed to the
// version check; the app passes an empty one.
package com.lzy.okgo.model;

import java.io.Serializable;

public class HttpHeaders implements Serializable {

    public HttpHeaders() {
    }
}
