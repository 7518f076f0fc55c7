/*
 * Checks the URLs that web screens load from the Home and Health tabs, the sports assessment and
 * the BMI detail. Robolectric's WebView shadow records only loadUrl, so Config swaps in
 * PostingWebView for the whole class; it keeps the last postUrl call, and the BMI test reads it.
 * The assessment and store URLs must end with the logged-in user's id.
 */
package com.android.sqwsxms.mvp.view.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.health.SportsmanAssessActivity;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.MeSteps;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Web pages from the Home and Health tabs, the sports assessment and the BMI detail (the user guide: PersonalAccountActivityTest). */
@Config(shadows = SingleWebHtmlActivityTest.PostingWebView.class)
public class SingleWebHtmlActivityTest extends MeSteps {

    /** Robolectric's WebView records loadUrl only; this one records postUrl too. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Holds the last posted URL and body, or null if postUrl was never called.
         */
        String posted;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Joins URL and body with one space and decodes the body with the default charset. The
            // BMI assertion expects exactly this shape.
            posted = url + " " + new String(postData);
        }
    }

    static String title(Activity web) {
        return ((TextView) web.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void homeNewsAndHealthTabAssessmentsStoreAndSportsTest() {
        HomeActivity health = tab(logIn("13200000052"), R.id.nav_item_home);
        SingleWebThirdPartyActivity news = open(health, R.id.layout_jkzx_news, SingleWebThirdPartyActivity.class);
        assertEquals(health.getString(R.string.home_label_hospital_5), title(news));
        assertEquals("http://www.health-portal.example:8804/myHealth/toHealthInfoByType?ftype=1", loadedUrl(news));

        health.findViewById(R.id.nav_item_health).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The query part that the assessment, store and basic-info URLs must carry for the
        // logged-in user.
        String me = "userid=" + AppManager.getUserId();
        assertEquals("http://www.health-platform.example:8804/hospital/toAssessDetail?" + me + "&ptype=3",
                loadedUrl(open(health, R.id.layout_assess2, SingleWebHtmlActivity.class)));
        assertEquals("http://store.health-mall.example/?scene=126&clicktime=1576900943&" + me,
                loadedUrl(open(health, R.id.layout_store, SingleWebHtmlActivity.class)));
        // The sports assessment is a native screen. Its basic-info row opens the web screen.
        SportsmanAssessActivity sports = open(health, R.id.layout_assess6, SportsmanAssessActivity.class);
        SingleWebHtmlActivity basic = open(sports, R.id.lv_basic_info, SingleWebHtmlActivity.class);
        assertEquals(sports.getString(R.string.health_label_assess6), title(basic));
        assertEquals("http://portal.example:8804/hospital/toSportBasic?" + me + "&ptype=1", loadedUrl(basic));
    }

    @Test
    public void bmiDetailNeedsHeightWeightAndBirthDate() {
        // A user without a profile has no height, weight or age, so the BMI link shows a toast and
        // opens nothing.
        open(meTab("13200000053"), R.id.tv_personal_column1, PersonalInfoActivity.class).findViewById(R.id.tv_bmi_detail).performClick();
        assertEquals("请选择身高、体重、年龄", ShadowToast.getTextOfLatestToast());

        // logInWithProfile supplies the height, weight, sex and birth date that the BMI page
        // needs.
        PersonalInfoActivity info = open(tab(logInWithProfile("13200000054"), R.id.nav_item_me), R.id.tv_personal_column1, PersonalInfoActivity.class);
        SingleWebHtmlActivity bmi = open(info, R.id.tv_bmi_detail, SingleWebHtmlActivity.class);
        // The age is computed at run time in whole years from the birth date the profile is
        // expected to hold, so the expected body stays right on any day.
        int age = Period.between(LocalDate.of(1980, 1, 2), LocalDate.now()).getYears();
        // The page is opened with postUrl, not loadUrl, so the user data travels in the body.
        assertEquals("http://www.health.example:8804/myHealth/tobmi userid=" + AppManager.getUserId()
                + "&age=" + age + "&sex=1&weight=65.0&height=170", ((PostingWebView) Shadow.extract(bmi.findViewById(R.id.web_view))).posted);
    }
}
