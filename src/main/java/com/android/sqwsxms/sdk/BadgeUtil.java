/*
 * Clears the launcher icon's unread badge by sending a broadcast that names this app's package and
 * launcher activity class.
 */
package com.android.sqwsxms.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标
 */
public class BadgeUtil {

    /**
     * 清除桌面图标上的未读数角标
     *
     * @param iconResId 应用图标（以通知显示角标的桌面使用）
     */
    public static void resetBadgeCount(Context context, int iconResId) {
        // Clearing the badge is done by sending a count of zero.
        setBadgeCount(context, 0);
    }

    private static void setBadgeCount(Context context, int count) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launchIntent == null ? null : launchIntent.getComponent();
        // If the package has no launch intent or no launcher component, nothing is sent, because
        // the broadcast needs that class name.
        if (component == null) {
            return;
        }
        // Launchers that handle this action read the count and match it to the icon by package
        // name and class name.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
