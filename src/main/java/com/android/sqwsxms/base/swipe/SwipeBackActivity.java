/*
 * Activity base that wraps its content in a SwipeBackLayout. The layout is created in onCreate and
 * attached in onPostCreate, after setContentView has filled the window. Call setSwipeBackEnable
 * only after super.onCreate.
 */
package com.android.sqwsxms.base.swipe;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * 支持从左边缘右滑关闭的 Activity
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {

    private SwipeBackLayout mSwipeBackLayout;
    private boolean mSwipeBackEnable = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 关闭滑动返回的页面不改动 DecorView
        if (mSwipeBackEnable) {
            mSwipeBackLayout.attachToActivity();
        }
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Before onPostCreate this also decides whether the layout is attached; after that it only
        // turns the gesture on or off.
        mSwipeBackEnable = enable;
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }
}
