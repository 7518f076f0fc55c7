/*
 * Shows a patient's profile reached from adding a friend, and lets the user send that patient a
 * friend request. The PatientBean given to newInstance goes through the arguments bundle into
 * onCreate. onViewCreated then uses it to fill the avatar, the name and a one-tab pager hosting
 * SqwsFriendUserDataFragment. Once the view exists, a POST fetches the patient's attention and
 * sign counts into patient_detail_tv. The send button posts a friend request from the logged-in
 * account held by the application object. Both requests share the asyncHttpClient field, which
 * each call replaces with a new client.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.fragment.personal.SqwsFriendUserDataFragment;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;
import com.android.sqwsxms.widget.imageview.CircleImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class PatientInfoFromAddFriendFragment extends Fragment{
	private ViewPager content_pager;
	private PagerSlidingTabStrip tabStrip;
	private FragmentPagerAdapter mConsultAdapter;
	private TextView personalTv;
	private Dialog dialog;
	private PatientBean myPatientBean;
	private Button btnSend;
	private CircleImageView user_bg;
	/**
	 * Keeps a strong reference to the anonymous Picasso Target. Picasso holds targets only weakly,
	 * so without this field the target could be collected before the bitmap arrives, and the
	 * avatar would never be set.
	 */
	private Target avatarTarget;
	private TextView patient_detail_tv;
	private String TAG = "MyPatientInfoFragment";
	/**
	 * Raw strings read from the count response; a null or empty value is shown as 0 in the summary
	 * line.
	 */
	private String signCount,attentionCount;
	private AsyncHttpClient asyncHttpClient;
	
	public PatientInfoFromAddFriendFragment() {
		super();
	}

	/**
	 * Stores the bean as a Serializable argument so it survives fragment recreation. onCreate
	 * reads it back under the same key, so the keys must match and PatientBean must stay
	 * Serializable.
	 */
	public static PatientInfoFromAddFriendFragment newInstance(PatientBean myPatientBean) {
		PatientInfoFromAddFriendFragment fragment = new PatientInfoFromAddFriendFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("myPatientBean", myPatientBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the fragment being built through newInstance; otherwise getArguments() is null
		// and this line throws.
		myPatientBean = (PatientBean) getArguments().getSerializable("myPatientBean");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.add_friend_info_detail, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		user_bg = (CircleImageView) view.findViewById(R.id.user_bg);
		personalTv = (TextView) view.findViewById(R.id.personalTv);
		patient_detail_tv = (TextView) view.findViewById(R.id.patient_detail_tv);
		btnSend = (Button) view.findViewById(R.id.btn_send);
		
		// An empty icon string becomes null because Picasso rejects an empty path. With null,
		// Picasso skips the download and only calls onPrepareLoad.
		String ficon  = myPatientBean.getFICON();
		if (StringUtils.isEmpty(ficon))
			ficon = null;
		Picasso.with(getActivity()).load(ficon).placeholder(R.drawable.default_bg).error(R.drawable.default_bg)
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
		personalTv.setText(myPatientBean.getFNAME());
		// A single tab label. Its length drives getCount and the offscreen limit, so adding a tab
		// also needs a new case in getItem.
		final String[] tabs = new String[] { "患者信息" };
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);
		content_pager = (ViewPager) view.findViewById(R.id.content_pager);
		mConsultAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			
			@Override
			public Fragment getItem(int position) {
				// getCount is tabs.length, which is 1, so position 0 is the only one the pager
				// asks for.
				switch (position) {
				case 0:
					return SqwsFriendUserDataFragment.newInstance(myPatientBean);
				default:
					break;
				}
				return null;
			}
			
			@Override
			public int getCount() {
				return tabs.length;
			}
			
			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager treat every page as stale and rebuild it whenever
				// notifyDataSetChanged is called.
				return PagerAdapter.POSITION_NONE;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}
			
			@Override
			public void destroyItem(View container, int position, Object object) {
				super.destroyItem(container, position, object);
			}
		};
		// With one tab the limit is 1, so the single page is kept alive.
		content_pager.setOffscreenPageLimit(tabs.length);
		content_pager.setAdapter(mConsultAdapter);
		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
			
			@Override
			public void onClickTab(View tab, int index) {
				tabStrip.scrollToChild(index, 0);
			}
		});
		tabStrip.setViewPager(content_pager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				tabStrip.scrollToChild(position, 0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postUpload(myPatientBean.getFACCOUNT());
			}
		});
		// Runs on every view creation, so the counts are fetched again each time this fragment's
		// view is rebuilt.
		postSignAndAttentionCount(myPatientBean.getFACCOUNT());
	}
	
		/**
		 * Posts the patient's account and turns the JSON fields attentionCount and signCount into
		 * one line of the form 关注N人 | 签约M人. For example, attentionCount "5" with no signCount
		 * gives 关注5人 | 签约0人.
		 */
		private void postSignAndAttentionCount(String faccount) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", faccount);
		asyncHttpClient.post(getActivity(), "https://api.healthclinic.example/drp/patient/countSignAndAttention", rp, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The callback can arrive after the fragment is detached. getActivity() is then
				// null and getString would throw, so the response is dropped.
				if (getActivity() == null) {
					return;
				}
				String content = new String(responseBody);
				Log.e("", "test-- postSignCount onSuccess content= " + content);
				// Any exception from parsing or from updating the view ends in the generic
				// request-error toast.
				try {
					signCount = JSONUtil.getString(content, "signCount");
					attentionCount = JSONUtil.getString(content, "attentionCount");
					StringBuilder sb = new StringBuilder();
					sb.append("关注");
					if (StringUtils.isNullOrEmpty(attentionCount)) {
						sb.append("0");
					} else {
						sb.append(attentionCount);
					}
					
					sb.append("人");

					sb.append(" | ");
					
					sb.append("签约");
					if (StringUtils.isNullOrEmpty(signCount)) {
						sb.append("0");
					} else {
						sb.append(signCount);
					}
					
					sb.append("人");
					patient_detail_tv.setText(sb.toString());
				} catch (Exception e) {
					e.printStackTrace();
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (getActivity() == null) {
					return;
				}
				// Unknown host maps to the network-error message and a timeout to the timeout
				// message; an HTTP status error or anything else gets the generic error.
				if (error instanceof UnknownHostException) {
					MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
				} else if (error instanceof HttpResponseException) {
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
				} else {
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				}
			}
		});
	}
	
	
	
	
	/**
	 * Matches only whole strings of ASCII digits. Because of the *, the empty string also matches,
	 * which is why postUpload checks for empty input first. For example, "12345678901" passes and
	 * "1234567890a" fails.
	 */
	public static boolean isNumeric(String str) {
			Pattern pattern = Pattern.compile("[0-9]*");
			return pattern.matcher(str).matches();
		}

		/**
		 * Sends a friend request from the logged-in account to inputText, with ftype "2". Input
		 * must be exactly 11 digits; anything else shows the number_null toast and sends nothing.
		 */
		private void postUpload(String inputText) {
			if (StringUtils.isNullOrEmpty(inputText) || !isNumeric(inputText) || inputText.length() != 11) {
				MsgTools.toast(getActivity(), getString(R.string.number_null), 3000);
				return;
			}
			
			asyncHttpClient = new AsyncHttpClient();
			RequestParams rp = new RequestParams();
			// getContext() is overridden below to return the application object, which supplies
			// the logged-in user's account.
			rp.put("faccount", getContext().getUserBean().getFACCOUNT());
			rp.put("friend", inputText);
			rp.put("ftype",  "2");
			System.out.println(rp.toString());
			asyncHttpClient.post(getActivity(), "https://api.healthclinic.example/drp/admin/sendMessToAddFriend", rp, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					// A new loading dialog is created in onStart for each request. onFinish
					// dismisses whatever the field holds at that moment.
					dialog = new Dialog(getActivity(), R.style.mystyle);
					dialog.setContentView(R.layout.loading_dialog);
					TextView tv = (TextView) dialog.findViewById(R.id.tv_load);
					tv.setText(R.string.app_data_dealing);
					dialog.setCancelable(true);
					// Dismissing the dialog cancels every request tied to this activity. This runs
					// both when onFinish closes the dialog and when the user backs out, since the
					// dialog is cancelable.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							asyncHttpClient.cancelRequests(getActivity (), true);
						}
					});
					dialog.show();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					dialog.dismiss();
				}

				@SuppressLint("NewApi")
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String content = new String(responseBody);
					// Only "0", "2" and "3" have their own messages; a missing fid is a request
					// error, and any other value is treated as a sent request.
					String fid = JSONUtil.getString(content, "fid");
					try {
						
						if ("0".equals(fid)) 
						{
							MsgTools.toast(getActivity() , "发送失败", 3000);
						} else if ("2".equals(fid))
						{
							MsgTools.toast(getActivity() , "联系人不存在", 3000);
						} else if ("3".equals(fid))
						{
							MsgTools.toast(getActivity() , "已经是好友", 3000);
						} else if (StringUtils.isNullOrEmpty(fid))
						{
							MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
						} else 
						{
							// For example, fid "1" or "7" both reach this confirmation dialog; its
							// only button just dismisses it.
							new AlertDialog.Builder(getActivity (), 3).setIcon(null).setMessage("添加好友成功，等待对方确认").
								setTitle(R.string.prompt).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								}).create().show();
						}
						
					} catch (Exception e) {
						MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// Maps failure types to messages the same way as the count request's
					// onFailure.
					if (error instanceof UnknownHostException) {
						MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
					} else if (error instanceof HttpResponseException) {
						MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
					} else if (error instanceof SocketTimeoutException) {
						MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
					} else {
						MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
					}
				}
			});
		}
	
	
	


	/**
	 * Narrows the return type to ApplicationController by casting the application context. It
	 * throws if called while detached, because getActivity() is then null.
	 */
	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
	
}
