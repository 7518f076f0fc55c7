/*
 * Reuses the parent's whole tab strip but binds it to an androidx ViewPager. It keeps its own
 * pager reference and reports page scrolls and selections to the parent's pageScrolled and
 * selectedTab. It builds titles from the adapter and overrides selectPage so that tab clicks move
 * this pager.
 */
package com.android.sqwsxms.widget.PagerSliding;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 绑定 androidx ViewPager 的标签栏，其余同 com.android.sqwsxms.widget.PagerSlidingTabStrip
 */
public class PagerSlidingTabStrip extends com.android.sqwsxms.widget.PagerSlidingTabStrip {

    private ViewPager pager;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only scroll and selection are passed on, which keeps the indicator sliding during a
        // swipe and snapping when a page settles.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab(position);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        // The adapter must already be set, since its count sizes the titles array; setTitles then
        // builds tabs only when the layout supplied none.
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        setTitles(titles, pager.getCurrentItem());
    }

    @Override
    protected void selectPage(int index) {
        pager.setCurrentItem(index);
    }
}
