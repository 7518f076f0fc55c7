/*
 * Holds the window's content so that a drag starting at the left edge moves it sideways. Touches
 * that begin within 20 dp of the left edge are intercepted once they move right, and the content
 * follows the finger. On release the content either slides out and finishes the activity or
 * animates back. attachToActivity must run first, since mContentView is null until then.
 */
package com.android.sqwsxms.base.swipe;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住 Activity 内容的布局：从左边缘向右拖动内容，超过三分之一宽度松手即关闭 Activity
 */
public class SwipeBackLayout extends FrameLayout {

    private static final int EDGE_SIZE_DP = 20;

    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private boolean mDragging;
    private float mDownX;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * 把 DecorView 下的内容移入本布局
     */
    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // Edge width in pixels is 20 dp times the density, for example 60 px at density 3.
            mDragging = mDownX < EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
        }
        // Only rightward moves are taken, so taps and leftward moves still reach the children.
        return mDragging && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getX() > mDownX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || !mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0 so dragging back past the start point never moves the content left.
                mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Closes when the content is past one third of the width, for example beyond 360
                // px on a 1080 px layout.
                if (mContentView.getTranslationX() > getWidth() / 3f) {
                    scrollToFinishActivity();
                } else {
                    mContentView.animate().translationX(0).start();
                }
                break;
        }
        return true;
    }

    /**
     * 内容滑出屏幕后关闭 Activity
     */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            mActivity.finish();
            return;
        }
        mContentView.animate().translationX(getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
                // No extra transition, since the content has already slid off screen.
                mActivity.overridePendingTransition(0, 0);
            }
        }).start();
    }
}
