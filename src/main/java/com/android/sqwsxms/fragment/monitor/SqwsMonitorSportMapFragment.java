/*
 * Step-count trend chart. One page of 50 records is fetched with GET for the account argument.
 * onLoaded turns the entries that have a numeric step count into a line chart and a number view,
 * labelled MM/dd. When no entry qualifies, a short toast reports no data and both views get an
 * empty series list.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.StepsBean;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.chart.XLHRLineView;
import com.android.sqwsxms.widget.chart.XLHRNumberView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动（步数）趋势图
 */
public class SqwsMonitorSportMapFragment extends SqwsMonitorQueryFragment<StepsBean> {
	/**
	 * One toast is reused, so repeated no-data messages replace each other.
	 */
	private Toast mToast;
	private XLHRLineView lineView;
	private XLHRNumberView numberView;

	public SqwsMonitorSportMapFragment() {
		super("https://api.healthapp.example/drp/patient/queryDataStepList", true, "50", new TypeToken<List<StepsBean>>() {}.getType());
	}

	public static SqwsMonitorSportMapFragment newInstance(String faccount) {
		SqwsMonitorSportMapFragment fragment = new SqwsMonitorSportMapFragment();
		Bundle bundle = new Bundle();
		bundle.putString("account", faccount);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		View view = inflater.inflate(R.layout.sqws_monitor_heart_rate_map, container, false);
		lineView = (XLHRLineView) view.findViewById(R.id.hr_line_view);
		numberView = (XLHRNumberView) view.findViewById(R.id.hr_number_view);
		lineView.setShowFullDate(true);
		return view;
	}

	@Override
	protected String getAccount() {
		return getArguments().getString("account");
	}

	@Override
	protected void onLoaded(List<StepsBean> stepsList) throws Exception {
		SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
		SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
		ArrayList<String> bottomDataList = new ArrayList<String>();
		ArrayList<Integer> stepList = new ArrayList<Integer>();
		for (StepsBean stepsBean : stepsList) {
			// Entries with an empty or non-digit step count are skipped; each value and its date
			// label are added together, so both lists stay aligned.
			if (!StringUtils.isEmpty(stepsBean.getFSTEP()) && RegexUtils.checkDigit(stepsBean.getFSTEP())) {
				// A digit string too large for an int throws NumberFormatException, which the base
				// class turns into the error toast.
				stepList.add(Integer.parseInt(stepsBean.getFSTEP()));
				// FDATE must be yyyy-MM-dd and is shown as month/day, so day 7 of month 3 becomes
				// 03/07; a ParseException aborts the whole update.
				bottomDataList.add(targetFormat.format(sourceformat.parse(stepsBean.getFDATE())));
			}
		}
		ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
		if (stepList.size() == 0) {
			mToast.setText("无数据");
			mToast.show();
		} else {
			dataLists.add(stepList);
		}
		lineView.setBottomTextList(bottomDataList);
		lineView.setDrawDotLine(true);
		lineView.setShowPopup(3);
		lineView.setDataList(dataLists);
		numberView.setBottomTextList(bottomDataList);
		numberView.setDataList(dataLists);
	}
}
