/*
 * Singleton around a private preferences file named "diet" that keeps the diet search history as a
 * string set under DIETSEARCH. getInstance must be called first: it stores the context and opens
 * the file on first use, and later calls only replace the stored context.
 */
package com.android.sqwsxms.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.TreeSet;

public class SPUtil {
	private static SPUtil spUtil = new SPUtil();
	public String DEFAULTSTRING ="blank";
	// 饮食search记录
	public String DIETSEARCH ="diet_search";
	private static SharedPreferences sp;
	private static Context mcontext;
	private SPUtil() {
	}

	public static SPUtil getInstance(Context context) {
		mcontext = context;
		if (spUtil == null) {
			spUtil = new SPUtil();
		}
		if (sp == null) {
			initSp();
		}
		return spUtil;
	}

	public static void initSp() {
		sp = mcontext.getSharedPreferences("diet",
				mcontext.MODE_PRIVATE);
	}

	@SuppressLint("NewApi") public boolean setString(Set<String> valueSet) {
		// Replaces the whole stored set under DIETSEARCH; commit returns whether the write
		// succeeded.
		return sp.edit().putStringSet(DIETSEARCH, valueSet).commit();
	}

	/**
	 *
	 * 描述：获取保存在本地的数据
	 */
	@SuppressLint("NewApi") public Set<String> getString(String key) {
		// A missing key returns a new empty TreeSet rather than null.
		return sp.getStringSet(key, new TreeSet<String>());
	}


	/**
	 *
	 * 描述：清空对应的key对应的数据
	 *
	 */
	public boolean cleanSp(String key) {
		return sp.edit().remove(key).commit();
	}
}
