/*
 * Checks the settings screen for setting a new password with an SMS code. It is reached from Me
 * and Settings by openFromSettings, and moves through steps that are layouts made visible one at a
 * time; next() taps Next and waits for the given step. The tests cover the full flow ending in a
 * password login, wrong and short codes, and password lengths, with only 12 characters enabling
 * Next. They also cover going back from the password step with the code still filled in.
 */
package com.android.sqwsxms.mvp.view.mine;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.android.sqwsxms.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Me → Settings → lv_cpassworld: a new password with an SMS code. */
public class ForgetPasswordActivityTest extends MeSteps {

    static ForgetPasswordActivity openFromSettings(String phone) {
        // The inner open goes from the Me tab to Settings, and the outer open goes from Settings
        // to this screen.
        return open(open(meTab(phone), R.id.tv_personal_setting, PersonalSettingActivity.class), R.id.lv_cpassworld, ForgetPasswordActivity.class);
    }

    static void next(Activity a, int shows) {
        a.findViewById(R.id.btn_next).performClick();
        // Steps change after a server reply, so the helper waits for the target layout instead of
        // checking at once.
        idleUntil(() -> a.findViewById(shows).getVisibility() == View.VISIBLE);
    }

    @Test
    public void smsCodeLetsTheUserSetANewPasswordThatThenLogsIn() {
        String phone = "13200000011";
        ForgetPasswordActivity f = openFromSettings(phone);
        EditText phoneBox = f.findViewById(R.id.et_phone);
        assertEquals(phone, phoneBox.getText().toString());
        // The phone box is filled with the logged-in phone and locked.
        assertFalse(phoneBox.isEnabled());
        type(f, R.id.et_auth_code, sendCode(f, phone));
        next(f, R.id.layout_new_pwd);
        type(f, R.id.et_password, "newpass1");
        next(f, R.id.layout_pwd_success);

        assertEquals(1, logInWithPassword(phone, "newpass1"));
        // Any code other than 1 counts as a failed login here.
        assertNotEquals(1, logInWithPassword(phone, "newpass2"));
    }

    @Test
    public void wrongCodeAndBadLengthsAreRefused() {
        String phone = "13200000012";
        ForgetPasswordActivity f = openFromSettings(phone);
        View next = f.findViewById(R.id.btn_next);
        String code = sendCode(f, phone);
        // Three digits of the code keep Next disabled.
        type(f, R.id.et_auth_code, code.substring(0, 3));
        assertFalse(next.isEnabled());
        // This picks a code certain to differ from the real one, whatever it is.
        type(f, R.id.et_auth_code, code.equals("0000") ? "1111" : "0000");
        next.performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the new-password step hidden.
        assertEquals(View.GONE, f.findViewById(R.id.layout_new_pwd).getVisibility());

        type(f, R.id.et_auth_code, code);
        next(f, R.id.layout_new_pwd);
        // Next starts disabled on the password step until a valid password is typed.
        assertFalse(next.isEnabled());
        for (String p : new String[]{"abc", "abcdefghijklm", "abcdefghijkl"}) {
            type(f, R.id.et_password, p);
            // Of "abc" (3), the 13-letter string and the 12-letter string, only the 12-letter one
            // enables Next.
            assertEquals(p.length() == 12, next.isEnabled());
        }
    }

    @Test
    public void backFromTheNewPasswordStepLeavesNextEnabledForTheCodeStillEntered() {
        String phone = "13200000015";
        ForgetPasswordActivity f = openFromSettings(phone);
        String code = sendCode(f, phone);
        type(f, R.id.et_auth_code, code);
        next(f, R.id.layout_new_pwd);
        // iv_left is the title bar's back action, which here returns to the code step instead of
        // closing the screen.
        f.findViewById(R.id.iv_left).performClick();

        assertEquals(View.VISIBLE, f.findViewById(R.id.layout_phone_auth_code).getVisibility());
        assertEquals(code, ((EditText) f.findViewById(R.id.et_auth_code)).getText().toString());
        assertTrue(f.findViewById(R.id.btn_next).isEnabled());
    }
}
