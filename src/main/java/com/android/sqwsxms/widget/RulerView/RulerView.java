/*
 * A horizontal tick ruler whose value is picked by dragging. Touch moves convert finger travel
 * into whole ticks, change currentScale by step per tick and clamp it to the range. The range,
 * step and starting value are chosen once in the constructor from the view id read from the
 * layout. onDraw centers the current value under a red line, draws ticks around it with a long
 * labeled tick every tenth step, and prints the value at the top. Decimal places follow the step:
 * one for steps below 1, none otherwise.
 */
package com.android.sqwsxms.widget.RulerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.sqwsxms.R;

import java.util.Locale;

/**
 * 左右拖动选值的刻度尺，中间红线处的值为 currentScale。
 * 取值范围按控件 id 区分：血糖、收缩压、舒张压、血尿酸。
 */
public class RulerView extends View {

    /**
     * 当前选中的值
     */
    public float currentScale;

    private float minScale = 0;
    private float maxScale = 100;
    private float step = 1;          // 一小格代表的值
    private int decimal = 0;         // 显示的小数位数
    private final float gap;         // 一小格的宽度
    private float lastX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 8dp per tick; onMeasure asks for ten ticks (80dp) of height by default.
        gap = 8 * density;
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Only the XML constructor sees an id here; views built in code fall through to the
        // default 0..100 range.
        int id = getId();
        if (id == R.id.scale_blood_glucose) { // 血糖 mmol/L
            setRange(1, 33.3f, 0.1f, 5.6f);
        } else if (id == R.id.ruler_systolic_pressure) { // 收缩压 mmHg
            setRange(50, 250, 1, 120);
        } else if (id == R.id.ruler_diastolic_blood_pressure) { // 舒张压 mmHg
            setRange(30, 150, 1, 80);
        } else if (id == R.id.ruler_blood_uric_acid) { // 血尿酸 μmol/L
            setRange(50, 1000, 1, 300);
        } else {
            setRange(0, 100, 1, 50);
        }
    }

    private void setRange(float min, float max, float step, float value) {
        this.minScale = min;
        this.maxScale = max;
        this.step = step;
        this.decimal = step < 1 ? 1 : 0;
        this.currentScale = value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (gap * 10), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Stops parents such as scroll views from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the value. With a 16px gap, a 40px move gives 2 ticks;
                // lastX advances 32px, and the remaining 8px counts toward the next tick.
                int ticks = (int) ((lastX - event.getX()) / gap);
                if (ticks != 0) {
                    lastX -= ticks * gap;
                    float value = currentScale + ticks * step;
                    value = Math.max(minScale, Math.min(maxScale, value));
                    float factor = decimal == 0 ? 1 : 10;
                    // Rounding to the shown decimal removes float drift, so 5.6 + 2 * 0.1 becomes
                    // 5.8.
                    currentScale = Math.round(value * factor) / factor;
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float textY = paint.getTextSize();
        // 刻度，每10小格一个长刻度并标数字
        paint.setColor(Color.GRAY);
        // Ticks are indexed by value/step, so a 0.1 step puts long ticks at 5.0, 6.0 and so on.
        long current = Math.round(currentScale / step);
        // One extra tick on each side makes the row reach past both edges.
        int halfTicks = (int) (centerX / gap) + 1;
        for (long i = current - halfTicks; i <= current + halfTicks; i++) {
            float value = i * step;
            // Half a step of slack keeps the end ticks despite float error in i * step.
            if (value < minScale - step / 2 || value > maxScale + step / 2) {
                continue;
            }
            float x = centerX + (i - current) * gap;
            boolean big = i % 10 == 0;
            canvas.drawLine(x, height, x, height - (big ? height / 3f : height / 6f), paint);
            if (big) {
                canvas.drawText(format(value), x, height * 2 / 3f - 4, paint);
            }
        }
        // 中间指示线和当前值
        paint.setColor(Color.RED);
        canvas.drawLine(centerX, height, centerX, height / 2f, paint);
        canvas.drawText(format(currentScale), centerX, textY, paint);
    }

    private String format(float value) {
        return String.format(Locale.CHINA, "%." + decimal + "f", value);
    }
}
