/*
 * A menu of seven clickable rows. The fragment itself is the click listener for all of them. Each
 * click opens SingleFragmentActivity with an "action" extra that names the chosen column, and that
 * activity decides what to show.
 */
package com.android.sqwsxms.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.SingleFragmentActivity;

public class SqwsMonitorPersonalColumnFragment extends Fragment implements View.OnClickListener {

	/**
	 * Seven column rows, each registered with this fragment as its click listener.
	 */
	private LinearLayout tv_personal_column1;
	private LinearLayout tv_personal_column2;
	private LinearLayout tv_personal_column3;
	private LinearLayout tv_personal_column4;
	private LinearLayout tv_personal_column5;
	private LinearLayout tv_personal_column6;
	private LinearLayout tv_personal_column7;
	public static SqwsMonitorPersonalColumnFragment newInstance() {
		SqwsMonitorPersonalColumnFragment fragment = new SqwsMonitorPersonalColumnFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.sqws_personal_info_column,
									 container, false);
		// Ids must exist in sqws_personal_info_column, or setOnClickListener below fails on null.
		tv_personal_column1=(LinearLayout)view.findViewById(R.id.tv_personal_column1);
		tv_personal_column2=(LinearLayout)view.findViewById(R.id.tv_personal_column2);
		tv_personal_column3=(LinearLayout)view.findViewById(R.id.tv_personal_column3);
		tv_personal_column4=(LinearLayout)view.findViewById(R.id.tv_personal_column4);
		tv_personal_column5=(LinearLayout)view.findViewById(R.id.tv_personal_column5);
		tv_personal_column6=(LinearLayout)view.findViewById(R.id.tv_personal_column6);
		tv_personal_column7=(LinearLayout)view.findViewById(R.id.tv_personal_column7);
		tv_personal_column1.setOnClickListener(this);
		tv_personal_column2.setOnClickListener(this);
		tv_personal_column3.setOnClickListener(this);
		tv_personal_column4.setOnClickListener(this);
		tv_personal_column5.setOnClickListener(this);
		tv_personal_column6.setOnClickListener(this);
		tv_personal_column7.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public ApplicationController getContext() {
		// Returns the application object cast to ApplicationController; the cast throws if the
		// application is of another type.
		return (ApplicationController) getActivity()
				.getApplicationContext();
	}

	@Override
	public void onClick(View arg0) {
		// 根据不同的按钮生成不同的参数，来实现跳转至不同的栏目
		Intent columnIntent=new Intent(getActivity(),SingleFragmentActivity.class);
		// Row N maps to "personal_columnN", so tv_personal_column4 sends "personal_column4". Any
		// other id falls back to "personal_column1".
		switch (arg0.getId()){
			case R.id.tv_personal_column1:
				columnIntent.putExtra("action", "personal_column1");
				break;
			case R.id.tv_personal_column2:
				columnIntent.putExtra("action", "personal_column2");
				break;
			case R.id.tv_personal_column3:
				columnIntent.putExtra("action", "personal_column3");
				break;
			case R.id.tv_personal_column4:
				columnIntent.putExtra("action", "personal_column4");
				break;
			case R.id.tv_personal_column5:
				columnIntent.putExtra("action", "personal_column5");
				break;
			case R.id.tv_personal_column6:
				columnIntent.putExtra("action", "personal_column6");
				break;
			case R.id.tv_personal_column7:
				columnIntent.putExtra("action", "personal_column7");
				break;
			default:
				columnIntent.putExtra("action", "personal_column1");
				break;
		}
		// The intent is started through the host activity, not through the fragment.
		getActivity().startActivity(columnIntent);
	}
	
}
