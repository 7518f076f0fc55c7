/*
 * Generic Gson wrapper that maps the JSON keys code, desc and entity, with entity typed by the
 * caller's T.
 */
package com.android.sqwsxms.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能：封装json数据，用来与gson配合使用
 */

public class BaseResultBean<T> implements Serializable {
    @SerializedName("code")
    public int code;//信息
    @SerializedName("desc")
    public String desc;//提示
    @SerializedName("entity")
    public T entity;//数据
}
