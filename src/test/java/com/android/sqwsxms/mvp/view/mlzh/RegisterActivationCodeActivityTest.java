/*
 * Tests the partner organisation's record screens reached from the Health tab. Check-up reports
 * first send the user to an activation screen. That screen rejects an empty code and a wrong one,
 * and finishes with RESULT_OK on the right one. Once that result reaches Health, the report web
 * page opens, and later visits go straight to it. More records opens a questionnaire page and
 * sends the gene report through the same activation screen.
 */
package com.android.sqwsxms.mvp.view.mlzh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.health.MoreHealthRecordActivity;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.MeSteps;
import com.android.sqwsxms.mvp.view.web.SingleWebH5Activity;
import com.android.sqwsxms.mvp.view.web.SingleWebHtmlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The partner organisation's records: Health → check-up reports (an activation code first), Health → more records. */
public class RegisterActivationCodeActivityTest extends MeSteps {

    /**
     * Clicks the check-up row and returns the intent it started, expected to target the given
     * screen. The same helper therefore serves the first visit, which goes to activation, and
     * later ones, which go to the web page.
     */
    static Intent reports(HomeActivity health, Class<?> screen) {
        health.findViewById(R.id.layout_health_examination).performClick();
        return started(screen);
    }

    @Test
    public void reportsAskForAnActivationCodeOnceRefusingWrongOnesThenOpen() {
        HomeActivity health = tab(logIn("13200000083"), R.id.nav_item_health);
        Intent ask = reports(health, RegisterActivationCodeActivity.class);
        RegisterActivationCodeActivity register = start(RegisterActivationCodeActivity.class, ask);
        register.findViewById(R.id.btn_active).performClick();
        // An empty field is refused by the screen itself with a toast, asserted without waiting.
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_activation_code, "SQWS9999");
        register.findViewById(R.id.btn_active).performClick();
        idleUntil(() -> "激活码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_activation_code, "SQWS0001");
        register.findViewById(R.id.btn_active).performClick();
        // The right code finishes the activation screen with RESULT_OK, read from the shadow.
        idleUntil(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Delivers the activation result to Health by hand; this is what leads Health to open the
        // reports page.
        shadowOf(health).receiveResult(ask, Activity.RESULT_OK, null);
        String url = "http://www.health-platform.example:8804/mlzh/toReportList?userid=" + AppManager.getUserId();
        assertEquals(url, loadedUrl(open(null, SingleWebH5Activity.class)));
        // A second click skips activation: the started intent already carries the same report URL
        // in its url extra.
        assertEquals(url, reports(health, SingleWebH5Activity.class).getStringExtra("url"));
    }

    @Test
    public void moreRecordsOpenTheQuestionnaireAndAskForACodeBeforeTheGeneReport() {
        HomeActivity health = tab(logIn("13200000085"), R.id.nav_item_health);
        MoreHealthRecordActivity more = open(health, R.id.layout_record_more, MoreHealthRecordActivity.class);
        assertEquals("http://portal.example:8804/mlzh/toWj2?userid=" + AppManager.getUserId(),
                loadedUrl(open(more, R.id.layout_questionnaire, SingleWebHtmlActivity.class)));
        more.findViewById(R.id.layout_gene).performClick();
        // The gene report is gated by the activation screen just as check-up reports are.
        started(RegisterActivationCodeActivity.class);
    }
}
