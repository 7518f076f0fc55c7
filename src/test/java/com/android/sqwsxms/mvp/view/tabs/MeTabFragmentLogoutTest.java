/*
 * Logs a user in, opens the Me tab, registers the band service as running, and confirms logout in
 * the dialog. It then checks that the IM session, the band service and the user token are cleared,
 * and that the login screen replaces Home. A cold start through the splash screen must reach the
 * login screen with the phone number filled in.
 */
package com.android.sqwsxms.mvp.view.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.home.HomeSteps;
import com.android.sqwsxms.mvp.view.login.LaunchActivity;
import com.android.sqwsxms.mvp.view.login.LoginActivity;
import com.android.sqwsxms.service.ReceiveBluetoothNotifyService;
import com.tencent.imsdk.TIMManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the Me tab. */
public class MeTabFragmentLogoutTest extends HomeSteps {

    /**
     * findViewsWithText matches text that contains the string, ignoring case. Anything that is not
     * a Button with exactly this text is dropped. If nothing is left, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static View button(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(b -> !(b instanceof Button) || !text.contentEquals(((Button) b).getText()));
        return found.get(0);
    }

    @Test
    public void logoutEndsImAndBandServiceAndNextStartShowsLogin() {
        String phone = "13500000031";
        HomeActivity home = startHome(logIn(phone));
        home.findViewById(R.id.nav_item_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the band service is running
        Application app = RuntimeEnvironment.getApplication();
        // Registers the band service with the shadow ActivityManager, so code that asks for
        // running services finds it and stops it.
        ActivityManager.RunningServiceInfo band = new ActivityManager.RunningServiceInfo();
        band.service = new ComponentName(app, ReceiveBluetoothNotifyService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(band));

        home.findViewById(R.id.layout_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        button(confirm.getWindow().getDecorView(), "确定").performClick();
        // Runs the work posted by the click before the effects are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertEquals(ReceiveBluetoothNotifyService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // nextStarted takes the login intent that the logout started from Home.
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", AppManager.getUserToken());

        // the next start: splash, then the login screen with the account filled in
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Four seconds of simulated time let the splash screen's delay pass before it starts the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = nextStarted(launch);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the exact intent the splash started, so any extras it
        // passes are kept.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
    }
}
