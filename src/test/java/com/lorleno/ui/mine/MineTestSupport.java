/*
 * Test helpers that set up backend accounts and drive screens under Robolectric. user registers a
 * new phone with password secret1 and adds one game record through the backend's addGame call, and
 * signedIn also signs that uid in. open builds a screen from key, value extras, and follow builds
 * one from the intent another activity started. click and type act on a view found by id.
 */
package com.lorleno.ui.mine;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.newPhone;
import static com.lorleno.TestBackend.registerComplete;
import static com.lorleno.TestBackend.signIn;
import static com.lorleno.TestBackend.started;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Accounts with a game made at the stand-in, screens opened with their callers' extras, views typed into and clicked. */
final class MineTestSupport {

    private MineTestSupport() {
    }

    /**
     * Every account made here gets the same game fields; a test that needs other values must call
     * addGame itself.
     */
    static String user() throws Exception {
        String uid = registerComplete(newPhone(), "secret1");
        call("addGame", "uid", uid, "game", "王者荣耀", "qu", "微信区", "dan", "倔强青铜", "type", "1");
        return uid;
    }

    static String signedIn() throws Exception {
        String uid = user();
        signIn(uid, null);
        return uid;
    }

    /**
     * getJSONObject from org.json throws JSONException when the answer has no result field, so a
     * failed call stops the test right away.
     */
    static JSONObject result(String path, String... kv) throws Exception {
        return call(path, kv).getJSONObject("result");
    }

    /**
     * Extras are read as key, value pairs: open(X.class, "uid", u) puts the extra uid=u. An odd
     * count throws ArrayIndexOutOfBoundsException. setup() runs create, start and resume, so the
     * screen is shown when it returns.
     */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The screen is built from the intent that started returns for from and screen, so it gets
     * exactly the extras its caller passed.
     */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * The cast to TextView also covers EditText, which is a subclass; any other view type throws
     * ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
