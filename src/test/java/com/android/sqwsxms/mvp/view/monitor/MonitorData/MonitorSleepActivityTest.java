/*
 * Tests the oximeter record list, where sessions posted through the stub server are grouped under
 * day header rows. Sessions are uploaded one reading per minute, then listed per type: continuous
 * SpO2 and sleep are kept apart. Tapping a session opens its detail screen with the batch id.
 * There the test waits for the computed figures, the chart's legends and the per-reading rows.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.mvp.view.monitor.MonitorSteps;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 4: SpO2 and sleep sessions from an oximeter, listed by day; a session's readings and analysis. */
@Config(qualifiers = "w400dp-h2000dp")
public class MonitorSleepActivityTest extends MonitorSteps {

    /** A session as the oximeter uploads it, a reading a minute (ftype "1" continuous SpO2, "2" sleep). */
    static void session(String account, String batch, String ftype, int daysAgo, int hour, int... spo2) {
        // One upload per value at minute i of the given hour, with pulse 60 + i and temperature
        // 36.5. For example, hour 22 with five values gives 22:00 to 22:04 and pulses 60 to 64.
        for (int i = 0; i < spo2.length; i++) {
            post("/monitorData/upZszjData", "faccount", account, "dataType", "03", "ftype", ftype, "fbatch", batch,
                    "fdate", daysAgo(daysAgo, String.format("%02d:%02d", hour, i)), "fxybhd", "" + spo2[i], "fxl", "" + (60 + i), "ftw", "36.5");
        }
    }

    /** MonitorSleepActivity as HomeTabFragment / HealthTabFragment open it. */
    static MonitorSleepActivity open(String type, String dataType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MonitorSleepActivity.class);
        // Title and type carry the same value, and dataType selects the ftype of sessions the
        // screen lists.
        i.putExtra("title", type).putExtra("type", type).putExtra("dataType", dataType).putExtra("is_oneself", true);
        return Robolectric.buildActivity(MonitorSleepActivity.class, i).setup().get();
    }

    static String shown(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(' ').append(((TextView) a.findViewById(id)).getText());
        }
        // Drops the leading space; at least one id is needed or substring(1) fails on the empty
        // builder.
        return b.substring(1);
    }

    @Test
    public void listsSessionsByDayAndShowsOnesAnalysis() {
        String me = "13600000301";
        logIn(me);
        // Five readings including one 89, so one falls under 90; the mean SpO2 is 475 / 5 = 95.0
        // and the pulses run 60 to 64.
        session(me, me + "a", "1", 1, 22, 96, 95, 89, 97, 98);
        session(me, me + "b", "1", 0, 10, 97, 98, 99);
        session(me, me + "c", "2", 2, 23, 94, 93);

        MonitorSleepActivity spo2 = open("BloodOxygenSingle", "1");
        ListView list = spo2.findViewById(R.id.list_view);
        // a session: start time, readings, minutes
        assertEquals(List.of(daysAgo(0, null), "10:00 3 2", daysAgo(1, null), "22:00 5 4"), rows(list));
        // The sleep session appears only in the sleep list, not in the SpO2 list.
        assertEquals(List.of(daysAgo(2, null), "23:00 2 1"), rows(open("Sleep", "2").findViewById(R.id.list_view)));

        // Rows are today's header, session b, yesterday's header, then session a, so offset 3 is
        // session a.
        int row = list.getHeaderViewsCount() + 3;
        list.performItemClick(list.getChildAt(row), row, row);
        Intent next = nextStarted(spo2);
        assertEquals(me + "a", next.getStringExtra("fbatch"));
        MonitorSpo2ContinuousActivity session = Robolectric.buildActivity(MonitorSpo2ContinuousActivity.class, next).setup().get();
        // readings, valid ones, under 90 %, lowest and mean SpO2, highest / lowest / mean pulse
        until(() -> shown(session, R.id.tv_value2, R.id.tv_value3, R.id.tv_value4, R.id.tv_value5, R.id.tv_value6, R.id.tv_value7,
                R.id.tv_value8, R.id.tv_value9).equals("5 5 1 89.0% 95.0% 64.0 60.0 62.0"));
        // the chart's legends are its three lines; each figure has its name
        String chart = Screens.text(session);
        // The chart's legend names come before the figures, and no blood-pressure line appears.
        assertTrue(chart, chart.matches("(?s).*血氧饱和度.*心率.*体温.*血氧<90例数\\s+1\\s.*平均脉率\\s+62.0\\s.*") && !chart.contains("收缩压"));
        List<String> readings = rows(session.findViewById(R.id.list_view));
        assertEquals(6, readings.size());
        // The third reading, 22:02 with SpO2 89 and pulse 62, carries the warning icon.
        assertTrue(readings.toString(), readings.contains("22:02 89 62 36.5 !"));
    }
}
