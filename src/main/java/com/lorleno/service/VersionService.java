package com.lorleno.service;

import com.allenliu.versionchecklib.AVersionService;

/**
 * The update-check service AboutUsActivity starts with its VersionParams. Once the version URL has
 * answered it opens the download screen (VersionUpdateActivity), which asks Constant.versionUpdate
 * for a newer version itself and says so when there is none.
 */
public class VersionService extends AVersionService {

    @Override
    public void onResponses(AVersionService service, String response) {
        service.showVersionDialog(null, "版本更新", "");
        stopSelf();
    }
}
