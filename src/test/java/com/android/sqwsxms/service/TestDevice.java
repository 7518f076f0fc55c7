package com.android.sqwsxms.service;

import static com.android.sqwsxms.StubServerTest.idleUntil;
import static com.android.sqwsxms.StubServerTest.logIn;
import static com.android.sqwsxms.StubServerTest.post;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.clj.fastble.BleManager;
import com.clj.fastble.utils.HexUtil;

import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A band or belt on Robolectric's Bluetooth: it answers a GATT connection with service 6e400001 (write
 * 6e400002, the given notify characteristics) and notifies frames. Also set-up through the stub server.
 */
public final class TestDevice {
    public static final String BAND_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String ECG_NOTIFY = "6e400004-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String HEART_NOTIFY = "6e400006-b5a3-f393-e0a9-e50e24dcca9e";

    public final String mac;
    private final BluetoothDevice device;
    private final BluetoothGattService service =
            new BluetoothGattService(uuid("6e400001"), BluetoothGattService.SERVICE_TYPE_PRIMARY);

    private static UUID uuid(String s) {
        return UUID.fromString(s.length() == 8 ? s + "-b5a3-f393-e0a9-e50e24dcca9e" : s);
    }

    /** The phone's Bluetooth LE, on or off. */
    public static void bluetooth(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    public TestDevice(String mac, String name, String... notifyUuids) {
        bluetooth(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the service's silent loop
        this.mac = mac;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        for (String u : notifyUuids) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid(u), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            c.addDescriptor(new BluetoothGattDescriptor(uuid("00002902-0000-1000-8000-00805f9b34fb"), 0));
            service.addCharacteristic(c);
        }
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid("6e400002"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            service.getCharacteristics().forEach(c -> shadowOf(gatt).allowCharacteristicNotification(c));
        });
    }

    /** The device refuses notifications on a characteristic: it has no client configuration to enable. */
    public void refuseNotify(String notifyUuid) {
        service.getCharacteristic(uuid(notifyUuid)).getDescriptors().clear();
    }

    /** The device comes in range of the running scan. */
    public void advertise() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -50, new byte[0]);
    }

    /** The device accepts the GATT connection the app opened. */
    public void accept() {
        idleUntil(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idleUntil(() -> BleManager.getInstance().isConnected(mac));
    }

    private BluetoothGatt gatt() {
        List<BluetoothGatt> all = shadowOf(device).getBluetoothGatts();
        return all.get(all.size() - 1);
    }

    /** The device notifies a frame (hex) on a characteristic. */
    public void send(String notifyUuid, String hex) {
        BluetoothGattCharacteristic c = service.getCharacteristic(uuid(notifyUuid));
        c.setValue(HexUtil.hexStringToBytes(hex));
        shadowOf(gatt()).getGattCallback().onCharacteristicChanged(gatt(), c);
    }

    /** Hex of the last bytes the app wrote to the device. */
    public String written() {
        byte[] b = shadowOf(gatt()).getLatestWrittenBytes();
        return b == null ? "" : HexUtil.formatHexString(b, false).toUpperCase();
    }

    /** A band frame: FFFE, whole length, command, payload, checksum. */
    public static String frame(String cmd, String payload) {
        String s = "FFFE" + String.format("%04X", 6 + payload.length() / 2) + cmd + payload;
        int sum = 0;
        for (int i = 0; i < s.length(); i += 2) {
            sum += Integer.parseInt(s.substring(i, i + 2), 16);
        }
        return s + String.format("%02X", sum & 0xFF);
    }

    /** Drops what the app keeps in statics across tests: connections, the device, the location client. */
    public static void forgetAll() {
        BleManager.getInstance().destroy();
        DrpApplication.myBleDevice = null;
        DrpApplication.mLocationClient = null;
    }

    /** Logs in a user whose personal data (sex, birth date, height, weight, waist, step) is complete. */
    public static Intent logInWithProfile(String phone) {
        logIn(phone);
        post("/userPatient/savePersonalInfo", "fid", AppManager.getUserId(), "fname", "T", "fsex", "1", "fbdate", "1980-01-01",
                "fbodyHeight", "170", "fbodyWeight", "65", "fbodyWaist", "80", "fbodyStep", "70");
        return logIn(phone);
    }

    public static String bind(String code, String type) {
        return post("/equipment/bindEquipment", "fSnCode", code, "fuserId", AppManager.getUserId(), "fequType", type);
    }
}
