/*
 * Static helpers for uploading a photo and reading payment history and order records. Each one
 * calls the service method of the same name, obtained from RetrofitServiceManager, with the
 * arguments unchanged. It then passes the Observable and the caller's observer to toSubscribe. The
 * paging methods take start before limit, the reverse of the monitoring queries.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PersonalInfoServiceApi {
    /**
     * userMap and one RequestBody are forwarded as given. Unlike the record uploads, there is a
     * single body here rather than a map of bodies.
     */
    public static void doUploadPhoto(DisposableObserver<ResponseBody> subscriber, Map<String,String> userMap,RequestBody file) {
        Observable observable = RetrofitServiceManager.getInstance()
                .getHttpService()
                .doUploadPhoto(userMap,file);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Note the order userId, start, limit. Both are int, so copying the limit-then-start order
     * from other helpers compiles but swaps the values.
     */
    public static void doGetPaymentHistoryByUserId(DisposableObserver<ResponseBody> disposableObserver,String userId,int start,int limit) {
        Observable observable = RetrofitServiceManager.getInstance()
                .getHttpService()
                .doGetPaymentHistoryByUserId(userId,start,limit);
        RetrofitServiceManager.getInstance().toSubscribe(observable, disposableObserver);
    }

    /**
     * This has the same userId and start-then-limit shape as the payment history call.
     */
    public static void doGetPaymentOrderRecords(DisposableObserver<ResponseBody> disposableObserver,String userId,int start,int limit) {
        Observable observable = RetrofitServiceManager.getInstance()
                .getHttpService()
                .doGetPaymentOrderRecords(userId,start,limit);
        RetrofitServiceManager.getInstance().toSubscribe(observable, disposableObserver);
    }
}
