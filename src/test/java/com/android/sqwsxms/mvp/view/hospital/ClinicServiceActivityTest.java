/*
 * Walks Home's outpatient tile to the clinic services screen and on to its health packages list
 * and their agreements.
 */
package com.android.sqwsxms.mvp.view.hospital;

import static org.junit.Assert.*;

import android.widget.LinearLayout;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.MeSteps;
import com.android.sqwsxms.mvp.view.protocol.AgreementByUrlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Home → layout_outpatient_service → health packages (sign-service cards) and their agreements. */
public class ClinicServiceActivityTest extends MeSteps {

    @Test
    public void healthPackagesListTheVCardsWithTheirAgreements() {
        ClinicServiceActivity clinic = open(start(HomeActivity.class, logIn("13200000041")), R.id.layout_outpatient_service, ClinicServiceActivity.class);
        clinic.findViewById(R.id.layout_yuyueguahao).performClick();
        // The appointment tile answers with a toast.
        assertEquals("正在开发中。。。", ShadowToast.getTextOfLatestToast());

        HealthyComboServiceActivity combos = open(clinic, R.id.layout_jiankangtaocan, HealthyComboServiceActivity.class);
        LinearLayout cards = combos.findViewById(R.id.layout_content);
        // The cards arrive after a server answer, so the test waits for three; the check below
        // confirms one known package is left out.
        idleUntil(() -> cards.getChildCount() == 3);
        String shown = Screens.text(combos);
        assertTrue(shown, shown.contains("基础签约服务包") && shown.contains("高血压管理服务包") && shown.contains("糖尿病管理服务包"));
        assertFalse(shown.contains("老年人健康服务包"));
        // The agreement link on the second card opens that card's agreement page, which is loaded
        // from its URL.
        cards.getChildAt(1).findViewById(R.id.tv_agreement).performClick();
        AgreementByUrlActivity agreement = open(null, AgreementByUrlActivity.class);
        assertEquals("http://www.health-server.example:8804/agreement/card2.html", loadedUrl(agreement));
    }
}
