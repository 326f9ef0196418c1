/*
 * Robolectric tests of the registration screen, reached through the login screen's register
 * button, run against a test backend started once for the class. The helpers are called in order.
 * openFromLogin builds the screen from the intent LoginActivity started. askCode enters a phone
 * and waits until the code button shows its countdown. submit fills in code and password, taps
 * confirm, and waits until the screen finishes or a toast appears. One test goes through a full
 * registration and the other through the refusals.
 */
package com.lorleno.ui.mine;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.login;
import static com.lorleno.TestBackend.newPhone;
import static com.lorleno.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.backend.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * This runs once before both tests, so they share one backend; each test keeps its accounts
     * apart by taking its own number from newPhone.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /** Opens the register screen from the login screen's 注册账号. */
    private static RegisterActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.register));
        // getNextStartedActivity gives the intent the register tap started, so the screen sees
        // whatever extras the login screen put in it.
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Types the phone, asks for the SMS code and waits for the countdown to start. */
    private static void askCode(final RegisterActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.user_phone)).setText(phone);
        final TextView getVercode = activity.findViewById(R.id.get_vercode);
        tap(getVercode);
        // Both tests read the SMS code from Store right after this call, so they depend on waiting
        // until the countdown text appears.
        TestBackend.idleUntil(() -> getVercode.getText().toString().endsWith("s后重新获取"));
    }

    private static void submit(final RegisterActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.verification)).setText(code);
        ((EditText) activity.findViewById(R.id.user_psw)).setText(password);
        // Clearing earlier toasts keeps getTextOfLatestToast null until this submit shows one.
        // Without it, the wait below could stop on an old toast, and the assertions could read the
        // previous message.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.confirm_text));
        // The wait ends on either outcome: a successful registration finishes the activity, and a
        // refusal shows a toast.
        TestBackend.idleUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void registeringWithPhoneSmsCodeAndPasswordCreatesTheAccountAndGoesOnToCompleteTheProfile() throws Exception {
        String phone = newPhone();
        RegisterActivity activity = openFromLogin();
        askCode(activity, phone);
        // The test requires the code button to have no click listener while the countdown runs.
        assertFalse(activity.findViewById(R.id.get_vercode).hasOnClickListeners());

        // The code comes straight from the backend's Store for this phone, so no SMS has to
        // arrive.
        submit(activity, Store.get().smsCode(phone), "newpass1");

        assertTrue(activity.isFinishing());
        assertEquals(CompleteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LorleNoApplication.getLocalStore().getUserData().getUid().isEmpty());
        // The account must exist with the chosen password: logging in with it is expected to
        // answer code 203.
        assertEquals(203, login(phone, "newpass1").getInt("code"));
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndMissingFieldsAreRefusedBeforeSending() throws Exception {
        String phone = newPhone();
        RegisterActivity activity = openFromLogin();
        askCode(activity, phone);
        String code = Store.get().smsCode(phone);

        // Picks a six-digit code that can't match the real one: 000000, or 111111 when the real
        // code happens to be 000000.
        submit(activity, code.equals("000000") ? "111111" : "000000", "newpass1");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The phone is still valid here, so each toast comes from the one empty field alone.
        submit(activity, code, "");
        assertEquals("连密码都不输入，太顽皮，请输入密码~", ShadowToast.getTextOfLatestToast());
        submit(activity, "", "newpass1");
        assertEquals("为了你的安全，请输入验证码~", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.user_phone)).setText("12345");
        submit(activity, code, "newpass1");
        assertEquals("太顽皮了，手机号不合法，请输入有效手机号~", ShadowToast.getTextOfLatestToast());

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing was registered, and the code is still unused.
        assertEquals("该手机号未注册", call("login", "phone", phone, "password", "x").getString("message"));
        assertNotNull(Store.get().smsCode(phone));
    }
}
