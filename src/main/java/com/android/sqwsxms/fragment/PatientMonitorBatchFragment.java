/*
 * Shows a patient's monitoring data as a tab strip of categories over a two-page ViewPager. Each
 * category has its own FragmentStatePagerAdapter, whose pages are a Map fragment and a History
 * fragment built from the same account. The account arrives through newInstance's arguments, and
 * each adapter reads mAccount only when it creates a page. Tapping a tab swaps the pager's adapter
 * and moves it to page currentData, while a CirclePageIndicator tracks which of the two pages is
 * shown. An expandable button menu sits over the content.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorBloodPressureHistoryFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorBloodPressureMapFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorBloodSugarHistoryFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorBloodSugarMapFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorHeartRateHistoryFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorHeartRateMapFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorSportHistoryFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorSportMapFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorTemperatureHistoryFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorTemperatureMapFragment;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;
import com.android.sqwsxms.widget.expandablebuttonmenu.ExpandableButtonMenu;
import com.android.sqwsxms.widget.expandablebuttonmenu.ExpandableMenuOverlay;
import com.android.sqwsxms.widget.pageview.CirclePageIndicator;

@SuppressLint("NewApi")
public class PatientMonitorBatchFragment extends Fragment{
	private PagerSlidingTabStrip tabStrip;
	public ViewPager content_pager;
	private FragmentStatePagerAdapter bloodPressureAdapter;
	private FragmentStatePagerAdapter bloodSugarAdapter;
	private FragmentStatePagerAdapter sportAdapter;
	private FragmentStatePagerAdapter heartRateAdapter;
	private FragmentStatePagerAdapter temperatureAdapter;
	private ExpandableMenuOverlay menuOverlay;
	
	/**
	 * Held per instance and kept in the arguments bundle, so every adapter page receives the
	 * account this fragment was created for.
	 */
	private String mAccount;
	/**
	 * Page index applied after every adapter swap. Nothing in this class assigns it, so each swap
	 * returns to page 0.
	 */
	private int currentData = 0;
	public PatientMonitorBatchFragment() {
		super();
	}

	/**
	 * A null account is stored as-is; onCreate then leaves mAccount null and every page receives
	 * null.
	 */
	public static PatientMonitorBatchFragment newInstance(String account) {
		PatientMonitorBatchFragment fragment = new PatientMonitorBatchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, for example when the fragment is created without newInstance,
		// mAccount stays null rather than throwing.
		if (getArguments() != null) {
			mAccount = getArguments().getString("account");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root means any layout_* attributes on the layout's root are
		// ignored.
		View contentView = inflater.inflate(R.layout.patient_monitor_result_batch_fragment, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Three labels for the tab strip. Their count sets the offscreen limit, and the blood
		// pressure and blood sugar adapters reuse tabs[0] and tabs[1] as titles for their two
		// pages.
		final String[] tabs = new String[] {"血压监测", "血糖监测", "运动数据"};
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);
		content_pager = (ViewPager) view.findViewById(R.id.content_pager);
		CirclePageIndicator mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		bloodPressureAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return SqwsMonitorBloodPressureMapFragment.newInstance(mAccount);
				case 1:
					return SqwsMonitorBloodPressureHistoryFragment.newInstance(mAccount);
				default:
					break;
				}
				return null;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes this adapter rebuild its pages whenever notifyDataSetChanged
				// is called.
				return PagerAdapter.POSITION_NONE;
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

		bloodSugarAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return SqwsMonitorBloodSugarMapFragment.newInstance(mAccount);
				case 1:
					return SqwsMonitorBloodSugarHistoryFragment.newInstance(mAccount);
				default:
					break;
				}
				return null;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public int getItemPosition(Object object) {
				return PagerAdapter.POSITION_NONE;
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
		
		// Unlike the first two adapters, this one keeps the default getItemPosition and
		// getPageTitle. Its pages are therefore reused across notifyDataSetChanged, and its titles
		// are null.
		sportAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return SqwsMonitorSportMapFragment.newInstance(mAccount);
				case 1:
					return SqwsMonitorSportHistoryFragment.newInstance(mAccount);
				default:
					break;
				}
				return null;
			}

			@Override
			public int getCount() {
				return 2;
			}
		};

		heartRateAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return SqwsMonitorHeartRateMapFragment.newInstance(mAccount);
				case 1:
					return SqwsMonitorHeartRateHistoryFragment.newInstance(mAccount);
				default:
					break;
				}
				return null;
			}

			@Override
			public int getCount() {
				return 2;
			}

		};
		
		temperatureAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return SqwsMonitorTemperatureMapFragment.newInstance(mAccount);
				case 1:
					return SqwsMonitorTemperatureHistoryFragment.newInstance(mAccount);
				default:
					break;
				}
				return null;
			}

			@Override
			public int getCount() {
				return 2;
			}
		};
		
		// Three tabs give a limit of 3, which is above the two pages each adapter has, so both
		// pages stay loaded.
		content_pager.setOffscreenPageLimit(tabs.length);
		// Blood pressure is shown first, matching tab 0 selected above.
		content_pager.setAdapter(bloodPressureAdapter);
		content_pager.setCurrentItem(currentData);
		mIndicator.setViewPager(content_pager);
		// Each tap marks the tab, scrolls it into view and installs that category's adapter.
		// setAdapter drops the previous adapter's pages before the pager moves to currentData.
		// Index 0 picks blood pressure, 1 blood sugar and 2 heart rate; 3 and 4 pick temperature
		// and sport.
		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {

			@Override
			public void onClickTab(View tab, int index) {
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
					content_pager.setAdapter(sportAdapter);
					content_pager.setCurrentItem(currentData);
					break;
				default:
					break;
				}
			}
		});
		
		// Every button collapses the menu with toggle(). Only MID also opens
		// SingleFragmentActivity with the extra action set to "monitor_record".
		menuOverlay = (ExpandableMenuOverlay) view.findViewById(R.id.button_menu);
        menuOverlay.setOnMenuButtonClickListener(new ExpandableButtonMenu.OnMenuButtonClick() {

			@Override
			public void onClick(ExpandableButtonMenu.MenuButton action) {
				switch (action) {
				case LEFT:
					menuOverlay.getButtonMenu().toggle();
					break;
				case MID:
					menuOverlay.getButtonMenu().toggle();
					Intent mIntent = new Intent(getActivity(), SingleFragmentActivity.class);
					mIntent.putExtra("action", "monitor_record");
					startActivity(mIntent);
					break;
				case RIGHT:
					menuOverlay.getButtonMenu().toggle();
					break;
				default:
					break;
				}
			}
        });
        
		// Fragment's own onViewCreated does nothing, so calling it last, after all listeners are
		// set, changes no behaviour.
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	/**
	 * Casts the application context to ApplicationController. It throws while the fragment is
	 * detached, because getActivity() is then null.
	 */
	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
