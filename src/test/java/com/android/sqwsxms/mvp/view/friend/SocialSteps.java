package com.android.sqwsxms.mvp.view.friend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.login.LoginActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Steps shared by the friend and family tests: users with a profile, the stub server's HTTP API, taps. */
public abstract class SocialSteps extends StubServerTest {

    /** An account with a name, sex and birthday, made through the server's API; returns its id. */
    public static String account(String phone, String name) {
        post("/userPatient/sendVerifyCode", "fphone", phone);
        String id = post("/userPatient/login", "faccount", phone, "fpass", StubServer.lastCode(phone)).replaceAll("(?s).*?\"fid\":\"?(\\d+).*", "$1");
        post("/userPatient/savePersonalInfo", "fid", id, "fname", name, "fsex", "1", "fbdate", "1980-01-02");
        return id;
    }

    /** Such an account, logged in to the app; returns its id. */
    public static String user(String phone, String name) {
        account(phone, name);
        signIn(phone);
        return AppManager.getUserId();
    }

    /** Logs in with an SMS code like logIn, but waits for the new code (a phone logging in again still has its old one). */
    public static void signIn(String phone) {
        String old = StubServer.lastCode(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_send_auth_code).performClick();
        idleUntil(() -> StubServer.lastCode(phone) != old);
        ((EditText) login.findViewById(R.id.et_password)).setText(StubServer.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        nextStarted(login);
    }

    public static AddFriendActivity search(String account) {
        AddFriendActivity add = start(AddFriendActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.et_search_friend)).setText(account);
        add.findViewById(R.id.btn_search).performClick();
        return add;
    }

    /** Makes two users friends ("4") or family ("5") through the server: one asks, the other agrees. */
    public static void relate(String type, String sender, String receiver) {
        String what = "4".equals(type) ? "Friend" : "Family";
        post("/user/request" + what, "senderId", sender, "receiverId", receiver, "state", "1");
        post("/user/reply" + what + "Request", "senderId", sender, "receiverId", receiver, "agree", "1");
    }

    public static String s(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the next intent for this screen that the activity starts, skipping others. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent[] hit = new Intent[1];
        idleUntil(() -> {
            for (Intent i; hit[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) hit[0] = i;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /** Waits for a text on the screen; a frame passes on each check, so lists lay out their new rows. */
    public static void waitText(Activity a, String text) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return com.android.sqwsxms.Screens.text(a).contains(text);
        });
    }

    /** Waits for this toast; the next wait then needs a new one. */
    public static void waitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Taps a row of the popup menu the screen shows. */
    public static void menu(Activity a, int position) {
        ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
    }

    /** Taps (or long-presses) a row of a RecyclerView, as a finger does. */
    public static void tapRow(RecyclerView rv, int position, boolean longPress) {
        View row = rv.getChildAt(position);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing this text in the latest dialog. */
    public static void clickInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Posts a form to the stub server and returns its answer. */
    public static String post(String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8804" + path).openConnection();
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            c.setDoOutput(true);
            c.getOutputStream().write(form.substring(1).getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
