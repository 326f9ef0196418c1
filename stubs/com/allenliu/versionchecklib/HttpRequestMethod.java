// Stand-in for com.allenliu.versionchecklib.HttpRequestMethod (versionchecklib library, not served): how the
// version check asks its URL.
package com.allenliu.versionchecklib;

public enum HttpRequestMethod {
    GET, POST
}
