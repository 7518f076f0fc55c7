/*
 * Wraps the consultation and doctor HTTP calls. Each static method gets the service from the
 * RetrofitServiceManager singleton, builds an Observable for one endpoint from its arguments, and
 * passes it with the caller's DisposableObserver to toSubscribe. Nothing is returned; the caller's
 * observer receives the raw ResponseBody and must parse it itself.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 *  会诊
 */
public class ConsultServiceApi {

    /**
     *  获取会诊医生列表
     * @param subscriber
     * @param condition
     */
    public static void getConsultDoctors(DisposableObserver<ResponseBody> subscriber, Map<String, Object> condition){
        // The condition map is handed over as is, so its keys must be the parameter names the
        // service method expects.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getConsultDoctors(condition);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  按条件搜索医生
     * @param subscriber
     * @param condition
     */
    public static void getDoctorsByCardNo(DisposableObserver<ResponseBody> subscriber, Map<String, Object> condition){
        // Same pattern as getConsultDoctors; only the service method differs.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getDoctorsByCardNo(condition);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  我的医生列表
     * @param subscriber
     * @param fuserId
     */
    public static void getMyDoctors(DisposableObserver<ResponseBody> subscriber, String fuserId){
        // Takes a single id and forwards it unchanged.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getMyDoctors(fuserId);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  获取单个医生信息
     *  @param subscriber
     * @param doctorId
     * @param patientId
     */
    public static void getDoctorInfoByPrimaryKey(DisposableObserver<ResponseBody> subscriber, String doctorId, String patientId){
        // The doctor id comes before the patient id, matching the service method's parameter
        // order.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getDoctorInfoByPrimaryKey(doctorId,patientId);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  发起咨询请求
     * @param subscriber
     * @param patientId
     * @param doctorId
     * @param payType
     * @param totalFee
     * @param appid
     * @param mchid
     * @param body
     * @param spbillCreateIP
     * @param message
     */
    public static void sendRequestConsult(DisposableObserver<ResponseBody> subscriber, String patientId,
                                          String doctorId, String payType, String totalFee, String appid,
                                          String mchid, String body,String spbillCreateIP, String message){
        // All nine values are Strings and are forwarded by position. Swapping two of them, for
        // example doctorId and patientId, still compiles but sends the wrong values, so this order
        // must stay in step with the service method.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().sendRequestConsult(patientId,
                doctorId, payType, totalFee, appid, mchid, body, spbillCreateIP, message);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  发起签约请求
     * @param subscriber
     * @param patientId
     * @param doctorId
     * @param payType
     * @param cardNo
     * @param totalFee
     * @param appid
     * @param mchid
     * @param body
     * @param spbillCreateIP
     * @param message
     * @param cardTypeId
     */
    public static void sendRequestSign(DisposableObserver<ResponseBody> subscriber, String patientId,
                                       String doctorId, String payType, String cardNo, String totalFee,
                                       String appid, String mchid, String body,String spbillCreateIP,
                                       String message, int cardTypeId){
        // Uses the same positional forwarding as sendRequestConsult, with cardNo inserted after
        // payType and the int cardTypeId last.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().sendRequestSign(patientId,
                doctorId, payType, cardNo, totalFee, appid, mchid, body, spbillCreateIP, message, cardTypeId);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  发送值班医生请求
     * @param subscriber
     * @param patientId
     * @param doctorId
     */
    public static void sendRequestDuty(DisposableObserver<ResponseBody> subscriber, String patientId, String doctorId){
        // Forwards the patient id first, then the doctor id.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().sendRequestDuty(patientId, doctorId);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  获取当前医生评论列表
     * @param subscriber
     * @param fdoctorId
     * @param start
     * @param pageSize
     */
    public static void getCommentsByDoctorId(DisposableObserver<ResponseBody> subscriber, String fdoctorId, int start, int pageSize){
        // The paging values are forwarded unchanged with no range check here, so zero or negative
        // values are sent as given.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getCommentsByDoctorId(fdoctorId, start, pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  请求关注医生
     * @param subscriber
     * @param patientId
     * @param doctorId
     * @param state
     */
    public static void requestAttention(DisposableObserver<ResponseBody> subscriber, String patientId, String doctorId, String state){
        // The state String is forwarded as given; no check on its value is made here.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().requestAttention(patientId, doctorId, state);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  我的咨询列表
     * @param subscriber
     * @param fsenderID
     * @param fapplyType
     * @param start
     * @param pageSize
     */
    public static void doGetApplyRecordBySenderId(DisposableObserver<ResponseBody> subscriber,
                                                  String fsenderID, String fapplyType, int start, int pageSize){
        // The sender id and apply type select the list, and start and pageSize page it; all four
        // are forwarded unchanged.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetApplyRecordBySenderId(fsenderID,
                fapplyType, start, pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  详细信息显示,医生基本信息和该医生与患者的关系
     * @param subscriber
     * @param doctorId
     * @param patientId
     */
    public static void doGetDoctorRelationInfo(DisposableObserver<ResponseBody> subscriber,String doctorId, String patientId){
        // The doctor id comes first, then the patient id, as in getDoctorInfoByPrimaryKey.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetDoctorRelationInfo(doctorId, patientId);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }


}
