/*
 * Drives the personal settings screen, reached from the Me tab, under Robolectric, and asserts on
 * its views, toasts, dialogs and started intents. The first test turns on the new-message sound
 * reminder and checks that the agreement and about rows load their configured pages. It then runs
 * the update check against the stub server twice: first with no newer version, then after raising
 * the stub's latest version, which a finally block restores. The second test switches the
 * language, follows the restart of home into it, and checks that the choice is remembered.
 */
package com.android.sqwsxms.mvp.view.mine;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.widget.SettingItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Me → tv_personal_setting: reminders, language, agreement and about, update checks. */
public class PersonalSettingActivityTest extends MeSteps {

    /**
     * Package-private so other tests in this package can reuse it; it opens settings by clicking
     * the personal-setting row on an already shown Me tab.
     */
    static PersonalSettingActivity openSettings(HomeActivity me) {
        return open(me, R.id.tv_personal_setting, PersonalSettingActivity.class);
    }

    @Test
    public void remindersAgreementAboutAndUpdateChecks() {
        PersonalSettingActivity s = openSettings(meTab("13200000021"));
        SettingItem sound = open(s, R.id.lv_tixing, MessageWarnActivity.class).findViewById(R.id.settings_new_msg_sound);
        sound.getCheckedTextView().performClick();
        assertTrue(sound.isChecked());

        AgreementActivity agreement = open(s, R.id.lv_xieyi, AgreementActivity.class);
        assertEquals(s.getString(R.string.setting_xieyi), ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Constants.P_USER_AGREEMENT, loadedUrl(agreement));
        assertEquals(Constants.P_ABOUT_AGREEMENT, loadedUrl(open(s, R.id.lv_guanyu, AgreementActivity.class)));

        assertRow(s, R.id.lv_update, "检查更新");
        s.findViewById(R.id.lv_update).performClick();
        // The first check runs against the stub's baseline version, so the no-new-update toast is
        // expected; the expected text comes from the localized string resource rather than a
        // literal.
        idleUntil(() -> s.getString(R.string.android_auto_update_toast_no_new_update).equals(ShadowToast.getTextOfLatestToast()));
        // Raises the advertised version for the patient app so that the next check finds an
        // update; the finally block puts the baseline back even if the dialog never shows, so
        // later tests still see no update.
        StubServer.setLatestVersion("PATIENT", 99, "9.9");
        try {
            s.findViewById(R.id.lv_update).performClick();
            idleUntil(() -> dialogShows("发现新版本"));
            clickInDialog("以后再说");
        } finally {
            StubServer.setLatestVersion("PATIENT", 1, "1.0");
        }
    }

    @Test
    public void chosenLanguageRestartsHomeInIt() {
        HomeActivity me = meTab("13200000022");
        assertEquals("Me", me.getString(R.string.tabs_my_mine));
        assertTrue(Screens.text(me).contains("Messages"));
        ChangeLanguageActivity lang = open(openSettings(me), R.id.lv_yuyan, ChangeLanguageActivity.class);
        assertTrue(((RadioButton) lang.findViewById(R.id.radio0)).isChecked());
        lang.findViewById(R.id.radio1).performClick();
        lang.findViewById(R.id.btn_ok).performClick();
        Intent restart = started(HomeActivity.class);
        // Both flags are required together: the restart must replace the whole task rather than
        // stack a second home on top of the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        HomeActivity home = start(HomeActivity.class, restart);
        assertTrue(Screens.text(home).contains("示例健康"));
        assertEquals("我的", home.getString(R.string.tabs_my_mine));

        // Reopening settings for the same account checks that the choice was kept: radio1 is now
        // preselected where radio0 was before.
        ChangeLanguageActivity again = open(openSettings(meTab("13200000022")), R.id.lv_yuyan, ChangeLanguageActivity.class);
        assertTrue(((RadioButton) again.findViewById(R.id.radio1)).isChecked());
    }
}
