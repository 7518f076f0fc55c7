/*
 * A vertical index strip of 27 entries (A to Z and #) drawn in equal-height cells. Pressing or
 * dragging reports the letter under the finger to a LetterTouchListener and asks it to show the
 * hint; lifting or cancelling asks it to hide the hint. The pressed index is kept in choose, which
 * onTouchEvent writes and onDraw reads, so the touched letter stays highlighted until release.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条：按住时回调当前字母并显示提示，松开后隐藏提示
 */
public class SideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, or -1 while nothing is pressed.
     */
    private int choose = -1;
    private LetterTouchListener letterTouchListener;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterTouchListener(LetterTouchListener letterTouchListener) {
        this.letterTouchListener = letterTouchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#ff4AA3F6") : Color.GRAY);
            // Each letter is centred horizontally, with its baseline a quarter cell above the
            // bottom of its cell; with a height of 540 px each cell is 20 px, so A is drawn at y =
            // 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch height to a cell: with a height of 540 and y = 100, 100 / 540 * 27 = 5.0,
        // which is F. Results outside 0..26 are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (letterTouchListener != null) {
                    letterTouchListener.setLetterVisibility(View.GONE);
                }
                break;
            default:
                // ACTION_DOWN and ACTION_MOVE both land here. The listener is called only when the
                // finger enters a new cell, not again while it stays in the same one.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (letterTouchListener != null) {
                        letterTouchListener.setLetterVisibility(View.VISIBLE);
                        letterTouchListener.setLetter(LETTERS[index]);
                    }
                }
                break;
        }
        // Redraws on every event so the highlight follows choose; returning true keeps the rest of
        // the gesture coming to this view.
        invalidate();
        return true;
    }

    public interface LetterTouchListener {
        void setLetter(String letter);

        void setLetterVisibility(int visibility);
    }
}
