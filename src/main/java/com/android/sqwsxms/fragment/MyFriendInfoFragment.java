/*
 * Shows one friend's profile, passed in as a Serializable argument: name, course and description
 * text plus an avatar loaded with Picasso. newInstance stores the bean, onCreate reads it back and
 * onViewCreated fills the views, so the fragment must be created through newInstance or onCreate
 * finds no arguments.
 */
package com.android.sqwsxms.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyFriendBean;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class MyFriendInfoFragment extends Fragment {
	private String TAG = "MyDoctorInfoFragment";
	private MyFriendBean myFriendBean;

	private TextView personalTv, courseTv, explainTv;
	private CircleImageView user_bg;
	private Target avatarTarget;

	public static MyFriendInfoFragment newInstance(MyFriendBean myFriendBean) {
		MyFriendInfoFragment fragment = new MyFriendInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("myFriendBean", myFriendBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myFriendBean = (MyFriendBean) getArguments().getSerializable(
				"myFriendBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_doctor_info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		user_bg = (CircleImageView) view.findViewById(R.id.user_bg);
		personalTv = (TextView) view.findViewById(R.id.personalTv);
		courseTv = (TextView) view.findViewById(R.id.courseTv);
		explainTv = (TextView) view.findViewById(R.id.explainTv);
		// An empty icon is turned into null, since Picasso rejects an empty path but accepts null
		// and then makes no request.
		String ficon = myFriendBean.getIcon();
		if (StringUtils.isEmpty(ficon)) {
			ficon = null;
		}
		// The target is kept in a field because Picasso holds targets only weakly; without it the
		// callback could be collected before the bitmap arrives. Only a successful load changes
		// user_bg.
		Picasso.with(getActivity()).load(ficon)
		.placeholder(R.drawable.default_bg).error(R.drawable.default_bg)
		.into(avatarTarget = new Target() {
			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}

			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				user_bg.setImageBitmap(bitmap);
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
			}

		});
		personalTv.setText(myFriendBean.getName());
		courseTv.setText(myFriendBean.getCourse());
		explainTv.setText(myFriendBean.getDescribe());
	}
}
