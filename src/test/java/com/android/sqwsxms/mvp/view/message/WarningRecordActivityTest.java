/*
 * Checks the warning-record screen reached from Home. A family member saves a name, and the two
 * users are linked as family through request and reply calls. Blood pressure and glucose readings
 * are posted for both. The screen's two pager tabs, mine and family, are then read through tab(),
 * which finds each fragment by its userType argument, and each tab's red and orange lists are
 * checked. A family warning row opens the member's data screen, which goes on to the warning's
 * measurement type. A second test checks that scrolling loads the next page of warnings.
 */
package com.android.sqwsxms.mvp.view.message;

import static com.android.sqwsxms.mvp.view.home.doctor.DoctorSteps.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.view.friend.FamilyGroupDataActivity;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.monitor.MonitorSteps;
import com.android.sqwsxms.widget.ListView.LoadListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Job 5: my warnings and my family's, from Home; a family member's warning opens their data. */
@Config(qualifiers = "w400dp-h2000dp")
public class WarningRecordActivityTest extends MonitorSteps {

    /** A list of the tab for userType "1" (mine) or "2" (family). */
    static ListView tab(WarningRecordActivity w, String userType, int list) {
        // A fragment with no view yet is skipped; the pager may not have created it.
        for (Fragment f : w.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && userType.equals(f.getArguments().getString("userType"))) {
                return f.getView().findViewById(list);
            }
        }
        // A missing tab fails as an assertion naming the userType, rather than as a null list
        // later.
        throw new AssertionError("no tab " + userType);
    }

    @Test
    public void listsMineAndMyFamilysWarningsAndOpensTheMember() {
        String family = "13600000402", me = "13600000401";
        logIn(family);
        String familyId = AppManager.getUserId();
        post("/userPatient/savePersonalInfo", "fid", familyId, "fname", "王芳");
        Intent toHome = logIn(me);
        post("/user/requestFamily", "senderId", familyId, "receiverId", AppManager.getUserId(), "state", "1");
        post("/user/replyFamilyRequest", "senderId", familyId, "receiverId", AppManager.getUserId(), "agree", "1");
        // Only the first of my two pressure readings (185/100) is expected in red. The 120/80 one
        // shows in neither list, the 7.0 glucose reading is the single orange row, and the
        // family's 150/95 reading is orange on their tab.
        reading(me, "01", daysAgo(0, "08:00"), "fssy", "185", "fszy", "100", "fxl", "90");
        reading(me, "01", daysAgo(0, "09:00"), "fssy", "120", "fszy", "80", "fxl", "70");
        reading(me, "02", daysAgo(1, "07:00"), "fGluType", "0", "fGluValue", "7.0");
        reading(family, "01", daysAgo(2, "08:30"), "fssy", "150", "fszy", "95", "fxl", "80");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // Waits until the local contact table holds the family member, so the family tab can show
        // their name.
        until(() -> ContactSqlManager.getContact(me, family) != null);
        home.findViewById(R.id.title_bar_mydoctor).performClick();
        WarningRecordActivity w = Robolectric.buildActivity(WarningRecordActivity.class, nextStarted(home)).setup().get();
        List<String> red = rows(tab(w, "1", R.id.list_view_red)), orange = rows(tab(w, "1", R.id.list_view_orange));
        // Spaces around 185 match the whole value, not a digit run inside another number.
        assertTrue(red.toString(), red.size() == 1 && red.get(0).contains(daysAgo(0, "08:00")) && red.get(0).contains(" 185 "));
        assertTrue(orange.toString(), orange.size() == 1 && orange.get(0).contains(" 7.0 "));

        ((ViewPager) w.findViewById(R.id.pager)).setCurrentItem(1);
        ListView list = tab(w, "2", R.id.list_view_orange);
        List<String> theirs = rows(list);
        assertTrue(theirs.toString(), theirs.size() == 1 && theirs.get(0).contains("王芳") && theirs.get(0).contains(" 150 "));
        assertTrue(rows(tab(w, "2", R.id.list_view_red)).isEmpty());
        // Header views come first in a ListView, so the header count is the position of the first
        // data row.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        // The row click starts the member's group-data screen, captured from the started-activity
        // queue.
        Intent member = nextStarted(w);
        assertEquals(FamilyGroupDataActivity.class.getName(), member.getComponent().getClassName());
        FamilyGroupDataActivity group = Robolectric.buildActivity(FamilyGroupDataActivity.class, member).setup().get();
        // it opens the member's blood pressure, the warning's type
        Intent data = nextStarted(group);
        assertEquals("BloodPressure", data.getStringExtra("type"));
        assertEquals(family, ((ContactBean) data.getSerializableExtra("patient_info")).getFaccount());
    }

    @Test
    public void scrollingToTheEndOfMyWarningsAddsTheNextPage() {
        String me = "13600000403";
        Intent toHome = logIn(me);
        // Days 0 to 50 give 51 red readings, one more than the first page holds.
        for (int day = 0; day <= 50; day++) reading(me, "01", daysAgo(day, "08:00"), "fssy", "185", "fszy", "100", "fxl", "90");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        home.findViewById(R.id.title_bar_mydoctor).performClick();
        LoadListView red = (LoadListView) tab(open(home, WarningRecordActivity.class), "1", R.id.list_view_red);
        // The first page shows 50 rows.
        assertEquals(50, rows(red).size());

        scrollToEnd(red);
        // The page load is asynchronous; the 51st row is the oldest reading, from 50 days ago.
        until(() -> rows(red).size() == 51);
        assertTrue(rows(red).get(50).contains(daysAgo(50, "08:00")));
    }
}
