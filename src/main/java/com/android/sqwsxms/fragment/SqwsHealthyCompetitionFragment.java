/*
 * Shows two competition pages in a ViewPager under a sliding tab strip, and keeps the strip
 * scrolled to the selected tab. The titles array sets both the tab labels and the page count, and
 * the adapter creates one child fragment for each position. Tab clicks and page selection both
 * call scrollToChild so the strip follows the pager.
 */
package com.android.sqwsxms.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.fragment.competition.SqwsDabiaoCompetitionFragment;
import com.android.sqwsxms.fragment.competition.SqwsYundongCompetitionFragment;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;

public class SqwsHealthyCompetitionFragment extends Fragment{

	private PagerSlidingTabStrip tabStrip;
	private ViewPager content_pager;
	private FragmentPagerAdapter mConsultAdapter;
	/**
	 * Index of the page shown first; it stays 0 here.
	 */
	private int currentData = 0;

	public static SqwsHealthyCompetitionFragment newInstance() {
		SqwsHealthyCompetitionFragment fragment = new SqwsHealthyCompetitionFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The title order must match the cases in getItem, and getCount reads this array, so
		// adding a title without a case would leave that page without a fragment.
		final String[] tabs = {"达标竞赛","运动竞赛"};
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);

		content_pager = (ViewPager) view.findViewById(R.id.content_pager);
		// Uses the child fragment manager because the pages are nested inside this fragment.
		mConsultAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int pos) {
				switch (pos) {
	            case 0:
	                return SqwsDabiaoCompetitionFragment.newInstance();
	            case 1:
	                return SqwsYundongCompetitionFragment.newInstance();
	            }
	            return null;
			}

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public int getItemPosition(Object object) {
				// Reports every page as moved, so a notifyDataSetChanged makes the pager remove
				// and re-add each page.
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
		// A limit equal to the tab count keeps both pages alive instead of destroying the one off
		// screen.
		content_pager.setOffscreenPageLimit(tabs.length);
		content_pager.setAdapter(mConsultAdapter);
		content_pager.setCurrentItem(currentData);

		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
			@Override
			public void onClickTab(View tab, int index) {
				tabStrip.scrollToChild(index, 0);
			}
		});
		// The pager already has its adapter, so the strip can read the page titles and count when
		// it is attached.
		tabStrip.setViewPager(content_pager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				tabStrip.scrollToChild(arg0, 0);
			}

		});
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_competition, container, false);
		
		return view;
	}


	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public ApplicationController getContext() {
		// Casts the application context, so the fragment must be attached and the application must
		// be an ApplicationController.
		return (ApplicationController) getActivity().getApplicationContext();
	}

}
