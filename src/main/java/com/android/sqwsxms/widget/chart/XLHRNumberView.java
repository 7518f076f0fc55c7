/*
 * Adds no behavior of its own; both constructors pass straight to NumberView unchanged.
 */
package com.android.sqwsxms.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 心率折线图的纵坐标
 */
public class XLHRNumberView extends NumberView {

    public XLHRNumberView(Context context) {
        super(context);
    }

    public XLHRNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
