package com.android.sqwsxms.widget.wheel;

import android.content.Context;

/**
 * Numeric wheel adapter in steps of 0.1: minValue.0, minValue.1, ... maxValue.0
 * (e.g. 32..42 gives 101 items, item 40 is "36.0"). format as in {@link NumericWheelAdapter}.
 */
public class NumericDoubleWheelAdapter extends NumericWheelAdapter {

    public NumericDoubleWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, minValue * 10, maxValue * 10, format);
    }

    @Override
    protected String formatValue(int tenths) {
        return applyFormat(tenths / 10.0);
    }
}
