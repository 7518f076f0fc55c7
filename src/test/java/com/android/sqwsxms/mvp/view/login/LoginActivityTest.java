/*
 * Covers logging in with a phone number and an SMS code: sending the code, the login button's
 * enabling rules, the phone-state permission the login asks for, and a wrong code. It also covers
 * a later start that goes straight to Home. A successful login starts Home, finishes the login
 * screen and stores the login flag, account and token.
 */
package com.android.sqwsxms.mvp.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.sqwsxms.R;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.tabs.HomeTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Log in with phone and SMS code; the next start with a stored login. */
public class LoginActivityTest extends StubServerTest {

    /**
     * Grants the phone-state permission before building, so a login click goes on to the server
     * instead of stopping at the permission request.
     */
    private static LoginActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void logInWithSmsCodeOpensHomeWithItsTabs() {
        String phone = "13500000001";
        LoginActivity login = open();
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.btn_send_auth_code).performClick();
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The code the server issued for this phone is typed in, so this is the correct code.
        type(login, R.id.et_password, StubServer.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        Intent next = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirstLogin", false));
        assertTrue(login.isFinishing());
        // The login is stored: the preference flag is set, and the account and a non-empty token
        // are kept.
        assertTrue(DrpApplication.appPreferences.getBoolean("islogin", false));
        assertEquals(phone, AppManager.getUserAccount());
        assertFalse(AppManager.getUserToken().isEmpty());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.nav_item_me));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeTabFragment);
    }

    @Test
    public void nextStartWithStoredLoginOpensHome() {
        // logIn leaves a stored login, so the launcher skips the login screen and goes to Home.
        logIn("13500000002");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = nextStarted(launch);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so false proves the intent carries isFirstLogin set to false,
        // not that the extra is missing.
        assertFalse(next.getBooleanExtra("isFirstLogin", true));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void loginButtonIsEnabledOnlyWithMobileNumberAndCode() {
        LoginActivity login = open();
        Button btn = login.findViewById(R.id.btn_login);
        // Seven digits are too few; the button also stays off for a three-digit code and for a
        // number starting with 12 rather than 13.
        type(login, R.id.et_phone, "1350000");
        type(login, R.id.et_password, "1234");
        assertFalse(btn.isEnabled());
        type(login, R.id.et_phone, "13500000003");
        assertTrue(btn.isEnabled());
        type(login, R.id.et_password, "123");
        assertFalse(btn.isEnabled());
        type(login, R.id.et_password, "1234");
        assertTrue(btn.isEnabled());
        type(login, R.id.et_phone, "12500000003");
        assertFalse(btn.isEnabled());
    }

    @Test
    public void badPhoneMissingPermissionAndWrongCodeAreRefused() {
        // With ten digits, sending a code is refused with the phone error toast, and the server
        // records no code.
        String bad = "1350000004";
        // Built without granting the phone-state permission, unlike open, so the first login click
        // asks for it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, bad);
        login.findViewById(R.id.btn_send_auth_code).performClick();
        assertEquals(login.getString(R.string.login_label_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastCode(bad));

        type(login, R.id.et_phone, "13500000005");
        String code = sendCode(login, "13500000005");
        // Picks a code that cannot match: if the sent code is 000000 it types 111111, otherwise
        // 000000.
        type(login, R.id.et_password, "000000".equals(code) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        // The first click stops at the permission request with request code 11008; only after
        // granting does the second click reach the server.
        assertEquals(11008, shadowOf(login).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> "验证码或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Every remaining started intent must have no component, so no screen such as Home was
        // started.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
        assertFalse(DrpApplication.appPreferences.getBoolean("islogin", false));
    }

    @Test
    public void grantingPhonePermissionAfterTappingLoginLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13500000006");
        type(login, R.id.et_password, sendCode(login, "13500000006"));
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(11008, shadowOf(login).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting alone does nothing here; the activity's permission callback is called by hand
        // with the granted result, and it then carries on with the login that was started before.
        login.onRequestPermissionsResult(11008, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
