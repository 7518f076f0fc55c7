// Stand-in for FastBle's com.clj.fastble.callback.BleScanCallback (FastBle 2.x, JitPack only).
// onScanStarted, then onLeScan for every advertisement and onScanning for each new device, then
// onScanFinished with all devices found. All on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public void onLeScan(BleDevice bleDevice) {
    }
}
