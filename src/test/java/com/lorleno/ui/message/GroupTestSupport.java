package com.lorleno.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorleno.TestBackend;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.backend.Store;
import com.lorleno.model.User;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Users and groups made through the stand-in's endpoints; running, finding and tapping screens. */
final class GroupTestSupport {
    private static int next = (int) (System.nanoTime() % 100000);

    static int unique() {
        return ++next;
    }

    static JSONObject call(String path, String... kv) throws Exception {
        StringBuilder query = new StringBuilder("?");
        for (int i = 0; i < kv.length; i += 2) {
            query.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        }
        URL url = new URL(System.getProperty("lorleno.server") + path + query);
        return new JSONObject(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
    }

    static String newUser(String nickname) throws Exception {
        String phone = String.format("136%08d", unique());
        call("getVercode", "phone", phone);
        String uid = call("regist", "phone", phone, "code", Store.get().smsCode(phone), "password", "x")
                .getJSONObject("result").getString("uid");
        call("completeInfo", "uid", uid, "nickname", nickname);
        return uid;
    }

    /** A group of the owner with the members ("#"-joined uids); answers its id. */
    static String newGroup(String owner, String name, String members) throws Exception {
        return call("createRoom", "hxid", owner, "name", name, "summary", "简介", "uids", members).getString("result");
    }

    static void signIn(String uid, String nickname) {
        User user = new User();
        user.setUid(uid);
        user.setNickname(nickname);
        LorleNoApplication.getLocalStore().storeUserData(user);
        LorleNoApplication.getLocalStore().setLoginIn(true);
    }

    static void waitFor(Callable<Boolean> condition) {
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** A tap past PerfectClickListener's one-second filter. */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        v.performClick();
    }

    /** Runs the screen the activity started last. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void returnTo(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Waits until the screen shows the text; answers its view. */
    static TextView shown(Activity screen, String text) {
        final View root = screen.getWindow().getDecorView();
        waitFor(() -> text(root, text) != null);
        return text(root, text);
    }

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
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
