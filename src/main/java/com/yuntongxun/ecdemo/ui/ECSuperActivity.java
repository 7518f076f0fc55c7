/*
 * Gives every IM screen a title bar placed above the subclass's own layout. onCreate builds a
 * vertical LinearLayout, adds the TopBarView first and then inflates getLayoutId() into it, so
 * subclasses can look up their views only after super.onCreate. Screens set up the bar through
 * getTopBarView().setTopBarToStatus.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;

/**
 * 旧版IM页面的基类：顶部标题栏 + 子类布局（getLayoutId）
 */
public abstract class ECSuperActivity extends FragmentActivity {

	private TopBarView mTopBarView;

	/**
	 * Layout resource that is inflated below the title bar. It is read once, during onCreate.
	 */
	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mTopBarView = new TopBarView(this);
		root.addView(mTopBarView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Attaching to root places the subclass layout as the second child, directly below the
		// bar.
		getLayoutInflater().inflate(getLayoutId(), root, true);
		setContentView(root);
	}

	public TopBarView getTopBarView() {
		// Stays null until onCreate has run.
		return mTopBarView;
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftKeyboard() {
		// Does nothing when no view has focus, because the window token is taken from the focused
		// view.
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 标题栏：左按钮（id btn_left）、标题、右按钮
	 */
	public static class TopBarView extends LinearLayout {

		private final ImageButton mLeftButton;
		private final TextView mTitle;
		private final ImageButton mRightButton;

		/**
		 * A horizontal row (LinearLayout's default orientation) holding the left button, the title
		 * and the right button.
		 */
		public TopBarView(Context context) {
			super(context);
			setGravity(Gravity.CENTER_VERTICAL);
			mLeftButton = new ImageButton(context);
			// Only the left button gets an id. A shared listener telling the buttons apart by id
			// sees the right one as having no id.
			mLeftButton.setId(R.id.btn_left);
			mLeftButton.setBackgroundColor(Color.TRANSPARENT);
			mTitle = new TextView(context);
			mTitle.setTextSize(18);
			mTitle.setGravity(Gravity.CENTER);
			mRightButton = new ImageButton(context);
			mRightButton.setBackgroundColor(Color.TRANSPARENT);
			addView(mLeftButton);
			// The title's weight of 1 takes all the width the two buttons leave.
			addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			addView(mRightButton);
		}

		/**
		 * @param type 标题栏样式（1：普通）
		 * @param leftResId 左按钮图标，-1 不显示
		 * @param rightResId 右按钮图标，-1 不显示
		 * @param titleResId 标题
		 * @param listener 左右按钮的点击监听
		 */
		public void setTopBarToStatus(int type, int leftResId, int rightResId, int titleResId,
				View.OnClickListener listener) {
			// Both buttons share one listener.
			setButton(mLeftButton, leftResId, listener);
			setButton(mRightButton, rightResId, listener);
			mTitle.setText(titleResId);
		}

		private static void setButton(ImageButton button, int resId, View.OnClickListener listener) {
			if (resId == -1) {
				// INVISIBLE still takes up space, so the title keeps its position when one side is
				// hidden.
				button.setVisibility(View.INVISIBLE);
				return;
			}
			button.setImageResource(resId);
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);
		}
	}
}
