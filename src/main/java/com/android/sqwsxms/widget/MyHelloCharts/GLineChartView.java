/*
 * Adds no behavior: both constructors pass straight to hellocharts' LineChartView, which does all
 * drawing and touch handling.
 */
package com.android.sqwsxms.widget.MyHelloCharts;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * 监测数据的折线图，即 hellocharts 的 LineChartView
 */
public class GLineChartView extends LineChartView {

    public GLineChartView(Context context) {
        super(context);
    }

    public GLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
