/*
 * Wraps a ListView in a focusable PopupWindow that serves as a drop-down menu. Callers set the
 * items and click listener first, then call showAsDropDown, and close it with dismiss. The popup
 * is created once in the constructor, while the adapter is replaced on each setOverflowItems call.
 */
package com.yuntongxun.ecdemo.common.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yuntongxun.ecdemo.common.base.OverflowAdapter.OverflowItem;

/**
 * 标题栏右上角的下拉菜单（PopupWindow）
 */
public class OverflowHelper {

	private final Context mContext;
	private final ListView mListView;
	private final PopupWindow mPopupWindow;

	public OverflowHelper(Context context) {
		mContext = context;
		mListView = new ListView(context);
		// The width is fixed at 160 dp, which is 480 px at density 3.0. The height wraps the list.
		int width = (int) (160 * context.getResources().getDisplayMetrics().density);
		mPopupWindow = new PopupWindow(mListView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置背景后点击外部即可关闭
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPopupWindow.setOutsideTouchable(true);
	}

	public void setOverflowItems(OverflowItem[] items) {
		// Each call installs a new adapter, replacing the previous items entirely.
		mListView.setAdapter(new OverflowAdapter(mContext, items));
	}

	public void setOnOverflowItemClickListener(AdapterView.OnItemClickListener listener) {
		// The listener is attached straight to the list, so an item click does not close the popup
		// unless the listener calls dismiss.
		mListView.setOnItemClickListener(listener);
	}

	public void showAsDropDown(View anchor) {
		// Places the popup below the anchor view. It works only once that anchor is attached to a
		// window.
		mPopupWindow.showAsDropDown(anchor);
	}

	public boolean isOverflowShowing() {
		return mPopupWindow.isShowing();
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
}
