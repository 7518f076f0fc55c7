/*
 * Receiver side that is handed the BleDevice an Observable reports.
 */
package com.android.sqwsxms.bluetooth.comm;

import com.clj.fastble.data.BleDevice;

public interface Observer {

    /**
     * 接收被观察者通知并处理
     */
    void disConnected(BleDevice bleDevice);

}
