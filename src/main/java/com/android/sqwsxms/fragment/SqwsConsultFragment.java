/*
 * Gives three doctor tabs to the SqwsTabPagerFragment base class and records the selected tab in
 * the static field state.
 */
package com.android.sqwsxms.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 咨询医生：在线医生、医生库、值班医生三个页签
 */
public class SqwsConsultFragment extends SqwsTabPagerFragment {
	/**
	 * 当前页签，0为在线医生；查找医生时据此决定是否只查在线医生
	 */
	public static int state = 0;

	public static SqwsConsultFragment newInstance() {
		SqwsConsultFragment fragment = new SqwsConsultFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		// state is static and shared by every instance, so a new instance resets it to the first
		// tab before any selection is reported.
		state = 0;
		return fragment;
	}

	@Override
	protected String[] getTabs() {
		return new String[] {"在线医生", "医生库", "值班医生"};
	}

	@Override
	protected Fragment getTabItem(int pos) {
		switch (pos) {
		case 0:
			return SqwsOnlineDoctorFragment.newInstance();
		case 1:
			return SqwsDoctorLibraryFragment.newInstance();
		case 2:
			return SqwsOnDutyDoctorFragment.newInstance();
		}
		return null;
	}

	@Override
	protected void onTabSelected(int position) {
		// position is 0, 1 or 2, matching the order in getTabs.
		state = position;
	}
}
