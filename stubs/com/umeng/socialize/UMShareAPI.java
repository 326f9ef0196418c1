// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, not served): sign-in through WeChat.
// WeChat is a service that is not rebuilt. The WeChat account signed in on this device is given by the settings
// (Java system properties) wechat.openid, wechat.nickname, wechat.faceurl and wechat.sex ("男"/"女"); without
// wechat.openid WeChat counts as not installed. getPlatformInfo answers as the WeChat app does: it opens the app's
// own <package>.wxapi.WXEntryActivity with the account, and WXCallbackActivity hands that answer back here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action passed to the listener: the user's info was fetched. */
    public static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMAuthListener pendingListener;
    private SHARE_MEDIA pendingPlatform;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openid = System.getProperty("wechat.openid", "");
        String entry = wxEntryActivity(activity);
        if (openid.isEmpty() || entry == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("未安装微信"));
            return;
        }
        pendingListener = listener;
        pendingPlatform = platform;
        Intent answer = new Intent().setClassName(activity, entry);
        answer.putExtra("openid", openid);
        answer.putExtra("name", System.getProperty("wechat.nickname", ""));
        answer.putExtra("iconurl", System.getProperty("wechat.faceurl", ""));
        answer.putExtra("gender", System.getProperty("wechat.sex", "男"));
        activity.startActivity(answer);
    }

    /** Called by WXCallbackActivity with the intent the WeChat answer opened it with. */
    public void onWeixinAnswer(Intent answer) {
        UMAuthListener listener = pendingListener;
        pendingListener = null;
        if (listener == null || answer == null || answer.getStringExtra("openid") == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        for (String key : new String[]{"openid", "name", "iconurl", "gender"}) {
            data.put(key, answer.getStringExtra(key));
        }
        listener.onComplete(pendingPlatform, ACTION_GET_PROFILE, data);
    }

    /** The app's declared activity named <something>.wxapi.WXEntryActivity, as WeChat looks for it. */
    private static String wxEntryActivity(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    if (info.name.endsWith(".wxapi.WXEntryActivity")) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
