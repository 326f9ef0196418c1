// Stand-in for com.umeng.weixin.callback.WXCallbackActivity (Umeng share SDK's WeChat callback, not served):
// WeChat sign-in is a service that is not rebuilt, so this is a plain Activity that hands the WeChat answer it
// was opened with to the UMShareAPI stand-in and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onWeixinAnswer(getIntent());
        finish();
    }
}
