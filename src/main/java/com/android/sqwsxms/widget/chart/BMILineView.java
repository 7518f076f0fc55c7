/*
 * A LineView subclass that adds nothing and draws exactly like LineView.
 */
package com.android.sqwsxms.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 体重、腰围的折线图
 */
public class BMILineView extends LineView {

    public BMILineView(Context context) {
        super(context);
    }

    public BMILineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
