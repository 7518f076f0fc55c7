package com.android.sqwsxms.mvp.view.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.sqwsxms.R;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.mvp.view.login.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Steps of the Home tests: log in, Home from the login's intent, and the stub server's HTTP API. */
public abstract class HomeSteps extends StubServerTest {

    /** logIn, but types the code once the app shows it was sent (a phone that had a code gets the new one). */
    public static Intent signIn(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ShadowToast.reset();
        login.findViewById(R.id.btn_send_auth_code).performClick();
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_password)).setText(StubServer.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted(login);
    }

    public static HomeActivity startHome(Intent fromLogin) {
        return Robolectric.buildActivity(HomeActivity.class, fromLogin).setup().get();
    }

    /** Runs the main looper for a while, for checks that something did NOT happen. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Every intent the activity started so far (screens and system requests), taken off its queue. */
    public static List<Intent> allStarted(Activity activity) {
        List<Intent> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.add(i);
        }
        return out;
    }

    /** POSTs a form to the stub server, as the app's Retrofit calls do; returns the JSON answer. */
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
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(body);
            }
            return body.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user by SMS code through the server's API; returns the user id. */
    public static String newUser(String phone) {
        post("/userPatient/sendVerifyCode", "fphone", phone);
        String json = post("/userPatient/login", "faccount", phone, "fpass", StubServer.lastCode(phone), "fuserType", "2");
        Matcher m = Pattern.compile("\"fid\":\"([^\"]+)\"").matcher(json);
        m.find();
        return m.group(1);
    }
}
