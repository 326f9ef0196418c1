package com.lorleno.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorleno.app.LorleNoApplication;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Accounts made at the stand-in, screens opened with their callers' extras, views read and tapped. */
final class MineTestSupport {

    private MineTestSupport() {
    }

    static String user() throws Exception {
        String uid = AccountTestSupport.registerComplete(AccountTestSupport.newPhone(), "secret1");
        AccountTestSupport.post("addGame", "uid", uid, "game", "王者荣耀", "qu", "微信区", "dan", "倔强青铜", "type", "1");
        return uid;
    }

    static String signedIn() throws Exception {
        String uid = user();
        AccountTestSupport.signInLocally(uid);
        LorleNoApplication.getLocalStore().setLoginIn(true);
        return uid;
    }

    static JSONObject result(String path, String... kv) throws Exception {
        return AccountTestSupport.post(path, kv).getJSONObject("result");
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
