package com.android.sqwsxms.mvp.view.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.mvp.view.home.doctor.DoctorSteps;
import com.android.sqwsxms.mvp.view.hospital.HealthyComboServiceActivity;
import com.android.sqwsxms.mvp.view.login.LoginActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalSettingActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgreementActivityTest extends DoctorSteps {

    /** The title and the page of the agreement screen (of this type) that the activity opens. */
    static String[] shown(Activity from, Class<? extends AgreementActivity> type) {
        Activity a = open(from, type);
        return new String[]{((TextView) a.findViewById(R.id.tv_title)).getText().toString(),
                shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl()};
    }

    /** Job: read the user agreement from the login screen; the server serves the page. */
    @Test
    public void userAgreementFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_agreement);
        assertArrayEquals(new String[]{str(R.string.setting_xieyi), Constants.P_USER_AGREEMENT}, shown(login, AgreementActivity.class));
        // the agreement stays on top: reading it before logging in starts no new login screen
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
        try (InputStream in = new URL(Constants.P_USER_AGREEMENT).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
    }

    /** Settings' about row and a health package card open their own page (by its URL for the card). */
    @Test
    public void eachLinkOpensItsPage() {
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        click(settings, R.id.lv_guanyu);
        assertArrayEquals(new String[]{str(R.string.setting_about), Constants.P_ABOUT_AGREEMENT}, shown(settings, AgreementActivity.class));

        HealthyComboServiceActivity combos = Robolectric.buildActivity(HealthyComboServiceActivity.class).setup().get();
        ViewGroup cards = combos.findViewById(R.id.layout_content);
        idleUntil(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).findViewById(R.id.tv_agreement).performClick();
        String[] page = shown(combos, AgreementByUrlActivity.class);
        assertTrue(page[0] + page[1], "协议".equals(page[0]) && page[1].startsWith("http://www.health-server.example:8804/agreement/"));
    }
}
