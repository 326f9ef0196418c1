// Stand-in for com.allenliu.versionchecklib.callback.DownloadSuccessListener (versionchecklib library, not served): the new version was downloaded into file.
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface DownloadSuccessListener {
    void onDownloadSuccess(File file);
}
