/*
 * Shows two fragment pages of red packages, unused and used, in a ViewPager linked to a
 * PagerSlidingTabStrip. The adapter maps positions 0 and 1 to the two fragment factories and takes
 * its titles and page count from the tabs array. The strip is bound to the pager only after the
 * pager has its adapter. Both tab clicks and page changes scroll the strip to the matching tab.
 */
package com.android.sqwsxms.wxapi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.android.sqwsxms.R;
import com.android.sqwsxms.fragment.envelop.SqwsRedEnvelopeUnsued;
import com.android.sqwsxms.fragment.envelop.SqwsRedEnvelopeUsed;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;

public class PersonalRedPackage extends FragmentActivity{
	private PagerSlidingTabStrip tabStrip;
	private ImageButton backBtn;
	private FragmentPagerAdapter mConsultAdapter;
	private ViewPager content_pager;
	/**
	 * This is the starting page index; 0 opens on the unused tab.
	 */
	private int currentData = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqws_payment_envelope);
		backBtn = (ImageButton)findViewById(R.id.backBtn);
		final String[] tabs = new String[] { getResources().getString(R.string.redpackage_unused), getResources().getString(R.string.redpackage_used), };
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);
		content_pager = (ViewPager) findViewById(R.id.content_pager);
		mConsultAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public Fragment getItem(int position) {
				// Only positions 0 and 1 are requested because getCount returns tabs.length, which
				// is 2. Any other position would return null.
				switch (position) {
					case 0:
						return SqwsRedEnvelopeUnsued.newInstance();
					case 1:
						return SqwsRedEnvelopeUsed.newInstance();
					default:
						break;
				}
				return null;
			}
			
			@Override
			public int getCount() {
				return tabs.length;
			}
			
			@Override
			public int getItemPosition(Object object) {
				// Returning POSITION_NONE makes the pager rebuild its pages whenever the adapter
				// reports a data change, instead of reusing the existing fragments.
				return POSITION_NONE;
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}
			
			@Override
			public void destroyItem(View container, int position, Object object) {
				super.destroyItem(container, position, object);
			}
		};
		// With the limit equal to the tab count, both fragments stay alive while swiping instead
		// of being destroyed and recreated.
		content_pager.setOffscreenPageLimit(tabs.length);
		content_pager.setAdapter(mConsultAdapter);
		content_pager.setCurrentItem(currentData);
		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
			
			@Override
			public void onClickTab(View tab, int index) {
				tabStrip.scrollToChild(index, 0);
			}
		});
		tabStrip.setViewPager(content_pager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// A swipe scrolls the strip to the selected page's tab with no offset, the same
				// way the tab-click handler does.
				tabStrip.scrollToChild(position, 0);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PersonalRedPackage.this.finish();
				
			}
		});
		
	}
	

}
