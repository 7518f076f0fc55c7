package com.android.sqwsxms.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.android.sqwsxms.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The old-version screens still open by their intents under the current application. */
public class OldScreensTest extends StubServerTest {

    private static Activity open(Class<? extends Activity> screen, String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (action != null) {
            intent.putExtra("action", action);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    @Test
    public void oldScreensOpenByIntent() {
        // the user the old login leaves in its preferences
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
                .putString("account", "13400000001").putString("name", "张三").commit();
        for (String action : new String[] {"settings", "monitor", "personal", "consult", "diet_search"}) {
            Activity screen = open(SingleFragmentActivity.class, action);
            assertNotNull(action, ((SingleFragmentActivity) screen).getSupportFragmentManager().getFragments());
            assertFalse(action, screen.isFinishing());
        }
        assertFalse(open(NewMainActivity.class, null).isFinishing());
        assertFalse(open(RegisterActivity.class, null).isFinishing());
        assertNotNull(ApplicationController.getInstance());
    }
}
