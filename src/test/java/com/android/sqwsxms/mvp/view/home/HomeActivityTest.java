/*
 * Checks what HomeActivity starts as it comes up. Each test prepares a user on the stub server and
 * logs in to get the intent for Home. It then reads Home's started intents in order through
 * nextStarted: the guide page, the password change, the partner-org prompt, or nothing.
 * assertNoScreen treats the intents left over without a component as system requests. Later tests
 * check the contacts and bound devices that Home stores in the local database and preferences, and
 * the update dialog that leads to the package installer.
 */
package com.android.sqwsxms.mvp.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.view.login.GuidePageActivity;
import com.android.sqwsxms.mvp.view.mine.ChangePasswordActivity;
import com.android.sqwsxms.mvp.view.mlzh.PromptHintActivity;
import com.android.sqwsxms.service.ReceiveBluetoothNotifyService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** What Home does when it starts: first-login screens, partner-org prompt, contacts, devices, update check. */
public class HomeActivityTest extends HomeSteps {

    /**
     * The org code is put in preferences to bring up the prompt screen.
     */
    private static final String PARTNER_ORG = "692180318970449920";

    /**
     * Only for explicit intents; one with no component throws a NullPointerException here.
     */
    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Nothing more than system requests (permissions, Bluetooth) was started. */
    private static void assertNoScreen(HomeActivity home) {
        // Any started intent with a component is a screen, and it fails with the intent printed.
        for (Intent i : allStarted(home)) {
            assertNull(String.valueOf(i), i.getComponent());
        }
    }

    /**
     * A new number has neither password nor profile, so both screens come up, the guide page
     * first.
     */
    @Test
    public void firstLoginAsksForPasswordAndProfileAndGuidePageSavesIt() {
        String phone = "13500000011";
        HomeActivity home = startHome(logIn(phone));
        Intent guide = nextStarted(home);
        assertEquals(GuidePageActivity.class.getName(), screen(guide));
        Intent change = nextStarted(home);
        assertEquals(ChangePasswordActivity.class.getName(), screen(change));
        // The password screen is started with flag true.
        assertTrue(change.getBooleanExtra("flag", false));

        // The guide page is built from the exact intent Home sent.
        GuidePageActivity page = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        page.findViewById(R.id.btn_next).performClick();
        // Tapping next with no name only shows a toast.
        assertEquals(page.getString(R.string.guide_label_inout_name), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_name)).setText("林小梅");
        // The woman option is later stored as user_sex "2".
        page.findViewById(R.id.radio_woman).performClick();
        page.findViewById(R.id.btn_next).performClick();
        idleUntil(page::isFinishing);

        // Logging in again reloads the saved name and sex from the server.
        logIn(phone);
        assertEquals("林小梅", AppManager.getUserName());
        assertEquals("2", DrpApplication.appPreferences.getString("user_sex"));
    }

    @Test
    public void startUpAsksOnlyForWhatIsMissing() {
        // a password but no profile: only the guide page
        String p1 = "13500000012";
        // A user with a password but no profile.
        newUser(p1);
        post("/userPatient/modifyPassword", "fphone", p1, "fpass", "abc12345");
        HomeActivity home = startHome(logIn(p1));
        assertEquals(GuidePageActivity.class.getName(), screen(nextStarted(home)));
        assertNoScreen(home);

        // a profile but no password, partner org, no questionnaire answers: only the prompt
        String p2 = "13500000013";
        // A profile with only a name and no password; only the prompt is expected here.
        post("/userPatient/savePersonalInfo", "fid", newUser(p2), "fname", "周明");
        Intent toHome = logIn(p2);
        // Set after logIn and before startHome, so Home starts with the partner org.
        DrpApplication.appPreferences.put("user_org_code", PARTNER_ORG);
        home = startHome(toHome);
        assertEquals(PromptHintActivity.class.getName(), screen(nextStarted(home)));
        assertEquals("0", DrpApplication.appPreferences.getString("is_answer_wj"));
        // Lets delayed work run before checking that nothing else was started.
        settle(1000);
        assertNoScreen(home);

        // answered (the questionnaire page posts here): nothing is asked; the update check on Home is silent
        post("/mlzh/toWjAnswer", "userid", AppManager.getUserId());
        ShadowToast.reset();
        home = startHome(toHome);
        idleUntil(() -> "1".equals(DrpApplication.appPreferences.getString("is_answer_wj")));
        settle(1000);
        assertNoScreen(home);
        // No newer version is set, so the update check on Home shows nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeStartSyncsContactsAndBoundDevices() {
        String phone = "13500000014", friend = "13500000015";
        String friendId = newUser(friend);
        Intent toHome = logIn(phone);
        String me = AppManager.getUserId();
        // Request and reply make the friendship; the attention request and the two bindings add a
        // doctor and two devices.
        post("/user/requestFriend", "senderId", me, "receiverId", friendId, "state", "1");
        post("/user/replyFriendRequest", "senderId", me, "receiverId", friendId, "agree", "1");
        post("/userPatient/requestAttention", "doctorId", "9001", "patientId", me, "state", "1");
        post("/equipment/bindEquipment", "fSnCode", "XYJ0001", "fuserId", me, "fequType", "03");
        post("/equipment/bindEquipment", "fSnCode", "D1:22:33:44:55:66", "fuserId", me, "fequType", "05");

        startHome(toHome);
        // The three syncs arrive separately, so the wait holds until all of them have landed.
        idleUntil(() -> !ContactSqlManager.queryMyFriends(phone, "2", "0").isEmpty()
                && !ContactSqlManager.queryMyDoctors(phone, null, null).isEmpty()
                && "XYJ0001".equals(DrpApplication.appPreferences.getString("equ_xyj")));
        assertEquals(friend, ContactSqlManager.queryMyFriends(phone, "2", "0").get(0).getFaccount());
        List<ContactBean> doctors = ContactSqlManager.queryMyDoctors(phone, null, null);
        // The doctor's name and type come from the stub server's data for doctor 9001; the test
        // posts neither.
        assertEquals("王建国", doctors.get(0).getUser_name());
        assertEquals("3", doctors.get(0).getType_d());
        // The type "05" binding's address is saved for the wristband and the notify service is
        // started; the type "03" serial goes to equ_xyj.
        assertEquals("D1:22:33:44:55:66", DrpApplication.appPreferences.getString("ble_wrist_mac"));
        Intent band = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReceiveBluetoothNotifyService.class.getName(), band.getComponent().getClassName());
    }

    @Test
    public void newerVersionOnHomeStartOffersTheUpdate() {
        Intent toHome = logIn("13500000016");
        // Publishing version 2 makes Home's check offer an update; the finally block restores
        // version 1 so the other tests see no update.
        StubServer.setLatestVersion("PATIENT", 2, "2.0");
        try {
            HomeActivity home = startHome(toHome);
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "发现新版本".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("当前版本", shadowOf(dialog).getMessage().toString());

            // the download goes to update.server (the stub server), then the installer opens
            assertTrue(System.getProperty("update.server", "").startsWith("http://127.0.0.1:"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // One-element array so the lambda can store its match; the check goes through all
            // started intents and keeps the last APK one.
            Intent[] install = new Intent[1];
            idleUntil(() -> {
                for (Intent i : allStarted(home)) {
                    if ("application/vnd.android.package-archive".equals(i.getType())) {
                        install[0] = i;
                    }
                }
                return install[0] != null;
            });
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            // The installer is opened on the downloaded file, whose name ends with this suffix.
            assertTrue(install[0].getData().toString().endsWith("sqwsxms-1.0.apk"));
        } finally {
            StubServer.setLatestVersion("PATIENT", 1, "1.0");
        }
    }
}
