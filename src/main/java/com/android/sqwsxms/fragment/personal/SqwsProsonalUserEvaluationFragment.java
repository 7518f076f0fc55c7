/*
 * Shows the evaluation page inside a host screen that supplies the title bar, so the layout's own
 * back button and title are hidden. Both entries, for doctors and for me, lead only to a
 * placeholder toast.
 */
package com.android.sqwsxms.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.MsgTools;

/**
 * 评价：对医生的评价、对我的评价
 */
public class SqwsProsonalUserEvaluationFragment extends Fragment implements View.OnClickListener {

	public static SqwsProsonalUserEvaluationFragment newInstance() {
		SqwsProsonalUserEvaluationFragment fragment = new SqwsProsonalUserEvaluationFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_personal_evaluate, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 标题栏由宿主页面提供
		view.findViewById(R.id.btn_back).setVisibility(View.GONE);
		view.findViewById(R.id.tv_title).setVisibility(View.GONE);
		// Both rows register this fragment as their listener, so they share the single onClick
		// below.
		view.findViewById(R.id.lv_fordoctor).setOnClickListener(this);
		view.findViewById(R.id.lv_forme).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No view id is checked, so a tap on either entry shows the same two-second placeholder
		// toast.
		MsgTools.toast(getActivity(), "功能完善中...请稍后....", 2000);
	}
}
