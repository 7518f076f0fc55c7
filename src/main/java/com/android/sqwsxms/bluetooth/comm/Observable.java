/*
 * Subject side of an observer pair that registers Observer instances and passes them a BleDevice.
 */
package com.android.sqwsxms.bluetooth.comm;

import com.clj.fastble.data.BleDevice;

public interface Observable {

    /**
     * 添加订阅者
     */
    void addObserver(Observer obj);

    /**
     * 删除订阅者
     */
    void deleteObserver(Observer obj);

    /**
     * 通知所有订阅者
     */
    void notifyObserver(BleDevice bleDevice);

}
