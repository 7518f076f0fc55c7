/*
 * Tests the health monitor readings screen end to end. It covers the day-grouped record list with
 * abnormal flags and greyed deletions, the three pie rings for count and rates, the filter dialog
 * and start-date pickers, the basic-signs chart, and teardown when a screen is closed at once.
 * Readings are seeded on the stub server, and list rows are compared as flattened text, day
 * headers included. One test checks the utility that trees readings into day nodes, and the expand
 * helper that hides the readings of a folded day. The tall-screen qualifier gives the list room to
 * lay out more rows at once.
 */
package com.android.sqwsxms.mvp.view.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.adapter.expandAdapter.ExpandHelper;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBp;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.MeSteps;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBasicPhysiologyChartFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodPressureChartFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodPressureRecordFragment;
import com.android.sqwsxms.utils.MonitorDataDealingUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Jobs 2 and 3: review readings (record list, chart rates) and delete a wrong one; the rules they rest on. */
@Config(qualifiers = "w400dp-h2000dp")
public class HealthMonitorDataActivityTest extends MonitorSteps {

    /** The centre texts of the chart's rings: readings, target-met rate, completion rate. */
    static String rings(HealthMonitorDataActivity m) {
        // Collects the centre texts of the three rings, each preceded by a space; substring(1)
        // drops the first space, giving for example "3 33.3% 28.6%".
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.chart_pie_monitor_times, R.id.chart_pie_monitor_target_rate, R.id.chart_pie_monitor_achieving_rate}) {
            b.append(' ').append(((PieChartView) m.findViewById(id)).getPieChartData().getCenterText1());
        }
        return b.substring(1);
    }

    /**
     * Seeds one manual reading under data type 01 at the given clock time that many days back,
     * with systolic, diastolic and heart-rate values.
     */
    static void bp(String account, int daysAgo, String hhmm, String ssy, String szy, String xl) {
        reading(account, "01", daysAgo(daysAgo, hhmm), "fssy", ssy, "fszy", szy, "fxl", xl);
    }

    @Test
    public void listsReadingsByDayNewestFirstFlagsAbnormalAndShowsTheRates() {
        String me = "13600000201";
        logIn(me);
        bp(me, 40, "10:00", "130", "85", "75");
        bp(me, 0, "08:00", "120", "80", "70");
        bp(me, 5, "07:30", "185", "100", "90");
        bp(me, 0, "09:00", "150", "95", "80");
        HealthMonitorDataActivity m = monitor("BloodPressure");
        // Each manual reading row ends with its source label and the delete button's text;
        // abnormal readings carry "!" before these.
        String ok = " 手动录入 删除";
        // Day headers run newest first, and within a day readings run from the latest time to the
        // earliest, whatever order they were inserted in.
        assertEquals(List.of(daysAgo(0, null), "09:00 150 95 80 !" + ok, "08:00 120 80 70" + ok, daysAgo(5, null),
                "07:30 185 100 90 !" + ok, daysAgo(40, null), "10:00 130 85 75" + ok), rows(m.findViewById(R.id.list_view)));
        // the last 30 days: 3 readings, 1 normal; readings on 2 of the last 7 days
        until(() -> rings(m).equals("3 33.3% 28.6%"));
    }

    @Test
    public void deletedReadingStaysListedGreyedAndNoLongerCounts() {
        String me = "13600000202";
        logIn(me);
        bp(me, 0, "08:00", "120", "80", "70");
        bp(me, 0, "09:00", "150", "95", "80");
        HealthMonitorDataActivity m = monitor("BloodPressure");
        ListView list = m.findViewById(R.id.list_view);
        List<String> after = List.of(daysAgo(0, null), "09:00 150 95 80 ! 手动录入 已删除", "08:00 120 80 70 手动录入 删除");
        // Before deletion the flagged row shows the delete text, which is the expected deleted
        // text with 已 removed.
        assertEquals(after.get(1).replace("已", ""), rows(list).get(1));
        // Worked numbers: two readings with one normal gives 50%, and one day out of seven gives
        // 14.3%.
        until(() -> rings(m).equals("2 50% 14.3%"));

        // The first child after the headers is today's day header, so adding 1 reaches the 09:00
        // reading.
        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.btn_delete).performClick();
        tap(top(), m.getString(R.string.btn_yes));
        // The deleted reading stays in the list with its button text changed, rather than being
        // removed.
        until(() -> rows(list).equals(after));
        HealthMonitorDataActivity again = monitor("BloodPressure");
        assertEquals(after, rows(again.findViewById(R.id.list_view)));
        // A fresh screen counts only the remaining reading: 1 reading, 1 of 1 normal (100%), and
        // still one day of seven.
        until(() -> rings(again).equals("1 100% 14.3%"));
    }

    /** With today's day folded, deleting an older day's reading greys that reading alone. */
    @Test
    public void deletingBelowAFoldedDayGreysThatReadingAlone() {
        String me = "13600000205";
        logIn(me);
        bp(me, 0, "08:00", "120", "80", "70");
        bp(me, 0, "09:00", "150", "95", "80");
        bp(me, 1, "07:00", "130", "85", "75");
        HealthMonitorDataActivity m = monitor("BloodPressure");
        ListView list = m.findViewById(R.id.list_view);
        int h = list.getHeaderViewsCount();
        // Both days start expanded, giving 5 rows: two headers and three readings. Layout must
        // settle before children are clicked by index.
        until(() -> rows(list).size() == 5 && !list.isLayoutRequested());
        // Clicking today's header folds it, leaving 3 rows: today's header, yesterday's header,
        // and yesterday's reading at h + 2.
        list.performItemClick(list.getChildAt(h), h, 0);
        until(() -> rows(list).size() == 3 && !list.isLayoutRequested());
        list.getChildAt(h + 2).findViewById(R.id.btn_delete).performClick();
        tap(top(), m.getString(R.string.btn_yes));
        // Only the older reading is greyed. Unfolding today below shows that its two readings
        // still offer delete.
        until(() -> rows(list).get(2).endsWith("07:00 130 85 75 手动录入 已删除"));

        list.performItemClick(list.getChildAt(h), h, 0);
        assertEquals(List.of(daysAgo(0, null), "09:00 150 95 80 ! 手动录入 删除", "08:00 120 80 70 手动录入 删除"), rows(list).subList(0, 3));
    }

    @Test
    public void filterRowsAndStartDatesNarrowListAndRates() {
        String me = "13600000203";
        logIn(me);
        bp(me, 20, "08:00", "160", "80", "70");
        bp(me, 0, "08:00", "125", "82", "71");
        // This third reading goes through the device upload endpoint instead of the manual path,
        // so its row has no manual-entry label.
        post("/monitorData/upZszjData", "faccount", me, "dataType", "01", "fdate", daysAgo(0, "09:00"), "fssy", "130", "fszy", "84", "fxl", "72");
        HealthMonitorDataActivity m = monitor("BloodPressure");
        ListView list = m.findViewById(R.id.list_view);
        // Five rows: two day headers and three readings.
        assertEquals(5, rows(list).size());
        // Worked numbers: of 3 readings, 2 meet the target (66.7%), and only today has readings in
        // the last 7 days (1/7 = 14.3%).
        until(() -> rings(m).equals("3 66.7% 14.3%"));

        // the filter's first row (data source), then its second (state); "重置" clears both
        filter(m, R.string.filtrate_in_type_device);
        until(() -> rows(list).equals(List.of(daysAgo(0, null), "09:00 130 84 72 删除")));
        // Reset first clears the earlier source choice; the deleted-state choice then matches no
        // reading, so the list empties.
        filter(m, R.string.widget_reset, R.string.filtrate_is_del_deleted);
        until(() -> rows(list).isEmpty());
        filter(m, R.string.widget_reset);
        until(() -> rows(list).size() == 5);

        // start date = today: the record list's picker opens on today; the chart's opens 30 days back, its wheels
        // (year, month, day) are turned to their ends, each as a flick ends (next value, listener told)
        press(page(m, MonitorDataBloodPressureRecordFragment.class).getView().findViewById(R.id.lv_start_time));
        tap(top(), m.getString(R.string.btn_confirm));
        // With today as the start date, the list keeps today's header and its two readings.
        until(() -> rows(list).size() == 3 && rows(list).get(0).equals(daysAgo(0, null)));
        press(page(m, MonitorDataBloodPressureChartFragment.class).getView().findViewById(R.id.lv_start_time));
        // The first three pickers in the top window are the date wheels. setValueInternal with
        // notify set to true moves each wheel to its maximum and calls its listener, which the
        // public setValue does not do.
        for (NumberPicker wheel : pickers(top(), new ArrayList<>()).subList(0, 3)) {
            ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ClassParameter.from(int.class, wheel.getMaxValue()),
                    ClassParameter.from(boolean.class, true));
        }
        tap(top(), m.getString(R.string.btn_confirm));
        // With the chart's start moved forward, the 20-day-old abnormal reading drops out, leaving
        // 2 readings that both meet the target.
        until(() -> rings(m).equals("2 100% 14.3%"));
    }

    /** Basic signs come from the devices (the stub's upZszjData 07): Health → 基础监测 lists them, the chart draws each value on its line. */
    @Test
    public void basicSignsFromTheDevicesAreListedAndCharted() {
        String me = "13600000204";
        HomeActivity health = MeSteps.tab(logIn(me), R.id.nav_item_health);
        post("/monitorData/upZszjData", "faccount", me, "dataType", "07", "fdate", daysAgo(0, "08:00"), "fssy", "120", "fszy", "80", "fxl", "70", "ftw", "36.5");
        post("/monitorData/upZszjData", "faccount", me, "dataType", "07", "fdate", daysAgo(0, "09:00"), "fssy", "150", "fszy", "95", "fxl", "80", "ftw", "37.5");
        HealthMonitorDataActivity signs = MeSteps.open(health, R.id.layout_basis_monitor, HealthMonitorDataActivity.class);
        // The 150/95 reading is flagged abnormal, and temperature appears as the fourth value.
        assertEquals(List.of(daysAgo(0, null), "09:00 150 95 80 37.5 !", "08:00 120 80 70 36.5"), rows(signs.findViewById(R.id.list_view)));
        LineChartView chart = signs.findViewById(R.id.chart_blood_pressure);
        until(() -> chart.getLineChartData().getLines().size() == 4);
        // systolic, diastolic, heart rate, temperature (on the right axis: (t - 24) * 2.5); newest first
        float[][] drawn = {{150, 120}, {95, 80}, {80, 70}, {33.75f, 31.25f}};
        // Worked numbers: 37.5 gives (37.5 - 24) * 2.5 = 33.75 and 36.5 gives 31.25; index 0 is
        // the 09:00 reading.
        for (int i = 0; i < 4; i++) {
            List<PointValue> line = chart.getLineChartData().getLines().get(i).getValues();
            // A delta of 0 demands exact equality, which holds here because these values are
            // exactly representable as floats.
            assertEquals(drawn[i][0], line.get(0).getY(), 0);
            assertEquals(drawn[i][1], line.get(1).getY(), 0);
        }
    }

    /** A reading without a temperature is listed, but the chart has nothing to draw and says so. */
    @Test
    public void basicSignsWithoutATemperatureLeaveTheChartEmpty() {
        String me = "13600000206";
        logIn(me);
        post("/monitorData/upZszjData", "faccount", me, "dataType", "07", "fdate", daysAgo(0, "08:00"), "fssy", "120", "fszy", "80", "fxl", "70");
        HealthMonitorDataActivity signs = monitor("BasicPhysiology");
        assertEquals(List.of(daysAgo(0, null), "08:00 120 80 70"), rows(signs.findViewById(R.id.list_view)));
        View chartPage = page(signs, MonitorDataBasicPhysiologyChartFragment.class).getView();
        // With no temperature values the chart view is hidden and the no-record text is shown,
        // even though the list still has the reading.
        until(() -> chartPage.findViewById(R.id.chart_blood_pressure).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, chartPage.findViewById(R.id.tv_no_record).getVisibility());
    }

    /** Leaving a readings screen at once: each chart's delayed first load finds no view and does nothing. */
    @Test
    public void leavingAtOnceSkipsTheChartsDelayedLoad() {
        logIn("13600000207");
        // Each reading type is opened and taken straight through pause, stop and destroy.
        for (String type : new String[]{"BloodPressure", "BloodGlucose", "BloodUricAcid", "BloodFat", "BasicPhysiology", "Sleep", "Sport"}) {
            monitorScreen(type).pause().stop().destroy();
            // Ten rounds of 200 ms of looper time, each with a 20 ms real pause, let any delayed
            // first load fire against the destroyed screen and its work off the main thread run.
            // The test passes if nothing throws.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                LockSupport.parkNanos(20_000_000);
            }
        }
    }

    /**
     * Depth-first walk that adds NumberPickers to out in view order and returns the same list.
     */
    static List<NumberPicker> pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Opens the filter dialog, taps each given option by its string in turn, then confirms;
     * putting reset first clears earlier picks.
     */
    static void filter(HealthMonitorDataActivity m, int... picks) {
        press(m.findViewById(R.id.lv_more_condition));
        for (int p : picks) {
            tap(top(), m.getString(p));
        }
        tap(top(), m.getString(R.string.btn_confirm));
    }

    @Test
    public void readingsAreTreedByDayAndADayFolds() throws IllegalAccessException {
        List<UserRecBp> in = new ArrayList<>();
        for (String d : new String[]{"2026-03-02 21:15:00", "2026-03-01 08:05:00", "2026-03-02 07:40:00", "2026-03-04"}) {
            UserRecBp r = new UserRecBp();
            r.setFdate(d);
            in.add(r);
        }
        // A null input gives an empty list rather than an exception.
        assertEquals(0, MonitorDataDealingUtil.sortGradeByAddParentNode(null).size());
        // days in the order first met, a day's readings together in their order, a date without time has no time
        List<Node> nodes = ExpandHelper.getSortedNodes(MonitorDataDealingUtil.sortGradeByAddParentNode(in), 1);
        // Level 1 nodes are days with their weekday, and level 2 nodes are readings named by clock
        // time. A date without a time part gives a reading node with an empty name.
        List<String> names = new ArrayList<>();
        for (Node n : nodes) {
            names.add(n.getLevel() + ":" + n.getName());
        }
        assertEquals(List.of("1:2026-03-02 星期一", "2:21:15", "2:07:40", "1:2026-03-01 星期日", "2:08:05", "1:2026-03-04 星期三", "2:"), names);
        // Day nodes start expanded and reading nodes do not. Folding the first day hides its two
        // readings, leaving 5 of the 7 nodes visible.
        assertTrue(nodes.get(0).isExpand() && !nodes.get(1).isExpand());
        nodes.get(0).setExpand(false);
        List<Node> shown = ExpandHelper.filterVisibleNodes(nodes);
        assertEquals(5, shown.size());
        assertFalse(shown.contains(nodes.get(1)) || shown.contains(nodes.get(2)));
    }

    /** Steps reach the Sport screen through the stub's own form of upZszjData (dataType 06). */
    @Test
    public void stepsUploadedAsTheStubsFormAreListed() {
        String me = "13600001701";
        logIn(me);
        post("/monitorData/upZszjData", "faccount", me, "dataType", "06", "fdate", daysAgo(0, "20:00"),
                "fstep", "6532", "fkm", "4.2", "fkcal", "210", "fmin", "65");
        ActivityController<HealthMonitorDataActivity> sport = monitorScreen("Sport");
        // The steps row shows steps, distance, calories and minutes, followed by two more labels.
        assertEquals(List.of(daysAgo(0, null), "6532 4.2 210 65 慢走 快走"), rows(sport.get().findViewById(R.id.list_view)));
        // a glucose reading from a device leaves the steps screen as it is; once closed, the screen hears no more
        Intent glucose = new Intent("android.bluetooth.receive.data").putExtra("receive_type", "01");
        RuntimeEnvironment.getApplication().sendBroadcast(glucose);
        shadowOf(Looper.getMainLooper()).idle();
        // The steps screen is still open after the glucose broadcast.
        assertFalse(sport.get().isFinishing());
        sport.destroy();
        // After destroy, no receiver is registered for that action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(glucose).isEmpty());
    }
}
