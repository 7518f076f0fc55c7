/*
 * Static helpers for monitoring records and equipment. Each one obtains the HTTP service from
 * RetrofitServiceManager and calls the service method of the same name with the arguments
 * unchanged. It then hands the resulting Observable and the caller's DisposableObserver to
 * toSubscribe. No state lives in the class, and results reach the caller only through the observer
 * it passes in. Several methods take a raw Map, so the caller decides its keys and values.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class MonitorServiceApi {
    /**
     * The order here is userFid, limit, start, item and then the range, whereas
     * MonitorDataServiceApi puts the range first. Because limit and start are both int, swapping
     * them compiles without warning.
     */
    public static void doGetMonitorRecord(DisposableObserver<ResponseBody> subscriber,
                                          String userFid, int limit, int start, String item, String startv, String endv) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetMonitorRecord(userFid, limit, start, item, startv, endv);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * upEquData is a raw Map, so its key and value types are unchecked at compile time, and it is
     * forwarded exactly as built.
     */
    public static void doUpLoadEquData(DisposableObserver<ResponseBody> subscriber, Map upEquData) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpLoadEquData(upEquData);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * uebind is likewise a raw Map passed through with nothing added, so every field the binding
     * needs must already be in it.
     */
    public static void bindEquipment(DisposableObserver<ResponseBody> subscriber, Map uebind) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().bindEquipment(uebind);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    public static void doUpZszjData(DisposableObserver<ResponseBody> subscriber, Map upEquData) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpZszjData(upEquData);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Only fid is sent for unbinding.
     */
    public static void unbindEquipment(DisposableObserver<ResponseBody> subscriber, String fid) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().unbindEquipment(fid);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
    public static void getEquipmentList(DisposableObserver<ResponseBody> subscriber,  Map user) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getEquipmentList(user);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Both coordinates are strings, sent longitude first. Swapping them still compiles and
     * produces a different request.
     */
    public static void doGetWeatherHex(DisposableObserver<ResponseBody> subscriber, String longitude, String latitude) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetWeatherHex(longitude, latitude);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
}
