/*
 * Hosts the monitoring screen: a tab strip picks one of five measurement types, and a ViewPager
 * shows three child pages for that type, namely a chart, a history list and an input form. Each
 * type has its own FragmentStatePagerAdapter on the child fragment manager. A tab click swaps the
 * pager's adapter and moves it to page currentData, so only the selected type's fragments are
 * live. An expandable button menu on top collapses on each press, and its middle button also opens
 * a separate activity for recording.
 */
package com.android.sqwsxms.fragment.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;
import com.android.sqwsxms.widget.expandablebuttonmenu.ExpandableButtonMenu;
import com.android.sqwsxms.widget.expandablebuttonmenu.ExpandableMenuOverlay;
import com.android.sqwsxms.widget.pageview.CirclePageIndicator;

@SuppressLint("NewApi")
public class SqwsMonitorBatchFragment extends Fragment {

	private PagerSlidingTabStrip tabStrip;
	public ViewPager content_pager;
	/**
	 * One adapter per measurement type; the tab listener maps tab indexes to them in the order
	 * blood pressure, blood sugar, heart rate, temperature, BMI, which differs from the order in
	 * which they are built below.
	 */
	private FragmentStatePagerAdapter bloodPressureAdapter,bloodSugarAdapter,heartRateAdapter,temperatureAdapter,BMIAdapter;

	/**
	 * Page shown after every adapter swap; nothing here changes it from 0, so switching type
	 * always opens the chart page.
	 */
	private int currentData = 0;
	
	private ExpandableMenuOverlay menuOverlay;

	public SqwsMonitorBatchFragment() {
	}

	public static SqwsMonitorBatchFragment newInstance() {
		SqwsMonitorBatchFragment fragment = new SqwsMonitorBatchFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(
				R.layout.sqws_monitor_result_batch_fragment, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Only the length matters for paging: three entries give every adapter three pages, and
		// the titles are empty strings.
		final String[] tabs =  {"", "", ""};

		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		// Tab 0 starts selected to match the blood pressure adapter installed below.
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);

		content_pager = (ViewPager) view.findViewById(R.id.content_pager);
		final CirclePageIndicator mIndicator = (CirclePageIndicator) view
				.findViewById(R.id.indicator);
		// The child fragment manager makes the pages children of this fragment, so their lifecycle
		// follows this fragment's.
		bloodPressureAdapter = new FragmentStatePagerAdapter(
				getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				
				switch (position) {
				case 0:
					return SqwsMonitorBloodPressureMapFragment.newInstance();
				case 1:
					return SqwsMonitorBloodPressureHistoryFragment.newInstance();
				case 2:
					return SqwsMonitorBloodPressureInputFragment.newInstance();

				default:
					// Never reached while getCount returns three.
					return null;
				}
			}

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager treat every page as stale whenever it re-checks
				// its data, so pages are rebuilt rather than reused; the heart rate and
				// temperature adapters keep the default behaviour.
				return POSITION_NONE;
			}
			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}
			@Override
			public void destroyItem(View container, int position,
					Object object) {
				super.destroyItem(container, position, object);
			}
		};
		heartRateAdapter = new FragmentStatePagerAdapter(
				getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				
				switch (position) {
				case 0:
					return SqwsMonitorHeartRateMapFragment.newInstance();
				case 1:
					return SqwsMonitorHeartRateHistoryFragment.newInstance();
				case 2:
					return SqwsMonitorHeartRateInputFragment.newInstance();

				default:
					return null;
				}
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
			
		};
		temperatureAdapter = new FragmentStatePagerAdapter(
				getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				
				switch (position) {
				case 0:
					return SqwsMonitorTemperatureMapFragment.newInstance();
				case 1:
					return SqwsMonitorTemperatureHistoryFragment.newInstance();
				case 2:
					return SqwsMonitorTemperatureInputFragment.newInstance();

				default:
					return null;
				}
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
			
		};
		bloodSugarAdapter = new FragmentStatePagerAdapter(
				getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				
				switch (position) {
				case 0:
					return SqwsMonitorBloodSugarMapFragment.newInstance();
				case 1:
					return SqwsMonitorBloodSugarHistoryFragment.newInstance();
				case 2:
					return SqwsMonitorBloodSugarInputFragment.newInstance();

				default:
					return null;
				}
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}
			@Override
			public void destroyItem(View container, int position,
					Object object) {
				super.destroyItem(container, position, object);
			}
		};
		BMIAdapter = new FragmentStatePagerAdapter(
				getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				
				switch (position) {
				case 0:
					// The BMI chart is created without an account, so it loads the logged-in
					// user's own data.
					return SqwsMonitorBMIMapFragment.newInstance();
				case 1:
					return SqwsMonitorBMIHistoryFragment.newInstance();
				case 2:
					return SqwsMonitorBMIInputFragment.newInstance();

				default:
					return null;
				}
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}
			@Override
			public void destroyItem(View container, int position,
					Object object) {
				super.destroyItem(container, position, object);
			}
		};
		// A limit of three with three pages keeps all of a type's pages alive, so moving between
		// chart, history and input does not recreate them.
		content_pager.setOffscreenPageLimit(tabs.length);
		content_pager.setAdapter(bloodPressureAdapter);
		content_pager.setCurrentItem(currentData);
		// The indicator follows the pager, not the tab strip, so its dots track the three pages of
		// the current type.
		mIndicator.setViewPager(content_pager);
		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
			@Override
			public void onClickTab(View tab, int index) {
				// The tab strip does not switch itself on a click; selection and scrolling are
				// applied here before the adapter is swapped.
				tabStrip.selectedTab(index);
				tabStrip.scrollToChild(index, 0);
				switch (index) {
					case 0:						
						content_pager.setAdapter(bloodPressureAdapter);
						content_pager.setCurrentItem(currentData);
						break;
					case 1:
						content_pager.setAdapter(bloodSugarAdapter);
						content_pager.setCurrentItem(currentData);
						break;
					case 2:						
						content_pager.setAdapter(heartRateAdapter);
						content_pager.setCurrentItem(currentData);
						break;
					case 3:						
						content_pager.setAdapter(temperatureAdapter);
						content_pager.setCurrentItem(currentData);
						break;
					case 4:						
						content_pager.setAdapter(BMIAdapter);
						content_pager.setCurrentItem(currentData);
						break;
				default:
					break;
				}
			}
		});
		
		menuOverlay = (ExpandableMenuOverlay) view.findViewById(R.id.button_menu);
		menuOverlay.setOnMenuButtonClickListener(new ExpandableButtonMenu.OnMenuButtonClick() {
			
			@Override
			public void onClick(ExpandableButtonMenu.MenuButton action) {
				switch (action) {
				// Left and right only collapse the menu; the middle button collapses it too and
				// then opens the recording screen.
				case LEFT:
					menuOverlay.getButtonMenu().toggle();
					break;
				case RIGHT:
					menuOverlay.getButtonMenu().toggle();
					break;
				case MID:
					menuOverlay.getButtonMenu().toggle();
					Intent mIntent = new Intent(getActivity(),
							SingleFragmentActivity.class);
					mIntent.putExtra("action", "monitor_record");
					startActivity(mIntent);
					break;
				default:
					break;
				}
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
