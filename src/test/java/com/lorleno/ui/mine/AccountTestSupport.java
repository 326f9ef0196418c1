package com.lorleno.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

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
import java.util.Map;
import java.util.Scanner;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the account tests share: unique phone numbers, taps past the screens' one-second double-tap
 * filter, and accounts set up straight through the backend stand-in's HTTP endpoints.
 */
public final class AccountTestSupport {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private AccountTestSupport() {
    }

    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    private static final Map<Context, Long> LAST_TAP = new WeakHashMap<>();

    /**
     * Taps the view as a user would: the screens' PerfectClickListener drops a tap that comes
     * within a second (wall clock) of the last one on the same screen.
     */
    public static void tap(View v) {
        Long last = LAST_TAP.get(v.getContext());
        long wait = last == null ? 0 : last + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        LAST_TAP.put(v.getContext(), System.currentTimeMillis());
    }

    /** POSTs a form to the stand-in and answers its JSON. */
    public static JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lorleno.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JSONObject(answer);
    }

    /** Registers the phone with the password; answers the new uid. */
    public static String register(String phone, String password) throws Exception {
        post("getVercode", "phone", phone);
        JSONObject r = post("regist", "phone", phone, "code", Store.get().smsCode(phone),
                "password", MD5Helper.md5s(password));
        return r.getJSONObject("result").getString("uid");
    }

    /** Registers and completes the profile (no games yet); answers the uid. */
    public static String registerComplete(String phone, String password) throws Exception {
        String uid = register(phone, password);
        post("completeInfo", "uid", uid, "url", "", "sex", "1", "nickname", "玩家" + phone.substring(7),
                "summary", "hi", "birthday", "2000-01-01");
        return uid;
    }

    /** Stores the uid as the app's own user, as register does. */
    public static void signInLocally(String uid) {
        User user = new User();
        user.setUid(uid);
        user.setSid("");
        LorleNoApplication.getLocalStore().storeUserData(user);
    }

    /** The code of a login with these credentials at the stand-in (0, 203, 204 or an error). */
    public static int loginCode(String phone, String password) throws Exception {
        return post("login", "phone", phone, "password", MD5Helper.md5s(password)).getInt("code");
    }
}
