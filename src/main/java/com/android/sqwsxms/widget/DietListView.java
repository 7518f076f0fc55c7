/*
 * Extends ListView to grow its list ten rows at a time. When scrolling reaches the end, a message
 * is posted to mhandler after one second, and flag stays false until it is set back so that only
 * one load is pending. The built-in handler raises the adapter's count by 10, removes the loading
 * footer, refreshes the list and toasts the page number. onMeasure lets the list report its full
 * height inside a scrolling parent.
 */
package com.android.sqwsxms.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.adapter.DietlistViewAdapterTemp;

public class DietListView extends ListView implements AbsListView.OnScrollListener {

	ListView listView;

	// 完成判定
	boolean flag = true;
	/**
	 * Runs on the main thread; after count goes from 10 to 20 the toast shows page 2.
	 */
	Handler mhandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			flag = true;
			madapter.count += 10;
			// 移除底部FootView，通知Adapter取得新数据
			listView.removeFooterView(loadingLayout);
			madapter.notifyDataSetChanged();
			// Integer division, so a count of 25 would still show page 2.
			int curpage = madapter.count / 10;
			Toast.makeText(mContext, "第" + curpage + "页", Toast.LENGTH_LONG)
					.show();
		};
	};

	private DietlistViewAdapterTemp madapter;
	Context mContext;

	LinearLayout loadingLayout;
	ProgressBar progressBar;

	public DietListView(Context context, Handler mhandler, BaseAdapter madapter) {
		super(context);
		mContext = context;
		// Replaces the built-in handler. flag is reset only in the built-in handler, so with
		// another handler no further load message is sent unless flag is set back to true.
		this.mhandler = mhandler;
		// 给listView底部添加footView
		loadingLayout = getFootView(context);
		listView = this;
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listView.addFooterView(loadingLayout);
		// 测试初始化listViewAdapter，
		DietlistViewAdapterTemp listViewAdapter = new DietlistViewAdapterTemp(context);
		this.madapter = listViewAdapter;
		listView.setAdapter(listViewAdapter);
		// 设置滚动事件监听器
		listView.setOnScrollListener(this);
	}

	/**
	 * Sets up no footer, adapter or scroll listener, so madapter stays null on this path.
	 */
	public DietListView(Context mContext, AttributeSet attributeSet) {
		super(mContext, attributeSet);
	}

	/***
	 * @param context
	 * @return 创建底部footView
	 */
	private LinearLayout getFootView(Context context) {
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// 根布局
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// 进度条
		progressBar = new ProgressBar(context);
		progressBar.setPadding(0, 0, 15, 0);
		layout.addView(progressBar, mLayoutParams);
		// 文字
		TextView textView = new TextView(context);
		textView.setText("加载中。。。");
		textView.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textView, FFlayoutParams);
		layout.setGravity(Gravity.CENTER);
		// The inner row is wrapped in a second centred layout, so the progress bar and text sit
		// together in the middle of the footer.
		LinearLayout loadingLayout = new LinearLayout(context);
		loadingLayout.addView(layout, mLayoutParams);
		loadingLayout.setGravity(Gravity.CENTER);
		return loadingLayout;
	}

	// 重写该方法，达到使ListView适应ScrollView的效果
	@Override
	@SuppressLint("DrawAllocation")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
		// bits hold the mode. With AT_MOST the list measures all its rows and shows every one
		// inside a scrolling parent instead of scrolling itself.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 滚动的回调方法
	 * 
	 * @param firstVisibleItem
	 *            当前第一个可视的item项
	 * @param visibleItemCount
	 *            当前可视的item项的总数目
	 * @param totalItemCount
	 *            总数目
	 */
	@Override
	public void onScroll(AbsListView v, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.v("onScroll", "Scroll>>>first: " + firstVisibleItem + ", visible: "
				+ visibleItemCount + ", total: " + totalItemCount);
		// Index of the last visible row; for example, first 5 with 6 visible gives 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;
		// The end is reached when first plus visible equals the total, for example 5 + 6 = 11,
		// with the footer counted in the total.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (flag) {
				flag = false;
				mhandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

	int lastItem;

	@Override
	public void onScrollStateChanged(AbsListView v, int state) {
		Log.v("onScroll", "ScrollStateChanged>>>state:" + state + "lastItem:"
				+ lastItem);
		// Fires when the list comes to rest with lastItem equal to the adapter's count, for
		// example count 10 and last visible index 10. flag keeps this from queuing a second
		// message if onScroll has already sent one.
		if (lastItem == madapter.count && state == SCROLL_STATE_IDLE) {
			if (flag) {
				flag = false;
				//异步处理
				mhandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

}
