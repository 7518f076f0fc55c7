/*
 * A LineView whose point labels come from a second list of original values, while the integer data
 * list is still used to place the points.
 */
package com.android.sqwsxms.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 血糖折线图：数据是血糖值乘100取整，标签显示原始血糖值
 */
public class BSLineView extends LineView {

    /**
     * Must have the same shape as the list given to setDataList.
     */
    private ArrayList<ArrayList<Float>> originalDataList = new ArrayList<>();

    public BSLineView(Context context) {
        super(context);
    }

    public BSLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 与 setDataList 的数据一一对应的原始血糖值
     */
    public void setOriginalDataList(ArrayList<ArrayList<Float>> originalDataList) {
        this.originalDataList = originalDataList;
        invalidate();
    }

    @Override
    protected String valueText(int line, int index) {
        // Looked up by the same line and point index as the plotted value; a shorter list throws
        // IndexOutOfBoundsException when that label is drawn.
        return String.valueOf(originalDataList.get(line).get(index));
    }
}
