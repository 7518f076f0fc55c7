// Stand-in for FastBle's com.clj.fastble.BleManager (com.github.Jasonchenlijian:FastBle 2.x, served
// only on JitPack). Like the library it drives the framework Bluetooth LE API: scanning with
// BluetoothAdapter.startLeScan under the scan rule (10 s by default), connecting with connectGatt
// plus service discovery (10 s time-out), notify by enabling the characteristic and writing its
// client configuration descriptor, writes split into packets of getSplitWriteNum() bytes, MTU
// requests. Every callback runs on the main thread. With no device in range a scan ends with an
// empty list and a connect fails through onConnectFail; with Bluetooth off both fail at once, as in
// the library. init(Application) must be called first (isSupportBle and connect need the context).
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike the library, no operation time-out guards notify, write or setMtu: if the gatt never
 * answers, their callbacks never fire, while the library fails them after its operate time-out of
 * 5 s by default.
 */
public class BleManager {

    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long CONNECT_OVER_TIME = 10000;

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Devices being connected or connected, by MAC. */
    private final Map<String, BleBluetooth> bleMap = new LinkedHashMap<>();
    private Application context;
    private boolean enableLog;
    private int splitWriteNum = 20;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private BluetoothAdapter.LeScanCallback leScanCallback;
    private BleScanCallback scanCallback;
    private List<BleDevice> scanResults;
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        enableLog = enable;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRule = config;
    }

    public int getSplitWriteNum() {
        return splitWriteNum;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public boolean isSupportBle() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void scan(final BleScanCallback callback) {
        if (!isBlueEnable() || leScanCallback != null) {
            log("scan not started: Bluetooth off or a scan is running");
            callback.onScanStarted(false);
            return;
        }
        final List<BleDevice> results = new ArrayList<>();
        final BleScanRuleConfig rule = scanRule;
        BluetoothAdapter.LeScanCallback le = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                handler.post(() -> {
                    if (scanCallback != callback) {
                        return;
                    }
                    BleDevice bleDevice = new BleDevice(device, rssi, scanRecord);
                    if (!matches(rule, bleDevice)) {
                        return;
                    }
                    callback.onLeScan(bleDevice);
                    for (BleDevice d : results) {
                        if (d.getMac().equals(bleDevice.getMac())) {
                            return;
                        }
                    }
                    results.add(bleDevice);
                    callback.onScanning(bleDevice);
                });
            }
        };
        if (!BluetoothAdapter.getDefaultAdapter().startLeScan(le)) {
            callback.onScanStarted(false);
            return;
        }
        leScanCallback = le;
        scanCallback = callback;
        scanResults = results;
        callback.onScanStarted(true);
        handler.postDelayed(scanTimeout, rule.getScanTimeOut());
    }

    private static boolean matches(BleScanRuleConfig rule, BleDevice device) {
        if (rule.getDeviceMac() != null && !rule.getDeviceMac().equalsIgnoreCase(device.getMac())) {
            return false;
        }
        String[] names = rule.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        String name = device.getName();
        if (name != null) {
            for (String n : names) {
                if (rule.isFuzzy() ? name.contains(n) : name.equals(n)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void cancelScan() {
        if (leScanCallback == null) {
            return;
        }
        stopLeScan();
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> results = scanResults;
        scanCallback = null;
        scanResults = null;
        log("scan finished, " + results.size() + " device(s)");
        handler.post(() -> callback.onScanFinished(results));
    }

    private void stopLeScan() {
        handler.removeCallbacks(scanTimeout);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.stopLeScan(leScanCallback);
        }
        leScanCallback = null;
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BleDevice bleDevice = new BleDevice(adapter != null ? adapter.getRemoteDevice(mac) : null);
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return null;
        }
        BleBluetooth old = bleMap.get(mac);
        if (old != null) {
            old.close();
        }
        BleBluetooth bleBluetooth = new BleBluetooth(bleDevice, callback);
        // Nothing caps the number of links here, unlike the library, whose connection map holds at
        // most seven by default (setMaxConnectCount) and disconnects the eldest entry when that is
        // exceeded.
        bleMap.put(mac, bleBluetooth);
        return bleBluetooth.connect();
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        BleBluetooth b = bleMap.get(mac);
        return b != null && b.state == BleBluetooth.CONNECTED;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (BleBluetooth b : bleMap.values()) {
            if (b.state == BleBluetooth.CONNECTED) {
                list.add(b.device);
            }
        }
        return list;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        BleBluetooth b = connectedBle(bleDevice);
        return b != null ? b.gatt : null;
    }

    public void disconnect(BleDevice bleDevice) {
        BleBluetooth b = connectedBle(bleDevice);
        if (b != null) {
            // Here the link is closed and onDisConnected is posted at once with GATT_SUCCESS, as
            // also in disconnectAllDevice; the library only disconnects the gatt and reports
            // onDisConnected when the framework delivers the disconnected state, with the status
            // that state carries.
            b.disconnected(true, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public void disconnectAllDevice() {
        for (BleBluetooth b : new ArrayList<>(bleMap.values())) {
            if (b.state == BleBluetooth.CONNECTED) {
                b.disconnected(true, BluetoothGatt.GATT_SUCCESS);
            }
        }
    }

    /** Closes every connection and stops scanning; callbacks still pending are dropped. */
    public void destroy() {
        for (BleBluetooth b : new ArrayList<>(bleMap.values())) {
            b.close();
        }
        bleMap.clear();
        if (leScanCallback != null) {
            stopLeScan();
            scanCallback = null;
            scanResults = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void notify(BleDevice bleDevice, String uuid_service, String uuid_notify, BleNotifyCallback callback) {
        BleBluetooth b = connectedBle(bleDevice);
        if (b == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        BluetoothGattCharacteristic c = b.characteristic(uuid_service, uuid_notify);
        if (c == null || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        // Kept per characteristic: onCharacteristicChanged of the gatt hands each frame to it.
        b.notifyCallbacks.put(c.getUuid().toString(), callback);
        if (!b.gatt.setCharacteristicNotification(c, true)) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
            return;
        }
        BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "descriptor equals null"));
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!b.gatt.writeDescriptor(descriptor)) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
        }
    }

    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data, BleWriteCallback callback) {
        if (data == null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "data is Null!"));
            return;
        }
        BleBluetooth b = connectedBle(bleDevice);
        if (b == null) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        BluetoothGattCharacteristic c = b.characteristic(uuid_service, uuid_write);
        if (c == null || (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        LinkedList<byte[]> packets = new LinkedList<>();
        for (int i = 0; i < data.length; i += splitWriteNum) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
        }
        if (packets.isEmpty()) {
            packets.add(data);
        }
        b.packets = packets;
        b.packetTotal = packets.size();
        b.writeCallback = callback;
        b.writeNextPacket(c);
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        BleBluetooth b = connectedBle(bleDevice);
        if (b == null) {
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        if (mtu > 512 || mtu < 23) {
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "requiredMtu should be 23 to 512"));
            return;
        }
        b.mtuCallback = callback;
        if (!b.gatt.requestMtu(mtu)) {
            b.mtuCallback = null;
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail"));
        }
    }

    private BleBluetooth connectedBle(BleDevice bleDevice) {
        BleBluetooth b = bleDevice == null ? null : bleMap.get(bleDevice.getMac());
        return b != null && b.state == BleBluetooth.CONNECTED ? b : null;
    }

    private void log(String msg) {
        if (enableLog) {
            Log.i(TAG, msg);
        }
    }

    /** One device's GATT link; the framework calls back here, every callback is moved to the main thread. */
    private class BleBluetooth extends BluetoothGattCallback {
        static final int CONNECTING = 0, CONNECTED = 1, CLOSED = 2;

        final BleDevice device;
        final BleGattCallback gattCallback;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        BluetoothGatt gatt;
        int state = CONNECTING;
        BleWriteCallback writeCallback;
        LinkedList<byte[]> packets;
        int packetTotal;
        BleMtuChangedCallback mtuCallback;
        final Runnable connectTimeout = () -> connectFail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));

        BleBluetooth(BleDevice device, BleGattCallback gattCallback) {
            this.device = device;
            this.gattCallback = gattCallback;
        }

        BluetoothGatt connect() {
            log("connect " + device.getMac());
            gattCallback.onStartConnect();
            gatt = context == null ? null : device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            if (gatt == null) {
                connectFail(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred!"));
                return null;
            }
            handler.postDelayed(connectTimeout, CONNECT_OVER_TIME);
            return gatt;
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        void connectFail(BleException exception) {
            if (state != CONNECTING) {
                return;
            }
            log("connect fail " + device.getMac() + ": " + exception);
            close();
            gattCallback.onConnectFail(device, exception);
        }

        void disconnected(boolean isActive, final int status) {
            if (state != CONNECTED) {
                return;
            }
            log("disconnected " + device.getMac());
            close();
            handler.post(() -> gattCallback.onDisConnected(isActive, device, gatt, status));
        }

        void close() {
            state = CLOSED;
            handler.removeCallbacks(connectTimeout);
            if (bleMap.get(device.getMac()) == this) {
                bleMap.remove(device.getMac());
            }
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        void writeNextPacket(BluetoothGattCharacteristic c) {
            c.setValue(packets.peek());
            if (!gatt.writeCharacteristic(c)) {
                writeFail("gatt writeCharacteristic fail");
            }
        }

        void writeFail(String description) {
            BleWriteCallback callback = writeCallback;
            writeCallback = null;
            if (callback != null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, description));
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED && state == CONNECTING) {
                    if (!g.discoverServices()) {
                        connectFail(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (state == CONNECTED) {
                        disconnected(false, status);
                    } else {
                        connectFail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(() -> {
                if (state != CONNECTING) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    connectFail(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred! status=" + status));
                    return;
                }
                handler.removeCallbacks(connectTimeout);
                state = CONNECTED;
                log("connected " + device.getMac());
                gattCallback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic c) {
            handler.post(() -> {
                BleNotifyCallback callback = notifyCallbacks.get(c.getUuid().toString());
                if (callback != null && state == CONNECTED) {
                    callback.onCharacteristicChanged(c.getValue());
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
            handler.post(() -> {
                BleNotifyCallback callback = notifyCallbacks.get(d.getCharacteristic().getUuid().toString());
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onNotifySuccess();
                } else {
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            handler.post(() -> {
                if (writeCallback == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writeFail("Gatt Exception Occurred! status=" + status);
                    return;
                }
                byte[] justWrite = packets.poll();
                BleWriteCallback callback = writeCallback;
                if (packets.isEmpty()) {
                    writeCallback = null;
                }
                callback.onWriteSuccess(packetTotal - packets.size(), packetTotal, justWrite);
                if (!packets.isEmpty() && writeCallback == callback) {
                    writeNextPacket(c);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, final int mtu, final int status) {
            handler.post(() -> {
                BleMtuChangedCallback callback = mtuCallback;
                mtuCallback = null;
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onMtuChanged(mtu);
                } else {
                    callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
                }
            });
        }
    }
}
