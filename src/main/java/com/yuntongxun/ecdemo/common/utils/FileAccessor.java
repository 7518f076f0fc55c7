/*
 * Creates the voice, image and file folders under an ECSDK_Demo directory, in app-specific
 * external storage or in internal storage as a fallback.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.content.Context;

import com.yuntongxun.ecdemo.common.CCPAppManager;

import java.io.File;

/**
 * 旧版IM的本地文件目录（语音、图片、文件）
 */
public class FileAccessor {

	private static final String[] DIRS = { "voice", "image", "file" };

	/**
	 * 创建IM文件目录，外部存储不可用时放在应用内部目录
	 */
	public static void initFileAccess() {
		Context context = CCPAppManager.getContext();
		// Returns null when shared storage is unavailable, and the internal files directory is
		// used instead.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		for (String dir : DIRS) {
			// mkdirs leaves existing folders alone, so repeated calls are harmless. Its result is
			// not checked.
			new File(root, "ECSDK_Demo/" + dir).mkdirs();
		}
	}
}
