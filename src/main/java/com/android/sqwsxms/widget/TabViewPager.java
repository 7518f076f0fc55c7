/*
 * A ViewPager that neither intercepts nor handles touches, so pages change only from code, such as
 * setCurrentItem, while child views get every drag.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 只能点标签切换、不能左右滑动切换的 ViewPager，页面里的图表可以自己横向拖动
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves horizontal drags to children such as a scrolling chart.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
