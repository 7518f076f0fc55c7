/*
 * Drives the heart-rate and ECG belt flow under Robolectric, using simulated devices from
 * TestDevice and the band service. Each device test runs its steps in a fixed order: log in, bind
 * the belt on the stub server under type "08", wait for the device list to show it bound, start
 * ReceiveBluetoothNotifyService, then let the belt accept. Frames pushed with belt.send reach the
 * sport, ECG and result screens through the service, and the test polls with idleUntil until the
 * text or chart data appears. The last test walks the start button's checks, fixing one
 * precondition before each new press. The service controller is kept in the inherited field so
 * that BandSteps destroys it after each test.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import static com.android.sqwsxms.service.TestDevice.ECG_NOTIFY;
import static com.android.sqwsxms.service.TestDevice.HEART_NOTIFY;
import static com.android.sqwsxms.service.TestDevice.logInWithProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.model.EquipmentBean;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipmentBindDetailActivity;
import com.android.sqwsxms.service.ReceiveBluetoothNotifyService;
import com.android.sqwsxms.service.BandSteps;
import com.android.sqwsxms.service.TestDevice;
import com.android.sqwsxms.widget.MyHelloCharts.GLineChartView;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Heart-rate belt / ECG: a sport from Home with the belt, the record list, and the checks before a sport. */
public class HealthMonitorXlXdActivityTest extends BandSteps {


    /** The app has read the user's bindings (the device list shows the belt bound). */
    private static void bindingsLoaded() {
        // Builds a fresh device-list screen so the user's bindings are read again. Its list is a
        // LucklyRecyclerView, and the rows sit in the inner RecyclerView.
        EquipListManageActivity list = Robolectric.buildActivity(EquipListManageActivity.class).setup().get();
        RecyclerView rv = ((LucklyRecyclerView) list.findViewById(R.id.load_list_data)).getOriginalRecyclerView();
        // The belt's row is taken to be at adapter position 6. On each pass it is scrolled into
        // view, because findViewHolderForAdapterPosition returns null for a row that is not laid
        // out.
        idleUntil(() -> {
            rv.scrollToPosition(6);
            // Guards against the row not existing yet, so the poll keeps waiting instead of
            // throwing.
            View row = rv.findViewHolderForAdapterPosition(6) == null ? null : rv.findViewHolderForAdapterPosition(6).itemView;
            return row != null && list.getString(R.string.button_binded).contentEquals(((TextView) row.findViewById(R.id.tv_state)).getText());
        });
    }

    /**
     * Covers the whole path: the Home tile opens the belt screen, start opens a sport, the heart
     * rate shows on the sport and ECG screens, stop opens the result screen, and the record list
     * opens empty.
     */
    @Test
    public void sportWithTheBeltFromHome() {
        // The belt offers both notify characteristics that the screens read, heart rate and ECG.
        TestDevice belt = new TestDevice("C0:13:00:00:00:01", "AMSU_E001", ECG_NOTIFY, HEART_NOTIFY);
        Intent homeIntent = logInWithProfile("13300000301");
        TestDevice.bind(belt.mac, "08");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        bindingsLoaded();
        // Robolectric does not run a started service by itself, so the test creates it and
        // delivers one start command with flags 0 and start id 1.
        service = Robolectric.buildService(ReceiveBluetoothNotifyService.class).create().startCommand(0, 1);
        // The belt accepts only after the service exists, so the service's connection attempt
        // finds it.
        belt.accept();

        home.findViewById(R.id.layout_xlxd).performClick();
        HealthMonitorXlXdActivity xlxd = open(home, HealthMonitorXlXdActivity.class);
        xlxd.findViewById(R.id.btStart).performClick();
        SportMapActivity sport = open(xlxd, SportMapActivity.class);
        // Hex 48 is 72, the value the sport screen must show.
        belt.send(HEART_NOTIFY, "48");
        idleUntil(() -> "72".contentEquals(((TextView) sport.findViewById(R.id.tv_heart_rate)).getText()));

        sport.findViewById(R.id.layout_heart_rate).performClick();
        SportHeartRateActivity ecg = open(sport, SportHeartRateActivity.class);
        // a rate above 127 bpm comes as one unsigned byte
        belt.send(HEART_NOTIFY, "96");
        // Twenty hex digits make ten bytes. The chart below must hold ten points, with the first
        // at y 0.25.
        belt.send(ECG_NOTIFY, "0400040004000400040004000400040004000400");
        GLineChartView chart = ecg.findViewById(R.id.chart_xdt);
        // Waits for two things: hex 96 shown as 150 rather than -106, the value as a signed byte,
        // and exactly one ECG line.
        idleUntil(() -> "150".contentEquals(((TextView) ecg.findViewById(R.id.tv_heart_rate)).getText())
                && chart.getLineChartData().getLines().size() == 1);
        assertEquals(10, chart.getLineChartData().getLines().get(0).getValues().size());
        assertEquals(0.25f, chart.getLineChartData().getLines().get(0).getValues().get(0).getY(), 0.001f);

        // Stopping opens the result screen and finishes the sport screen, which the assertion
        // checks.
        sport.findViewById(R.id.btn_stop).performClick();
        SportResultActivity result = open(sport, SportResultActivity.class);
        assertTrue(sport.isFinishing());
        // a band text message, then an ECG frame: the result screen stays and draws the ECG
        result.sendBroadcast(new Intent("android.bluetooth.receive.msg").putExtra("receive_msg", "notify success"));
        belt.send(ECG_NOTIFY, "0400040004000400040004000400040004000400");
        GLineChartView resultChart = result.findViewById(R.id.chart_xdt);
        idleUntil(() -> resultChart.getLineChartData().getLines().size() == 1);
        assertFalse(result.isFinishing());

        // The belt screen is still alive after the sport. This account has no stored records, so
        // the list shows its empty label.
        xlxd.findViewById(R.id.re_record).performClick();
        MonitorXLXDRecordActivity record = open(xlxd, MonitorXLXDRecordActivity.class);
        idleUntil(() -> record.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
    }

    /**
     * The service retries the heart-rate subscription a fixed number of times, then gives up.
     */
    @Test
    public void aBeltRefusingHeartRateIsAskedAgainAFewTimes() {
        TestDevice belt = new TestDevice("C0:13:00:00:00:03", "AMSU_E003", ECG_NOTIFY, HEART_NOTIFY);
        // Makes every subscription to the heart-rate characteristic fail.
        belt.refuseNotify(HEART_NOTIFY);
        logInWithProfile("13300000303");
        TestDevice.bind(belt.mac, "08");
        bindingsLoaded();
        service = Robolectric.buildService(ReceiveBluetoothNotifyService.class).create().startCommand(0, 1);
        belt.accept();
        // Ten seconds of simulated time is far more than three one-second retries need, so a fifth
        // attempt would also be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the first request and three retries a second apart, then the belt is left alone
        assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "notify fail".equals(i.getStringExtra("receive_msg"))).count());
    }

    /**
     * Presses start repeatedly on one screen. The checks come in this order: step length in the
     * profile, Bluetooth on, a bound belt, a connected belt.
     */
    @Test
    public void startLeadsToProfileBluetoothOrBinding() {
        logIn("13300000302");
        // Bluetooth is off from the start, so once the step length is set, the next press stops at
        // the Bluetooth check.
        TestDevice.bluetooth(false);
        HealthMonitorXlXdActivity xlxd = Robolectric.buildActivity(HealthMonitorXlXdActivity.class).setup().get();
        // no step length yet
        xlxd.findViewById(R.id.btStart).performClick();
        assertTrue(dialogText().contains("您还未输入步长"));
        clickInDialog(xlxd.getString(R.string.btn_confirm));
        Intent info = started(xlxd, PersonalInfoActivity.class);
        // The profile screen is opened with is_bind_equip set, marking that it came from the
        // device flow.
        assertTrue(info.getBooleanExtra("is_bind_equip", false));

        // Logging in again with a profile supplies the step length. The same screen is pressed
        // again without being rebuilt.
        logInWithProfile("13300000302");
        xlxd.findViewById(R.id.btStart).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(xlxd).getNextStartedActivityForResult().intent.getAction());

        TestDevice.bluetooth(true);
        xlxd.findViewById(R.id.btStart).performClick();
        assertTrue(dialogText().contains("您还未绑定心率心电设备"));
        clickInDialog(xlxd.getString(R.string.btn_confirm));
        // With nothing bound, the bind screen gets a blank EquipmentBean: type "08" and an empty
        // code.
        EquipmentBean none = (EquipmentBean) started(xlxd, EquipmentBindDetailActivity.class).getSerializableExtra("equip");
        assertEquals("08", none.getFtype());
        assertEquals("", none.getFcode());

        // The belt is bound on the server only. No simulated device has this address and no
        // service runs, so the "not connected" check is reached.
        TestDevice.bind("C0:13:00:00:00:02", "08");
        bindingsLoaded();
        xlxd.findViewById(R.id.btStart).performClick();
        assertTrue(dialogText().contains("您还未连接心率心电设备"));
        clickInDialog(xlxd.getString(R.string.btn_confirm));
        EquipmentBean bound = (EquipmentBean) started(xlxd, EquipmentBindDetailActivity.class).getSerializableExtra("equip");
        assertEquals("C0:13:00:00:00:02", bound.getFcode());
    }
}
