/*
 * Reports text and video call records to the server. Each method builds an Observable from the
 * shared HTTP service with the sender, receiver and call details, and subscribes the caller's
 * observer through RetrofitServiceManager.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

public class IMstatisticsApi {

    /**
     *  文字通话记录统计
     *  @param subscriber
     * @param fsendUserid
     * @param freceiverUserid
     * @param fcontent
     * @param fisDuty
     */
    public static void doSendCallWordRecord(DisposableObserver<ResponseBody> subscriber,
                                            String fsendUserid, String freceiverUserid, String fcontent, String fisDuty ){
        // Forwards four Strings by position. fisDuty is a String, not a boolean, and is passed as
        // given.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSendCallWordRecord(fsendUserid, freceiverUserid, fcontent, fisDuty);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * 视频通话统计
     * @param subscriber
     * @param fsendUserid
     * @param freceiverUserid
     * @param ftype
     * @param fworkTime
     * @param fisDuty         是否是值班医生
     */
    public static void doSendCallVideoRecord(DisposableObserver<ResponseBody> subscriber,
                                            String fsendUserid, String freceiverUserid, String ftype, String fworkTime, String fisDuty ){
        // ftype and fworkTime sit between the receiver id and the duty flag; all five values are
        // forwarded unchanged by position.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSendCallVideoRecord(fsendUserid, freceiverUserid, ftype, fworkTime, fisDuty);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

}
