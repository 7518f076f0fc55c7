/*
 * Shows short toasts using the application context held in CCPAppManager. Calls need a thread with
 * a Looper, normally the main thread.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.widget.Toast;

import com.yuntongxun.ecdemo.common.CCPAppManager;

/**
 * 提示信息
 */
public class ToastUtil {

	public static void showMessage(int resId) {
		showMessage(CCPAppManager.getContext().getString(resId));
	}

	public static void showMessage(String msg) {
		Toast.makeText(CCPAppManager.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
