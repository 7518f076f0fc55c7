/*
 * Shows doctor search results fetched by one of three POST queries, chosen by the static intFlag:
 * 1 searches by hospital, 2 by specialty and region, 3 by keyword. Callers set intFlag, isOnline
 * and the param fields before the view is created. onViewCreated wires the list and adapter, then
 * fires the matching request. On success, the "list" array of the response is parsed with Gson
 * into myDoctorArray and copied into DoctorLibraryAdapter, which draws the rows. Tapping a row
 * opens SingleFragmentActivity with action "doctor_info" and the chosen MyDoctorBean. Every
 * request asks only for page 1 with size 20, and each failure becomes a toast chosen by exception
 * type.
 */
package com.android.sqwsxms.fragment.searchdoctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.Constants;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.imageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

@SuppressLint("NewApi") 
public class SearchDoctorResultFragment extends Fragment{
	public static boolean flag = false;
	
	/**
	 * The meaning of each param depends on the mode. param1 is forg in mode 1 and fgoodfield in
	 * mode 2. param2 is ftype in mode 1 and foffi in mode 2. param3 to param5 are province, city
	 * and county in mode 2. param6 is the keyword in mode 3. Being static, they keep the values of
	 * earlier searches until overwritten.
	 */
	public static String param1;
	public static String param2;
	public static String param3;
	public static String param4;
	public static String param5;
	public static String param6;
	/**
	 * Sent as fonline in all three modes.
	 */
	public static String isOnline;
	/**
	 * Selects which request onViewCreated issues. Any value other than 1, 2 or 3 sends no request
	 * and leaves the list empty.
	 */
	public static int intFlag = 1;
	private ListView docListView;
    private AsyncHttpClient asyncHttpClient;
    /**
     * A buffer that is cleared and refilled on each successful response. The adapter then copies
     * it into its own list.
     */
    public List<MyDoctorBean> myDoctorArray = new ArrayList<MyDoctorBean>();
	private DoctorLibraryAdapter mAdapter;
	protected int currentRadio;
	
	
    public static SearchDoctorResultFragment newInstance() {
    	SearchDoctorResultFragment fragment = new SearchDoctorResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the layout_ attributes of the root view are not applied.
        View contentView = inflater.inflate(R.layout.search_doctor_result_view, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	Log.e("", "=========SearchDoctorResultFragment onViewCreated ");
        super.onViewCreated(view, savedInstanceState);
        
        docListView = (ListView) view.findViewById(R.id.search_doctor_result_listview);

		
        mAdapter = new DoctorLibraryAdapter(getActivity());
        docListView.setAdapter(mAdapter);
        docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position comes from the list itself, so it is within the adapter's count.
				// The bean is passed as an intent extra, so it must be serializable or parcelable.
				MyDoctorBean doctor = (MyDoctorBean) mAdapter.getItem(position);
				
				Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
				intent.putExtra("myDoctorBean", doctor);
				intent.putExtra("action", "doctor_info");
				startActivity(intent);
			}
        	
		});
        
        // This runs on every view creation, so returning to this fragment after its view is
        // destroyed repeats the request.
        if (intFlag == 1) {
			postSearchDoctor1();
		} else if (intFlag == 2) {
			postSearchDoctor2(); // 特长 + 省市区
		} else if (intFlag == 3) {
			postSearchDoctor3(); // 快捷检索
		}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 根据Activity的上下文，获取应用ApplicationController对象
     */
    @Override
    public ApplicationController getContext() {
        return ((ApplicationController) getActivity().getApplicationContext());
    }
    
    
	
	/**
	 * 按医院查询医生列表
	 */
	public void postSearchDoctor1() {
		// The client is created lazily and reused by all three request methods.
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		
		// Mode 0 is private storage. If no account was ever saved, faccount is sent as an empty
		// string.
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", 0);
		
		RequestParams rp = new RequestParams();
		Log.e("", "======== postSearchDoctor param1 = " + param1);
		Log.e("", "======== postSearchDoctor param2 = " + param2);
		rp.put("forg", param1);
		// The office filter is always empty in hospital mode.
		rp.put("foffi", "");
		rp.put("fonline", isOnline);
		// A null param2 is replaced by an empty string, so ftype is always present.
		if (param2 != null) {
			rp.put("ftype", param2);
		} else {
			rp.put("ftype", "");
		}
		rp.put("faccount", sp.getString("account", ""));
		// Only the first page of 20 is requested, and nothing here loads more pages.
		rp.put("pageIndex", 1);
		rp.put("pageSize", 20);
		
		asyncHttpClient.post(getActivity(), "https://api.example/drp/patient/queryDoctorListByHospital", rp, new AsyncHttpResponseHandler() {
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
				// The response can arrive after the fragment has been detached. getString and the
				// toasts need an activity, so the result is dropped in that case.
				if (getActivity() == null) {
					return;
				}
				// The bytes are decoded with the platform default charset.
				String content = new String(responseBody);
				try {
					JSONObject jObj = new JSONObject(content);
					Gson gson = new Gson();
					myDoctorArray.clear();
					// getString throws if "list" is missing, and Gson can fail on malformed items.
					// Both cases land in the catch below and show the generic request error.
					myDoctorArray.addAll((List<MyDoctorBean>) gson.fromJson(jObj.getString("list"), new TypeToken<List<MyDoctorBean>>(){}.getType()));
					// Passing true replaces the adapter's rows, so a new search does not append to
					// old results.
					mAdapter.setDataForLoader(myDoctorArray, true);
					// myDoctorArray is never null here, so the message shows only when the list is
					// empty.
					if (myDoctorArray == null || myDoctorArray.size() == 0) {
						ToastUtil.showMessage("无查询结果");
					}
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
				Log.e("", "============== postSearchDoctor onFailure  = ");
				// Unknown host maps to the network-error text and a socket timeout to the timeout
				// text. HTTP errors and every other failure map to the generic error text.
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
    
	public void postSearchDoctor2() {
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", 0);
		
		RequestParams rp = new RequestParams();
		Log.e("", "======== postSearchDoctor param1 = " + param1);
		Log.e("", "======== postSearchDoctor param2 = " + param2);
		Log.e("", "======== postSearchDoctor param2 = " + param2);
		Log.e("", "======== postSearchDoctor param2 = " + param2);
		Log.e("", "======== postSearchDoctor param2 = " + param2);
		
		// In this mode param1 is sent as the specialty and param2 as the office. Unlike ftype in
		// mode 1, param2 is not replaced when null.
		rp.put("fgoodfield", param1); // 特长
		rp.put("foffi", param2);
		rp.put("pageIndex", 1);
		rp.put("pageSize", 20);
		
		// Each missing region level is sent as an empty string instead of being left out.
		if (param3 != null) {
			rp.put("fprovince", param3);
		} else {
			rp.put("fprovince", "");
		}
		if (param4 != null) {
			rp.put("fcity", param4);
		} else {
			rp.put("fcity", "");
		}
		if (param5 != null) {
			rp.put("fcounty", param5);
		} else {
			rp.put("fcounty", "");
		}
		
		rp.put("fonline", isOnline);
		rp.put("faccount", sp.getString("account", ""));
		// Modes 2 and 3 always send the fixed organisation code, while mode 1 sends param1 as
		// forg.
		rp.put("forg", Constants.HOSPITAL_ORG_CODE);
		
		asyncHttpClient.post(getActivity(), "https://api.example/drp/patient/queryDoctorByDisease", rp, new AsyncHttpResponseHandler() {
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
				if (getActivity() == null) {
					return;
				}
				String content = new String(responseBody);
				try {
					JSONObject jObj = new JSONObject(content);
					Gson gson = new Gson();
					myDoctorArray.clear();
					myDoctorArray.addAll((List<MyDoctorBean>) gson.fromJson(jObj.getString("list"), new TypeToken<List<MyDoctorBean>>(){}.getType()));
					mAdapter.setDataForLoader(myDoctorArray, true);
					if (myDoctorArray == null || myDoctorArray.size() == 0) {
						ToastUtil.showMessage("无查询结果");
					}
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
				Log.e("", "============== postSearchDoctor onFailure  = ");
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
	
	
	public void postSearchDoctor3() {
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", 0);
		
		RequestParams rp = new RequestParams();
		Log.e("", "======== postSearchDoctor param6 = " + param6);
		
		// The keyword from the quick-search screen goes out unchanged. Only page 1 of size 20 is
		// requested, as in the other modes.
		rp.put("key_words", param6);
		rp.put("fonline", isOnline);
		rp.put("faccount", sp.getString("account", ""));
		rp.put("pageIndex", 1);
		rp.put("pageSize", 20);
		rp.put("forg", Constants.HOSPITAL_ORG_CODE);
		
		asyncHttpClient.post(getActivity(), "https://api.example/drp/patient/queryDoctorByQuickly", rp, new AsyncHttpResponseHandler() {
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
				if (getActivity() == null) {
					return;
				}
				String content = new String(responseBody);
				try {
					JSONObject jObj = new JSONObject(content);
					Gson gson = new Gson();
					myDoctorArray.clear();
					myDoctorArray.addAll((List<MyDoctorBean>) gson.fromJson(jObj.getString("list"), new TypeToken<List<MyDoctorBean>>(){}.getType()));
					mAdapter.setDataForLoader(myDoctorArray, true);
					if (myDoctorArray == null || myDoctorArray.size() == 0) {
						ToastUtil.showMessage("无查询结果");
					}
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
				Log.e("", "============== postSearchDoctor onFailure  = ");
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
	 * Caches the views of one row in the row's tag, so recycled rows skip findViewById. doctor
	 * holds the bean the row currently shows.
	 */
	static class ViewHolder {
		public CircleImageView user_bg;
		public TextView personalTv;
		public TextView courseTv;
		public TextView explainTv;
		public MyDoctorBean doctor;
	}

	/**
	 * Keeps its own copy of the results, filled only through setDataForLoader. getCount and
	 * getView read that copy, never the fragment's myDoctorArray.
	 */
	public class DoctorLibraryAdapter extends BaseAdapter {

		public SharedPreferences sp;
		private AsyncHttpClient asyncHttpClient;
		public List<MyDoctorBean> myDoctorBeanList = new ArrayList<MyDoctorBean>();

		public Context mContext;

		public DoctorLibraryAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return myDoctorBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			// A position past the end returns null instead of throwing. A negative position still
			// throws from the list.
			if (position >= getCount())
				return null;
			return myDoctorBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the click handler works from position, not id.
			return 0;
		}
		
		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view; otherwise the cached
			// holder is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_library_row, parent, false);
				holder = new ViewHolder();
				holder.user_bg = (CircleImageView) convertView.findViewById(R.id.user_bg);
				holder.personalTv = (TextView) convertView.findViewById(R.id.personalTv);
				holder.explainTv = (TextView) convertView.findViewById(R.id.explainTv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			MyDoctorBean doc = myDoctorBeanList.get(position);
			
			// The placeholder must be set explicitly on recycled rows, or they would keep the
			// previous doctor's photo.
			if (doc.getFICON() != null && !"".equals(doc.getFICON())) {
				PicassoUtils.load(mContext, doc.getFICON(), holder.user_bg);
			} else {
				holder.user_bg.setImageResource(R.drawable.ic_user_d);
			}
			
			
			// The label is the name, then "-title", then "-office" only when a title exists. The
			// office comes from FOFFICE_NAME, else FOFFI_NAME, and the literal string "null"
			// counts as missing. For example, name A, title T, FOFFICE_NAME null and FOFFI_NAME O
			// give "A-T-O". With no title the same doctor shows just "A", and the office is
			// dropped.
			String str = doc.getFNAME();
			String str_office = "";
			if (doc.getFOFFICE_NAME() != null && !doc.getFOFFICE_NAME().equals("null")) {
				str_office = "-" + doc.getFOFFICE_NAME();
			} else if (doc.getFOFFI_NAME() != null && !doc.getFOFFI_NAME().equals("null")) {
				str_office = "-" + doc.getFOFFI_NAME();
			}
			
			if (doc.getFTITLE() != null && !doc.getFTITLE().equals("null")) {
				str = str + "-" + doc.getFTITLE() + str_office;
			}
			holder.personalTv.setText(str);
			// The second line shows the organisation string as is, with no null handling.
			holder.explainTv.setText(doc.getFORG());
			holder.doctor = doc;
			return convertView;
		}
		
		

		/**
		 * set data
		 */
		public void setDataForLoader(List<MyDoctorBean> list, boolean b) {
			// true replaces the current rows and false appends. Every caller in this class passes
			// true.
			if (b) {
				myDoctorBeanList.clear();
			}
			myDoctorBeanList.addAll(list);
			// Without this call the ListView would not redraw with the new rows.
			notifyDataSetChanged();
		}
		
	}
	
}
