package com.android.sqwsxms;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.view.login.LoginActivity;
import com.blankj.utilcode.util.SPUtils;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        ((EditText) login.findViewById(R.id.et_password)).setText(sendCode(login, phone));
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted(login);
    }

    /** Sends a code and waits for it and for the app's toast of the answer, so no later toast comes from it. */
    public static String sendCode(Activity a, String phone) {
        String before = StubServer.lastCode(phone);
        Toast shown = ShadowToast.getLatestToast();
        a.findViewById(R.id.btn_send_auth_code).performClick();
        idleUntil(() -> StubServer.lastCode(phone) != null && !StubServer.lastCode(phone).equals(before)
                && ShadowToast.getLatestToast() != shown);
        return StubServer.lastCode(phone);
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

    /** Waits for the next intent for this screen that the app starts (from any activity or the application), skipping others. */
    public static Intent started(Class<?> screen) {
        return started(null, screen);
    }

    /** Waits for the next intent for this screen that the activity (null: the application) starts, skipping others. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent[] hit = new Intent[1];
        idleUntil(() -> {
            for (Intent i; hit[0] == null && (i = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    : shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) hit[0] = i;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen of this type that the activity (null: any) starts. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return start(screen, started(from, screen));
    }

    public static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** POSTs a form (name, value, ...) to the stub server's HTTP API, as the app's Retrofit calls do; returns the JSON answer. */
    public static String post(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8804" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user by SMS code through the server's API; returns the user id. */
    public static String newUser(String phone) {
        post("/userPatient/sendVerifyCode", "fphone", phone);
        String json = post("/userPatient/login", "faccount", phone, "fpass", StubServer.lastCode(phone), "fuserType", "2");
        return json.replaceAll("(?s).*?\"fid\":\"?(\\d+).*", "$1");
    }

    /** The visible texts of the dialog on top, each followed by '|'; "" when none shows. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : shownTexts(d.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /** Appends the visible texts under v, each followed by '|'. */
    public static StringBuilder shownTexts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return sb;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), sb);
        return sb;
    }

    public static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog().isShowing() && inDialog(text) != null;
    }

    /** Taps the view showing this text in the latest dialog. */
    public static void clickInDialog(String text) {
        View v = inDialog(text);
        assertNotNull("no '" + text + "' in the dialog", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog's view showing this text (null text: its NumberPicker). */
    public static View inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (text == null ? v instanceof NumberPicker : v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && !(v instanceof NumberPicker) && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }
}
