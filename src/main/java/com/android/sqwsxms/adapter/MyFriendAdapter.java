/*
 * Friend list adapter that keeps every behaviour and row of MyFamilyFriendAdapter unchanged.
 */
package com.android.sqwsxms.adapter;

import android.content.Context;

/**
 * 我的好友列表适配器，行视图与家庭组相同
 */
public class MyFriendAdapter extends MyFamilyFriendAdapter {

	public MyFriendAdapter(Context context) {
		super(context);
	}
}
