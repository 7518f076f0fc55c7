/*
 * Supplies the two tab titles, and the fragment for each tab, to the SqwsTabPagerFragment base
 * class.
 */
package com.android.sqwsxms.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 我的好友主页：好友、家庭组两个页签
 */
public class SqwsBenchResultBatchMyFriendFragment extends SqwsTabPagerFragment {

	public static SqwsBenchResultBatchMyFriendFragment newInstance() {
		SqwsBenchResultBatchMyFriendFragment fragment = new SqwsBenchResultBatchMyFriendFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected String[] getTabs() {
		return new String[] {"我的好友", "家庭组"};
	}

	@Override
	protected Fragment getTabItem(int pos) {
		// Positions follow getTabs order: 0 is the friends tab and 1 is the family-group tab. Any
		// other position returns null, so the two methods must be changed together.
		switch (pos) {
		case 0:
			return MyFriendFragment.newInstance();
		case 1:
			return FamilyGroupFragment.newInstance();
		}
		return null;
	}
}
