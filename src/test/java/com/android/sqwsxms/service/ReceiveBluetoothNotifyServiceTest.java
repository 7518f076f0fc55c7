/*
 * Tests the wristband path. Home starts ReceiveBluetoothNotifyService for a bound type-05 band.
 * The service uploads the band's frames and answers them, replies to a weather request, and asks
 * for the firmware version. Because Robolectric only records a started service, each test builds
 * the service itself after Home requests it, then lets the band accept. Results are read through
 * band.written() and the stub server. tearDown puts the server's firmware version back because one
 * test raises it.
 */
package com.android.sqwsxms.service;

import static com.android.sqwsxms.service.TestDevice.BAND_NOTIFY;
import static com.android.sqwsxms.service.TestDevice.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.EquipUpdateBlueToothActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalSettingActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipmentBindDetailActivity;
import com.android.sqwsxms.mvp.model.EquipmentBean;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** The wristband: the service Home starts, the frames it receives, the weather frame, firmware. */
public class ReceiveBluetoothNotifyServiceTest extends BandSteps {

    private final Application app = RuntimeEnvironment.getApplication();
    @After
    public void tearDown() {
        // Restores version 1 so that the 2.0 set in the firmware test does not leak into other
        // tests.
        StubServer.setLatestVersion("BLUETOOTH", 1, "1.0");
    }

    /** Logs in with the band bound on the server: Home starts the service. */
    private HomeActivity homeWithBand(String phone, String mac) {
        // The band is bound after login but before Home is built, so Home finds it when it loads
        // the bindings.
        Intent homeIntent = logIn(phone);
        TestDevice.bind(mac, "05");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // getNextStartedService removes the recorded start, so a later check only sees a new
        // start.
        assertEquals(new ComponentName(app, ReceiveBluetoothNotifyService.class), shadowOf(app).getNextStartedService().getComponent());
        return home;
    }

    /** The service runs and the band accepts its connection. */
    private void connect(TestDevice band) {
        // Home only asks to start the service. Robolectric does not run it, so the test creates it
        // and delivers one start command.
        service = Robolectric.buildService(ReceiveBluetoothNotifyService.class).create().startCommand(0, 1);
        band.accept();
    }

    @Test
    public void homeStartsTheServiceAndAScanFindsNoBand() {
        // The band exists, but no service is running, so the scan from Home connects to nothing.
        new TestDevice("C0:12:00:00:00:01", "A01-0001", BAND_NOTIFY);
        HomeActivity home = homeWithBand("13300000201", "C0:12:00:00:00:01");
        home.findViewById(R.id.lv_ble).performClick();
        assertTrue(dialogText().contains(app.getString(R.string.label_bluetooth_connect)));
        clickInDialog(app.getString(R.string.btn_confirm));
        assertTrue(dialogText().contains(app.getString(R.string.connecting)));
        // Eleven seconds of simulated time let the scan end and its dialog close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("", dialogText());
        // The scan records another service start. The first one was taken in homeWithBand.
        assertEquals(new ComponentName(app, ReceiveBluetoothNotifyService.class), shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void bandFramesAreUploadedShownAndAnsweredWithWeather() {
        TestDevice band = new TestDevice("C0:12:00:00:00:02", "A01-0002", BAND_NOTIFY);
        homeWithBand("13300000202", band.mac);
        connect(band);
        // on connecting, the band is asked to recognise its user (FE)
        assertTrue(band.written().startsWith("FFFE000CFE"));
        // Opens the bind detail screen for this band so its received-data text can be checked.
        EquipmentBean bean = new EquipmentBean();
        bean.setFtype("05");
        bean.setFcode(band.mac);
        EquipmentBindDetailActivity detail = Robolectric.buildActivity(EquipmentBindDetailActivity.class,
                new Intent(app, EquipmentBindDetailActivity.class).putExtra("equip", bean)).setup().get();

        String data = frame("01", "0A1B2C3D");
        band.send(BAND_NOTIFY, data);
        // the band gets its answer once the server holds the packet
        idleUntil(() -> "FFEF000600F4".equals(band.written()));
        // The server holds exactly this one packet for the user.
        assertEquals(Collections.singletonList(data), StubServer.bandPackets(AppManager.getUserId()));
        assertTrue(((TextView) detail.findViewById(R.id.tv_receive_data)).getText().toString().contains(data));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The expected reply is fetched from the stub server for the same coordinates as the last
        // known location. The regex keeps only the entity value.
        String weather = post("/user/getWeatherHex", "longitude", "121.47", "latitude", "31.23").replaceAll(".*\"entity\":\"(\\w+)\".*", "$1");
        // A band frame that the service must answer with the weather bytes. It also shows the
        // welcome dialog.
        band.send(BAND_NOTIFY, "FFFE0007FF0003");
        idleUntil(() -> weather.equals(band.written()));
        assertTrue(dialogText().contains(app.getString(R.string.label_bluetooth_welcome_join)));
        // the bind screen's firmware check asks the band for its version (FC)
        detail.findViewById(R.id.btn_update).performClick();
        idleUntil(() -> "FFFE0006FCFF".equals(band.written()));
    }

    @Test
    public void firmwareCheckFromSettingsLeadsToTheUpdateScreen() {
        TestDevice band = new TestDevice("C0:12:00:00:00:03", "A01-0003", BAND_NOTIFY);
        homeWithBand("13300000203", band.mac);
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        // not connected yet: the settings offer to pair a band
        settings.findViewById(R.id.lv_update_wrist_band).performClick();
        assertTrue(dialogText().contains(app.getString(R.string.label_bluetooth_no_wrist_band)));
        clickInDialog(app.getString(R.string.btn_confirm));
        started(settings, EquipListManageActivity.class);

        connect(band);
        // The server now offers version 20, so the band's reported version is older and the update
        // screen opens.
        StubServer.setLatestVersion("BLUETOOTH", 20, "2.0");
        settings.findViewById(R.id.lv_update_wrist_band).performClick();
        // the band is asked for its version (FC) and reports 3
        idleUntil(() -> "FFFE0006FCFF".equals(band.written()));
        band.send(BAND_NOTIFY, frame("FC", "00030001"));
        Intent[] update = new Intent[1];
        // Drains every started activity on each pass and keeps the update screen's intent. Other
        // activities started in between are skipped.
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (new ComponentName(app, EquipUpdateBlueToothActivity.class).equals(i.getComponent())) {
                    update[0] = i;
                }
            }
            return update[0] != null;
        });
        EquipUpdateBlueToothActivity screen = Robolectric.buildActivity(EquipUpdateBlueToothActivity.class, update[0]).setup().get();
        // The update screen must name the firmware file it will send.
        assertTrue(((TextView) screen.findViewById(R.id.tv_version)).getText().toString().contains("band-1.0.bin"));
    }
}
