package com.lorleno.ui.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.backend.Store;
import com.lorleno.model.User;
import com.lorleno.util.MD5Helper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Users made through the stand-in's endpoints, and signing one in to the app and to the IM stand-in. */
public final class ChatTestSupport {
    private static int next = (int) (System.nanoTime() % 1000000);

    private ChatTestSupport() {
    }

    /** POSTs a form to the stand-in and answers its JSON. */
    public static JSONObject call(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lorleno.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        return answer;
    }

    /** A registered user with a finished profile; answers the login result (uid, huanXinPassword ...). */
    public static JSONObject newUser(String nickname) throws Exception {
        String phone = String.format("136%08d", ++next);
        call("getVercode", "phone", phone);
        String uid = call("regist", "phone", phone, "code", Store.get().smsCode(phone), "password", MD5Helper.md5s("123456"))
                .getJSONObject("result").getString("uid");
        call("completeInfo", "uid", uid, "url", "", "sex", "1", "nickname", nickname, "summary", "签名" + nickname, "birthday", "2000-01-01");
        return call("login", "phone", phone, "password", MD5Helper.md5s("123456")).getJSONObject("result");
    }

    /** The user becomes the app's logged-in user and the IM stand-in's current account; answers the uid. */
    public static String signIn(JSONObject u) throws Exception {
        User user = new User();
        user.setUid(u.getString("uid"));
        user.setSid(u.getString("sid"));
        user.setNickname(u.getString("nickname"));
        user.setUrl(u.getString("url"));
        user.setHuanXinuid(u.getString("huanXinuid"));
        LorleNoApplication.getLocalStore().storeUserData(user);
        LorleNoApplication.getLocalStore().setLoginIn(true);
        final boolean[] ok = {false};
        EMClient.getInstance().login(u.getString("huanXinuid"), u.getString("huanXinPassword"), new EMCallBack() {
            @Override
            public void onSuccess() {
                ok[0] = true;
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        if (!ok[0]) {
            throw new AssertionError("IM login failed");
        }
        return user.getUid();
    }
}
