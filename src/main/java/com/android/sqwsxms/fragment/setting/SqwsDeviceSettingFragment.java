/*
 * Shows a menu of eight device-setting entries and opens SingleFragmentActivity for the one
 * tapped, passing an "action" extra that names the chosen setting. onCreateView inflates the
 * layout and registers this fragment as the click listener of every entry. onClick maps the
 * clicked view's id to the action string. newInstance attaches an empty argument bundle.
 */
package com.android.sqwsxms.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.SingleFragmentActivity;

public class SqwsDeviceSettingFragment extends Fragment implements View.OnClickListener {
	/**
	 * Each field is the clickable TextView for one setting screen; after onCreateView they serve
	 * only as click sources.
	 */
	private TextView btnSettingClock, btnSettingSport, btnSettingContinue,
			btnSettingSleep, btnSettingSit, btnSettingSteps, btnSettingRank,
			btnSettingUpdate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_device_setting, container,
				false);

		btnSettingClock = (TextView) view.findViewById(R.id.btnSettingClock);
		btnSettingSport = (TextView) view.findViewById(R.id.btnSettingSport);
		btnSettingContinue = (TextView) view.findViewById(R.id.btnSettingContinue);
		btnSettingSleep = (TextView) view.findViewById(R.id.btnSettingSleep);
		btnSettingSit = (TextView) view.findViewById(R.id.btnSettingSit);
		btnSettingSteps = (TextView) view.findViewById(R.id.btnSettingSteps);
		btnSettingRank = (TextView) view.findViewById(R.id.btnSettingRank);
		btnSettingUpdate = (TextView) view.findViewById(R.id.btnSettingUpdate);
		
		// All eight entries share this fragment as their listener, so onClick has to tell them
		// apart by view id.
		btnSettingClock.setOnClickListener(this);
		btnSettingSport.setOnClickListener(this);
		btnSettingContinue.setOnClickListener(this);
		btnSettingSleep.setOnClickListener(this);
		btnSettingSit.setOnClickListener(this);
		btnSettingSteps.setOnClickListener(this);
		btnSettingRank.setOnClickListener(this);
		btnSettingUpdate.setOnClickListener(this);

		return view;
	}

	/**
	 * The attached Bundle is empty, so no per-instance parameters are passed.
	 */
	public static SqwsDeviceSettingFragment newInstance() {
		SqwsDeviceSettingFragment fragment = new SqwsDeviceSettingFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		// Every case builds the same Intent and differs only in the action value; for example, a
		// tap on btnSettingRank sends action "device_setting_rank". That string is the only data
		// given to SingleFragmentActivity.
		int id = v.getId();
		Intent intent;
		switch (id) {
		case R.id.btnSettingClock:
			intent = new Intent(this.getActivity(), SingleFragmentActivity.class);
			intent.putExtra("action", "device_setting_clock");
			getActivity().startActivity(intent);
			break;
		case R.id.btnSettingSport:
			intent = new Intent(this.getActivity(), SingleFragmentActivity.class);
			intent.putExtra("action", "device_setting_sport");
			getActivity().startActivity(intent);
			break;
		case R.id.btnSettingContinue:
			intent = new Intent(this.getActivity(), SingleFragmentActivity.class);
			intent.putExtra("action", "device_setting_continue");
			getActivity().startActivity(intent);
			break;
		case R.id.btnSettingSleep:
			intent = new Intent(this.getActivity(), SingleFragmentActivity.class);
			intent.putExtra("action", "device_setting_sleep");
			getActivity().startActivity(intent);
			break;
		case R.id.btnSettingSit:
			intent = new Intent(this.getActivity(), SingleFragmentActivity.class);
			intent.putExtra("action", "device_setting_sit");
			getActivity().startActivity(intent);
			break;
		case R.id.btnSettingSteps:
			intent = new Intent(this.getActivity(), SingleFragmentActivity.class);
			intent.putExtra("action", "device_setting_steps");
			getActivity().startActivity(intent);
			break;
		case R.id.btnSettingRank:
			intent = new Intent(this.getActivity(), SingleFragmentActivity.class);
			intent.putExtra("action", "device_setting_rank");
			getActivity().startActivity(intent);
			break;
		case R.id.btnSettingUpdate:
			intent = new Intent(this.getActivity(), SingleFragmentActivity.class);
			intent.putExtra("action", "device_setting_update");
			getActivity().startActivity(intent);
			break;
		// Clicks from ids not listed above are ignored.
		default:
			break;
		}
	}
}
