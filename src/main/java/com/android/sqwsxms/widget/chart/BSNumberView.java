/*
 * A NumberView that divides its axis values by 100 and prints them with one decimal place.
 */
package com.android.sqwsxms.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 血糖折线图的纵坐标，数据是血糖值乘100
 */
public class BSNumberView extends NumberView {

    public BSNumberView(Context context) {
        super(context);
    }

    public BSNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int scale() {
        return 100;
    }
}
