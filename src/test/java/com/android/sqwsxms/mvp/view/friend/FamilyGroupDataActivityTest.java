/*
 * Drives a family member's dashboard: two users are made family through the server and a
 * blood-pressure reading is uploaded for the member. The logged-in user opens the member from the
 * family circle. Each tile of the dashboard is then checked for the screen it starts and the
 * member data it passes along. The last check is the call button, which needs a confirmation
 * dialog before it hands the number to the dialer.
 */
package com.android.sqwsxms.mvp.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.view.monitor.HealthMonitorDataActivity;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDietActivity;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorSleepActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A family member's dashboard (family circle → tap the member): their readings, sleep, diet, archives, a call. */
@Config(qualifiers = "h2000dp") // tall enough for the readings list to show its rows
public class FamilyGroupDataActivityTest extends SocialSteps {

    /**
     * Runs under the class's tall screen config so the readings list lays out rows.
     */
    @Test
    public void dashboardOpensTheMembersRecordsAndDials() {
        String b = account("13100000072", "李四");
        String a = user("13100000071", "张三");
        // Type "5" makes them family, not friends; `b` is the member whose data is shown.
        relate("5", b, a);
        // Type "01" is sent with systolic 136, diastolic 86 and pulse 71; 136 is the value looked
        // for later in the monitor screen.
        post("/monitorData/upEquData", "faccount", "13100000072", "dataType", "01", "fssy", "136", "fszy", "86", "fxl", "71");

        ContactFamilyActivity circle = start(ContactFamilyActivity.class, new Intent());
        waitText(circle, "李四");
        tapRow((RecyclerView) circle.findViewById(R.id.recycler_view), 0, false);
        FamilyGroupDataActivity dashboard = open(circle, FamilyGroupDataActivity.class);
        // The same string is what the archives screen shows for sex "1", which account() saves, so
        // it appearing means the member's profile has loaded.
        waitText(dashboard, str(R.string.label_patient_prompt_22));
        assertTrue(Screens.text(dashboard).contains("李四"));

        dashboard.findViewById(R.id.layout_blood_pressure).performClick();
        waitText(open(dashboard, HealthMonitorDataActivity.class), "136");

        dashboard.findViewById(R.id.layout_sleep).performClick();
        // Sleep gets the member's phone as a plain string, while diet gets a whole ContactBean;
        // both must carry the member's account.
        assertEquals("13100000072", started(dashboard, MonitorSleepActivity.class).getStringExtra("other_account"));
        dashboard.findViewById(R.id.layout_diet).performClick();
        Intent diet = started(dashboard, MonitorDietActivity.class);
        assertEquals("13100000072", ((ContactBean) diet.getSerializableExtra("patient_info")).getFaccount());
        dashboard.findViewById(R.id.layout_base_archives).performClick();
        started(dashboard, HealthArchivesActivity.class);

        dashboard.findViewById(R.id.layout_btn_agree).performClick();
        assertTrue(dialogShows(str(R.string.label_calling, "李四")));
        clickInDialog(str(R.string.btn_yes));
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so the number is checked as a tel: URI without a
        // call being placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13100000072", dial.getDataString());
    }
}
