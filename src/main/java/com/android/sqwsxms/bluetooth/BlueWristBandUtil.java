/*
 * Builds, checks and reassembles the hex-string frames exchanged with a wristband over BLE, and
 * keeps the band's settings in the app's preferences. Incoming fragments are collected by
 * funWholeData in the static DrpApplication.receive_ble_data until the declared length is reached.
 * funCheckBit verifies the trailing sum byte and funAnalysisDataType picks out the command byte.
 * funReplyInfo turns a command into the reply frame, which doReplyBlueWristBandInfo writes to the
 * band. Uploads and weather lookups go to the server first and write to the band only when the
 * server answers with code 1, while firmware-update packets are cut in 0x1400-byte pieces from a
 * copy of the package file cached in DrpApplication.data_blue_update. Each frame holds FFFE or
 * FFEF, a two-byte length counting the whole frame, a command byte, a payload and a last byte
 * holding the low eight bits of the sum of all earlier bytes.
 */
package com.android.sqwsxms.bluetooth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.api.MonitorServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.utils.StringToByteUtils;
import com.android.sqwsxms.utils.ToastSimple;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.List;

/**
 * 手环通信交互数据处理
 */
public class BlueWristBandUtil {

    /**
     *
     * @param data
     * @return  1.FFFE为解析的是手环发过来的命令
     *          2.FFEF为解析的是远程升级工具发过来的命令
     */
    public static String funAnalysisDataType(String data) {
        // The command byte follows the two-byte header and the two-byte length, so it is hex
        // characters 8–9, and data must hold at least ten characters when the prefix matches. For
        // example, FFFE0006FD00 yields FD.
        if (data.startsWith("FFFE") || data.startsWith("FFEF")) {
            return data.substring(8, 10);
        }
        // Data without a known header gives an empty type, which no case of funReplyInfo matches.
        return "";
    }

    /**
     * 返回的数据类型判断
     * @param type
     * @return
     */
    public static byte[] funReplyInfo(String type,int... num){
        // reply stays empty for a type no case handles, and that empty string is still stored and
        // converted at the end.
        String reply = "";
        StringBuilder str_reply = new StringBuilder();
        // sum collects the value of each byte appended so far, and only its low eight bits become
        // the closing check byte.
        int sum = 0;
        int order_length = 0;
        int len = 0;
        String str_length = "";
        String str = "";

        switch (type) {
            case "FF":
                // This reply sends the current user id to the band. Without a stored id the method
                // returns null before anything is written to preferences.
                String userId = AppManager.getUserId();
                if (StringUtils.isTrimEmpty(userId)) {
                    return null;
                }
                str_reply.append("FF");
                sum += 255;
                str_reply.append("FE");
                sum += 254;

                // The length counts the whole frame in bytes: header 2, length 2, command 1 and
                // check byte 1, plus one per character of the id. A five-character id gives 11,
                // hex b, which is padded to 000b.
                order_length = 6 + userId.length();
                str_length = Integer.toHexString(order_length);
                // Left-pads the hex length to four digits, and a value already four digits long is
                // kept as is.
                if (str_length.length() < 2) {
                    str_length = "000" + Integer.toHexString(order_length);
                } else if (str_length.length() < 3) {
                    str_length = "00" + Integer.toHexString(order_length);
                } else if (str_length.length() < 4) {
                    str_length = "0" + Integer.toHexString(order_length);
                }
                str_reply.append(str_length);
                // Both length bytes are added to the running sum separately, the same way the
                // receiver sums the frame byte by byte.
                len = Integer.parseInt(str_length.substring(0, 2), 16);
                sum += len;
                len = Integer.parseInt(str_length.substring(2, 4), 16);
                sum += len;

                str_reply.append("FF");
                sum += 255;

                for (int i = 0; i < userId.length(); i++) {
                    // Each character is converted on its own and padded to two hex digits before
                    // it is appended, and its parsed value feeds the sum.
                    str = StringToByteUtils.str2HexStr(userId.substring(i, i + 1));
                    str_reply.append(str.length() == 1 ? "0" + str : str);
                    sum += Integer.parseInt(str, 16);
                }

                // Keeping the last two hex digits of the sum is sum mod 256, so a sum of 0x3A5
                // closes the frame with A5 after upper-casing.
                str = Integer.toHexString(sum);
                if (str.length() < 2) {
                    str_reply.append("0" + str);
                } else {
                    str_reply.append(str.substring(str.length() - 2, str.length()));
                }
                reply = str_reply.toString().toUpperCase();
                break;
            case "FE":
                // Builds the same frame as the FF case but with FE as the command byte. The
                // layout, padding and checksum rules are identical.
                userId = AppManager.getUserId();
                if (StringUtils.isTrimEmpty(userId)) {
                    return null;
                }
                str_reply.append("FF");
                sum += 255;
                str_reply.append("FE");
                sum += 254;

                order_length = 6 + userId.length();
                str_length = Integer.toHexString(order_length);
                if (str_length.length() < 2) {
                    str_length = "000" + Integer.toHexString(order_length);
                } else if (str_length.length() < 3) {
                    str_length = "00" + Integer.toHexString(order_length);
                } else if (str_length.length() < 4) {
                    str_length = "0" + Integer.toHexString(order_length);
                }
                str_reply.append(str_length);
                len = Integer.parseInt(str_length.substring(0, 2), 16);
                sum += len;
                len = Integer.parseInt(str_length.substring(2, 4), 16);
                sum += len;

                str_reply.append("FE");
                sum += 254;

                for (int i = 0; i < userId.length(); i++) {
                    str = StringToByteUtils.str2HexStr(userId.substring(i, i + 1));
                    str_reply.append(str.length() == 1 ? "0" + str : str);
                    sum += Integer.parseInt(str, 16);
                }

                str = Integer.toHexString(sum);
                if (str.length() < 2) {
                    str_reply.append("0" + str);
                } else {
                    str_reply.append(str.substring(str.length() - 2, str.length()));
                }
                reply = str_reply.toString().toUpperCase();
                break;
            case "EF":
                // In the update header frame no running sum is kept, because the check byte is
                // computed over the finished bytes at the end. The fixed length of 16 is 2 header
                // + 2 length + 1 command + 2 packet count + 3 data length + 3 check value + 2
                // version + 1 check byte.
                str_reply.append("FF");
                str_reply.append("FE");

                order_length  = 16;
                str_length = Integer.toHexString(order_length);
                str_length = addZeroForNum(str_length,4);
                str_reply.append(str_length);
                str_reply.append("EF");
                //总包数 2byte
                int package_sum = getPackageNum(DrpApplication.getInstance());
                // getPackageNum loads the update file into DrpApplication.data_blue_update if it
                // is not cached yet, and the count is written as four hex digits.
                str = Integer.toHexString(package_sum);
                str = addZeroForNum(str,4);
                str_reply.append(str);

                //数据总长  3byte
                byte[] datas = getSubpackageData(DrpApplication.getInstance());
                // datas is a fresh read of the file named by the stored packet version name, and
                // its byte count is written as six hex digits.
                int data_len = datas.length;
                String data_len_str = Integer.toHexString(data_len);
                data_len_str = addZeroForNum(data_len_str,6);
                str_reply.append(data_len_str);

                //校验值  3byte
                byte[] temp = getCheckValueUpdatePackge(datas,3);
                // The check value is at most the three lowest bytes of the unsigned byte sum of
                // the whole file. A shorter value is left-padded to six hex digits, so a sum of
                // 0x1A2B is written as 001A2B.
                String check_sum = HexUtil.formatHexString(temp, false);
                check_sum = addZeroForNum(check_sum,6);
                str_reply.append(check_sum);
                int cash = 0;
                for (int j = 0; j < temp.length; j++) {
                    cash += temp[j];
                }

                //版本号  2byte
                String version = "" + getMyBandPacketVersionCode();
                // The version is written as its decimal digits padded to four, not converted to
                // hex, so version 12 becomes the bytes 00 12.
                version=addZeroForNum(version,4);
                str_reply.append(version);

                //校验码 1byte
                cash = 0;
                // The check byte is the low byte of the sum of every byte built so far. Masking
                // with 0xff counts bytes above 0x7F as positive.
                byte[] con = HexUtil.hexStringToBytes(str_reply.toString());
                for (int j = 0; j < con.length; j++) {
                    cash += (con[j] & 0xff);
                }

                str = Integer.toHexString(cash);

                if (str.length() < 2) {
                    str_reply.append("0" + str);
                } else {
                    str_reply.append(str.substring(str.length() - 2, str.length()));
                }

                reply = str_reply.toString().toUpperCase();
                break;
            case "ED":
                str_reply.append("FF");
                str_reply.append("FE");

                // num[0] is the zero-based packet index the band asked for, while
                // getSubpackageDataByNum counts from one. This case needs at least one num
                // argument.
                byte[] dataByNum = getSubpackageDataByNum(DrpApplication.getInstance(), num[0] + 1);
                //长度包括校验码
                int pagenum_dataLen = dataByNum.length+6+2;

                // The length is the payload plus 8: header 2, length 2, command 1, packet index 2
                // and check byte 1. A full 0x1400-byte packet gives 0x1408.
                str_length = Integer.toHexString(pagenum_dataLen);
                if (str_length.length() < 2) {
                    str_length = "000" + Integer.toHexString(pagenum_dataLen);
                } else if(str_length.length() < 3) {
                    str_length = "00" + Integer.toHexString(pagenum_dataLen);
                } else if(str_length.length() < 4) {
                    str_length = "0" + Integer.toHexString(pagenum_dataLen);
                }
                str_reply.append(str_length);
                str_reply.append("ED");

                // The packet index echoes num[0] and is padded to four hex digits the same way as
                // the length.
                str_length = Integer.toHexString(num[0]);
                if (str_length.length() < 2) {
                    str_length = "000" + str_length;
                } else if(str_length.length() < 3) {
                    str_length = "00" + str_length;
                } else if(str_length.length() < 4) {
                    str_length = "0" + str_length;
                }
                str_reply.append(str_length);
                String dataByNum_str = HexUtil.formatHexString(dataByNum, false).toUpperCase();
                str_reply.append(dataByNum_str);

                // The check byte is computed over the frame without it and then appended, so reply
                // is rebuilt afterwards to include it.
                reply = str_reply.toString().toUpperCase();
                sum = 0;
                byte[] packagenum_check = HexUtil.hexStringToBytes(reply);
                for (int i = 0; i < packagenum_check.length; i++) {
                    sum += (packagenum_check[i] & 0xff);
                }

                str = Integer.toHexString(sum);
                if (str.length() < 2) {
                    str_reply.append("0" + str);
                } else {
                    str_reply.append(str.substring(str.length() - 2, str.length()));
                }

                reply = str_reply.toString().toUpperCase();
                break;
            case "FD":
                // Fixed replies already carry their check byte. For FFFE0006FD00 the bytes
                // FF+FE+00+06+FD sum to 0x300, whose low byte is 00.
                reply = "FFFE0006FD00";
                break;
            case "01":
                // Types 01 to 06 and 08 all get the same fixed acknowledgement. In it,
                // FF+EF+00+06+00 is 0x1F4, which ends the frame with F4.
                reply = "FFEF000600F4";
                break;
            case "02":
                reply = "FFEF000600F4";
                break;
            case "03":
                reply = "FFEF000600F4";
                break;
            case "04":
                reply = "FFEF000600F4";
                break;
            case "05":
                reply = "FFEF000600F4";
                break;
            case "06":
                reply = "FFEF000600F4";
                break;
            case "07":
                // In the time reply, the length 0x0D is 2 header + 2 length + 1 command + 2 year +
                // 5 one-byte fields for month, day, hour, minute and second + 1 check byte.
                str_reply.append("FF");
                sum += 255;
                str_reply.append("FE");
                sum += 254;

                str_reply.append("00");
                sum += 0;
                str_reply.append("0D");
                sum += 13;

                str_reply.append("07");
                sum += 7;

                String YearString = "";
                // All time fields are read from one Calendar instance, so they belong to the same
                // moment in the phone's local time.
                Calendar cal = Calendar.getInstance();

                int year = cal.get(Calendar.YEAR);
                // A three-digit hex year gets one leading zero so the year always fills two bytes,
                // and both bytes then join the sum.
                if (Integer.toHexString(year).length() == 3) {
                    YearString = "0" + Integer.toHexString(year);
                } else {
                    YearString = Integer.toHexString(year);
                }
                str_reply.append(YearString);

                len = Integer.parseInt(YearString.substring(0, 2), 16);
                sum += len;
                len = Integer.parseInt(YearString.substring(2, 4), 16);
                sum += len;

                // Calendar months start at 0, so one is added to send 1–12.
                int month = cal.get(Calendar.MONTH);
                month++;
                // Month, day, hour, minute and second each fit one byte and are padded to two hex
                // digits, and the plain int value goes into the sum.
                str_reply.append(Integer.toHexString(month).length() == 1 ? "0" + Integer.toHexString(month) : Integer.toHexString(month));
                sum += month;

                int day = cal.get(Calendar.DATE);
                str_reply.append(Integer.toHexString(day).length() == 1 ? "0" + Integer.toHexString(day) : Integer.toHexString(day));
                sum += day;

                int hh = cal.get(Calendar.HOUR_OF_DAY);
                str_reply.append(Integer.toHexString(hh).length() == 1 ? "0" + Integer.toHexString(hh) : Integer.toHexString(hh));
                sum += hh;

                int segment = cal.get(Calendar.MINUTE);
                str_reply.append(Integer.toHexString(segment).length() == 1 ? "0" + Integer.toHexString(segment) : Integer.toHexString(segment));
                sum += segment;

                segment = cal.get(Calendar.SECOND);
                str_reply.append(Integer.toHexString(segment).length() == 1 ? "0" + Integer.toHexString(segment) : Integer.toHexString(segment));
                sum += segment;

                str = Integer.toHexString(sum);
                if (str.length() < 2) {
                    str_reply.append("0" + str);
                } else {
                    str_reply.append(str.substring(str.length() - 2, str.length()));
                }

                reply = str_reply.toString().toUpperCase();
                break;
            case "08":
                reply = "FFEF000600F4";
                break;
            case "FB":
                // FB and FC are fixed frames whose last bytes FE and FF are the sums 0x2FE and
                // 0x2FF reduced to one byte.
                reply = "FFFE0006FBFE";
                break;
            case "FC":
                reply = "FFFE0006FCFF";
                break;
        }

        // Each path that reaches here stores the frame as a hex string under ble_reply_data before
        // converting it to bytes.
        DrpApplication.appPreferences.put("ble_reply_data", reply);

        return HexUtil.hexStringToBytes(reply);
    }

    /**
     * 手环数据交互
     *
     * @param bleDevice
     */
    public static void doReplyBlueWristBandInfo(BleDevice bleDevice, String uuid_service, String uuid_characteristic_write, byte[] data) {
        // Writes the bytes to the given service and write characteristic through the shared
        // BleManager. Both callbacks are empty, so the caller learns nothing about success or
        // failure.
        BleManager.getInstance().write(
                bleDevice,
                uuid_service,
                uuid_characteristic_write,
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // 发送成功
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // 发送数据到设备失败
                    }
                });
    }

    /**
     * 向服务器上传设备数据
     *
     * @param data
     */
    public static void doUploadBluetoothEquData(final Context mContext, String userId, String sbbm, String data, final BleDevice bleDevice, final String type) {
        // The band gets its reply only after the server confirms the upload with code 1. Any other
        // code shows a toast and nothing is written back.
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                if ("1".equals(result.code + "")) {
                    //执行成功
                    //写字符返回数据
                    doReplyBlueWristBandInfo(bleDevice, "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", funReplyInfo(type));
                } else {
                    ToastSimple.show(mContext, R.string.upload_failure);
                }
            }
        };

        // When a second user id is stored, the upload goes under that id and the passed userId is
        // sent as the extra parameter. Otherwise the passed userId is used and the extra parameter
        // stays null.
        String data_userId = DrpApplication.appPreferences.getString("ble_data_second_userid", "");
        String data_upload = null;
        if (StringUtils.isTrimEmpty(data_userId)) {
            data_userId = userId;
        } else {
            data_upload = userId;
        }

        MonitorDataServiceApi.doUploadBluetoothEquData(new OnSuccessAndFaultSub(listener, mContext, false), data_userId, sbbm, data, data_upload);
    }

    /**
     * 查询天气数据
     */
    public static void doGetWeatherHex(final Context mContext, final BleDevice bleDevice) {
        // 定位服务
        if (DrpApplication.mLocationClient == null) {
            // The location client is held in a static field of DrpApplication and is created only
            // once, then reused by later calls.
            DrpApplication.mLocationClient = new LocationClient(mContext);
        }

        // Each call registers a new listener, bound to this context and band, on that shared
        // client. Listeners from earlier calls are not removed here.
        MyLocationListener myListener = new MyLocationListener(mContext, bleDevice);
        DrpApplication.mLocationClient.registerLocationListener(myListener);
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        // The options ask for high-accuracy fixes in bd09ll coordinates with GPS on and a 1000 ms
        // scan span, so the client reports repeatedly rather than once.
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy
        );
        //可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
//使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //可选
//如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

        DrpApplication.mLocationClient.setLocOption(option);

//调用LocationClient的start()方法，便可发起定位请求
        DrpApplication.mLocationClient.start();
    }

    /**
     * 查询天气数据
     */
    public static void doGetWeatherHex1111(final Context mContext, final BleDevice bleDevice) {
        // Without either fine or coarse location permission the method returns at once, and
        // nothing is sent to the band.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE); // 获取位置信息
        List<String> providers = locationManager.getProviders(true);
        Location location = null;
        if (locationManager != null) {
            // The last known GPS fix is tried first, then the network one. doGetWeather is called
            // with whichever is found and does nothing if both are null.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        // 获取最新的定位信息
        doGetWeather(location,mContext,bleDevice);

        // This listener asks for weather again on a new fix. Disabling the provider passes null,
        // which doGetWeather ignores.
        LocationListener locationListener = new LocationListener() {
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            // Provider被enable时触发此函数，比如GPS被打开
            public void onProviderEnabled(String provider) {
            }

            // Provider被disable时触发此函数，比如GPS被关闭
            public void onProviderDisabled(String provider) {
                doGetWeather(null,mContext,bleDevice);
            }

            // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
            public void onLocationChanged(Location location) {
                // The first fix triggers another weather request and another write to the band,
                // and the listener is then removed.
                locationManager.removeUpdates(this);
                doGetWeather(location,mContext,bleDevice);
            }
        };
        // GPS is preferred over the network provider, and an interval of 0 ms and 0 m reports
        // every change. With neither provider enabled, the system location settings screen opens
        // and no updates are requested.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            String provider = LocationManager.GPS_PROVIDER;
            //不限时间间隔和移动距离，首次定位后停止更新
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是Network
            String provider = LocationManager.NETWORK_PROVIDER;
            //不限时间间隔和移动距离，首次定位后停止更新
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        } else {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(i);
            return;
        }
    }

    /**
     * 根据经纬度获取数据
     *
     * @param location
     */
    private static void doGetWeather(Location location,final Context mContext,final BleDevice bleDevice) {
        // Nothing is requested when location is null, so the band gets no weather frame in that
        // case.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // On code 1 the server's entity is treated as a complete hex frame: it is upper-cased,
            // stored as the last reply and written to the band as bytes.
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> result) {
                    if ("1".equals(result.code + "")) {
                        //执行成功
                        //写字符返回数据
                        String str_weather = result.entity.toUpperCase();
                        DrpApplication.appPreferences.put("ble_reply_data", str_weather);
                        doReplyBlueWristBandInfo(bleDevice, "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", HexUtil.hexStringToBytes(str_weather));
                    } else {
                        ToastSimple.show(mContext, "获取天气失败");
                    }
                }
            };
            // The service takes longitude before latitude, both as decimal strings.
            MonitorServiceApi.doGetWeatherHex(new OnSuccessAndFaultSub(listener, mContext, false), Double.toString(longitude), Double.toString(latitude));
        }
    }

    public static void addText(TextView textView, String content) {
        textView.append(content);
        textView.append("\n");
        // offset is the total text height. For example, 30 lines of 20 px give 600, and in a 400
        // px view the text scrolls to 200 so the last line stays visible.
        int offset = textView.getLineCount() * textView.getLineHeight();
        if (offset > textView.getHeight()) {
            textView.scrollTo(0, offset - textView.getHeight());
        }
    }

    /**
     * 是否需要重新连接
     *
     * @param request 1 - 需要重新连接， 0 - 无需重新连接
     */
    public static void setMyBandWristConnectRequest(String request) {
        // The flag is stored as a string, and getMyBandWristConnectRequest returns "0" when
        // nothing was set.
        DrpApplication.appPreferences.put("ble_connect_request", request);
    }

    /**
     * 是否需要重新连接
     */
    public static String getMyBandWristConnectRequest() {
        return DrpApplication.appPreferences.getString("ble_connect_request", "0");
    }

    /**
     * 设置当前需要连接的手环号
     *
     * @param mac 需要连接的手环号
     */
    public static void setMyBandWristMac(String mac) {
        DrpApplication.appPreferences.put("ble_wrist_mac", mac);
    }

    /**
     * 获取当前需要连接的手环号
     */
    public static String getMyBandWristMac() {
        // A stored MAC is returned upper-cased, while a blank value is returned unchanged and is
        // empty by default.
        String mac = DrpApplication.appPreferences.getString("ble_wrist_mac", "");
        if (!StringUtils.isTrimEmpty(mac)) {
            return mac.toUpperCase();
        }
        return mac;
    }

    /**
     * 设置手环版本号
     *
     * @param code 手环版本号
     */
    public static void setMyBandVersionCode(int code) {
        // The setter and getMyBandVersionCode share the key ble_version_band, and the getter
        // returns 0 until a code is stored.
        DrpApplication.appPreferences.put("ble_version_band", code);
    }

    /**
     * 获取手环版本号
     */
    public static int getMyBandVersionCode() {
        return DrpApplication.appPreferences.getInt("ble_version_band", 0);
    }

    /**
     * 设置升级包版本号
     *
     * @param code 写入升级包版本号
     */
    public static void setMyBandPacketVersionCode(int code) {
        // This is the value getMyBandPacketVersionCode reads back, which the EF header frame sends
        // as its version field.
        DrpApplication.appPreferences.put("ble_version_packet", code);
    }

    /**
     * 获取升级包版本号
     */
    public static int getMyBandPacketVersionCode() {
        return DrpApplication.appPreferences.getInt("ble_version_packet", 0);
    }

    /**
     * 升级包版本名称
     * @param code
     */
    public static void setMyBandPacketVersionName(String code){
        // This name is the file name getSubpackageData opens in the Download folder under the
        // app's external files directory.
        DrpApplication.appPreferences.put("ble_update_packet_name", code);

    }

    /**
     * 得到版本名称
     * @return
     */
    public static String getMyBandPacketVersionName() {
        return DrpApplication.appPreferences.getString("ble_update_packet_name", "");
    }

    /**
     * 升级版本名称
     * @param code
     */
    public static void setMyBandVersionName(String code){
        // It is stored under ble_update_file_name, a key separate from the packet name above.
        DrpApplication.appPreferences.put("ble_update_file_name", code);

    }

    /**
     * 得到版本名称
     * @return
     */
    public static String getMyBandVersionName() {
        return DrpApplication.appPreferences.getString("ble_update_file_name", "");
    }

    public static boolean getAutoConnect(){
        // Returns true when the preference was never written.
        return DrpApplication.appPreferences.getBoolean("ble_auto_connect", true);
    }

    /**
     * 判断是否是完整数据
     *
     * @param data
     * @return true 完整数据  false 残缺数据
     */
    public static boolean funIsWholeData(String data) {
        if (data.startsWith("FFFE")|| data.startsWith("FFEF")) {
            // Hex characters 4–7 hold the declared frame length in bytes, and the frame is whole
            // only when the string has exactly twice that many characters. FFFE0006FD00 has 12
            // characters, which is 6 bytes and matches 0006.
            int length_whole = Integer.parseInt(data.substring(4, 8), 16);
            int length_current = data.length() / 2;
            if (length_whole == length_current) {
                return true;
            } else {
                return false;
            }
        }

        // Data without a known header is never whole.
        return false;
    }

    /**
     * @param data
     * @return 完整数据包
     */
    public static String funWholeData(String data) {
        String str = "";
        // A fragment is buffered only when it starts a frame or continues one already buffered. A
        // headerless fragment that arrives while the buffer is empty is dropped.
        if (!StringUtils.isTrimEmpty(DrpApplication.receive_ble_data)
                || data.startsWith("FFFE")|| data.startsWith("FFEF")) {
            str = DrpApplication.receive_ble_data + data;
            if (funIsWholeData(str)) {
                // The buffer is cleared when a whole frame is returned, or when it grows past the
                // declared length.
                DrpApplication.receive_ble_data = "";
                return str;
            } else if (Integer.parseInt(str.substring(4, 8), 16) < str.length() / 2) {
                DrpApplication.receive_ble_data = "";
            } else {
                // Shorter data is kept, and the empty result tells the caller to wait for the next
                // fragment.
                DrpApplication.receive_ble_data = str;
            }
        }

        return "";
    }

    /**
     * 检验校验码是否正确
     *
     * @param data
     * @return
     */
    public static boolean funCheckBit(String data) {
        // The last two hex characters are the received check byte. It is compared as a string with
        // an upper-case computed value, so a lower-case check byte does not match.
        String checkBit = data.substring(data.length() - 2, data.length());
        data = data.substring(0, data.length() - 2);
        String str = "";

        int sum = 0;
        int len;
        // Sums every byte before the check byte, parsed from pairs of hex digits. For example,
        // FFFE0006FB sums to 766 = 0x2FE, whose low byte FE matches FFFE0006FBFE.
        for (int i = 0; i < data.length() / 2; i++) {
            len = Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
            sum += len;
        }

        str = Integer.toHexString(sum).toUpperCase();
        if (str.length() < 2) {
            str = "0" + str;
        } else {
            str = str.substring(str.length() - 2, str.length());
        }

        if (checkBit.equals(str)) {
            return true;
        }

        return false;
    }

    public static int getPackageNum(Context context) {
        int PAGE_NUM = 0;
        // The update file is read once into DrpApplication.data_blue_update and reused. If the
        // file cannot be read, getSubpackageData returns an empty array and the count is 0.
        if (DrpApplication.data_blue_update == null
                || DrpApplication.data_blue_update.length < 1) {
            DrpApplication.data_blue_update = getSubpackageData(context);
        }

        // Packets hold 0x1400 = 5120 bytes and the count is rounded up, so a 12000-byte file gives
        // two full packets plus 1760 bytes, which is 3.
        PAGE_NUM = DrpApplication.data_blue_update.length / 0x1400;
        if ((DrpApplication.data_blue_update.length % 0x1400) > 0) {
            PAGE_NUM += 1;
        }

        return PAGE_NUM;
    }

    /**
     * 根据包序号获取数据
     *
     * @param context
     * @param num
     * @return
     */
    public static byte[] getSubpackageDataByNum(Context context, int num) {
        byte[] byteBuffer;

        if (DrpApplication.data_blue_update == null
                || DrpApplication.data_blue_update.length < 1) {
            DrpApplication.data_blue_update = getSubpackageData(context);
        }

        // num counts from 1 and must be between 1 and the packet count for the copy to stay inside
        // the cached array.
        int PAGE_NUM = DrpApplication.data_blue_update.length / 0x1400;
        if ((DrpApplication.data_blue_update.length % 0x1400) > 0) {
            PAGE_NUM += 1;
        }

        int LEN = 0x1400;
        // Only the last packet may be shorter. For a 12000-byte file, packet 3 starts at offset
        // 10240 and holds 1760 bytes.
        if (num == PAGE_NUM
                && (DrpApplication.data_blue_update.length % 0x1400) > 0) {
            LEN = (DrpApplication.data_blue_update.length % 0x1400);
        }

        byte[] buffer = new byte[LEN];
        System.arraycopy(DrpApplication.data_blue_update, (num - 1) * 0x1400, buffer, 0, LEN);

        return buffer;
    }

    /**
     * 获取升级版本数据
     *
     * @param context
     * @return
     */
    public static byte[] getSubpackageData(Context context) {
        byte[] buffer = null;
        try {
            // The file is in the Download folder of the app's external files directory, named by
            // the stored packet version name.
            File file = new File(context.getExternalFilesDir(null)
                    + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + getMyBandPacketVersionName());
            FileInputStream inputStream = new FileInputStream(file);
            try {
                // available() is taken as the file size and filled by a single read(). Any
                // exception, such as a missing file, leaves the result empty.
                int length = inputStream.available();
                buffer = new byte[length];
                inputStream.read(buffer);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            buffer = new byte[0];
        }

        return buffer;
    }

    /**
     * @param strLength 位数不够补 0
     * @return
     */
    public static String addZeroForNum(String str, int strLength) {
        // Left-pads with zeros until strLength is reached, and a longer string comes back
        // unchanged. For example, ("b", 4) gives 000b.
        int strLen = str.length();
        StringBuffer sb = null;
        while (strLen < strLength) {
            sb = new StringBuffer();
            sb.append("0").append(str);// 左补0
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

    /**
     * @return 获取校验值
     */
    public static byte[] getCheckValueUpdatePackge(byte[] datas,int byteNum) {
        // Sums the bytes as unsigned values, hex-encodes the total with an even number of digits
        // and keeps at most the last byteNum bytes. A sum of 0x1234567 becomes 01234567, four
        // bytes, trimmed to 23 45 67, while a shorter result is returned at its own length without
        // padding.
        int sum = 0;
        for (int i = 0; i < datas.length; i++) {
            sum += (datas[i] & 0xff);
        }
        String result = Integer.toHexString(sum).toUpperCase();
        if (result.length() % 2 != 0) {
            result = "0" + result;
        }
        byte[] cash = HexUtil.hexStringToBytes(result);
        byte[] cash2 = new byte[byteNum];
        if (cash.length > byteNum) {
            System.arraycopy(cash, cash.length - byteNum, cash2, 0, byteNum);
            return cash2;
        } else {
            return cash;
        }
    }
}
