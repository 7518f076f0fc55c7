/*
 * Sets up process-wide state when the app starts and serves it to the rest of the program through
 * static accessors. onCreate stores the instance first, then initialises the chat helpers and
 * clears the stored chat contact. It then configures the image loader and attaches a logging
 * listener to the default preferences. Other methods read the logged-in user's data back from the
 * "userInfo" preferences and read boolean flags from the manifest meta-data. A static activity
 * list lets callers finish every listed screen at once or fetch the last one.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewConfiguration;

import com.android.sqwsxms.bean.UserBean;
import com.android.sqwsxms.sdk.StringUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.common.utils.FileAccessor;

import java.io.File;
import java.io.InvalidClassException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApplicationController extends Application implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	public static String TAG = ApplicationController.class.getSimpleName();
	public static final String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";
	private static ApplicationController sInstance;
	/**
	 * This class only reads the shared static list, so entries exist only if other code adds
	 * activities to it.
	 */
	public static List<Activity> aliveActivitys = new ArrayList<Activity>();

	private SharedPreferences mPreferences;

	@Override
	public void onCreate() {
		super.onCreate();
		// This must be set before the following steps, because CCPAppManager.setContext receives
		// it and getInstance() returns it.
		sInstance = this;
		CCPAppManager.setContext(sInstance);
		FileAccessor.initFileAccess();
		// Saves an empty chatting contact id on every app start, so no conversation carries over
		// from a previous run as the open one.
		setChattingContactId();
		// 初始化Image Loader
		initImageLoader();

		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Detect when the shared preferences change
		mPreferences.registerOnSharedPreferenceChangeListener(this);

		/**
		 * 通过反射关闭实体菜单键标记，使菜单以溢出方式显示
		 **/
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Reads a private framework field by reflection and sets it to false, so the platform
			// acts as if there were no hardware menu key and menus show in the overflow. Any
			// failure here, such as the field being absent, is swallowed.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");

			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}

		// Looks up this process's name; a null or empty result ends onCreate early.
		int pid = android.os.Process.myPid();
		String processAppName = getAppName(pid);
		if ((processAppName == null) || (processAppName.equals(""))) {
			return;
		}
	}

	// 结束所有Activity
	public static void finishAllActivity() {
		// Calls finish() on each non-null entry but does not remove it, so the list still holds
		// those activities afterwards.
		for (int i = 0; i < aliveActivitys.size(); i++) {
			if (aliveActivitys.get(i) != null) {
				aliveActivitys.get(i).finish();
			}
		}
	}

	public static Activity getTopActivity() {
		// Returns the last entry in the list. With an empty list, get(-1) throws, so callers need
		// at least one activity listed.
		return aliveActivitys.get(aliveActivitys.size() - 1);
	}

	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = am
				.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (i.next());
			try {
				// The process name is passed to getApplicationInfo as a package name. That works
				// for the main process, but a process named with a suffix such as ":remote" throws
				// there. The exception is swallowed, and the method then returns null.
				if (info.pid == pID) {
					pm.getApplicationLabel(pm
							.getApplicationInfo(info.processName,
									PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	public static String getLoginUserCookie() {
		String SESSIONID = null;

		SharedPreferences sp = getInstance().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);

		// Returns null, not an empty string, when no session id is stored.
		if (!StringUtils.isEmpty(sp.getString("SESSIONID", ""))) {
			return sp.getString("SESSIONID", "");
		}

		return SESSIONID;
	}

	public UserBean getUserBean() {

		UserBean userbean = null;

		SharedPreferences sp = getInstance().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);

		// A bean is built only when an account is stored, so null means no logged-in user. Any
		// other missing key becomes "" in the bean.
		if (!StringUtils.isEmpty(sp.getString("account", ""))) {
			userbean = new UserBean();

			userbean.setFACCOUNT(sp.getString("account", ""));
			userbean.setFTOKEN(sp.getString("deviceToken", ""));
			userbean.setFTYPE(sp.getString("ftype", ""));
			userbean.setFICON(sp.getString("icon", ""));
			userbean.setLATITUDE(sp.getString("latitude", ""));
			userbean.setFADD_GPS(sp.getString("location", ""));
			userbean.setLONGITUDE(sp.getString("longitude", ""));
			userbean.setFMOTTO(sp.getString("motto", ""));
			userbean.setFNAME(sp.getString("name", ""));
			userbean.setFPASS(sp.getString("password", ""));
			userbean.setFPUSHABLE(sp.getString("pushable", ""));
			userbean.setFSCORE(sp.getString("fscore", ""));
			userbean.setFMONEY(sp.getString("fmoney", ""));
			userbean.setFSID(sp.getString("fsid", ""));
			userbean.setFSTOKEN(sp.getString("fstoken", ""));
			userbean.setFVOIP(sp.getString("fvoip", ""));
			userbean.setFVTOKEN(sp.getString("fvtoken", ""));
			userbean.setFCID(sp.getString("fcid", ""));
		}

		return userbean;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized ApplicationController getInstance() {
		return sInstance;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String key) {
		Log.d(TAG, "shared prefs " + key + " has got changed!");
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}

	public boolean getLoggingSwitch() {
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// Reads a boolean meta-data entry from the manifest; a missing key gives false.
			boolean b = appInfo.metaData.getBoolean("LOGGING");
			return b;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean getAlphaSwitch() {
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			boolean b = appInfo.metaData.getBoolean("ALPHA");
			return b;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 初始化聊天对象id
	 */
	private void setChattingContactId() {
		try {
			ECPreferences.savePreference(
					ECPreferenceSettings.SETTING_CHATTING_CONTACTID, "", true);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过IMageloader框架加载图片的初始化工作
	 */
	private void initImageLoader() {
		// Images are cached under "ECSDK_Demo/image" in the app's own cache directory, with
		// MD5-based file names and no size limit. A weak-reference memory cache keeps decoded
		// images. One loader thread runs at NORM_PRIORITY - 2 (5 - 2 = 3), which keeps decoding
		// below normal work. LIFO order makes the most recently requested image load first.
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "ECSDK_Demo/image");
		// 创建配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				// 线程池内加载的数量
				.threadPoolSize(1).threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache())
				// 将保存的时候的URI名称用MD5 加密
				.diskCacheFileNameGenerator(CCPAppManager.md5FileNameGenerator)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(
						new UnlimitedDiscCache(cacheDir, null,
								CCPAppManager.md5FileNameGenerator))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();
		// Initialize ImageLoader with configuration.
		// 全局初始化此配置
		ImageLoader.getInstance().init(config);
	}

}
