package com.lorleno.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorleno.TestBackend;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.backend.Store;
import com.lorleno.model.User;
import com.lorleno.util.MD5Helper;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Users made through the stand-in's endpoints; finding and tapping what a screen shows. */
final class HomeTestSupport {
    private static int next = (int) (System.nanoTime() % 100000);

    /** POSTs a form to the stand-in; answers its JSON. */
    static JSONObject call(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lorleno.server") + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** A registered user with a finished profile; answers the uid. */
    static String newUser(String nickname) throws Exception {
        String phone = String.format("137%08d", ++next);
        call("getVercode", "phone", phone);
        String uid = call("regist", "phone", phone, "code", Store.get().smsCode(phone), "password", MD5Helper.md5s("123456"))
                .getJSONObject("result").getString("uid");
        call("completeInfo", "uid", uid, "sex", "1", "nickname", nickname, "birthday", "2000-01-01");
        return uid;
    }

    static void signIn(String uid, String nickname) {
        User user = new User();
        user.setUid(uid);
        user.setNickname(nickname);
        user.setHuanXinuid(uid);
        LorleNoApplication.getLocalStore().storeUserData(user);
        LorleNoApplication.getLocalStore().setLoginIn(true);
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) {
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** A tap past PerfectClickListener's one-second filter (it reads the real clock). */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(1001);
        v.performClick();
    }

    /** The next screen the activity started, which must be of that class. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String str(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The TextView with this text under root, or null. */
    static TextView text(View root, String text) {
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
    static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView || v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
