/*
 * Static holders shared by the IM helpers. setContext must run before ECPreferences, FileAccessor,
 * ToastUtil or the local database read the context.
 */
package com.yuntongxun.ecdemo.common;

import android.content.Context;

import com.android.sqwsxms.bean.UserBean;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * 旧版IM的全局对象：应用上下文、当前登录的IM用户、图片缓存文件名生成器
 */
public class CCPAppManager {

	/** 图片缓存文件名按URI的MD5生成 */
	public static Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();

	/**
	 * Stays null until setContext is called. Callers using it before then fail.
	 */
	private static Context mContext;
	private static UserBean mClientUser;

	public static void setContext(Context context) {
		mContext = context;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * 设置当前IM用户，退出登录时置为null
	 */
	public static void setClientUser(UserBean user) {
		// Overwrites any previous user, with no check.
		mClientUser = user;
	}
}
