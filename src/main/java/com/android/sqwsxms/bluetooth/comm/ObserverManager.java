/*
 * Keeps one shared list of observers. notifyObserver calls disConnected with the given device on
 * each observer in that list.
 */
package com.android.sqwsxms.bluetooth.comm;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 手环断开连接的通知中心（单例）
 */
public class ObserverManager implements Observable {

    private static ObserverManager instance;

    private final List<Observer> observers = new ArrayList<Observer>();

    public static synchronized ObserverManager getInstance() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    @Override
    public void addObserver(Observer obj) {
        // Duplicates are not checked: an observer added twice is called twice, and a single
        // deleteObserver removes only one of its entries.
        observers.add(obj);
    }

    @Override
    public void deleteObserver(Observer obj) {
        observers.remove(obj);
    }

    @Override
    public void notifyObserver(BleDevice bleDevice) {
        // Iterates over a copy so an observer may add or remove observers inside its callback
        // without a ConcurrentModificationException.
        for (Observer observer : new ArrayList<Observer>(observers)) {
            observer.disConnected(bleDevice);
        }
    }
}
