/*
 * Rewrites the height spec in onMeasure, then lets RelativeLayout measure its children as usual.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度按背景图的宽高比随宽度变化的 RelativeLayout，背景图不变形
 */
public class RatioRelativeLayout extends RelativeLayout {

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable bg = getBackground();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (bg != null && bg.getIntrinsicWidth() > 0 && bg.getIntrinsicHeight() > 0 && width > 0) {
            // Integer math truncates: a 750x300 background at width 1080 gives 1080*300/750 = 432.
            // Drawables without an intrinsic size, such as plain colors, leave the spec unchanged.
            int height = width * bg.getIntrinsicHeight() / bg.getIntrinsicWidth();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
