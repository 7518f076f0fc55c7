/*
 * Static helpers for the partner-organisation calls. Each builds an Observable from the shared
 * HTTP service and hands it, with the caller's observer, to RetrofitServiceManager.toSubscribe, so
 * results arrive only through that observer as a raw ResponseBody.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

/**
 *  合作机构
 */
public class CooperatingAgencyApi {

    /**
     *  统计答案
     * @param subscriber
     * @param userid
     */
    public static void countAnswersByUserid(DisposableObserver<ResponseBody> subscriber, String userid){
        // Forwards the one user id unchanged.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().countAnswersByUserid(userid);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  模糊查询
     * @param subscriber
     * @param fphone
     */
    public static void doSearchMember(DisposableObserver<ResponseBody> subscriber, String fphone){
        // The phone string is forwarded exactly as typed; no trimming or validation happens here.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSearchMember(fphone);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  获取当前卡的类型
     * @param subscriber
     * @param userid
     */
    public static void doGetCardInfo(DisposableObserver<ResponseBody> subscriber, String userid){
        // Forwards the user id unchanged; the observer gets the response describing the card.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetCardInfo(userid);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  搜索激活码
     * @param subscriber
     * @param userId
     */
    public static void searchActivationCode(DisposableObserver<ResponseBody> subscriber, String userId){
        // Same single-id pass-through as doGetCardInfo, sent to the activation-code endpoint.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().searchActivationCode(userId);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  激活码验证
     * @param subscriber
     * @param userId
     * @param code
     * @param org
     */
    public static void registerVerifyActivationCode(DisposableObserver<ResponseBody> subscriber, String userId, String code, String org){
        // Forwards three Strings by position: user id, code, then org. Swapping them still
        // compiles but sends the wrong values.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().registerVerifyActivationCode(userId, code, org);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

}
