/*
 * Asks for runtime permissions in one batch under request code 100. If every permission is already
 * granted, it skips the system dialog and calls the callback immediately.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionUtils {

	private static final int CODE_MULTI_PERMISSION = 100;

	/** 读取通讯录 */
	public static final String[] requestPermissions_Contacts = { Manifest.permission.READ_CONTACTS };

	/**
	 * 权限全部已授予时回调
	 */
	public interface PermissionGrant {
		void onPermissionGranted(int requestCode);
	}

	public static boolean checkHasPermission(Activity activity, String permission) {
		// Asks for the current grant state only, and never prompts the user.
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 申请尚未授予的权限；都已授予时直接回调
	 */
	public static void requestMultiPermissions(Activity activity, PermissionGrant grant, String[] permissions) {
		// Collects only the missing permissions, so the dialog never asks again for ones already
		// granted.
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (!checkHasPermission(activity, permission)) {
				denied.add(permission);
			}
		}
		if (denied.isEmpty()) {
			// Runs synchronously. An empty permissions array also ends here.
			grant.onPermissionGranted(CODE_MULTI_PERMISSION);
		} else {
			// The user's answer goes to the activity's onRequestPermissionsResult with code 100.
			// The grant callback is not called on this path.
			ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]),
					CODE_MULTI_PERMISSION);
		}
	}
}
