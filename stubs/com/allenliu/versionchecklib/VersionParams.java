// Stand-in for com.allenliu.versionchecklib.VersionParams (versionchecklib library, not served): what the
// version check asks (URL, method, params, headers) and which activity shows the update.
package com.allenliu.versionchecklib;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;

public class VersionParams implements Serializable {

    String requestUrl;
    HttpParams requestParams;
    HttpRequestMethod requestMethod = HttpRequestMethod.GET;
    HttpHeaders httpHeaders;
    Class<?> customDownloadActivityClass = VersionDialogActivity.class;

    public VersionParams() {
    }

    public VersionParams setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public VersionParams setRequestParams(HttpParams requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public VersionParams setRequestMethod(HttpRequestMethod requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public VersionParams setHttpHeaders(HttpHeaders httpHeaders) {
        this.httpHeaders = httpHeaders;
        return this;
    }

    public VersionParams setCustomDownloadActivityClass(Class<?> customDownloadActivityClass) {
        this.customDownloadActivityClass = customDownloadActivityClass;
        return this;
    }
}
