// Stand-in for com.allenliu.versionchecklib.callback.DownloadingListener (versionchecklib library, not served): download progress in percent (0-100).
package com.allenliu.versionchecklib.callback;

public interface DownloadingListener {
    void onDownloading(float progress);
}
