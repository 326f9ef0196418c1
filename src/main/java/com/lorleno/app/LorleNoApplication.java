/*
 * Builds the app-wide objects once in onCreate and hands them out through static getters, so those
 * getters return null until onCreate has run. The objects are the application context, a
 * LocalStore and a Qiniu UploadManager aimed at the host:port of the lorleno.server system
 * property. onCreate also installs an EaseUI settings provider that gates every new-message alert
 * on the saved do-not-disturb flag. GetToken signs request parameters with the stored user's sid,
 * and GetSct and GetHtml build plain request and page strings. A static name-to-Activity map lets
 * one screen finish another that registered itself earlier.
 */
package com.lorleno.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.lorleno.model.LocalStore;
import com.lorleno.model.User;
import com.lorleno.util.MD5Helper;
import com.lorleno.util.SharedPreferencesUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 应用入口：保存全局的本地存储、七牛上传管理器，以及按名字登记的 Activity；启动新消息通知。
 */
public class LorleNoApplication extends Application {

    private static Context context;
    private static LocalStore localStore;
    private static UploadManager uploadManager;
    /**
     * Activities registered by name, finished later by destoryActivity.
     */
    private static final Map<String, Activity> destoryMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        localStore = new LocalStore(context);
        // Every upload goes over plain HTTP to the one fixed host that uploadHost derives.
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{uploadHost()}))
                .useHttps(false)
                .build());
        // 新消息通知；免打扰按保存的开关，设置里切换时换上新的设置
        EaseUI.getInstance().init(this);
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                // The flag is read again for each message, so a change saved in settings takes
                // effect without re-registering the provider; the default false keeps
                // notifications on until the flag has been saved.
                return !SharedPreferencesUtils.getBooleanData(Constant.DISTURBSTATUS, false);
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                // Sound follows the same switch, so do-not-disturb silences the alert, its sound
                // and its vibration together.
                return isMsgNotifyAllowed(message);
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return isMsgNotifyAllowed(message);
            }

            @Override
            public boolean isSpeakerOpened() {
                return true;
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static LocalStore getLocalStore() {
        return localStore;
    }

    public static UploadManager GetUpLoadManage() {
        return uploadManager;
    }

    /**
     * The upload host is the host:port of the server setting, so uploads go to the same server.
     */
    private static String uploadHost() {
        // With the property unset, the local default URL is used.
        URI uri = URI.create(System.getProperty("lorleno.server", "http://127.0.0.1:8686/"));
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        return uri.getHost() + ":" + port;
    }

    /**
     * 请求签名参数：uid、sid、time 和 sign。sign 是参数按键名排序拼成 "k=v&"，
     * 再接上接口路径、时间和 sid 的 MD5，所以 map 必须在调用前填完整。
     */
    public static HashMap<String, String> GetToken(Map<String, String> params, String url, Context ctx) {
        // When onCreate has not run or no user is stored, sid and uid fall back to "", and the
        // sign is still computed.
        User user = localStore != null ? localStore.getUserData() : null;
        String sid = user != null && user.getSid() != null ? user.getSid() : "";
        // A uid passed in params wins over the stored user's uid, and it is signed too because it
        // sits in params.
        String uid = params.containsKey("uid") ? params.get("uid")
                : user != null && user.getUid() != null ? user.getUid() : "";
        String time = String.valueOf(System.currentTimeMillis());

        StringBuilder plain = new StringBuilder();
        // The TreeMap sorts by key, so the sign does not depend on the caller's map order: {b=2,
        // a=1} always yields "a=1&b=2&".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            plain.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        plain.append(URI.create(url).getPath()).append(time).append(sid);

        HashMap<String, String> token = new HashMap<>();
        token.put("uid", uid);
        token.put("sid", sid);
        token.put("time", time);
        token.put("sign", MD5Helper.md5s(plain.toString()));
        return token;
    }

    /**
     * sct：客户端发送请求的时间（秒）。
     */
    public static String GetSct() {
        // Integer division truncates, so 1500 ms into a second still gives that whole second.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 把资讯正文包成完整的 HTML 页面，图片按屏幕宽度缩放。
     */
    public static String GetHtml(String content) {
        // Null content gives an empty body instead of the text "null".
        return "<html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>body{margin:0;padding:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>"
                + (content == null ? "" : content)
                + "</body></html>";
    }

    /**
     * 登记一个之后要按名字关闭的 Activity。
     */
    public static void addDestoryActivity(Activity activity, String name) {
        // Registering a second Activity under the same name replaces the first, which can then no
        // longer be finished through this map.
        destoryMap.put(name, activity);
    }

    /**
     * 关闭按名字登记的 Activity。
     */
    public static void destoryActivity(String name) {
        // The entry is removed even if the Activity is already finishing, so the map does not hold
        // it; an unknown name does nothing.
        Activity activity = destoryMap.remove(name);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
