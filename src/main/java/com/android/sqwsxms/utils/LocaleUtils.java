package com.android.sqwsxms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * 用户选择的语言（保存在偏好设置中）
 */
public class LocaleUtils {

    private static final String LOCALE_FILE = "LOCALE_FILE";
    private static final String LOCALE_KEY = "LOCALE_KEY";

    /**
     * 获取用户保存的语言，未保存(跟随系统)时返回 null
     */
    public static Locale getUserLocale(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        String value = sp.getString(LOCALE_KEY, null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split("_", -1);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }

    /**
     * 保存用户选择的语言，传 null 表示跟随系统
     */
    public static void saveUserLocale(Context context, Locale locale) {
        SharedPreferences.Editor editor = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE).edit();
        if (locale == null) {
            editor.remove(LOCALE_KEY);
        } else {
            editor.putString(LOCALE_KEY, locale.getLanguage() + "_" + locale.getCountry());
        }
        editor.apply();
    }
}
