/*
 * Adds no behavior of its own; both constructors pass straight to LineView unchanged.
 */
package com.android.sqwsxms.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 心率的折线图
 */
public class XLHRLineView extends LineView {

    public XLHRLineView(Context context) {
        super(context);
    }

    public XLHRLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
