/*
 * Body temperature trend chart, showing one measurement site at a time. The selected site's code
 * goes into the query as ftype, and changing the site fetches the data again. onLoaded scales each
 * reading by 100 to whole numbers for the chart, passes the original readings along and labels
 * points MM/dd. When no reading is present, a toast reports no data and the views get empty series
 * lists.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.XtyBean;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.chart.BSLineView;
import com.android.sqwsxms.widget.chart.BSNumberView;
import com.android.sqwsxms.widget.radiogroup.SegmentedRadioGroup;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 体温趋势图，按测量部位（腕部、腋下、耳内、其他）分别显示
 */
public class SqwsMonitorTemperatureMapFragment extends SqwsMonitorQueryFragment<XtyBean> {
	private Toast mToast;
	private BSLineView lineView;
	private BSNumberView numberView;

	/**
	 * Sent on the first load too, so the chart starts with the first site.
	 */
	private String ftype = "0";// 0-腕部,1-腋下,2-耳内,3-其他

	public SqwsMonitorTemperatureMapFragment() {
		super("https://www.monitor-service.example/drp/patient/queryDataTwList", false, "50", new TypeToken<List<XtyBean>>() {}.getType());
	}

	public static SqwsMonitorTemperatureMapFragment newInstance() {
		SqwsMonitorTemperatureMapFragment fragment = new SqwsMonitorTemperatureMapFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static SqwsMonitorTemperatureMapFragment newInstance(String faccount) {
		SqwsMonitorTemperatureMapFragment fragment = new SqwsMonitorTemperatureMapFragment();
		Bundle bundle = new Bundle();
		bundle.putString("account", faccount);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		// Shares the blood sugar chart layout, which is why its fifth button is hidden below.
		View view = inflater.inflate(R.layout.sqws_monitor_blood_sugar_map, container, false);
		SegmentedRadioGroup radioGroup = (SegmentedRadioGroup) view.findViewById(R.id.radio_group);
		((RadioButton) view.findViewById(R.id.button_0)).setText("腕部");
		((RadioButton) view.findViewById(R.id.button_1)).setText("腋下");
		((RadioButton) view.findViewById(R.id.button_2)).setText("耳内");
		((RadioButton) view.findViewById(R.id.button_3)).setText("其他");
		view.findViewById(R.id.button_4).setVisibility(View.GONE);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Codes come from button ids, not positions; an unmatched id keeps the previous
				// code but still reloads.
				if (checkedId == R.id.button_0) {
					ftype = "0";
				} else if (checkedId == R.id.button_1) {
					ftype = "1";
				} else if (checkedId == R.id.button_2) {
					ftype = "2";
				} else if (checkedId == R.id.button_3) {
					ftype = "3";
				}
				// postLoad is called directly, so a site change reloads without consulting
				// isPrepared.
				postLoad();
			}
		});
		lineView = (BSLineView) view.findViewById(R.id.line_view);
		numberView = (BSNumberView) view.findViewById(R.id.number_view);
		return view;
	}

	@Override
	protected String getAccount() {
		return getArguments().getString("account");
	}

	@Override
	protected void putParams(RequestParams rp) {
		// Placed after the account and before pageIndex and pageSize.
		rp.put("ftype", ftype);
	}

	@Override
	protected void onLoaded(List<XtyBean> twList) throws Exception {
		SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
		SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
		ArrayList<String> bottomDataList = new ArrayList<String>();
		ArrayList<Integer> dataList = new ArrayList<Integer>();
		ArrayList<Float> originalList = new ArrayList<Float>();
		for (XtyBean twBean : twList) {
			// Empty readings are skipped; a non-numeric reading throws, and the base class shows
			// the error toast.
			if (!StringUtils.isEmpty(twBean.getFvalue())) {
				// 折线图只接受整数，体温乘100取整，标签显示原始值
				float fvalue = Float.parseFloat(twBean.getFvalue());
				// For example, 36.5 becomes 3650; Math.round absorbs float error such as
				// 3649.9998.
				dataList.add(Math.round(fvalue * 100));
				originalList.add(fvalue);
				// Value, original and label are appended together, so the three lists stay
				// index-aligned.
				bottomDataList.add(targetFormat.format(sourceformat.parse(twBean.getFdate())));
			}
		}
		ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
		ArrayList<ArrayList<Float>> originalLists = new ArrayList<ArrayList<Float>>();
		// With no readings, the series lists stay empty rather than holding an empty series.
		if (dataList.size() == 0) {
			mToast.setText("无数据");
			mToast.show();
		} else {
			dataLists.add(dataList);
			originalLists.add(originalList);
		}
		lineView.setBottomTextList(bottomDataList);
		lineView.setDrawDotLine(true);
		lineView.setShowPopup(3);
		// One original list per chart series, parallel to dataLists.
		lineView.setOriginalDataList(originalLists);
		lineView.setDataList(dataLists);
		numberView.setBottomTextList(bottomDataList);
		numberView.setDataList(dataLists);
	}
}
