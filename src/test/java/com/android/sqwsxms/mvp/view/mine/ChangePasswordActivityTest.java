/*
 * Checks that Home asks a user with no password to set one. The check goes through the server's
 * hasPassAndPersonInfo answer, read by passwordSet(). The new password is refused without the SMS
 * code and accepted with it, and it then works for a password login. Mismatched pairs and bad
 * lengths are refused with one toast, and the Later button closes the screen.
 */
package com.android.sqwsxms.mvp.view.mine;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Home asks a new user without a password to set one. */
public class ChangePasswordActivityTest extends MeSteps {

    static String passwordSet() {
        // The regex keeps the single character after "password":", so a body containing
        // "password":"1" yields "1". If the body does not match, replaceAll returns the whole body
        // and the equality checks fail.
        return post("/userPatient/hasPassAndPersonInfo?fid=" + AppManager.getUserId()).replaceAll(".*\"password\":\"(.)\".*", "$1");
    }

    @Test
    public void newUserSetsThePasswordHomeAsksForAndItThenLogsIn() {
        start(HomeActivity.class, logIn("13200000013"));
        Intent ask = started(ChangePasswordActivity.class);
        assertTrue(ask.getBooleanExtra("flag", false));
        ChangePasswordActivity c = start(ChangePasswordActivity.class, ask);
        type(c, R.id.et_newpwd, "secret12");
        type(c, R.id.et_repwd, "secret12");
        c.findViewById(R.id.btn_changepwd).performClick();
        // without the code sent to the account's phone the password stays unset
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With the wrong code the server has stored nothing yet.
        assertEquals("0", passwordSet());
        type(c, R.id.et_phone, "13200000013");
        // sendCode returns the code the server sent to that phone, which then goes into the code
        // box.
        type(c, R.id.et_card, sendCode(c, "13200000013"));
        c.findViewById(R.id.btn_changepwd).performClick();
        idleUntil(c::isFinishing);
        assertEquals("1", passwordSet());
        // 1 is the server code this suite treats as a successful login.
        assertEquals(1, logInWithPassword("13200000013", "secret12"));
    }

    @Test
    public void mismatchedOrBadLengthPasswordsAreRefusedAndLaterLeaves() {
        logIn("13200000014");
        ChangePasswordActivity c = start(ChangePasswordActivity.class, new Intent().putExtra("flag", true));
        // The three pairs are a mismatch, a 5-character password and a 13-character one, and each
        // gets the same refusal toast.
        for (String[] p : new String[][]{{"secret12", "secret13"}, {"12345", "12345"}, {"1234567890123", "1234567890123"}}) {
            type(c, R.id.et_newpwd, p[0]);
            type(c, R.id.et_repwd, p[1]);
            c.findViewById(R.id.btn_changepwd).performClick();
            assertEquals("您输入的密码格式不正确或两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(c.isFinishing());
        assertEquals("0", passwordSet());

        View later = c.findViewById(R.id.layout_right);
        assertTrue(later.isShown() && later.getHeight() > 0);
        assertSame(later, c.findViewById(R.id.iv_more).getParent());
        assertEquals(c.getString(R.string.guide_label_input_later), ((TextView) c.findViewById(R.id.iv_more)).getText().toString());
        later.performClick();
        assertTrue(c.isFinishing());
    }
}
