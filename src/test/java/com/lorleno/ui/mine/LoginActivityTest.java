/*
 * Robolectric tests of the login screen. They cover where a login leads (the tabs, profile
 * completion or adding games), the messages for a wrong password or empty fields, what the
 * server's HTTP log records, and WeChat sign-in. The login helper fills the form, taps login,
 * waits until the screen finishes or shows a toast, and returns the next started intent, or null
 * when nothing was started. The outcome depends on the backend state each test sets up first: a
 * bare registration, a completed profile, or a profile plus a game.
 */
package com.lorleno.ui.mine;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.newPhone;
import static com.lorleno.TestBackend.register;
import static com.lorleno.TestBackend.registerComplete;
import static com.lorleno.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.asus.lorleno.wxapi.WXEntryActivity;
import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.User;
import com.lorleno.util.MD5Helper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startBackend() {
        // One backend serves every test in the class.
        TestBackend.start();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the phone and password, taps 登录 and waits until the screen moves on or shows a message. */
    private static Intent login(final LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.user_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.user_psw)).setText(password);
        ShadowToast.reset();
        tap(activity.findViewById(R.id.login));
        // Either end is accepted, so the same helper serves logins that succeed and logins that
        // are refused.
        TestBackend.idleUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theLauncherShowsTheLoginFormToANewUserAndTheTabsToALoggedInOne() {
        LoginActivity fresh = open();
        assertFalse(fresh.isFinishing());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.login).getVisibility());
        assertNull(shadowOf(fresh).getNextStartedActivity());

        // Setting the stored login flag is enough to make the next LoginActivity skip its form.
        LorleNoApplication.getLocalStore().setLoginIn(true);
        LoginActivity again = open();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithProfileAndGameLogsInWithPhoneAndPasswordAndLandsOnTheTabs() throws Exception {
        String phone = newPhone();
        String uid = registerComplete(phone, "secret1");
        // Gives the completed user one game, taking the first game and its first qu and dan from
        // allGameInfo, so login has nothing left to ask for.
        call("addGame", "uid", uid, "game", firstGame(), "qu", firstOf("qu"), "dan", firstOf("dan"), "type", "1");

        Intent next = login(open(), phone, "secret1");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LorleNoApplication.getLocalStore().getLogin());
        User stored = LorleNoApplication.getLocalStore().getUserData();
        assertEquals(uid, stored.getUid());
        // The server's default nickname is "玩家" followed by the phone from index 7. For an
        // 11-digit phone such as 13800001234 that is "玩家1234".
        assertEquals("玩家" + phone.substring(7), stored.getNickname());
    }

    @Test
    public void loginWithoutProfileGoesToCompleteItAndWithoutGamesToAddOne() throws Exception {
        String bare = newPhone();
        register(bare, "pw1234");
        assertEquals(CompleteActivity.class.getName(), login(open(), bare, "pw1234").getComponent().getClassName());
        // Login is not recorded locally while the profile is still incomplete.
        assertFalse(LorleNoApplication.getLocalStore().getLogin());

        String noGames = newPhone();
        registerComplete(noGames, "pw1234");
        assertEquals(AddGameActivity.class.getName(), login(open(), noGames, "pw1234").getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldSendsNothing() throws Exception {
        String phone = newPhone();
        register(phone, "right1");
        LoginActivity activity = open();

        // A refused login starts nothing, so the helper returns null.
        assertNull(login(activity, phone, "wrong1"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // The same activity is reused. Each login call clears the toast first, so every assertion
        // reads the message from its own tap.
        assertNull(login(activity, "", "right1"));
        assertEquals("请输入手机号码~", ShadowToast.getTextOfLatestToast());
        assertNull(login(activity, phone, ""));
        assertEquals("请输入密码~", ShadowToast.getTextOfLatestToast());
        // Had either been sent, the stand-in's own answer would now be the latest toast.
        Thread.sleep(300);
        // The real sleep gives any HTTP answer time to arrive. Idling the main looper then runs
        // whatever that answer posted.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("请输入密码~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theLoginRequestLineAsAServerLogRecordsItCarriesNoPassword() throws Exception {
        String phone = newPhone();
        registerComplete(phone, "secret2");
        // Server log records may come from server threads while the test reads the list, hence a
        // thread-safe list.
        final List<String> lines = new CopyOnWriteArrayList<>();
        Handler recorder = new Handler() {
            @Override
            public void publish(LogRecord record) {
                lines.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger serverLog = Logger.getLogger("com.sun.net.httpserver");
        // The old level is saved so the finally block can restore it, and the handler is removed
        // there even if login fails.
        Level level = serverLog.getLevel();
        serverLog.setLevel(Level.ALL);
        serverLog.addHandler(recorder);
        try {
            login(open(), phone, "secret2");
        } finally {
            serverLog.removeHandler(recorder);
            serverLog.setLevel(level);
        }
        // Checking that the /login line was captured shows the recorder really saw the request, so
        // the next assertion is not passing on an empty list.
        assertTrue(lines.toString(), lines.stream().anyMatch(line -> line.contains("/login")));
        // The password is looked for in its MD5 form, the value MD5Helper produces from it, since
        // that form is what is checked against each logged line.
        assertFalse(lines.toString(), lines.stream().anyMatch(line -> line.contains(MD5Helper.md5s("secret2"))));
    }

    @Test
    public void weChatSignInCreatesTheAccountFromTheWeChatProfileAndAsksToCompleteItWithTheWeChatName() {
        // Built from a fresh phone number so each run makes a new openid.
        String openid = "wx" + newPhone();
        System.setProperty("wechat.openid", openid);
        System.setProperty("wechat.nickname", "微信用户");
        System.setProperty("wechat.faceurl", "http://wx.example/head.png");
        System.setProperty("wechat.sex", "女");
        try {
            final LoginActivity activity = open();
            tap(activity.findViewById(R.id.wx_login));
            // Tapping wx_login starts WXEntryActivity, whose intent plays the part of WeChat's
            // answer.
            Intent weChatAnswer = shadowOf(activity).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), weChatAnswer.getComponent().getClassName());

            // The entry activity finishes as soon as setup completes.
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer).setup().get().isFinishing());
            TestBackend.idleUntil(activity::isFinishing);

            Intent complete = shadowOf(activity).getNextStartedActivity();
            assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
            User stored = LorleNoApplication.getLocalStore().getUserData();
            assertFalse(stored.getUid().isEmpty());
            assertEquals("http://wx.example/head.png", stored.getUrl());
            // The WeChat sex "女" is stored as 2.
            assertEquals(2, stored.getSex());
            CompleteActivity form = Robolectric.buildActivity(CompleteActivity.class, complete).setup().get();
            // The completion form opened from that intent starts with the WeChat nickname filled
            // in.
            assertEquals("微信用户", ((EditText) form.findViewById(R.id.user_nickname)).getText().toString());
        } finally {
            System.clearProperty("wechat.openid");
        }
    }

    private static String firstGame() throws Exception {
        // Each helper calls allGameInfo again and reads entry 0, so firstGame and firstOf describe
        // the same game only while that list's order is unchanged.
        return call("allGameInfo").getJSONArray("result").getJSONObject(0).getString("name");
    }

    private static String firstOf(String key) throws Exception {
        return call("allGameInfo").getJSONArray("result").getJSONObject(0).getJSONArray(key).getString(0);
    }
}
