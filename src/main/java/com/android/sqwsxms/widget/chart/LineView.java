/*
 * Draws one or more integer series as coloured polylines over a five-row grid, with one column per
 * bottom label and the labels along the bottom. The width grows with the label count so the view
 * can scroll sideways, and the height comes from the parent. The vertical scale comes from the
 * static topValue and the shared ROWS, TOP_DP and BOTTOM_DP constants, which NumberView also reads
 * so that its labels line up with this grid. Setters replace the lists and request a new layout or
 * a redraw, and subclasses can change the point labels through valueText.
 */
package com.android.sqwsxms.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 可横向滚动的折线图（放在 ScrollViewCustom 里），每个日期占一格，
 * 左边的纵坐标由 NumberView 画，两者用同样的上下边距和最大值。
 */
public class LineView extends View {

    public static final int SHOW_POPUPS_ALL = 1;
    public static final int SHOW_POPUPS_MAXMIN_ONLY = 2;
    public static final int SHOW_POPUPS_NONE = 3;

    /**
     * Read by NumberView; changing these moves its labels along with this grid.
     */
    static final int ROWS = 5;           // 横向网格行数
    static final int TOP_DP = 20;        // 图表上边距
    static final int BOTTOM_DP = 30;     // 底部日期文字区高度
    private static final int STEP_DP = 50; // 每个日期的宽度
    /**
     * Picked by line index, and they cycle, so a sixth line reuses the first colour.
     */
    private static final int[] COLORS = {0xFF4AA3F6, 0xFFFF6B6B, 0xFF3CC48D, 0xFFFFA726, 0xFF9575CD};

    protected ArrayList<String> bottomTextList = new ArrayList<>();
    protected ArrayList<ArrayList<Integer>> dataLists = new ArrayList<>();
    private boolean drawDotLine;
    /**
     * Only one of the three SHOW_POPUPS constants has an effect; any other value draws no labels.
     */
    private int showPopup = SHOW_POPUPS_MAXMIN_ONLY;
    private boolean showFullDate;
    protected final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        requestLayout();
        invalidate();
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataLists) {
        this.dataLists = dataLists;
        requestLayout();
        invalidate();
    }

    /**
     * 横向网格画成虚线
     */
    public void setDrawDotLine(boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
        invalidate();
    }

    /**
     * 数值标签的显示方式：SHOW_POPUPS_ALL 全部，SHOW_POPUPS_MAXMIN_ONLY 只标最大最小，SHOW_POPUPS_NONE 不标
     */
    public void setShowPopup(int showPopup) {
        this.showPopup = showPopup;
        invalidate();
    }

    /**
     * 日期带年份显示；否则 yyyy/MM/dd 只显示 MM/dd
     */
    public void setShowFullDate(boolean showFullDate) {
        this.showFullDate = showFullDate;
        invalidate();
    }

    /**
     * 纵坐标最大值：数据最大值的1.2倍向上取整到10的倍数
     */
    static int topValue(ArrayList<ArrayList<Integer>> dataLists) {
        // Starting at 0 means negative values never lower the top.
        int max = 0;
        if (dataLists != null) {
            for (ArrayList<Integer> list : dataLists) {
                for (Integer value : list) {
                    max = Math.max(max, value);
                }
            }
        }
        // For a maximum of 83: 83 * 1.2 = 99.6, / 10 = 9.96, ceil gives 10, * 10 = 100. With no
        // data, or with a maximum of 0, the floor of 10 keeps the divisor in onDraw above zero.
        return Math.max(10, (int) Math.ceil(max * 1.2 / 10) * 10);
    }

    /**
     * 第 line 条线第 index 个点的标签文字
     */
    protected String valueText(int line, int index) {
        // Overridden by subclasses that label points with values other than the plotted integers.
        return String.valueOf(dataLists.get(line).get(index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Label i sits at step * (i + 1), so the extra step gives room after the last one; 7
        // labels at density 2 give 8 * 50 * 2 = 800 px.
        int width = (int) ((bottomTextList.size() + 1) * STEP_DP * density);
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = TOP_DP * density;
        // The bottom band of BOTTOM_DP is kept for the date labels.
        float bottom = getHeight() - BOTTOM_DP * density;
        float step = STEP_DP * density;
        int topValue = topValue(dataLists);

        // 横向网格
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(1);
        // The dash is 4dp on and 4dp off; the effect is cleared after the grid so the lines and
        // text below are solid.
        paint.setPathEffect(drawDotLine ? new DashPathEffect(new float[]{4 * density, 4 * density}, 0) : null);
        for (int r = 0; r <= ROWS; r++) {
            // Row 0 is at the bottom of the plot and row 5 at the top margin.
            float y = bottom - (bottom - top) * r / ROWS;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setPathEffect(null);

        // 日期
        paint.setColor(Color.GRAY);
        for (int i = 0; i < bottomTextList.size(); i++) {
            String text = bottomTextList.get(i);
            // Only labels with at least two slashes are shortened, down to the part after the
            // first one: a/b/c becomes b/c, while b/c stays as it is.
            if (!showFullDate && text.indexOf('/') != text.lastIndexOf('/')) {
                text = text.substring(text.indexOf('/') + 1);
            }
            // The baseline sits one third of the bottom band above the bottom edge, under each
            // column's x.
            canvas.drawText(text, step * (i + 1), getHeight() - BOTTOM_DP * density / 3, paint);
        }

        // 折线、点和数值
        paint.setStrokeWidth(2 * density);
        for (int line = 0; line < dataLists.size(); line++) {
            ArrayList<Integer> list = dataLists.get(line);
            paint.setColor(COLORS[line % COLORS.length]);
            // Strict comparisons keep the first occurrence of the maximum and the minimum. An
            // empty list leaves both at 0, and the drawing loop below never reads them.
            int maxIndex = 0, minIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) > list.get(maxIndex)) maxIndex = i;
                if (list.get(i) < list.get(minIndex)) minIndex = i;
            }
            float lastX = 0, lastY = 0;
            for (int i = 0; i < list.size(); i++) {
                // Points are placed by their index, starting one step from the left edge.
                float x = step * (i + 1);
                // Linear mapping from 0 at the bottom to topValue at the top: with bottom 400, top
                // 40 and topValue 100, a value of 50 lands at y = 400 - 360 * 50 / 100 = 220.
                float y = bottom - (bottom - top) * list.get(i) / topValue;
                // Each point is joined to the previous one, so a single point draws only its dot.
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                canvas.drawCircle(x, y, 3 * density, paint);
                if (showPopup == SHOW_POPUPS_ALL
                        || (showPopup == SHOW_POPUPS_MAXMIN_ONLY && (i == maxIndex || i == minIndex))) {
                    canvas.drawText(valueText(line, i), x, y - 6 * density, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
