/*
 * Receives a location fix, then detaches itself from DrpApplication.mLocationClient, stops that
 * client and sends the longitude and latitude to MonitorServiceApi.doGetWeatherHex. When the
 * result code is 1, the returned string is upper-cased, saved under the ble_reply_data preference
 * and written as bytes to the BleDevice given at construction, via BlueWristBandUtil. Any other
 * code shows a toast. The static doGetWeather unregisters the listener held in the static
 * myLocationListener, which the most recent constructor call sets.
 */
package com.android.sqwsxms.bluetooth;

import android.content.Context;

import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.http.api.MonitorServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.utils.ToastSimple;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;

class MyLocationListener extends BDAbstractLocationListener {
    private Context mContext;
    private BleDevice bleDevice;   // 当前连接的
    /**
     * Set by each constructor so the static doGetWeather can unregister the listener; with several
     * instances only the last constructed one is held.
     */
    private static MyLocationListener myLocationListener;

    public MyLocationListener(Context context, BleDevice bleDevice) {
        this.mContext=context;
        this.bleDevice=bleDevice;
        myLocationListener = this;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

        //获取纬度信息
        location.getLatitude();
        //获取经度信息
        location.getLongitude();
        //获取定位精度
        location.getRadius();
        //获取经纬度坐标类型
        location.getCoorType();
        //获取定位类型、定位错误返回码
        location.getLocType();
        // The fields are passed along because doGetWeather is static and cannot read them itself.
        doGetWeather(location, mContext,bleDevice);
    }


    /**
     *   根据定位结果请求天气信息并回复给手环
     */
    private static void doGetWeather(BDLocation location, Context context, final BleDevice bleDevice) {
        final Context mContext=context;
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            // A coordinate equal to Double.MIN_VALUE is treated as no valid fix: the client is
            // still detached and stopped, but no request is sent.
            if (lat ==Double.MIN_VALUE || lon == Double.MIN_VALUE) {
                DrpApplication.mLocationClient.unRegisterLocationListener(myLocationListener);
                DrpApplication.mLocationClient.stop();
                return;
            }
            // Unregistering and stopping before the request limits a registration to one request;
            // without this, every further fix would start another network call.
            DrpApplication.mLocationClient.unRegisterLocationListener(myLocationListener);
            DrpApplication.mLocationClient.stop();
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    // Concatenating with an empty string turns the code into text whatever its
                    // type, so the comparison with "1" also works for a numeric code.
                    String code = "" + resultBean.code;
                    if ("1".equals(code)) {
                        String str_weather = resultBean.entity.toUpperCase();
                        DrpApplication.appPreferences.put("ble_reply_data",str_weather);
                        BlueWristBandUtil.doReplyBlueWristBandInfo(bleDevice, "6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400002-b5a3-f393-e0a9-e50e24dcca9e",HexUtil.hexStringToBytes(str_weather));
                    }else {
                        ToastSimple.show(mContext, "获取天气失败");
                    }
                }
            };
            // Longitude goes before latitude in this call, both as decimal strings from
            // Double.toString.
            MonitorServiceApi.doGetWeatherHex(new OnSuccessAndFaultSub(listener, mContext, false), Double.toString(lon), Double.toString(lat));
        }
    }
}
