/*
 * Opens screens from the old version under Robolectric and checks that each one survives without
 * crashing or leaking. Most screens are opened through SingleFragmentActivity's "action" extra;
 * the rest are fragments added to a bare FragmentActivity host, or activities built directly. Each
 * test first writes an account to the "userInfo" preferences, through oldUser() or by hand, and
 * only then builds a screen. The tests check that the screens do not finish, that the account is
 * not logged, that the user's own data is the fallback, that failures show a toast or free the
 * button again, that late replies after destroy do not crash, and that state is kept over recreate
 * and resume.
 */
package com.android.sqwsxms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.fragment.PatientInfoFromAddFriendFragment;
import com.android.sqwsxms.fragment.doctorinfo.DoctorIntroductionFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorBloodSugarMapFragment;
import com.android.sqwsxms.fragment.monitor2.patient_monitor_data.MonitorPatientBatchFragment;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The old-version screens still open by their intents under the current application. */
public class OldScreensTest extends StubServerTest {

    /**
     * Runs Robolectric's full setup (create, start, resume) on the screen and returns it. A null
     * action adds no "action" extra, which is how NewMainActivity and RegisterActivity are opened
     * below.
     */
    private static Activity open(Class<? extends Activity> screen, String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (action != null) {
            intent.putExtra("action", action);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    /** The user the old login leaves in its preferences. */
    private static void oldUser() {
        // commit() rather than apply() writes the preferences at once, so the account is there
        // before the next screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
                .putString("account", "13400000001").putString("name", "张三").commit();
    }

    @Test
    public void oldScreensOpenByIntent() {
        oldUser();
        // Each action gets a new SingleFragmentActivity. The action is the assertion message, so a
        // failure names the screen that broke.
        for (String action : new String[] {"settings", "monitor", "personal", "consult", "diet_search"}) {
            Activity screen = open(SingleFragmentActivity.class, action);
            assertNotNull(action, ((SingleFragmentActivity) screen).getSupportFragmentManager().getFragments());
            assertFalse(action, screen.isFinishing());
        }
        // loading the doctor lists writes no account to the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("13400000001")));
        assertFalse(open(NewMainActivity.class, null).isFinishing());
        assertFalse(open(RegisterActivity.class, null).isFinishing());
        assertNotNull(ApplicationController.getInstance());
    }

    @Test
    public void selfMonitorAfterAPatientShowsOwnData() {
        oldUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        intent.putExtra("action", "friendInfo");
        // new Intent(intent) copies the intent, so the patient's account is added only to this
        // first screen. The second screen is built from the original intent and gets no account.
        Robolectric.buildActivity(SingleFragmentActivity.class, new Intent(intent).putExtra("account", "13400000002")).setup();
        SingleFragmentActivity self = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        idleUntil(() -> true);
        // The screen under test is the second one. The first was opened for another patient, so a
        // value left over from it would show here.
        MonitorPatientBatchFragment page = (MonitorPatientBatchFragment) self.getSupportFragmentManager().findFragmentById(R.id.container);
        // no account: the blood-pressure page falls back to the logged-in user's own data
        assertNull(page.getChildFragmentManager().findFragmentById(R.id.main_content).getArguments().getString("faccount"));
    }

    @Test
    public void patientSugarChartKeepsOutTheUsersOwnCachedReadings() {
        oldUser();
        // Seeds the logged-in user's own cached readings: one value, 5.6, of type "0". The patient
        // chart below must not fall back to them.
        UserData.setData(UserData.BLOODSUGARMAP, "[{\"fvalue\":\"5.6\",\"ftype\":\"0\",\"fdate\":\"2026-12-17 08:00\"}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow() attaches the fragment synchronously, before the wait for the toast starts.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SqwsMonitorBloodSugarMapFragment.newInstance("13400000002")).commitNow();
        // the patient's chart has no cache of its own, so its failed load is reported, not hidden behind the user's readings
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void relativeCodeButtonWorksAgainAfterAFailedRequest() {
        oldUser();
        Activity screen = open(SingleFragmentActivity.class, "relatives_info");
        ((EditText) screen.findViewById(R.id.patient_phone_number)).setText("13400000002");
        View code = screen.findViewById(R.id.getRondom);
        // The button stops being clickable straight after the press, before any reply arrives.
        code.performClick();
        assertFalse(code.isClickable());
        // the code request fails: the button can be pressed again
        idleUntil(code::isClickable);
    }

    /** A reply that comes after its screen was left is dropped, not shown on the gone screen. */
    @Test
    public void leavingBeforeTheRepliesComeLeavesNoCrash() {
        oldUser();
        PatientBean patient = new PatientBean();
        patient.setFACCOUNT("13400000002");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, PatientInfoFromAddFriendFragment.newInstance(patient)).commitNow();
        // The first host is destroyed before the main looper has run any reply for it.
        host.destroy();
        ActivityController<SingleFragmentActivity> relatives = Robolectric.buildActivity(SingleFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class).putExtra("action", "relatives_info")).setup();
        ((EditText) relatives.get().findViewById(R.id.patient_phone_number)).setText("13400000002");
        relatives.get().findViewById(R.id.getRondom).performClick();
        // Destroyed straight after the code request, so that request's reply can only come in
        // after the screen is gone.
        relatives.destroy();
        // Each of the 20 rounds moves the main looper's clock on 100 ms and runs what is due. It
        // then parks this thread for 50 ms of real time, so replies from other threads can arrive.
        // In all that is 2 s of looper time and about 1 s of wall time; the test passes if nothing
        // throws.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(50_000_000);
        }
    }

    @Test
    public void doctorIntroductionKeepsItsDoctorAndSaysWhenItsVideoWontPlay() {
        oldUser();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                DoctorIntroductionFragment.newInstance("心内科主任医师", "高血压", "d01", "13400000001")).commitNow();
        // This instance is created but never added. The assertion after recreate expects the first
        // doctor's text, so this later call must not change what the shown fragment holds.
        DoctorIntroductionFragment.newInstance("骨科医师", "骨折", "d02", "13400000001"); // another doctor's page
        host.recreate(); // as after the process was ended in the background
        assertEquals("心内科主任医师", ((TextView) host.get().findViewById(R.id.content_intro)).getText().toString());
        // the surface comes up, but the video file can't be played: the screen says there is no video
        DoctorIntroductionFragment intro = (DoctorIntroductionFragment) host.get().getSupportFragmentManager().getFragments().get(0);
        // The texture callback is called directly, with a 550 x 500 size; no real surface is set
        // up.
        intro.onSurfaceTextureAvailable(new SurfaceTexture(0), 550, 500);
        idleUntil(() -> host.get().findViewById(R.id.layout_textview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void accountEditKeepsTypedNicknameOverResume() {
        // This test stores "nickname" rather than the "name" that oldUser() writes, and it writes
        // the preferences itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
                .putString("account", "13400000001").putString("nickname", "张三").commit();
        ActivityController<AccountEditActivity> edit = Robolectric.buildActivity(AccountEditActivity.class).setup();
        edit.get().findViewById(R.id.saveBtn).performClick(); // 编辑
        ((EditText) edit.get().findViewById(R.id.et_02)).setText("李四");
        // Runs the lifecycle an activity goes through when another one covers it and then returns.
        // The typed text must outlive onRestart and onResume.
        edit.pause().stop().restart().start().resume(); // back from picking an avatar
        assertEquals("李四", ((EditText) edit.get().findViewById(R.id.et_02)).getText().toString());
    }
}
