/*
 * Asks the server for the latest version record of the app named by fapp and acts on the reply.
 * The request goes through LoginServiceApi, with a subscriber wrapping the listener built here. A
 * reply with code 1 is handled in one of two ways: the firmware or packet version is recorded and
 * a reply is sent to the connected BLE device, or the code is compared with the installed package,
 * which shows an update dialog or an up-to-date toast. Any other code, or a missing entity, shows
 * a version-request toast.
 */
package com.android.sqwsxms.update.version_update.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.http.api.LoginServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.update.version_update.entity.VersionInfo;
import com.android.sqwsxms.utils.ToastSimple;
import com.blankj.utilcode.util.StringUtils;

public class UpdateChecker {

    public static void checkForDialog(final Context mContext, final String from, final String fapp, final String forgName) {
        // The progress indicator is hidden only when from is exactly "home"; null, blank or any
        // other value keeps it shown.
        boolean isShowProgress = true;
        if (!StringUtils.isTrimEmpty(from)) {//当从主页面启动的异步任务后参数为“home”
            if ("home".equals(from)) isShowProgress = false;
        }
        final OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<VersionInfo>>() {
            @Override
            public void onSuccess(BaseResultBean<VersionInfo> result) {
                // Concatenating with an empty string lets the code match whatever its type, so a
                // code of 1 becomes "1" and matches, while a null code becomes "null" and falls to
                // the else branch.
                if ("1".equals("" + result.code)) {
                    try {
                        VersionInfo entity = result.entity;
                        if (entity != null) {
                            int apkCode = entity.getFversionCode();
                            // Both wristband branches store a different ble_update_flag value ("1"
                            // or "2") and fill the matching version setters, then send the same
                            // reply to the connected device.
                            if ("BLUETOOTH".equals(fapp)) {
                                DrpApplication.appPreferences.put("ble_update_flag", "1");
                                BlueWristBandUtil.setMyBandVersionCode(apkCode);
                                BlueWristBandUtil.setMyBandVersionName(entity.getFfileName());
                                BlueWristBandUtil.doReplyBlueWristBandInfo(
                                        DrpApplication.myBleDevice,
                                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                                        "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                        BlueWristBandUtil.funReplyInfo("FC"));
                            } else if ("BLUETOOTH_PACKET".equals(fapp)) {
                                DrpApplication.appPreferences.put("ble_update_flag", "2");
                                BlueWristBandUtil.setMyBandPacketVersionCode(apkCode);
                                BlueWristBandUtil.setMyBandPacketVersionName(entity.getFfileName());
                                BlueWristBandUtil.doReplyBlueWristBandInfo(
                                        DrpApplication.myBleDevice,
                                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                                        "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                        BlueWristBandUtil.funReplyInfo("FC"));
                            } else {

                                PackageManager pageManager = mContext.getPackageManager();
                                PackageInfo packageInfo = pageManager.getPackageInfo(mContext.getPackageName(), 0);
                                int versionCode = packageInfo.versionCode;
                                // The comparison is strict: with server code 12 and installed code
                                // 11 the dialog shows, but with 11 against 11 nothing is offered,
                                // and the toast appears only when the check was not started from
                                // "home".
                                if (apkCode > versionCode) {
                                    // 服务器上有新版本，则自动提示更新
                                    String url = System.getProperty("update.server", "http://203.0.113.10:130/") + entity.getFfileName();
                                    // The download URL is the update.server system property, or
                                    // the default base, followed by the file name.
                                    UpdateDialog.show(mContext, entity.getFmessage(), url);
                                } else if (StringUtils.isTrimEmpty(from) || !"home".equals(from)) {
                                    // 不是从主页面（参数为“home”）启动时，直接弹toast提示已是最新版本
                                    ToastSimple.show(DrpApplication.getInstance(),
                                            mContext.getString(R.string.android_auto_update_toast_no_new_update), 0);
                                }
                            }
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.setting_label_version_request);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Only getPackageInfo on the app's own package can throw this; it is
                        // printed and no toast is shown.
                        e.printStackTrace();
                    }
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.setting_label_version_request);
                }
            }
        };
        // The listener runs later, when the request finishes; the checking string is shown as the
        // progress message only when isShowProgress is true.
        LoginServiceApi.doGetLastAppVersion(new OnSuccessAndFaultSub<>(onSuccessAndFaultListener, mContext, isShowProgress, R.string.android_auto_update_dialog_checking), fapp, forgName);
    }
}
