package com.lorleno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.backend.BackendServer;
import com.lorleno.backend.Store;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.model.User;
import com.lorleno.util.MD5Helper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in started in-process on a free port for the tests, the wait for HTTP
 * answers (which reach the screens on the main looper), users made through the stand-in's
 * endpoints, and finding and tapping what a screen shows.
 */
public final class TestBackend {

    private static BackendServer server;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private TestBackend() {
    }

    /**
     * Starts the stand-in once and points the setting `lorleno.server` at it. A test class in another
     * graphics mode runs in a sandbox of its own, with its own stand-in, so each class points the setting
     * at its sandbox's one again.
     */
    public static synchronized void start() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("lorleno.server", "http://127.0.0.1:" + server.port() + "/");
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the answer");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** idleUntil with the looper's clock moving on (so lists lay out and delayed work runs). */
    public static void waitFor(Callable<Boolean> condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /**
     * Taps the view as a user would: PerfectClickListener drops a click within a second of the
     * last one (any click, tapped or not) and reads the real clock, so this first sleeps past it.
     */
    public static void tap(View v) {
        try {
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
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
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** Registers the phone with the password (the SMS code the stand-in sent); answers the new uid. */
    public static String register(String phone, String password) throws Exception {
        call("getVercode", "phone", phone);
        return call("regist", "phone", phone, "code", Store.get().smsCode(phone), "password", MD5Helper.md5s(password))
                .getJSONObject("result").getString("uid");
    }

    /** Completes the profile with the fields given, else sex 1, born 2000-01-01 and a summary; answers the uid. */
    public static String complete(String uid, String nickname, String... info) throws Exception {
        String[] kv = {"uid", uid, "url", "", "sex", "1", "nickname", nickname, "summary", "签名" + nickname,
                "birthday", "2000-01-01"};
        String[] all = Arrays.copyOf(info, info.length + kv.length);
        System.arraycopy(kv, 0, all, info.length, kv.length);
        call("completeInfo", all); // the stand-in keeps the first value sent under a name
        return uid;
    }

    /** Registers a new phone and completes the profile with the nickname "玩家" and its last four digits. */
    public static String registerComplete(String phone, String password) throws Exception {
        return complete(register(phone, password), "玩家" + phone.substring(7));
    }

    /** The stand-in's answer to a login with these credentials (code 0, 203, 204 or an error). */
    public static JSONObject login(String phone, String password) throws Exception {
        return call("login", "phone", phone, "password", MD5Helper.md5s(password));
    }

    /** A registered user with a finished profile (see complete); answers the uid. */
    public static String newUser(String nickname, String... info) throws Exception {
        return complete(register(newPhone(), "123456"), nickname, info);
    }

    /** A registered user with a finished profile; answers its login result (uid, sid, nickname, huanXinPassword ...). */
    public static JSONObject newLogin(String nickname) throws Exception {
        String phone = newPhone();
        complete(register(phone, "123456"), nickname);
        return login(phone, "123456").getJSONObject("result");
    }

    /** Stores the user as the app's own, as register does (not yet counted as logged in). */
    public static void storeUser(String uid, String nickname) {
        User user = new User();
        user.setUid(uid);
        user.setSid("");
        user.setNickname(nickname);
        user.setHuanXinuid(uid);
        user.setGameInfo("");
        LorleNoApplication.getLocalStore().storeUserData(user);
    }

    /** The user becomes the app's logged-in user. */
    public static void signIn(String uid, String nickname) {
        storeUser(uid, nickname);
        LorleNoApplication.getLocalStore().setLoginIn(true);
    }

    /** The login result's user becomes the app's logged-in user (the fixed chat names cached as login does) and the IM's current account; answers the uid. */
    public static String signIn(JSONObject u) throws Exception {
        UserCacheManager.save("150860", "群通知", "");
        UserCacheManager.save("150007", "红蓝小秘书", "");
        signIn(u.getString("uid"), u.getString("nickname"));
        imLogin(u);
        return u.getString("uid");
    }

    /** Logs the login result's user in at the IM stand-in. */
    public static void imLogin(JSONObject u) throws Exception {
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
    }

    /** The next screen the activity started, which must be of that class. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The text of the TextView with this id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The TextView with this text under root, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (RecyclerView or ListView item) that holds the view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The row of the list (laid out first) whose view `id` shows the text, or null. */
    public static View row(RecyclerView list, int id, String text) {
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
}
