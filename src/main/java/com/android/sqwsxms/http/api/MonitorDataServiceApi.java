/*
 * Static request helpers for monitoring data. Each method forwards its arguments, unchanged and in
 * the declared order, to the method of the same name on the HTTP service that
 * RetrofitServiceManager provides. It then passes the returned Observable and the caller's
 * DisposableObserver to the manager's toSubscribe. The class keeps no state, and the manager is
 * looked up through getInstance() on every call. The methods return nothing, so the response body
 * and any error reach the caller only through the observer it supplies. Most queries take an
 * account, a startv/endv range and a limit/start pair, while the uploads take a map of text fields
 * plus a map of OkHttp request bodies.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MonitorDataServiceApi {
    /**
     * Arguments reach the service with limit before start. Both are int, so a call site that swaps
     * them still compiles but asks for a different slice. finType and fisDel are plain strings
     * that are neither checked nor defaulted here, so a null goes through as given.
     */
    public static void doLoadMonitorBp(DisposableObserver<ResponseBody> subscriber,
                                       String faccount, String startv, String endv, int limit, int start, String finType, String fisDel) {
        // The Observable is held as a raw type. Its element type is tied to ResponseBody only when
        // it meets the observer inside toSubscribe.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doLoadMonitorBp(faccount, startv, endv, limit, start, finType, fisDel);
        // Until this line the observer is not linked to the request, so building the observable
        // alone delivers nothing to it.
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * This has the same shape as doLoadMonitorBp, with ftype inserted right after faccount, so an
     * argument list copied from the blood pressure query must shift every later value by one
     * position.
     */
    public static void doLoadMonitorGlu(DisposableObserver<ResponseBody> subscriber,
                                        String faccount, String ftype, String startv, String endv, int limit, int start, String finType, String fisDel) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doLoadMonitorGlu(faccount, ftype, startv, endv, limit, start, finType, fisDel);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Only the account, the range and the limit/start pair are sent; this step query has no
     * finType or fisDel filter to pass.
     */
    public static void doGetPatientStep(DisposableObserver<ResponseBody> subscriber,
                                        String faccount, String startv, String endv, int limit, int start) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetPatientStep(faccount, startv, endv, limit, start);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * dataType, isChart and fbatch follow the paging pair. isChart is a String rather than a
     * boolean, so its accepted spelling is not enforced by this method.
     */
    public static void doGetSpoGroup(DisposableObserver<ResponseBody> subscriber,
                                     String faccount, String startv, String endv, int limit, int start, String dataType, String isChart, String fbatch) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetSpoGroup(faccount, startv, endv, limit, start, dataType, isChart, fbatch);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 血氧历史记录
     **/
    public static void doGetSpos(DisposableObserver<ResponseBody> subscriber,
                                 String faccount, String startv, String endv, int limit, int start) {
        // This uses the same five-argument account, range and paging shape as doGetPatientStep and
        // doGetBase, so the three can share call-site code.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetSpos(faccount, startv, endv, limit, start);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 基础参数历史记录
     **/
    public static void doGetBase(DisposableObserver<ResponseBody> subscriber,
                                 String faccount, String startv, String endv, int limit, int start) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetBase(faccount, startv, endv, limit, start);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 尿酸监测数据查询
     **/
    public static void doGetBua(DisposableObserver<ResponseBody> subscriber,
                                String faccount, String startv, String endv, int limit, int start, String finType, String fisDel) {
        // The argument order is exactly that of doLoadMonitorBp (account, range, limit, start,
        // finType, fisDel), as it is for doGetBloodFat below.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetBua(faccount, startv, endv, limit, start, finType, fisDel);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 血脂测量数据查询
     **/
    public static void doGetBloodFat(DisposableObserver<ResponseBody> subscriber,
                                     String faccount, String startv, String endv, int limit, int start, String finType, String fisDel) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetBloodFat(faccount, startv, endv, limit, start, finType, fisDel);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取患者健康预警列表
     **/
    public static void doGetPatientWarningList(DisposableObserver<ResponseBody> subscriber,
                                               String fid, String faccount, String userType, String warnType, int limit, int start) {
        // Here fid comes before faccount and the paging pair comes last. As in the other queries,
        // limit precedes start.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetPatientWarningList(fid, faccount, userType, warnType, limit, start);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 上传饮食记录
     **/
    public static void doUpDietRecord(DisposableObserver<ResponseBody> subscriber,
                                      Map<String, String> keymap, Map<String, RequestBody> filemap) {
        // keymap holds string fields and filemap holds RequestBody parts that the caller has
        // already built, including their content types. Both maps are handed on as given, with no
        // keys added or checked.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doUpDietRecord(keymap, filemap);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 上传检验记录
     **/
    public static void doUpCheckRecord(DisposableObserver<ResponseBody> subscriber,
                                       Map<String, String> keymap, Map<String, RequestBody> filemap) {
        // This follows the same two-map contract as doUpDietRecord; only the service method
        // differs.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doUpCheckRecord(keymap, filemap);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 上传用药记录
     **/
    public static void doUpLoadDrugRecord(DisposableObserver<ResponseBody> subscriber,
                                          Map<String, String> keymap, Map<String, RequestBody> filemap) {
        // This follows the same two-map contract again, so a drug record needs its fields and
        // bodies prepared exactly as for a diet upload.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doUpLoadDrugRecord(keymap, filemap);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 饮食/用药/检验 列表
     **/
    public static void doGetDietDrugCheck(DisposableObserver<ResponseBody> subscriber,
                                          String fid, String ftype) {
        // No limit or start is sent, so whatever matches fid and ftype arrives as a single
        // response. ftype is a free string with no validation here.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetDietDrugCheck(fid, ftype);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 检验/检查种类
     **/
    public static void doGetCheckType(DisposableObserver<ResponseBody> subscriber,
                                      String faccount) {
        // faccount is the only argument, so there is no range or paging to supply.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetCheckType(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 用药下拉列表
     **/
    public static void doGetDrugComboList(DisposableObserver<ResponseBody> subscriber,
                                          String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetDrugComboList(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取患者最近一次监测数据
     **/
    public static void doGetPatientRecentData(DisposableObserver<ResponseBody> subscriber,
                                              String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetPatientRecentData(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 按批次查询血氧分组分析
     **/
    public static void doGetSpoGroupAnalyze(DisposableObserver<ResponseBody> subscriber,
                                            String fbatch) {
        // No account is sent; fbatch is the only value that identifies what is analysed.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetSpoGroupAnalyze(fbatch);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 上传蓝牙设备数据
     **/
    public static void doUploadBluetoothEquData(DisposableObserver<ResponseBody> subscriber,
                                                String userid, String sbbm, String data, String agentId) {
        // data goes out as one string, so device readings must already be serialized by the
        // caller. userid, sbbm and agentId are forwarded in that positional order.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doUploadBluetoothEquData(userid, sbbm, data, agentId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 逻辑删除数据
     **/
    public static void logicDeleteDataById(DisposableObserver<ResponseBody> subscriber,
                                           String userid, String dataid, String datatype) {
        // datatype travels with dataid and userid. Completion or failure of the delete is visible
        // only through subscriber, since nothing is returned.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .logicDeleteDataById(userid, dataid, datatype);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 血压-达标率分析
     **/
    public static void doGetStandardBp(DisposableObserver<ResponseBody> subscriber,
                                       String faccount, String sdate, String edate) {
        // The target-rate queries for pressure, glucose, blood fat, uric acid and blood oxygen all
        // share this (faccount, sdate, edate) signature, which differs from the startv/endv naming
        // above.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetStandardBp(faccount, sdate, edate);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 血糖-达标率分析
     **/
    public static void doGetStandardGlu(DisposableObserver<ResponseBody> subscriber,
                                        String faccount, String sdate, String edate) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetStandardGlu(faccount, sdate, edate);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 血脂-达标率分析
     **/
    public static void doGetStandardBfat(DisposableObserver<ResponseBody> subscriber,
                                         String faccount, String sdate, String edate) {
        // The signature matches doGetStandardBp, so these analysis calls are interchangeable at
        // the call site apart from the method chosen.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetStandardBfat(faccount, sdate, edate);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 尿酸-达标率分析
     **/
    public static void doGetStandardBua(DisposableObserver<ResponseBody> subscriber,
                                        String faccount, String sdate, String edate) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetStandardBua(faccount, sdate, edate);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 血氧-达标率分析
     **/
    public static void doGetStandardSpo(DisposableObserver<ResponseBody> subscriber,
                                        String faccount, String sdate, String edate) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetStandardSpo(faccount, sdate, edate);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 步数-达标率分析
     **/
    public static void doGetStandardSteps(DisposableObserver<ResponseBody> subscriber,
                                          String faccount) {
        // Unlike the other target-rate calls, this one takes no sdate or edate, so no date window
        // is sent from here.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetStandardSteps(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 血压-完成率分析
     **/
    public static void doGetCompletionBp(DisposableObserver<ResponseBody> subscriber,
                                         String faccount) {
        // Each completion-rate call takes only faccount; none of them passes a date range.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetCompletionBp(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 血糖-完成率分析
     **/
    public static void doGetCompletionGlu(DisposableObserver<ResponseBody> subscriber,
                                          String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetCompletionGlu(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 血脂-完成率分析
     **/
    public static void doGetCompletionBfat(DisposableObserver<ResponseBody> subscriber,
                                           String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetCompletionBfat(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 尿酸-完成率分析
     **/
    public static void doGetCompletionBua(DisposableObserver<ResponseBody> subscriber,
                                          String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetCompletionBua(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 步数-完成率分析
     **/
    public static void doGetCompletionSteps(DisposableObserver<ResponseBody> subscriber,
                                            String faccount) {
        // This is the same single-account form as the other completion-rate calls.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .doGetCompletionSteps(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
}
