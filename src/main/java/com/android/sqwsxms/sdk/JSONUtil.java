package com.android.sqwsxms.sdk;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务端返回的 JSON 字符串中取值
 */
public class JSONUtil {

    /**
     * 取 JSON 对象中 key 对应的字符串，不存在、为 null 或不是 JSON 时返回 null
     */
    public static String getString(String json, String key) {
        try {
            JSONObject obj = new JSONObject(json);
            return obj.isNull(key) ? null : obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把 JSON 对象中 key 对应的子对象解析为指定类型，不存在时返回 null
     */
    public static <T> T getObject(String json, String key, Class<T> clazz) {
        String value = getString(json, key);
        return value == null ? null : new Gson().fromJson(value, clazz);
    }
}
