/*
 * Exercises device binding from several entry points: the device list opened from Me, and the bind
 * detail screen filled by hand, by a scanned QR code or by a Bluetooth band. The separate
 * equipment-manage screen is checked as well. Private helpers find list rows and read their state
 * text, open a row's detail screen from the intent the list starts, type and submit a code, and
 * answer the scanner activity's request with a chosen result. Binding is confirmed both on screen,
 * by the bind button's label changing, and on the stub server through the equipment-list endpoint.
 * The band test also runs the notify service and checks the bytes written to the simulated band.
 */
package com.android.sqwsxms.mvp.view.mine.equipment;

import static com.android.sqwsxms.service.TestDevice.logInWithProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.EquipmentManageActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.service.ReceiveBluetoothNotifyService;
import com.android.sqwsxms.service.BandSteps;
import com.android.sqwsxms.service.TestDevice;
import com.android.sqwsxms.utils.EncryptDES;
import com.google.zxing.activity.CaptureActivity;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Devices: the list from Me, binding and unbinding by code or by a band's scan, scanned codes. */
public class EquipListManageActivityTest extends BandSteps {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The list wraps a RecyclerView, and findViewHolderForAdapterPosition returns null for
     * positions that are not laid out. Scrolling first and then idling the main looper lets the
     * adapter create and bind the holder for that position.
     */
    private static View item(Activity list, int position) {
        RecyclerView rv = ((LucklyRecyclerView) list.findViewById(R.id.load_list_data)).getOriginalRecyclerView();
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String state(Activity list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.tv_state)).getText().toString();
    }

    /**
     * Asks the stub server for the logged-in user's equipment list and returns the raw response,
     * so callers match JSON fragments such as a bound FSN or an empty entity array.
     */
    private static String boundCodes() {
        return post("/equipment/getEquipmentList", "fid", AppManager.getUserId());
    }

    /**
     * Clicks the row, then builds and sets up the detail activity from the intent that click
     * started, so its extras decide which device the screen shows.
     */
    private static EquipmentBindDetailActivity openDetail(Activity list, int position) {
        item(list, position).performClick();
        return Robolectric.buildActivity(EquipmentBindDetailActivity.class, nextStarted(list)).setup().get();
    }

    private static void bind(Activity detail, String code) {
        ((EditText) detail.findViewById(R.id.tv_equip_code)).setText(code);
        detail.findViewById(R.id.btn_bind).performClick();
    }

    /** The scanner answers the screen's scan with this text. */
    private static void scan(Activity a, String code) {
        // Requests for other activities may be queued before the scanner's, so they are skipped
        // until the scanner is found. If the queue runs out first, the request becomes null and
        // reading its intent throws.
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(a).getNextStartedActivityForResult();
        } while (!CaptureActivity.class.getName().equals(request.intent.getComponent().getClassName()));
        // The qr_scan_result extra carries the scanned text. Idling afterwards lets any work
        // posted while handling the result run before the caller asserts.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindAndUnbindFromMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logInWithProfile("13300000101")).setup().get();
        home.findViewById(R.id.nav_item_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_personal_device).performClick();
        // The list is kept as a controller so the test can pause it while the detail screen is in
        // front and resume it afterwards; the updated row state is only expected after the resume.
        ActivityController<EquipListManageActivity> list =
                Robolectric.buildActivity(EquipListManageActivity.class, started(home, EquipListManageActivity.class)).setup();
        // Position 1 is the blood-pressure row, as the detail screen's name assertion shows.
        EquipmentBindDetailActivity detail = openDetail(list.pause().get(), 1);
        assertEquals(str(R.string.device_label_blood_pressure), text(detail, R.id.tv_equip_name));
        bind(detail, "BP2024000017");
        // The bind button's label turning to cancel-binding is the sign that the stub server
        // accepted the code.
        idleUntil(() -> str(R.string.button_cancel_binding).equals(text(detail, R.id.btn_bind)));
        list.resume();
        idleUntil(() -> str(R.string.button_binded).equals(state(list.get(), 1)));

        EquipmentBindDetailActivity again = openDetail(list.pause().get(), 1);
        assertEquals("BP2024000017", text(again, R.id.tv_equip_code));
        // On a bound device the same button unbinds. Its label goes back to the bind text and a
        // toast reports that unbinding succeeded.
        again.findViewById(R.id.btn_bind).performClick();
        idleUntil(() -> str(R.string.button_binding).equals(text(again, R.id.btn_bind)));
        assertEquals(str(R.string.device_label_unbinding_successfully), ShadowToast.getTextOfLatestToast());
        list.resume();
        idleUntil(() -> str(R.string.button_unbinded).equals(state(list.get(), 1)));
    }

    @Test
    public void bindNeedsTheProfileACodeAndAFreeDevice() {
        // The first account binds this code so that the second account's later attempt with the
        // same code is refused as taken.
        logIn("13300000102");
        TestDevice.bind("BP2024000099", "03");
        logIn("13300000103");
        // This account was logged in without a profile, so binding stops at a prompt dialog;
        // confirming it opens personal info with is_bind_equip set to true.
        EquipmentBindDetailActivity detail = openDetail(Robolectric.buildActivity(EquipListManageActivity.class).setup().get(), 1);
        bind(detail, "BP2024000098");
        assertTrue(dialogText().contains(str(R.string.label_prompt)));
        clickInDialog(str(R.string.btn_confirm));
        assertTrue(started(detail, PersonalInfoActivity.class).getBooleanExtra("is_bind_equip", false));

        logInWithProfile("13300000103");
        EquipmentBindDetailActivity bp = openDetail(Robolectric.buildActivity(EquipListManageActivity.class).setup().get(), 1);
        // A blank code is asserted without idling, so it is rejected with the no-code toast on the
        // click itself.
        bind(bp, " ");
        assertEquals(str(R.string.device_label_error_no), ShadowToast.getTextOfLatestToast());
        bind(bp, "BP2024000099");
        // The server's refusal arrives as a toast, and the button keeps the bind text because
        // nothing was bound.
        idleUntil(() -> "该设备已被其他用户绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(str(R.string.button_binding), text(bp, R.id.btn_bind));
    }

    @Test
    public void scannedDeviceCodesFillTheBindScreen() throws Exception {
        // The scan entry points need the camera permission, so it is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logInWithProfile("13300000104")).setup().get();
        home.findViewById(R.id.lv_right).performClick();
        // 16-digit codes travel DES-encoded; the first digit tells the kind (0: glucometer)
        scan(home, "http://www.sqws.net/d?number=" + EncryptDES.encode("0123456789012345"));
        EquipmentBindDetailActivity detail = Robolectric.buildActivity(EquipmentBindDetailActivity.class,
                started(home, EquipmentBindDetailActivity.class)).setup().get();
        assertEquals(str(R.string.device_label_equipment_glucometer), text(detail, R.id.tv_equip_name));
        // Worked case: the decoded code 0123456789012345 has 0 as its first digit, which selects
        // the glucometer name, and the remaining 15 digits, 123456789012345, become the equipment
        // code.
        assertEquals("123456789012345", text(detail, R.id.tv_equip_code));

        detail.findViewById(R.id.iv_sacn).performClick();
        // Here an ftype parameter selects the device name, and the 9-digit number is shown as the
        // 10-digit 0123456789 with a leading zero; the same value is what the server stores as
        // FSN.
        scan(detail, "http://www.sqws.net/d?number=123456789&ftype=BIOLAND");
        assertEquals(str(R.string.device_label_xyxt), text(detail, R.id.tv_equip_name));
        assertEquals("0123456789", text(detail, R.id.tv_equip_code));
        detail.findViewById(R.id.btn_bind).performClick();
        idleUntil(() -> str(R.string.button_cancel_binding).equals(text(detail, R.id.btn_bind)));
        assertTrue(boundCodes().contains("\"FSN\":\"0123456789\""));

        detail.findViewById(R.id.iv_sacn).performClick();
        scan(detail, "http://www.sqws.net/d?number=C0FFEE&ftype=ZSZJ_XTNS");
        assertEquals(str(R.string.device_label_glucose_uric), text(detail, R.id.tv_equip_name));
        detail.findViewById(R.id.iv_sacn).performClick();
        // Text that is not a device link gives the scan-failure toast and leaves the previously
        // scanned code in place.
        scan(detail, "no device here");
        assertEquals(str(R.string.label_scan_1), ShadowToast.getTextOfLatestToast());
        assertEquals("C0FFEE", text(detail, R.id.tv_equip_code));
    }

    @Test
    public void bandIsBoundThroughItsScanAndUnbound() {
        logInWithProfile("13300000106");
        TestDevice band = new TestDevice("C0:11:00:00:00:06", "A01-0006", TestDevice.BAND_NOTIFY);
        // Position 5 is the band row. Its detail screen is already scanning when it opens, so the
        // button reads stop-scan.
        EquipmentBindDetailActivity detail = openDetail(Robolectric.buildActivity(EquipListManageActivity.class).setup().get(), 5);
        assertEquals(str(R.string.stop_scan), text(detail, R.id.btn_scan));
        band.advertise();
        // Three seconds of looper time lets the scan end; the button then offers start-scan and
        // lists the advertised band.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(str(R.string.start_scan), text(detail, R.id.btn_scan));
        ListView found = detail.findViewById(R.id.list_view_bluetooth);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("A01-0006", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Connecting from the found row binds the band, and the band's MAC address, not its name,
        // becomes the equipment code.
        row.findViewById(R.id.btn_connect).performClick();
        idleUntil(() -> str(R.string.button_cancel_binding).equals(text(detail, R.id.btn_bind)));
        assertEquals(band.mac, text(detail, R.id.tv_equip_code));

        // the service connects and asks the band to take this user (FF)
        service = Robolectric.buildService(ReceiveBluetoothNotifyService.class).create().startCommand(0, 1);
        band.accept();
        assertTrue(band.written().startsWith("FFFE000CFF"));
        // Registers the service as running with the ActivityManager shadow, setting up the
        // running-service case that the unbind step below is checked against.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(detail, ReceiveBluetoothNotifyService.class);
        shadowOf((ActivityManager) detail.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // unbinding the connected band also tells the band (FD) and stops the service
        detail.findViewById(R.id.btn_bind).performClick();
        idleUntil(() -> str(R.string.button_binding).equals(text(detail, R.id.btn_bind)));
        assertEquals("FFFE0006FD00", band.written());
        assertEquals(ReceiveBluetoothNotifyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // An empty entity array from the stub shows that the unbind reached the server, not just
        // the screen.
        assertTrue(boundCodes().contains("\"entity\":[]"));
    }

    @Test
    public void equipmentManageActivityBindsTheSameWay() {
        // The older equipment-manage screen binds through its own field and register button.
        logInWithProfile("13300000105");
        EquipmentManageActivity manage = Robolectric.buildActivity(EquipmentManageActivity.class).setup().get();
        ((EditText) manage.findViewById(R.id.deviceId1)).setText("14091234");
        TextView register = manage.findViewById(R.id.btnDeviceRegister1);
        register.performClick();
        idleUntil(() -> str(R.string.button_cancel_binding).equals(register.getText().toString()));
        // Worked case: the 8-digit input 14091234 is stored as FSN 140912340000000, padded with
        // seven zeros to 15 digits.
        assertTrue(boundCodes().contains("\"FSN\":\"140912340000000\""));
    }
}
