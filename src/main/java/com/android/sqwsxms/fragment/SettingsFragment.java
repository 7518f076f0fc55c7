/*
 * Shows a settings layout with several rows hidden and opens the password, agreement or about
 * screen when one of the three remaining rows is tapped. The fragment itself is the click listener
 * for all three rows.
 */
package com.android.sqwsxms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.AboutActivity;
import com.android.sqwsxms.ui.AgreementActivity;
import com.android.sqwsxms.ui.PassWordEditActivity;

/**
 * 设置：修改密码、用户协议、关于
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

	public static SettingsFragment newInstance() {
		SettingsFragment fragment = new SettingsFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_personal_setting, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 标题栏由SingleFragmentActivity提供；升级、提醒、语言是新版本的功能
		int[] hidden = {R.id.btn_back, R.id.tv_title, R.id.lv_update, R.id.tv_update,
				R.id.lv_update_wrist_band, R.id.lv_tixing, R.id.lv_yuyan};
		// findViewById returns null for an id absent from the layout, so each id in the list must
		// exist in activity_personal_setting or this loop throws.
		for (int id : hidden) {
			view.findViewById(id).setVisibility(View.GONE);
		}
		view.findViewById(R.id.lv_cpassworld).setOnClickListener(this);
		view.findViewById(R.id.lv_xieyi).setOnClickListener(this);
		view.findViewById(R.id.lv_guanyu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; a click from any other view does nothing.
		switch (v.getId()) {
		case R.id.lv_cpassworld:
			startActivity(new Intent(getActivity(), PassWordEditActivity.class));
			break;
		case R.id.lv_xieyi:
			// The ftype extra is the only input passed, and its text is what AgreementActivity is
			// asked for.
			Intent intent = new Intent(getActivity(), AgreementActivity.class);
			intent.putExtra("ftype", "UserProtocol");
			startActivity(intent);
			break;
		case R.id.lv_guanyu:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		}
	}
}
