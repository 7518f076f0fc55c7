/*
 * Collects a disease name and opens the search result screen in SingleFragmentActivity. The
 * criteria do not travel in the Intent. They are written into static fields of
 * SearchDoctorResultFragment just before the activity starts, so the result screen reads whatever
 * values were set last.
 */
package com.android.sqwsxms.fragment.searchdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;

/**
 * 按疾病查找医生：输入疾病（医生特长），结果页通过SearchDoctorResultFragment的静态字段取得条件
 */
public class SearchDoctorByDiseaseFragment extends Fragment implements View.OnClickListener {
	private EditText et_disease;

	public static SearchDoctorByDiseaseFragment newInstance() {
		SearchDoctorByDiseaseFragment fragment = new SearchDoctorByDiseaseFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search_doctor_by_quickly, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The shared quick-search layout is reused, with its hint changed for disease input.
		et_disease = (EditText) view.findViewById(R.id.key_words);
		et_disease.setHint("请输入疾病名称");
		view.findViewById(R.id.search_now).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String disease = et_disease.getText().toString().trim();
		// trim turns input of only spaces into an empty string, which is rejected with a
		// one-second toast.
		if ("".equals(disease)) {
			MsgTools.toast(getActivity(), "请输入疾病名称", 1000);
			return;
		}
		// 模式2：param1为特长，param2为科室，param3~5为省市区，未选的传空
		SearchDoctorResultFragment.intFlag = 2;
		SearchDoctorResultFragment.param1 = disease;
		// Clearing these drops any department and region left in the shared static fields by an
		// earlier search.
		SearchDoctorResultFragment.param2 = null;
		SearchDoctorResultFragment.param3 = null;
		SearchDoctorResultFragment.param4 = null;
		SearchDoctorResultFragment.param5 = null;
		Intent cIntent = new Intent(getActivity(), SingleFragmentActivity.class);
		cIntent.putExtra("action", "search_doctor_by_disease_result");
		startActivity(cIntent);
	}
}
