/*
 * Checks the cold start with no stored login: after the splash the launcher starts the login
 * screen and finishes itself.
 */
package com.android.sqwsxms.mvp.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.StubServerTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: the launcher shows its splash, then the login screen. */
public class LaunchActivityTest extends StubServerTest {

    @Test
    public void firstStartShowsSplashThenLogin() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Screens.print(launch.get());

        // Four seconds of main-looper time lets the splash's delayed step run before the next
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.get().isFinishing());

        // The login screen is built from the very intent the launcher started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Screens.print(login);
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
