/*
 * Shows the user's balance and unused red-envelope count, and opens the recharge, advance, record
 * and red-envelope screens. onViewCreated hands the inflated view to initView, which binds the
 * widgets, wires the click listeners and starts two POST requests. One request stores the returned
 * balance under "fmoney" in the "userInfo" preferences and shows it; the other counts qualifying
 * envelopes. onResume redisplays the cached "fmoney" and repeats the envelope request, so each
 * return to the fragment refreshes the count. The IWXAPIEventHandler callbacks only show toasts.
 */
package com.android.sqwsxms.fragment.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.Faccount;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.wxapi.AdvanceActivity;
import com.android.sqwsxms.wxapi.AdvanceRecordActivity;
import com.android.sqwsxms.wxapi.PayRecordActivity;
import com.android.sqwsxms.wxapi.PaymentRecordActivity;
import com.android.sqwsxms.wxapi.PersonalRedPackage;
import com.android.sqwsxms.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SqwsProsonalUserBalanceFragment extends Fragment implements IWXAPIEventHandler {
	LinearLayout my_envelope_layout,my_yue_layout,tv_recharge;

	TextView tv_pay_record,tv_recharge_record,tv_refund_record,tv_advance,my_yue,my_envelope_num;
	
	AsyncHttpClient asyncHttpClient;
	/**
	 * Replaced wholesale by each envelope response and read only inside that response handler.
	 */
	private List<Faccount> list  = new ArrayList<Faccount>();

	/**
	 * The arguments bundle is empty; the fragment takes all its input from the "userInfo"
	 * preferences.
	 */
	public static SqwsProsonalUserBalanceFragment newInstance() {
		SqwsProsonalUserBalanceFragment fragment = new SqwsProsonalUserBalanceFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_personal_info_userbalance, container, false);
		
		return view;
	}
	
	/**
	 * Runs from onViewCreated, so the fields it binds are set before onResume reads my_yue; each
	 * call adds fresh listeners and sends both requests again.
	 */
	private void initView(View view) {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		
		my_yue_layout = (LinearLayout) view.findViewById(R.id.my_yue_layout);
		my_yue = (TextView) view.findViewById(R.id.my_yue);
		// Shows the cached balance at once, falling back to "0.00" before any balance has been
		// fetched; the network result overwrites it later.
		my_yue.setText(sp.getString("fmoney", "0.00")+"元");
		
		tv_recharge = (LinearLayout) view.findViewById(R.id.tv_recharge);
		tv_recharge_record = (TextView) view.findViewById(R.id.tv_recharge_record);
		tv_refund_record = (TextView) view.findViewById(R.id.tv_refund_record);
		tv_pay_record = (TextView) view.findViewById(R.id.tv_pay_record);
		tv_advance = (TextView) view.findViewById(R.id.tv_advance);
		
		my_envelope_num = (TextView) view.findViewById(R.id.my_envelope_num);
		my_envelope_layout = (LinearLayout) view.findViewById(R.id.my_envelope_layout);
		
		tv_recharge.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),WXPayEntryActivity.class);
				startActivity(intent);
			}
		});
		tv_advance.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),AdvanceActivity.class);
				startActivity(intent);
			}
		});
		
		tv_recharge_record.setOnClickListener(new OnClickListener(){//充值
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),PayRecordActivity.class);
				startActivity(intent);
			}
		});
		tv_pay_record.setOnClickListener(new OnClickListener(){//消费记录
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),PaymentRecordActivity.class);
				startActivity(intent);
			}
		});
		tv_refund_record.setOnClickListener(new OnClickListener(){//退款记录
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),AdvanceRecordActivity.class);
				startActivity(intent);
			}
		});
		
		my_envelope_layout.setOnClickListener(new OnClickListener(){//我的红包
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),PersonalRedPackage.class);
				startActivity(intent);
			}
		});
		
		// Both requests run asynchronously and independently, so their views may update in either
		// order.
		searchMyFaccountMoney();
		searchNumOfEnvelope();
	}
	
	/**
	 * 查询个数红包数
	 * 
	 */
	private void searchNumOfEnvelope(){
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// A missing stored account is sent as an empty string rather than skipping the request.
		rp.put("faccount", sp.getString("account", ""));
		rp.put("pageIndex", 1);
		// Only the first page of at most 10 records is requested, so the count below is taken from
		// those records alone.
		rp.put("pageSize", 10);
		rp.put("fused", "");
		asyncHttpClient.post(getActivity(), "https://www.clinic-portal.example/drp/patient/queryOwnRedEnvelopeList", rp,
				new AsyncHttpResponseHandler() {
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
						// Decoded with the platform default charset.
						String content = new String(responseBody);
						try {
							JSONObject jObj = new JSONObject(content);
							Gson gson = new Gson();
							// Throws if "list" is absent; the catch below swallows that, leaving
							// the previous count on screen.
							list  = gson.fromJson(jObj.getString("list"),
									new TypeToken<List<Faccount>>(){}.getType());
							
							// count envelopes that are unused and in state "1"
							int sum_unused = 0;
							Faccount faccount_envelope = new Faccount();
							if(list!=null && list.size()>0){
								for(int i=0;i<list.size();i++){
									faccount_envelope = list.get(i);
									// An envelope counts only when FUSED is "0" and FSTATE is "1";
									// for example, records (0,1), (1,1) and (0,0) give 1, shown as
									// "1个". Comparing from the literal side also treats null
									// fields as not matching.
									if("0".equals(faccount_envelope.getFUSED()) && "1".equals(faccount_envelope.getFSTATE())){
										sum_unused++;
									}
								}
							}
							my_envelope_num.setText(sum_unused+"个");
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "app postLoad onFailure  = ");
						// Maps the failure type to a message: an unknown host gives the
						// network-error text, a timeout gives the timeout text, and an HTTP status
						// or anything else gives the generic request error.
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
				});
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		// Rereads the cached value, which searchMyFaccountMoney may have updated since the view
		// was built; the balance itself is not refetched here.
		my_yue.setText(sp.getString("fmoney", "0.00")+"元");
		searchNumOfEnvelope();
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Casts the application object, so it throws ClassCastException if the app is not an
	 * ApplicationController, and NullPointerException when the fragment has no activity.
	 */
	public ApplicationController getContext() {
		return ((ApplicationController) getActivity().getApplicationContext());
	}
	
	public void onReq(BaseReq req) {
		// Shows the request's openId; both switch branches then do nothing.
		Toast.makeText(getActivity(), "openid = " + req.openId, Toast.LENGTH_SHORT).show();
		switch (req.getType()) {
		case 6:
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Toast.makeText(getActivity(), "openid = " + resp.openId, Toast.LENGTH_SHORT).show();
		
		// type 1: auth response
		if (resp.getType() == 1) {
			Toast.makeText(getActivity(), "code = " + ((SendAuth.Resp) resp).code, Toast.LENGTH_SHORT).show();
		}
		
		int result = 0;
		Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
	}

	
	/****
	 * 查询下我的余额
	 */
	public void searchMyFaccountMoney(){
		// Posts the stored account and, on success, caches the returned FMONEY under "fmoney" and
		// displays it, so onResume and later views show the latest balance.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount",getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE).getString("account", ""));
		asyncHttpClient.post("https://www.clinic-portal.example/drp/user/funSearchUserAccount", rp, new AsyncHttpResponseHandler(){
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				try {
					Gson gson = new Gson();
					JSONObject JObj = new JSONObject(content);
					Faccount account = gson.fromJson(JObj.getString("account"),
							new TypeToken<Faccount>(){}.getType());
					// The getActivity check skips the update if the fragment was detached before
					// the response arrived.
					if(account != null && getActivity() != null){
						SharedPreferences sp = getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("fmoney",account.getFMONEY());
						// commit stores the value before returning, so the read on the next line
						// sees it.
						edit.commit();
						my_yue.setText(sp.getString("fmoney", "0.00")+"元");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			        Throwable error) {
				// Every failure, whatever its cause, is reported with the timeout message.
				ToastUtil.showMessage(R.string.request_timeout);
			};
		});
	}
}
