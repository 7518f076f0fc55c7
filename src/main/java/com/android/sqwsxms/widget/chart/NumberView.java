/*
 * Draws the six value labels of a LineView grid in a fixed narrow column. It uses the same
 * margins, row count and topValue as LineView, so each label sits on a grid line. It needs the
 * same data lists as the chart it goes with to reach the same top value, and subclasses override
 * scale() to divide the label values.
 */
package com.android.sqwsxms.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 折线图左边固定不动的纵坐标，刻度与 LineView 对齐
 */
public class NumberView extends View {

    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> dataLists = new ArrayList<>();
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        invalidate();
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataLists) {
        this.dataLists = dataLists;
        invalidate();
    }

    /**
     * 数据放大的倍数，刻度文字除以它显示
     */
    protected int scale() {
        return 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 40dp wide unless the parent fixes the width.
        setMeasuredDimension(getDefaultSize((int) (40 * density), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 没有日期即没有数据，不画刻度
        if (bottomTextList.isEmpty()) {
            return;
        }
        float top = LineView.TOP_DP * density;
        float bottom = getHeight() - LineView.BOTTOM_DP * density;
        int topValue = LineView.topValue(dataLists);
        for (int r = 0; r <= LineView.ROWS; r++) {
            float y = bottom - (bottom - top) * r / LineView.ROWS;
            // The label for row r is topValue * r / 5, divided by scale(); a topValue of 100 gives
            // 0, 20, 40, 60, 80 and 100.
            float value = (float) topValue * r / LineView.ROWS / scale();
            // A scale of 1 rounds to whole numbers; any other scale prints one decimal place.
            String text = scale() == 1 ? String.valueOf(Math.round(value)) : String.format(java.util.Locale.CHINA, "%.1f", value);
            // Right-aligned 4dp from the edge and moved down a third of the text size, so the text
            // sits about level with its grid line.
            canvas.drawText(text, getWidth() - 4 * density, y + paint.getTextSize() / 3, paint);
        }
    }
}
