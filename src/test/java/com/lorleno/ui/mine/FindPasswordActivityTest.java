/*
 * Robolectric tests of password recovery. The screen is opened from the login screen's forget_psw,
 * a code is requested for a phone, and a code plus a new password are then submitted. Results are
 * checked against the toast shown and against logins made directly to the backend. openAndAskCode
 * must run before submit. The tests read the expected code from the backend's Store, so they never
 * need a real SMS.
 */
package com.lorleno.ui.mine;

import static com.lorleno.TestBackend.login;
import static com.lorleno.TestBackend.newPhone;
import static com.lorleno.TestBackend.register;
import static com.lorleno.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.backend.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @BeforeClass
    public static void startBackend() {
        // One backend serves every test in the class.
        TestBackend.start();
    }

    /** Opens the screen from the login screen's 忘记密码, types the phone and asks for the SMS code. */
    private static FindPasswordActivity openAndAskCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.forget_psw));
        // The screen is built from the intent LoginActivity recorded, so it gets whatever extras
        // the login screen passes to it.
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.user_phone)).setText(phone);
        ShadowToast.reset();
        final TextView getVercode = activity.findViewById(R.id.get_vercode);
        tap(getVercode);
        // The wait ends on either outcome: the button switches to its countdown text ending in
        // "s后重新获取", or a toast reports that the request was refused.
        TestBackend.idleUntil(() -> getVercode.getText().toString().endsWith("s后重新获取")
                || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    private static void submit(final FindPasswordActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.verification)).setText(code);
        ((EditText) activity.findViewById(R.id.user_psw)).setText(password);
        ShadowToast.reset();
        tap(activity.findViewById(R.id.confirm_text));
        // Every submit ends in some toast, success or failure, so the helper waits for one.
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void resettingWithTheSmsCodeChangesThePasswordAndReturnsToLogin() throws Exception {
        String phone = newPhone();
        register(phone, "oldpass");
        FindPasswordActivity activity = openAndAskCode(phone);

        // The code is read from what the backend stored for this phone, as the user would read it
        // from the SMS.
        submit(activity, Store.get().smsCode(phone), "newpass");

        assertEquals("密码修改成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(203, login(phone, "newpass").getInt("code"));
        // The new password gets 203, while the old one now gets 1, showing the reset replaced the
        // old password.
        assertEquals(1, login(phone, "oldpass").getInt("code"));
    }

    @Test
    public void aWrongSmsCodeOrAnUnknownPhoneShowsTheServersMessage() throws Exception {
        String phone = newPhone();
        register(phone, "oldpass");
        FindPasswordActivity activity = openAndAskCode(phone);
        String code = Store.get().smsCode(phone);

        // Builds a code that is sure to differ from the real one: 111111 if the real code happens
        // to be 000000, otherwise 000000.
        submit(activity, code.equals("000000") ? "111111" : "000000", "newpass");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A rejected code leaves the old password working.
        assertEquals(203, login(phone, "oldpass").getInt("code"));

        ((EditText) activity.findViewById(R.id.user_phone)).setText(newPhone());
        // The code is correct for the first phone, so the only thing wrong now is the unregistered
        // number.
        submit(activity, code, "newpass");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // No screen is started after the refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
