/*
 * Base screen for pages shown after login. onCreate registers the activity with ActivityCollector,
 * colours the system bars, attaches one static IM event listener and applies the stored locale. It
 * then runs the template steps initBundle, setContentView(getContentView()), ButterKnife bind,
 * initWindow, initImmersionBar, initWidget and initData, and finishes the page if initBundle
 * returns false or any step throws. onStart sends the user to logout() when the ISLOGIN preference
 * is not true, and onResume logs into the IM SDK when no IM user is logged in. Subclasses also get
 * a shared Toast, keyboard helpers, a broadcast receiver hook, a Handler-driven loading dialog and
 * click listeners.
 */
package com.android.sqwsxms.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.app.DrpPreferences;
import com.android.sqwsxms.base.swipe.SwipeBackActivity;
import com.android.sqwsxms.mvp.view.login.LoginActivity;
import com.android.sqwsxms.signature.GenerateTestUserSig;
import com.android.sqwsxms.utils.ImageLoader;
import com.android.sqwsxms.utils.LocaleUtils;
import com.android.sqwsxms.utils.TLog;
import com.android.sqwsxms.widget.progressDialog.CustomProgressDialog;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.clj.fastble.BleManager;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;
import java.util.Locale;

/**
 * Subclasses must supply getContentView; every other hook defaults to doing nothing.
 */
public abstract class BaseActivity extends SwipeBackActivity {

	/**
	 * 获取布局
	 * @return
	 */
	protected abstract int getContentView();

	/**
	 * 解析传入的参数，返回false时关闭页面
	 */
	protected boolean initBundle(Bundle bundle) {
		// The bundle is getIntent().getExtras(), which is null when the intent carries no extras,
		// so overrides must handle null.
		return true;
	}

	protected void initWindow() {}

	protected void initWidget() {}

	/**
	 * 数据加载
	 */
	protected void initData() {}


	private static final String TAG = BaseActivity.class.getSimpleName();

	public Context context;           //上下文
	private Unbinder mUnbinder;       //绑定器
	/**
	 * Read in onCreate before any subclass hook runs, so calling setShowTitle from initWindow or
	 * later comes too late to remove the title.
	 */
	private boolean isShowTitle = true;
	/**
	 * Read at the end of onCreate, after initData, so setShowStatusBar called from any init hook
	 * still makes the window fullscreen.
	 */
	private boolean isShowStatusBar = false;
	private boolean isAllowScreenRoate = true;    //是否允许屏幕旋转
	private RequestManager mImgLoader;//Glide加载图片管理类
	protected ProgressDialog mProgressDialog;
	/**
	 * Toast提示
	 */
	private static Toast toast;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with ActivityCollector.removeActivity in onDestroy.
		ActivityCollector.addActivity(this);
		//判断是否显示标题栏
		if(!isShowTitle){
			//无标题
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// setStatusBarColor and setNavigationBarColor exist only from Lollipop, hence the version
		// gate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			//清除半透明导航栏标志
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			//定义状态栏颜色
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			//定义底部导航栏颜色
			window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
			// 获取系统UI可见性的对应标志位
			int vis = getWindow().getDecorView().getSystemUiVisibility();
			// The flags are ORed into the current visibility bits, so bits that are already set
			// stay set.
			vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
			// 设置系统UI可见性的对应标志位
			getWindow().getDecorView().setSystemUiVisibility(vis);
		}
		// The listener is one static instance, so each created activity passes the same object to
		// TUIKit.
		TUIKit.addIMEventListener(mIMEventListener);
		try {
			setSwipeBackEnable(false);
			//国际化
			selectLanguage();
			// A false result skips all setup and finishes the page; context stays null on that
			// path.
			if(initBundle(getIntent().getExtras())) {
				context = this;
				setContentView(getContentView());
				mUnbinder = ButterKnife.bind(this);
				//初始化窗口
				initWindow();
				// Runs after initWindow and before initWidget, so window changes made in
				// initWindow are already in place.
				initImmersionBar();
				//初始化控件
				initWidget();
				//初始化数据
				initData();
			}else {
				finish();
			}
		}catch (Exception e) {
			// Any exception thrown by a hook is only printed, and the page is then closed rather
			// than left half built.
			e.printStackTrace();
			finish();
		}

		//是否显示状态栏
		if(isShowStatusBar){
			//无状态栏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}


	/**
	 * True from API 19 upward.
	 */
	protected boolean isImmersionBarEnabled() {
		return Build.VERSION.SDK_INT >= 19;
	}

	/**
	 * 初始化沉浸式状态栏
	 */
	protected void initImmersionBar() {
		ImmersionBar.with(this).init();
	}

	/**
	 * Static, so it outlives any single activity; it therefore uses the Application instance
	 * instead of an activity context.
	 */
	private static IMEventListener mIMEventListener = new IMEventListener() {
		@Override
		public void onForceOffline() {
			ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
			logout(DrpApplication.getInstance(), false);
		}

		@Override
		public void onUserSigExpired() {
			ToastUtil.toastLongMessage("账号已过期，请重新登录");
			logout(DrpApplication.getInstance(), false);
		}

		@Override
		public void onNewMessage(V2TIMMessage message) {
			super.onNewMessage(message);
			// 广播
			Intent intent = new Intent("com.tencent.new_message");
			// Sent with no extras; screens that registered this action string through
			// registerReceiver(String[]) get it in handleReceiver.
			AppManager.getContext().sendBroadcast(intent);
		}

		@Override
		public void onRefreshConversation(List<V2TIMConversation> conversations) {
			super.onRefreshConversation(conversations);
			// 广播
			Intent intent = new Intent("com.tencent.refresh_message");
			AppManager.getContext().sendBroadcast(intent);
		}
	};

	/**
	 * Called from the IM listener and from onStart. It drops the BLE device, disconnects and
	 * destroys BleManager, wipes preferences except the account, and starts LoginActivity.
	 */
	public static void logout(Context context, boolean islogin) {
		TLog.i(TAG, "logout" );
		DrpApplication.appPreferences.put(DrpPreferences.ISLOGIN, islogin);
		DrpApplication.myBleDevice = null;

			// All devices are disconnected before the manager is destroyed.
			BleManager.getInstance().disconnectAllDevice();
			BleManager.getInstance().destroy();

		//清空偏好设置数据，保留用户账号
		String faccount = DrpApplication.appPreferences.getString(DrpPreferences.USER_ACCOUNT,"");

		// Removes every key, including token, cookie and ISLOGIN. The account string was read just
		// before this so it can be written back; for example a stored "user_account" survives
		// while everything else goes.
		DrpApplication.appPreferences.clear();

		DrpApplication.appPreferences.put(DrpPreferences.USER_ACCOUNT, faccount);


		//登陆界面
		Intent intent = new Intent(context, LoginActivity.class);
		// Needed because context can be the Application, which cannot start an activity without
		// NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 页面重启，检测登陆情况
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// A missing key reads as false. After logout's clear ISLOGIN is absent, so every later
		// BaseActivity start calls logout again until ISLOGIN is set to true.
		boolean islogin = DrpApplication.appPreferences.getBoolean(DrpPreferences.ISLOGIN, false);
		if (!islogin) {
			logout(DrpApplication.getInstance(), false);
		}

	}

	public void setShowTitle(boolean isShowTitle) {
		this.isShowTitle = isShowTitle;
	}

	public void setShowStatusBar(boolean isShowStatusBar) {
		this.isShowStatusBar = isShowStatusBar;
	}

	public void setAllowScreenRoate(boolean isAllowScreenRoate) {
		this.isAllowScreenRoate = isAllowScreenRoate;
	}

	/**
	 * 弹出Toast消息
	 * @param msg
	 */
	@SuppressLint("ShowToast")
	public void showToast(String msg) {
		try {
			// One static Toast is reused for all screens, so a new message replaces the text shown
			// instead of stacking another toast.
			if (toast == null) {
				toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			// show is posted to the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					toast.show();
				}
			});
		} catch (Exception e) {
			// The fallback builds a fresh toast, also shown on the UI thread.
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}


	/**
	 * 隐藏键盘
	 */
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when no view has focus or the service is unavailable.
		if (this.getCurrentFocus() != null && imm != null)
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * 显示键盘
	 */
	public void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (this.getCurrentFocus() != null && imm != null)
			imm.showSoftInput(getCurrentFocus(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinder.EMPTY is returned when there was nothing to bind, and it is skipped rather than
		// unbound.
		if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
			mUnbinder.unbind();
		}
		mUnbinder = null;
		//Glide加载图片管理者set为null
		mImgLoader = null;
		try{
			// The receiver may never have been registered (or may be null), so the exception from
			// unregistering is swallowed.
			this.unregisterReceiver(internalReceiver);
		}catch(Exception e){

		}
		ActivityCollector.removeActivity(this);
	}

	//注册广播
	private InternalReceiver internalReceiver;
	/**
	 * A null array does nothing. One InternalReceiver is created lazily and reused for every
	 * registration on this activity.
	 */
	protected final void registerReceiver(String[] actions) {
		if (actions == null) return;
		IntentFilter intentfilter = new IntentFilter();
		for (String action : actions) {
			intentfilter.addAction(action);
		}
		if (internalReceiver == null) {
			internalReceiver = new InternalReceiver();
		}
		ContextCompat.registerReceiver(this, internalReceiver, intentfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Default does nothing; subclasses override it to react to the actions they registered.
	 */
	protected void handleReceiver(Context context, Intent intent) {
		if (intent == null) return;
	}

	private class InternalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents without an action are dropped before they reach handleReceiver.
			if (intent == null) return;
			String action = intent.getAction();
			if (action == null) return;
			handleReceiver(context, intent);
		}
	}

	//国际化
    private void selectLanguage() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Runs before setContentView, so the layout is inflated with the stored locale already
        // applied to this activity's resources.
        Locale _UserLocale = LocaleUtils.getUserLocale(this);
        //获取偏好设置中的语言类型
        config.locale = _UserLocale;
        resources.updateConfiguration(config, dm);
    }

	/**
	 * 获取Glide加载图片管理者对象
	 */
	public synchronized RequestManager getImgLoader() {
		// Created lazily on first use and cached; onDestroy drops the cache.
		if(this.mImgLoader == null) {
			this.mImgLoader = Glide.with(this);
		}
		return mImgLoader;
	}
	/**
	 * 加载图片
	 */
	protected void loadImage(ImageView imageView, String imageUrl, int placeholder){
		ImageLoader.loadImage(getImgLoader(), imageView, imageUrl, placeholder);
	}


	/**
	 * onResume 腾讯IM登录判断
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// An empty or blank login user triggers a fresh TUIKit login with a signature generated
		// from the stored account.
		String strLoginInfo = TIMManager.getInstance().getLoginUser();
		if(StringUtils.isTrimEmpty(strLoginInfo)){
			String fuserAccount = AppManager.getUserAccount();
			String userSig = GenerateTestUserSig.genTestUserSig(fuserAccount);
			TUIKit.login(AppManager.getUserAccount(), userSig, new IUIKitCallBack() {
				@Override
				public void onError(String module, int errCode, String errMsg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
					// Login errors are only logged; the next onResume tries again while the login
					// user is still empty.
					TLog.i(TAG, "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
				}
				@Override
				public void onSuccess(Object data) {
				}
			});
		}
	}

	/********
	 * 加载等待对话框
	 */

	private CustomProgressDialog progressDialog = null;
	/**
	 * What-codes for the loading Handler below.
	 */
	private static final int DISMISS = 1001;
	private static final int SHOW = 1002;

	/**
	 * Created with no Looper argument, so messages are handled on the thread that built the
	 * activity and the dialog is always touched there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DISMISS:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				case SHOW:
					if (progressDialog == null) {
						progressDialog = new CustomProgressDialog(BaseActivity.this);
					}
					// msg.obj is the Boolean autoboxed by showLoadingView; the cast fails if a
					// SHOW message is sent without it.
					progressDialog.setTouchAble((boolean) msg.obj);
					progressDialog.show();
					break;
			}
		}
	};

	/**
	 * 加载等待对话框
	 */
	protected void showLoadingView(boolean isTouchAble) {
		// The check reads the dialog's state, not the message queue, so two calls before the first
		// SHOW is handled both queue SHOW.
		if (mHandler != null && !isShowingLoadingView()) {
			Message m = mHandler.obtainMessage(SHOW, isTouchAble);
			mHandler.sendMessage(m);
		}
	}

	/**
	 * 取消加载对话框
	 */
	protected void dismissLoadingView() {
		if (mHandler != null) {
			// Queued behind any pending SHOW, so a show followed right away by a dismiss still
			// ends dismissed.
			mHandler.sendEmptyMessage(DISMISS);
		}
	}

	/**
	 * 判断加载等待对话框是否正在显示
	 */
	protected boolean isShowingLoadingView() {
		if (progressDialog != null) {
			return progressDialog.isShowing();
		}
		return false;
	}


	/**
	 * 防止连点。单击间隔时间判断
	 */
	public abstract class OnSingleClickListener implements View.OnClickListener{
		/**
		 * 最小间隔时长--1000毫秒
		 */
		private static final int MIN_CLICK_DELAY_TIME = 1000;
		/**
		 * Starts at 0, so the first click always passes. Each listener instance keeps its own
		 * time.
		 */
		private long lastClickTime;

		@Override
		public void onClick(View v) {
			long curClickTime = System.currentTimeMillis();

			// Clicks at 5000 and 5600 ms: 600 < 1000, so the second is dropped; a click at 6000
			// passes, since 1000 >= 1000.
			if((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;
				onSingleClick(v);
			}
		}

		/**
		 * 单击事件
		 */
		public abstract void onSingleClick(View v);
	}

	/**
	 * 点击事件，不做间隔判断
	 */
	public abstract class OnMultiClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Forwards every click with no throttling.
			onMultiClick(v);
		}

		/**
		 * 点击事件
		 * @param view
		 */
		public abstract void onMultiClick(View view);
	}
}
