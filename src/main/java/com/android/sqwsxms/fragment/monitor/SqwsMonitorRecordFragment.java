/*
 * Four-tab history page for blood pressure, blood sugar, heart rate and temperature, built on the
 * tab pager base.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.sqwsxms.fragment.SqwsTabPagerFragment;

/**
 * 历史数据：血压、血糖、心率、体温的历史记录
 */
public class SqwsMonitorRecordFragment extends SqwsTabPagerFragment {

	public static SqwsMonitorRecordFragment newInstance() {
		SqwsMonitorRecordFragment fragment = new SqwsMonitorRecordFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected String[] getTabs() {
		return new String[] {"血压", "血糖", "心率", "体温"};
	}

	@Override
	protected Fragment getTabItem(int pos) {
		// Positions follow the order of getTabs; any other position yields null.
		switch (pos) {
		case 0:
			return SqwsMonitorBloodPressureHistoryFragment.newInstance();
		case 1:
			return SqwsMonitorBloodSugarHistoryFragment.newInstance();
		case 2:
			return SqwsMonitorHeartRateHistoryFragment.newInstance();
		case 3:
			// Built without an account, so this tab shows the logged-in user's temperature
			// history.
			return SqwsMonitorTemperatureHistoryFragment.newInstance();
		}
		return null;
	}
}
