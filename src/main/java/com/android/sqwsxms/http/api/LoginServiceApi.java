/*
 * Sends the login, password, profile and version-check calls. Each static method builds an
 * Observable from the shared HTTP service with its arguments and hands it, with the caller's
 * observer, to RetrofitServiceManager.toSubscribe. The observer receives the raw ResponseBody and
 * has to decide from it whether the call succeeded.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 登录相关Api
 */
public class LoginServiceApi {

    /**
     *  登录
     *  @param subscriber 请求回调
     * @param faccount 用户名
     * @param fpass 用户密码
     * @param ftype 登录类型
     */
    public static void doLogin(DisposableObserver<ResponseBody> subscriber, String faccount, String fpass, String ftype){
        // Forwards the account, password and login type unchanged by position.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doLogin(faccount, fpass, ftype);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  发送验证码
     * @param subscriber
     * @param fphone
     * @param orgCode
     */
    public static void doSendVerifyCode(DisposableObserver<ResponseBody> subscriber, String fphone, String orgCode){
        // Forwards the phone number and organisation code, in that order.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSendVerifyCode(fphone, orgCode);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  验证手机号和验证码
     * @param subscriber
     * @param fphone
     * @param code
     */
    public static void doPreModifyPassword(DisposableObserver<ResponseBody> subscriber, String fphone, String code){
        // Sends the phone and code pair unchanged for the server to check.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doPreModifyPassword(fphone, code);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }


    /**
     *  设置密码 /修改密码
     * @param subscriber
     * @param fphone
     * @param fpass
     */
    public static void doModifyPassword(DisposableObserver<ResponseBody> subscriber, String fphone, String fpass){
        // Forwards the phone number and new password by position; the same call serves both
        // setting and changing a password.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doModifyPassword(fphone, fpass);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  判断用户是否设置了密码和个人信息
     * @param subscriber
     * @param fid
     */
    public static void doHasPassAndPersonInfo(DisposableObserver<ResponseBody> subscriber, String fid){
        // Forwards the single user id; the answer comes back only in the raw response.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doHasPassAndPersonInfo(fid);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  查看疾病信息
     * @param subscriber
     * @param userId
     */
    public static void doGetDiseasestate(DisposableObserver<ResponseBody> subscriber, String userId){
        // Forwards the user id unchanged.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetDiseasestate(userId);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * 录入个人信息
     * @param subscriber
     * @param info
     */
    public static void doSavePersonalInfo(DisposableObserver<ResponseBody> subscriber, Map<String, Object> info){
        // The info map is handed over as is, so its keys must match the fields the service method
        // expects.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSavePersonalInfo(info);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  获取最新版本
     * @param subscriber
     * @param fapp
     * @param forgName
     */
    public static void doGetLastAppVersion(DisposableObserver<ResponseBody> subscriber, String fapp, String forgName){
        // Forwards the app name and organisation name by position, in that order.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetLastAppVersion(fapp, forgName);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }


}
