// Stand-in for com.umeng.socialize.UMAuthListener (Umeng share SDK, not served): the answer of a third-party sign-in.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    /** data: openid, name, iconurl, gender ("男"/"女"). */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);
}
