package com.android.sqwsxms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.view.login.LoginActivity;
import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Field;
import java.util.Map;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Base of the tests that run the app against the stub server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * Each test starts as a fresh app process would: blankj's SPUtils caches its instances statically,
     * so the app's preferences object is made again for this test's application.
     */
    @Before
    public void freshPreferences() throws Exception {
        Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        DrpApplication.appPreferences = SPUtils.getInstance(AppManager.getSharePreferenceName());
    }

    /** Runs the main looper until the condition holds, as the app waits for the server's answer. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for the app", done.getAsBoolean());
    }

    /** Logs in through LoginActivity with an SMS code, as a user does; returns the intent it starts. */
    public static Intent logIn(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        String earlier = StubServer.lastCode(phone);
        login.findViewById(R.id.btn_send_auth_code).performClick();
        idleUntil(() -> StubServer.lastCode(phone) != null && !StubServer.lastCode(phone).equals(earlier));
        ((EditText) login.findViewById(R.id.et_password)).setText(StubServer.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted(login);
    }

    /** Waits for the next screen the activity starts (skipping intents with no component, e.g. permission requests). */
    public static Intent nextStarted(Activity activity) {
        idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
