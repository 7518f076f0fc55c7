package com.android.sqwsxms.mvp.view.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.sqwsxms.StubServerTest;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Steps of the Home tests: Home from the login's intent, waits and started intents. */
public abstract class HomeSteps extends StubServerTest {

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
}
