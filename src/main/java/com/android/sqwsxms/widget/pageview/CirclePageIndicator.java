/*
 * Draws one dot per adapter page of a ViewPager in a centred row, with the current page's dot
 * filled in the highlight paint and the others grey. setViewPager registers the indicator as the
 * pager's page-change listener, so onPageSelected keeps mCurrentPage in step and redraws. Every
 * page callback is then passed on to the optional listener set with setOnPageChangeListener. The
 * pager has to be set before setCurrentItem is called, because that method drives the pager
 * directly.
 */
package com.android.sqwsxms.widget.pageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 下方的圆点页码指示器，当前页的圆点实心
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Set by setViewPager; while it is null, onDraw draws nothing.
     */
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the filled dot, updated by setViewPager, setCurrentItem and onPageSelected.
     */
    private int mCurrentPage;
    /**
     * Dot radius in pixels: 3dp, for example 6px at density 2. It also fixes the dot spacing and
     * the view height.
     */
    private final float mRadius;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setColor(Color.LTGRAY);
        mPaintFill.setColor(Color.parseColor("#ff4AA3F6"));
    }

    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Moves the pager first; the pager may call onPageSelected back, which sets the same
        // index.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The dot count is read from the adapter on each draw, so a redraw is enough to pick up a
        // changed page count.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec. Height asks for four radii (12dp, for example 24px at
        // density 2) within the parent's limits.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRadius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // Centre-to-centre distance is four radii, which leaves two radii of space between
        // neighbouring dots.
        float gap = mRadius * 4;
        // Centres the row: width 300, radius 6, gap 24 and 5 pages give startX = (300 - 96) / 2 =
        // 102, so the centres are at 102, 126, 150, 174 and 198.
        float startX = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + gap * i, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }
}
