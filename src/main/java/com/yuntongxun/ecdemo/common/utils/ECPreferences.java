/*
 * Saves IM settings to the app's default SharedPreferences using the key and default type defined
 * in ECPreferenceSettings. CCPAppManager's context has to be set first.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.yuntongxun.ecdemo.common.CCPAppManager;

import java.io.InvalidClassException;

/**
 * 旧版IM设置的读写（应用默认的SharedPreferences）
 */
public class ECPreferences {

	public static SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(CCPAppManager.getContext());
	}

	/**
	 * 保存设置项，值的类型须与该设置项默认值的类型一致
	 *
	 * @param commit true 立即写入，false 异步写入
	 */
	public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
			throws InvalidClassException {
		Object def = setting.getDefaultValue();
		// Example: passing the String "true" for SETTINGS_NEW_MSG_SOUND fails, because its default
		// is a Boolean. A null value is rejected as well.
		if (value == null || !def.getClass().isInstance(value)) {
			throw new InvalidClassException(setting.getId() + " 需要 " + def.getClass().getSimpleName() + " 类型的值");
		}
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		// The check above only lets through values of a default's type, and all defaults are
		// Boolean or String, so the String cast here holds.
		if (value instanceof Boolean) {
			editor.putBoolean(setting.getId(), (Boolean) value);
		} else {
			editor.putString(setting.getId(), (String) value);
		}
		if (commit) {
			// commit writes to disk before returning. apply updates memory at once and writes to
			// disk in the background.
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
