/*
 * Base screen for the login pages. It runs the same template as BaseActivity (initBundle,
 * setContentView, ButterKnife bind, initWindow, initImmersionBar, initWidget, initData) and
 * finishes the page if initBundle returns false or a step throws. It has no IM listener, no login
 * check in onStart, no IM login in onResume, no logout, no receiver, no loading dialog and no
 * system bar colouring. initImmersionBar is an empty hook here, and the stored locale is applied
 * only after the template steps.
 */
package com.android.sqwsxms.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.sqwsxms.base.swipe.SwipeBackActivity;
import com.android.sqwsxms.utils.ImageLoader;
import com.android.sqwsxms.utils.LocaleUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Locale;

/**
 * Subclasses must supply getContentView; the other hooks default to doing nothing.
 */
public abstract class BaseLoginActivity extends SwipeBackActivity {

	/**
	 * 获取布局
	 * @return
	 */
	protected abstract int getContentView();

	/**
	 * 解析传入的参数，返回false时关闭页面
	 */
	protected boolean initBundle(Bundle bundle) {
		return true;
	}

	protected void initWindow() {}

	protected void initWidget() {}

	/**
	 * 数据加载
	 */
	protected void initData() {}

	protected void initImmersionBar() {}

	/**
	 * An instance field, so it carries the runtime subclass name rather than this class's name.
	 */
	protected final String TAG = this.getClass().getSimpleName();

	public Context context;           //上下文
	private Unbinder mUnbinder;       //绑定器
	private boolean isShowTitle = true;
	/**
	 * Read at the end of onCreate, so setShowStatusBar called from an init hook still takes
	 * effect, while setShowTitle must be called before onCreate.
	 */
	private boolean isShowStatusBar = false;
	private boolean isAllowScreenRoate = true;    //是否允许屏幕旋转
	/**
	 * Filled lazily by getImgLoader and cleared in onDestroy.
	 */
	private RequestManager mImgLoader;//Glide加载图片管理类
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
		try {
			setSwipeBackEnable(false);
			// Extras may be null when the intent carries none.
			if(initBundle(getIntent().getExtras())) {
				context = this;
				setContentView(getContentView());
				mUnbinder = ButterKnife.bind(this);
				//初始化窗口
				initWindow();
				initImmersionBar();
				//初始化控件
				initWidget();
				//初始化数据
				initData();
			}else {
				// After this branch, whether the page loaded or finish() ran, selectLanguage()
				// runs, so the locale is set after setContentView has already inflated the layout.
				finish();
			}
			//国际化
			selectLanguage();
		}catch (Exception e) {
			// Exceptions from hooks or from selectLanguage are printed and the page is closed.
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
			// This static Toast is separate from BaseActivity's, so login screens reuse only their
			// own toast.
			if (toast == null) {
				toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			runOnUiThread(new Runnable() {
				public void run() {
					toast.show();
				}
			});
		}catch (Exception e){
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
		// Does nothing when no view has focus.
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
		// Unbinder.EMPTY means nothing was bound, so it is not unbound.
		if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
			mUnbinder.unbind();
		}
		mUnbinder = null;
		//Glide加载图片管理者set为null
		mImgLoader = null;
		ActivityCollector.removeActivity(this);
	}

	//国际化
    private void selectLanguage() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale _UserLocale = LocaleUtils.getUserLocale(this);
        //获取偏好设置中的语言类型
        config.locale = _UserLocale;
        resources.updateConfiguration(config, dm);
    }

	/**
	 * 获取Glide加载图片管理者对象
	 */
	public synchronized RequestManager getImgLoader() {
		// Lazily created and cached until onDestroy.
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
	 * 防止连点。单击间隔时间判断
	 */
	public abstract class OnSingleClickListener implements View.OnClickListener{
		/**
		 * 最小间隔时长--1000毫秒
		 */
		private static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime;

		@Override
		public void onClick(View v) {
			long curClickTime = System.currentTimeMillis();

			// With lastClickTime starting at 0, the first click passes; a click at 3000 after one
			// at 2500 is dropped because 500 < 1000.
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
			// Every click is forwarded with no interval check.
			onMultiClick(v);
		}

		/**
		 * 点击事件
		 * @param view
		 */
		public abstract void onMultiClick(View view);
	}
}
