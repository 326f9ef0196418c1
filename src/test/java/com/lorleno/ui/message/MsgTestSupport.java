package com.lorleno.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.backend.Store;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.model.User;
import com.lorleno.util.MD5Helper;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Accounts made through the stand-in's endpoints, signing in (app and IM stand-in), row lookups. */
final class MsgTestSupport {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private MsgTestSupport() {
    }

    static JSONObject call(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty("lorleno.server") + path).post(form.build()).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** A registered user with a nickname; answers its login result (uid, nickname, huanXinPassword ...). */
    static JSONObject newUser(String nickname) throws Exception {
        String phone = String.format("137%08d", PHONES.incrementAndGet());
        call("getVercode", "phone", phone);
        String uid = call("regist", "phone", phone, "code", Store.get().smsCode(phone),
                "password", MD5Helper.md5s("pw")).getJSONObject("result").getString("uid");
        call("completeInfo", "uid", uid, "nickname", nickname);
        return call("login", "phone", phone, "password", MD5Helper.md5s("pw")).getJSONObject("result");
    }

    /** The app's logged-in user and the IM's current account; the fixed chat names cached as login does. */
    static void signIn(JSONObject u) throws Exception {
        UserCacheManager.save("150860", "群通知", "");
        UserCacheManager.save("150007", "红蓝小秘书", "");
        User user = new User();
        user.setUid(u.getString("uid"));
        user.setNickname(u.getString("nickname"));
        LorleNoApplication.getLocalStore().storeUserData(user);
        LorleNoApplication.getLocalStore().setLoginIn(true);
        imLogin(u);
    }

    static void imLogin(JSONObject u) throws Exception {
        EMClient.getInstance().login(u.getString("uid"), u.getString("huanXinPassword"), new EMCallBack() {
            public void onSuccess() {
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
    }

    /** The row whose view `id` shows the text (the list laid out first), or null. */
    static View row(RecyclerView list, int id, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(id) != null && text.equals(text(child, id))) {
                return child;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
