/*
 * Shows a signed doctor's profile header, two disabled fee buttons, a one-page pager holding
 * DoctorIntroductionFragment, and a line of consult and sign counts fetched from the server.
 * newInstance stores the MyDoctorBean in the arguments, and onCreate reads it back into
 * myDoctorBean, which onViewCreated then uses throughout. onViewCreated binds the views, fills
 * them from the bean, and fires postSignAndCount. That request's success callback writes
 * consultCount and signCount and then calls setDetailTv to render them as HTML.
 */
package com.android.sqwsxms.fragment.doctorinfo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.CircleImageView;
import com.android.sqwsxms.widget.MsgTools;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class SignDoctorInfoDetailFragment extends Fragment{
	private AsyncHttpClient asyncHttpClient;
	private FragmentPagerAdapter mConsultAdapter;
    private MyDoctorBean myDoctorBean;
    private ViewPager content_pager;
    SharedPreferences sp;
    private CircleImageView user_bg;
    private TextView personalTv;
	private TextView titleTv;
	private TextView doctor_detail_tv;
	private String consultCount;
	private String signCount;
	Button btn_consult_fee,btn_apply_fee;
	
	 /**
	  * Puts the bean in the argument bundle under "myDoctorBean", the key onCreate reads, so it
	  * survives the system recreating the fragment.
	  */
	 public static SignDoctorInfoDetailFragment newInstance(MyDoctorBean myDoctorBean) {

		 SignDoctorInfoDetailFragment f = new SignDoctorInfoDetailFragment();

	        Bundle bundle = new Bundle();
	        bundle.putSerializable("myDoctorBean",myDoctorBean);
	        f.setArguments(bundle);
	        return f;
	    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments set by newInstance; a fragment built any other way has no arguments
		// and fails here.
		myDoctorBean = (MyDoctorBean) getArguments().getSerializable("myDoctorBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.sign_doctor_info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		sp = (SharedPreferences) getActivity().getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
		String ficon = myDoctorBean.getFICON();
		// Turns a blank icon string into null so the avatar check below falls back to the default
		// drawable.
		if(StringUtils.isEmpty(ficon)){
			ficon = null;
		}
		user_bg = (CircleImageView) view.findViewById(R.id.user_bg);
		personalTv = (TextView) view.findViewById(R.id.personalTv);
		titleTv = (TextView) view.findViewById(R.id.titleTv);
		
		doctor_detail_tv = (TextView) view.findViewById(R.id.doctor_detail_tv);
		
		btn_consult_fee= (Button) view.findViewById(R.id.btn_consult_fee);
		btn_apply_fee = (Button) view.findViewById(R.id.btn_apply_fee);
		
		// Both buttons are styled disabled and made unclickable, and the sign button is labelled
		// as already signed.
		btn_apply_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
		btn_apply_fee.setText("已签约");
		btn_apply_fee.setClickable(false);
		btn_apply_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
		
		btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
		btn_consult_fee.setClickable(false);
		btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
		btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
		
		// Picks the consult label: charge type "0" shows a free consultation; otherwise a
		// non-empty FCHARGE_CONSULT such as "30" gives "咨询  30元/次"; with neither, it shows 0 per
		// visit.
		if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE()) && myDoctorBean.getFCHARGE_TYPE().equals("0")){
			btn_consult_fee.setText("咨询  义诊");
		}else if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())){
			btn_consult_fee.setText("咨询  "+myDoctorBean.getFCHARGE_CONSULT()+"元/次");
		} else {
			btn_consult_fee.setText("咨询  0元/次");
		}
		
		if (!StringUtils.isNullOrEmpty(ficon)) {
			PicassoUtils.load(getActivity(), ficon, user_bg);
		} else {
			user_bg.setImageResource(R.drawable.ic_user_d);
		}
		
		if(!StringUtils.isNullOrEmpty(myDoctorBean.getFTITLE())){
			titleTv.setText(" "+myDoctorBean.getFTITLE());		
		}
		personalTv.setText(myDoctorBean.getFNAME());
		
		content_pager = (ViewPager) view.findViewById(R.id.content_pager);
		// The adapter has exactly one page, so the pager only ever shows the introduction
		// fragment.
		mConsultAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			
			@Override
			public Fragment getItem(int position) {
				
				// Passes the doctor's brief, treated diseases and account, plus the logged-in
				// user's account from "userInfo" preferences ("" if absent).
				return DoctorIntroductionFragment.newInstance(
						myDoctorBean.getFBRIEF(), // 医生简介
						myDoctorBean.getFEXPERT_DISEASE(), // 主治疾病
						myDoctorBean.getFACCOUNT(),
						sp.getString("account", ""));
			}
			
			@Override
			public int getCount() {
				return 1;
			}

			/** 避免不正确刷新 **/
			@Override
			public int getItemPosition(Object object) {
				// Returning POSITION_NONE makes the ViewPager drop and rebuild the page on
				// notifyDataSetChanged instead of keeping the old instance.
				return POSITION_NONE;
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}
			
			@Override
			public void destroyItem(View container, int position, Object object) {
				super.destroyItem(container, position, object);
			}
		};
		
		content_pager.setOffscreenPageLimit(1);
		content_pager.setAdapter(mConsultAdapter);
		
		// The counts line stays as laid out until this asynchronous request answers and
		// setDetailTv runs.
		postSignAndCount(myDoctorBean.getFACCOUNT());
		
	}
	
	
	/**
	 * Builds HTML with each count in a red font tag, using 0 when a count is null or empty; e.g.
	 * consultCount "12" and signCount null render " 12 人咨询    |  0 人签约".
	 */
	private void setDetailTv(){
		StringBuilder sb = new StringBuilder();
		if(StringUtils.isNullOrEmpty(consultCount)){
			sb.append(" <font color=red>0</font> ");
		}else{
			sb.append(" <font color=red>" + consultCount+ "</font> ");
		}
		sb.append("人咨询"+"    | ");
		if(StringUtils.isNullOrEmpty(signCount)){
			sb.append(" <font color=red>0</font> ");
		}else{
			sb.append(" <font color=red>" + signCount+ "</font> ");
		}
		sb.append("人签约");
		
		Spanned detail = Html.fromHtml(sb.toString());
		doctor_detail_tv.setText(detail);
	}
	
	/**
	 * Posts the doctor account as "faccount". On success it reads "signCount" and "consultCount"
	 * from the JSON body into the fields before rendering them, and any parse error ends in a
	 * toast instead.
	 */
	private void postSignAndCount(String fdoctor) {
		
		asyncHttpClient = new AsyncHttpClient();
		
		RequestParams rp = new RequestParams();
		rp.put("faccount",fdoctor);
		
		asyncHttpClient.post(getActivity(), "http://www.doctor-service.example/drp/doctor/countSignAndConsultAndAttention",rp, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String content = new String(responseBody);
				Log.e("", "test-- postSignCount onSuccess content= "
						+ content);

				try {
					signCount = JSONUtil.getString(content,"signCount");
					consultCount = JSONUtil.getString(content,"consultCount");

					setDetailTv();
				} catch (Exception e1) {
					e1.printStackTrace();
					// The error toast is only shown while attached, since getString and
					// getActivity need a host activity.
					if (isAdded()) {
						MsgTools.toast(getActivity(),
								getString(R.string.request_error), 3000);
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (isAdded()) {
					// Maps failures to messages: unknown host gives the network error, a timeout
					// gives the timeout message, and HTTP status errors and all other errors give
					// the generic request error.
					if (error instanceof UnknownHostException) {
						ToastUtil.showMessage(R.string.request_network_error);
					} else if (error instanceof HttpResponseException) {
						ToastUtil.showMessage(R.string.request_error);
					} else if (error instanceof SocketTimeoutException) {
						ToastUtil.showMessage(R.string.request_timeout);
					} else {
						ToastUtil.showMessage(R.string.request_error);
					}
				}
			}
		});
	}

}
