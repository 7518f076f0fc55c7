/*
 * A NumberView subclass that adds nothing and draws exactly like NumberView.
 */
package com.android.sqwsxms.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 体重、腰围折线图的纵坐标
 */
public class BMINumberView extends NumberView {

    public BMINumberView(Context context) {
        super(context);
    }

    public BMINumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
