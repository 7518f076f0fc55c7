/*
 * Sends IM call statistics and uploaded device readings to the server. Each method wraps an
 * anonymous listener in an OnSuccessAndFaultSub with no progress dialog, so network failures
 * surface only as that subscriber's error toast and log. The two call-record methods ignore the
 * response code entirely. The upload method tells the user whether the save succeeded and resets
 * two stored preference values when it is not confirmed.
 */
package com.android.sqwsxms.http.service;

import android.content.Context;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.http.api.IMstatisticsApi;
import com.android.sqwsxms.http.api.MonitorServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.MonitorBean.UpEquData;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.utils.ToastSimple;

/**
 * 简介：im统计请求
 */

public class RequestImStatistics {
    /**
     * Reports a call record with its content between sender and receiver for the given duty id.
     * Neither response branch does anything.
     */
    public static void doSendCallWordRecord(Context context, String fsendUserid, String freceiverUserid, String fcontent, String fidDuty ) {
        try {
            OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean userDoctorInfoBaseResultBean) {
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                      //无需处理

                    } else {
                        //无需处理

                    }
                }
            };
            IMstatisticsApi.doSendCallWordRecord(new OnSuccessAndFaultSub<>(listener, context, false), fsendUserid,freceiverUserid,fcontent,fidDuty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as doSendCallWordRecord, but sends a type and a work time instead of content.
     */
    public static void doSendCallVideoRecord(Context context, String fsendUserid, String freceiverUserid,String ftype, String fworkTime,String fidDuty) {
        try {
            OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean userDoctorInfoBaseResultBean) {
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                        //无需处理


                    } else {

                        //无需处理

                    }
                }
            };
            IMstatisticsApi.doSendCallVideoRecord(new OnSuccessAndFaultSub<>(listener, context, false), fsendUserid,freceiverUserid,ftype,fworkTime, fidDuty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The reading is sent as the map returned by MapBeanConvertUtil.java2Map, and the toasts use
     * the passed context.
     */
    public static void saveUpLoadEquData(final Context context, UpEquData obj)
    {
        try {
            OnSuccessAndFaultListener<BaseResultBean> mListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    if ("1".equals(resultBean.code + "")) {
                        ToastSimple.show(context,R.string.save_success);
                    } else {
                        // A code other than "1" clears both preference keys. A network error
                        // instead goes to OnSuccessAndFaultSub.onError, which never calls this
                        // listener, so the keys are left unchanged in that case.
                        ToastSimple.show(context,R.string.save_failure);
                        DrpApplication.appPreferences.put("ble_num_zszj_glu", "");
                        DrpApplication.appPreferences.put("ble_num_zszj_bua", "");
                    }
                }
            };
            MonitorServiceApi.doUpZszjData(new OnSuccessAndFaultSub<>(mListener, context, false)
                    ,MapBeanConvertUtil.java2Map(obj));
        } catch (Exception e) {
            // Repeats the reset from the failure branch, so an exception during conversion or
            // request setup also clears the keys.
            DrpApplication.appPreferences.put("ble_num_zszj_glu", "");
            DrpApplication.appPreferences.put("ble_num_zszj_bua", "");
            e.printStackTrace();
        }

    }
}
