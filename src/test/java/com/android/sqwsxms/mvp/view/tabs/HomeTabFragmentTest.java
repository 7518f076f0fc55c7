/*
 * Checks the Home tab for a fresh user whose data was posted to the stub server before login. It
 * covers the latest-reading cards, the article list, and the screen and extras each card or
 * article opens. Data is posted before logIn, and the assertions poll the screen text until the
 * loaded values appear. The second test checks which of two readings with the same time Home
 * shows.
 */
package com.android.sqwsxms.mvp.view.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.home.HomeSteps;
import com.android.sqwsxms.mvp.view.monitor.HealthMonitorDataActivity;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorSleepActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebThirdPartyActivity;
import com.android.sqwsxms.widget.customControl.RecentMonitorRecordComp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The Home tab: the latest readings, the article list, and the screens they open. */
public class HomeTabFragmentTest extends HomeSteps {

    /** The reading cards of a row, in order. */
    private static List<View> cards(LinearLayout row) {
        // Keeps only RecentMonitorRecordComp children, in layout order, so the indexes match the
        // expected card table in the test.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof RecentMonitorRecordComp) {
                out.add(row.getChildAt(i));
            }
        }
        return out;
    }

    @Test
    public void showsLatestReadingsAndArticlesAndEachCardOpensItsScreen() {
        String phone = "13500000021";
        String id = newUser(phone);
        post("/userPatient/savePersonalInfo", "fid", id, "fname", "陈晓");
        // Posts a type-01 reading with the values 128, 86 and 72, then a type-05 reading of 388.
        // Each value must later appear on Home.
        post("/monitorData/upZszjData", "faccount", phone, "fuserid", id, "dataType", "01",
                "fssy", "128", "fszy", "86", "fxl", "72");
        post("/monitorData/upZszjData", "faccount", phone, "fuserid", id, "dataType", "05", "fBuaValue", "388");
        Intent toHome = logIn(phone);
        HomeActivity home = startHome(toHome);

        ListView articles = home.findViewById(R.id.list_view);
        // Both the articles and the readings load asynchronously. The test waits for the adapter
        // and for 128 before reading the text once.
        idleUntil(() -> articles.getAdapter() != null && Screens.text(home).contains("128"));
        String text = Screens.text(home);
        assertTrue(text, text.contains("86") && text.contains("72") && text.contains("388"));
        // No blood-fat data was posted, so each of the four labels must be followed by "--". (?s)
        // lets . cross line breaks in the screen text.
        assertTrue(text, text.matches("(?s).*总胆固醇\\s+--\\s+甘油三酯\\s+--\\s+低密度脂蛋白\\s+--\\s+高密度脂蛋白\\s+--\\s.*"));
        assertEquals(5, articles.getAdapter().getCount());
        View first = articles.getAdapter().getView(0, null, articles);
        assertEquals("科学家发现调节血压的新机制", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());

        // Clicking the first article opens the third-party web screen with that article's URL in
        // the "url" extra.
        first.performClick();
        Intent article = nextStarted(home);
        assertEquals(SingleWebThirdPartyActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("/article/1.html"));

        // Cards from the first row come first, then the second row, matching the order of the
        // expected table.
        List<View> comps = cards(home.findViewById(R.id.layout_monitor_index1));
        comps.addAll(cards(home.findViewById(R.id.layout_monitor_index2)));
        // Each row gives the screen class and the "type" extra for one card. The oxygen card opens
        // the sleep screen, not the data screen.
        Object[][] cards = {
                {HealthMonitorDataActivity.class, "BloodPressure"},
                {HealthMonitorDataActivity.class, "BloodGlucose"},
                {HealthMonitorDataActivity.class, "BloodUricAcid"},
                {MonitorSleepActivity.class, "BloodOxygenSingle"},
                {HealthMonitorDataActivity.class, "BloodFat"}};
        assertEquals(cards.length, comps.size());
        for (int c = 0; c < cards.length; c++) {
            Object[] card = cards[c];
            comps.get(c).performClick();
            Intent next = nextStarted(home);
            assertEquals(((Class<?>) card[0]).getName(), next.getComponent().getClassName());
            assertEquals(card[1], next.getStringExtra("type"));
            // Every card opens its screen with is_oneself set.
            assertTrue(next.getBooleanExtra("is_oneself", false));
        }
    }

    /** Of two readings with the same time (the input screen sends minutes), Home shows the one stored last. */
    @Test
    public void showsTheNewestStoredOfReadingsWithTheSameTime() {
        String phone = "13500001701";
        String id = newUser(phone);
        post("/userPatient/savePersonalInfo", "fid", id, "fname", "陈晓");
        // Both readings share one minute-precision time. 128 is stored first and 136 second.
        for (String ssy : new String[]{"128", "136"}) {
            post("/monitorData/upEquData", "faccount", phone, "dataType", "01", "fdate", "2024-05-06 08:00",
                    "fssy", ssy, "fszy", "86", "fxl", "72");
        }
        HomeActivity home = startHome(logIn(phone));
        // Waits for either value so the check below fails clearly if the older one was chosen.
        idleUntil(() -> Screens.text(home).contains("128") || Screens.text(home).contains("136"));
        assertTrue(Screens.text(home), Screens.text(home).contains("136") && !Screens.text(home).contains("128"));
    }
}
