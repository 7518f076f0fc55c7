/*
 * Holds a row of tabs inside a horizontal scroll view and draws a 2dp bar under the selected one.
 * The row is either the LinearLayout given in XML or one created lazily by tabs(). setupTabs gives
 * each tab a click handler that calls selectPage and then OnClickTabListener. A bound ViewPager
 * feeds pageScrolled while swiping and selectedTab when a page settles; both store currentPosition
 * and currentPositionOffset, which onDraw uses to slide the bar between two tabs. Outside page
 * listeners go through setOnPageChangeListener and receive all three forwarded events.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滚动的标签栏，选中的标签下面画一条指示线。
 * 标签来自布局里唯一的子 LinearLayout 中的各个子控件；布局里没有给出时，
 * setViewPager 按 ViewPager 各页的标题生成。点击标签切换到对应页并回调 OnClickTabListener。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#ff4AA3F6");
    private static final int NORMAL_COLOR = Color.parseColor("#ff666666");

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnClickTabListener onClickTabListener;
    private int currentPosition;
    private float currentPositionOffset;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport lets a few tabs stretch across the full width; willNotDraw is turned off so
        // that onDraw runs and paints the indicator.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里给出了标签
        if (getChildCount() == 1 && getChildAt(0) instanceof LinearLayout) {
            // Only a single LinearLayout child is used as the tab row; any other layout leaves
            // tabsContainer null, so tabs() builds a fresh row later.
            tabsContainer = (LinearLayout) getChildAt(0);
            setupTabs();
        }
    }

    private LinearLayout tabs() {
        // Created on first use so that setTitles or selectedTab work without a row from the
        // layout; onDraw reads the field directly and never creates it.
        if (tabsContainer == null) {
            tabsContainer = new LinearLayout(getContext());
            addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return tabsContainer;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This listener is installed once per call; other listeners are chained through
        // delegatePageListener rather than added to the pager.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pageScrolled(position, positionOffset);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Titles are read for every page, so getAdapter must return a non-null adapter at this
        // point.
        PagerAdapter adapter = pager.getAdapter();
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        setTitles(titles, pager.getCurrentItem());
    }

    /**
     * 布局里没有标签时按标题生成标签
     */
    protected void setTitles(CharSequence[] titles, int current) {
        // Tabs are generated only when the row is empty; inflated tabs keep their own content and
        // only have their selection state updated below.
        if (tabs().getChildCount() == 0) {
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            for (CharSequence title : titles) {
                TextView tab = new TextView(getContext());
                tab.setText(title);
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                tab.setPadding(pad, 0, pad, 0);
                // Weight 1 lets the row share spare width equally among the tabs when fillViewport
                // stretches it.
                tabs().addView(tab, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            setupTabs();
        }
        selectedTab(current);
    }

    private void setupTabs() {
        for (int i = 0; i < tabs().getChildCount(); i++) {
            // The index is captured per tab so that each click maps to its own page.
            final int index = i;
            tabs().getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPage(index);
                    if (onClickTabListener != null) {
                        onClickTabListener.onClickTab(v, index);
                    }
                }
            });
        }
    }

    /**
     * 点击标签时切换 ViewPager 的页
     */
    protected void selectPage(int index) {
        // Without a bound pager, a click only reaches OnClickTabListener.
        if (pager != null) {
            pager.setCurrentItem(index);
        }
    }

    protected void pageScrolled(int position, float positionOffset) {
        // Called repeatedly during a swipe; the fraction toward the next tab, e.g. 0.25, moves the
        // indicator part of the way in onDraw.
        currentPosition = position;
        currentPositionOffset = positionOffset;
        invalidate();
    }

    /**
     * 设置选中的标签
     */
    public void selectedTab(int index) {
        // Resetting the offset snaps the indicator onto the chosen tab; an index outside the row
        // selects no tab, and onDraw then draws nothing.
        currentPosition = index;
        currentPositionOffset = 0;
        for (int i = 0; i < tabs().getChildCount(); i++) {
            View tab = tabs().getChildAt(i);
            tab.setSelected(i == index);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
        invalidate();
    }

    /**
     * 滚动标签栏，使第 position 个标签（再加 offset 像素）位于中间
     */
    public void scrollToChild(int position, int offset) {
        View tab = tabs().getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centers the tab. With the tab's left at 300, tab width 100, view width 400 and offset 0,
        // this gives scrollTo(300 - 150) = 150, leaving 150px on each side.
        scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer == null ? null : tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Interpolates toward the next tab: tab 0 spanning 0..100, tab 1 spanning 100..240 and an
        // offset of 0.25 give a bar from 25 to 135.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0 && next != null) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        // The bar fills the bottom indicatorHeight pixels of the view.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        this.onClickTabListener = listener;
    }

    /**
     * Called on a tab click, after selectPage has run.
     */
    public interface OnClickTabListener {
        void onClickTab(View tab, int index);
    }
}
