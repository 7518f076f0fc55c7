/*
 * Static helpers that prepare BLE scans: checking that the adapter exists and is on, asking the
 * user to turn it on, checking GPS, and installing a scan filter on the shared BleManager.
 * connectBluetooth returns false both when there is no adapter and when it has only sent the
 * enable request, so in the second case the caller must continue from onActivityResult.
 */
package com.android.sqwsxms.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;

/**
 * 蓝牙工具
 */
public class BluetoothUtils {

    /** 请求打开蓝牙的请求码，结果在 Activity.onActivityResult 中处理 */
    public static final int REQUEST_CODE_OPEN_BLUETOOTH = 3;

    /**
     * 蓝牙是否已打开
     */
    public static boolean isOpenBluetooth() {
        // getDefaultAdapter returns null on hardware without Bluetooth, and that counts as not
        // open.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 检查蓝牙：已打开返回 true；未打开时请求用户打开并返回 false
     *
     * @param equipType 要连接的设备类型(为 null 时表示手环)
     */
    public static boolean connectBluetooth(Activity activity, String equipType) {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            ToastSimple.show(activity, "当前设备不支持蓝牙");
            return false;
        }
        if (isOpenBluetooth()) {
            return true;
        }
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The method returns false at once. Whether the user agreed arrives later in
        // onActivityResult under REQUEST_CODE_OPEN_BLUETOOTH.
        activity.startActivityForResult(enableBtIntent, REQUEST_CODE_OPEN_BLUETOOTH);
        return false;
    }

    /**
     * GPS 定位是否已打开(扫描蓝牙设备需要)
     */
    public static boolean checkGPSIsOpen(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with only network location enabled reports
        // false.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 设置扫描规则
     *
     * @param timeout   扫描超时(毫秒)
     * @param mac       只扫描该 MAC 的设备，为空时不限
     * @param equipType 设备类型：05 手环只扫描名称含 "A0" 的设备，08 心率心电设备只扫描名称含 "AMSU_E" 的，其它不限
     */
    public static void setScanRule(int timeout, String mac, String equipType) {
        BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder().setScanTimeOut(timeout);
        if (!com.blankj.utilcode.util.StringUtils.isTrimEmpty(mac)) {
            builder.setDeviceMac(mac);
        }
        if ("05".equals(equipType)) {
            builder.setDeviceName(true, "A0");
        } else if ("08".equals(equipType)) {
            builder.setDeviceName(true, "AMSU_E");
        }
        // The rule applies only to scans started afterwards on the BleManager singleton, so call
        // this before each scan whose filter differs. A blank mac or an unmatched equipType leaves
        // that filter out.
        BleManager.getInstance().initScanRule(builder.build());
    }
}
