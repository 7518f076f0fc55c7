/*
 * Stores and reads string values in a private SharedPreferences file named after the logged-in
 * user's account, so each account keeps its own data. setData and getData both open that file
 * through getSharedPreferences. When there is no user bean or no account, writes are silently
 * dropped and reads return null. The constants are key names for the measurement histories and
 * maps.
 */
package com.android.sqwsxms.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class UserData {
	/**
	 * Returns null before a user bean exists or when its account is null; otherwise the account
	 * string itself is the file name.
	 */
	private static SharedPreferences getSharedPreferences() {// 获取对应账号的SharedPreferences
		if (ApplicationController.getInstance().getUserBean() == null)
			return null;
		String mAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
		if (mAccount == null)
			return null;
		return ApplicationController.getInstance().getSharedPreferences(mAccount, Context.MODE_PRIVATE);
	}

	public static void setData(String key, String data) {
		SharedPreferences sp = getSharedPreferences();
		if (sp == null)
			return;
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, data);
		// commit writes synchronously before returning.
		edit.commit();
	}

	public static String getData(String key) {
		SharedPreferences sp = getSharedPreferences();
		if (sp == null)
			return null;
		// A missing key also yields null, so callers cannot tell it apart from having no account.
		return sp.getString(key, null);
	}
	// 血压
	public static final String BLOODPRESSUREHISTORY = "BloodPressureHistory";
	public static final String BLOODPRESSUREMAP = "BloodPressureMap";
	// 血糖
	public static final String BLOODSUGARHISTORY = "BloodSugarHistory";
	public static final String BLOODSUGARMAP = "BloodSugarMap";
	// 心率
	public static final String HEARTRATEHISTORY = "HeartRateHistory";
	public static final String HEARTRATEMAP = "HeartRateMap";
	// 体温
	public static final String TEMPERATUREHISTORY = "TemperatureHistory";
	public static final String TEMPERATUREMAP = "TemperatureMap";
	public static final String BMIHISTORY = "BMIHistory";
	public static final String BMIMAP = "BMIMap";
	// 计步
	public static final String STEPSEMAP = "StepsMap";
}
