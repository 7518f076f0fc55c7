/*
 * Singleton facade for the older screens that forwards adding an activity, finishing one and
 * finishing all to ActivityCollector, so both share one activity stack.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;

import com.android.sqwsxms.base.ActivityCollector;

/**
 * 旧版界面的 Activity 栈管理，与 base.ActivityCollector 共用同一个栈
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Lazily created on the first call; the constructor is private, so this is the only way to get
     * an instance.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        ActivityCollector.addActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Removes the activity from the shared stack before finishing it; null is ignored.
        if (activity != null) {
            ActivityCollector.removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        // Static, so an instance is not needed to close every tracked activity.
        ActivityCollector.finishAll();
    }
}
