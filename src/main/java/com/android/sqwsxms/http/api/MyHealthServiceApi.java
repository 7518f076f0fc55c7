/*
 * Static helpers for the health home page, today's tasks and blood pressure or glucose
 * assessments. Each one forwards its arguments unchanged to the RetrofitServiceManager HTTP
 * service method of the same name. It then joins the resulting Observable to the caller's observer
 * through toSubscribe. The class keeps no state.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyHealthServiceApi {

    /**
     * condition is a Map<String,Object> passed on untouched; this method adds no keys or defaults,
     * so the caller fills in everything the request needs.
     */
    public static void toHealthHome(DisposableObserver<ResponseBody> subscriber, Map<String,Object> condition) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().toHealthHome( condition);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Only faccount is sent, and the reply is delivered solely through subscriber.
     */
    public static void doGetTodayTask(DisposableObserver<ResponseBody> subscriber, String faccount) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetTodayTask( faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The assessment map is built entirely by the caller, and nothing here checks or fills its
     * fields.
     */
    public static void doInsertBpAssess(DisposableObserver<ResponseBody> subscriber, Map<String,Object> assessBp) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doInsertBpAssess( assessBp );
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * This uses the same contract as doInsertBpAssess, with a separate service method for glucose.
     */
    public static void doInsertGluAssess(DisposableObserver<ResponseBody> subscriber, Map<String,Object> assessGlu) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doInsertGluAssess( assessGlu  );
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

}
