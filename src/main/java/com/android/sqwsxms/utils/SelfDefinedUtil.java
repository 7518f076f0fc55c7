package com.android.sqwsxms.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 自定义工具
 */
public class SelfDefinedUtil {

    /**
     * 根据身份证号获取出生日期 yyyy-MM-dd
     */
    public static String getBirthdayByIdCard(String idCard) {
        return CommonUtils.getBirthdayByIdCard(idCard);
    }

    /**
     * 判断服务是否正在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
