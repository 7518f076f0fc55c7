/*
 * Home panel that greets the stored user by name, shows the current date and time, and turns taps
 * on its function tiles into SingleFragmentActivity launches. Six TextViews share one click
 * listener, which picks an action string from the clicked view's id and passes it as the action
 * extra.
 */
package com.android.sqwsxms.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.CircleImageView;

import java.text.DateFormat;
import java.util.Date;

public class FunctionFragment extends Fragment {
	private static final String TAG = "FunctionFragment";
	private TextView personalBtn, monitorBtn, consultBtn, competitionBtn,
			consultationBtn, dietBtn, time, userTitle;
	private CircleImageView user_bg;

	public static FunctionFragment newInstance() {
		FunctionFragment fragment = new FunctionFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.function_full_frame, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		user_bg = (CircleImageView) view.findViewById(R.id.user_bg);
		userTitle = (TextView) view.findViewById(R.id.userTitle);
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// The name comes from the userInfo preferences; if none is stored, the greeting ends with
		// an empty string after the comma.
		userTitle.setText("欢迎你," + sp.getString("name", ""));
		time = (TextView) view.findViewById(R.id.time);
		personalBtn = (TextView) view.findViewById(R.id.personalBtn);
		monitorBtn = (TextView) view.findViewById(R.id.monitorBtn);
		consultBtn = (TextView) view.findViewById(R.id.consultBtn);
		competitionBtn = (TextView) view.findViewById(R.id.competitionBtn);
		consultationBtn = (TextView) view.findViewById(R.id.consultationBtn);
		dietBtn = (TextView) view.findViewById(R.id.dietBtn);

		personalBtn.setOnClickListener(onClickListener);
		monitorBtn.setOnClickListener(onClickListener);
		consultBtn.setOnClickListener(onClickListener);
		competitionBtn.setOnClickListener(onClickListener);
		consultationBtn.setOnClickListener(onClickListener);
		dietBtn.setOnClickListener(onClickListener);
		// DateFormat.getInstance uses the default locale's short date and time style; the text is
		// set once, so it stays fixed at the moment the view was built.
		DateFormat dateFormat = DateFormat.getInstance();
		String timeText = dateFormat.format(new Date());
		time.setText(timeText);
	}

	/**
	 * Shared listener: the view id selects which action string SingleFragmentActivity receives,
	 * and each matching case builds its own intent and starts it.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent cIntent, mIntent, pIntent;
			switch (v.getId()) {
			case R.id.competitionBtn:
				cIntent = new Intent(getActivity(),
						SingleFragmentActivity.class);
				cIntent.putExtra("action", "competition");
				startActivity(cIntent);
				break;
			case R.id.monitorBtn:
				mIntent = new Intent(getActivity(),
						SingleFragmentActivity.class);
				mIntent.putExtra("action", "monitor");
				startActivity(mIntent);
				break;
			case R.id.personalBtn:
				pIntent = new Intent(getActivity(),
						SingleFragmentActivity.class);
				pIntent.putExtra("action", "personal");
				startActivity(pIntent);
				break;
			}
		}
	};
}
