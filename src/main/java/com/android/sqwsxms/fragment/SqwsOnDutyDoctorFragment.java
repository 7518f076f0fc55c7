/*
 * Lists a hospital's on-duty doctors for one of five segments and opens a consult chat when a
 * doctor is tapped. onViewCreated wires the list, the segmented radio group and pull-to-refresh,
 * then sets currentRadio to 1 and loads. Each segment change or refresh posts again with the
 * current currentRadio. Each successful response replaces the contents of mDocArray and gives it
 * to the adapter. A tap subtracts the list's header rows from the position before reading the
 * adapter, then starts ChattingActivity in consult mode.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.OnDutyDoctorAdapter;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.Constants;
import com.android.sqwsxms.ui.ScrollListView;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.radiogroup.SegmentedRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 描述：值班医生布局
 */
@SuppressLint("NewApi")
public class SqwsOnDutyDoctorFragment extends Fragment{

    private OnDutyDoctorAdapter mAdapter;
    private ScrollListView docListView;
    private SegmentedRadioGroup radioGroup;
    /**
     * Segment number from 1 to 5, sent with every request; it defaults to 1 before the first load.
     */
    protected int currentRadio;
    private Dialog dialog;
    /**
     * Reused across loads: it is cleared and refilled on each success, and the same list is passed
     * to the adapter.
     */
    private ArrayList<MyDoctorBean> mDocArray = new ArrayList<MyDoctorBean>();
    private RadioButton radio_btn0;
    /**
     * Replaced on each request; the dismiss listener cancels through whichever client was created
     * last.
     */
    private AsyncHttpClient asyncHttpClient;

    public static SqwsOnDutyDoctorFragment newInstance(){
        SqwsOnDutyDoctorFragment fragment = new SqwsOnDutyDoctorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
    public void onCreate(Bundle savedInstanceState) {
        Log.e("TESTA", "SqwsOnlineDoctorFragment onCreate ");
        super.onCreate(savedInstanceState);
        
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	Log.e("TESTA", "SqwsOnlineDoctorFragment onCreateView ");
    	View view = inflater.inflate(R.layout.consult_doctor_online_view, container, false);
        return view;
    }


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e("TESTA", "SqwsOnlineDoctorFragment onViewCreated ");
		super.onViewCreated(view, savedInstanceState);
		docListView = (ScrollListView) view.findViewById(R.id.online_doctor_listview);
		mAdapter = new OnDutyDoctorAdapter(getActivity(), null);
		docListView.setAdapter(mAdapter);
		docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// ScrollListView positions include header rows, so taps on a header are ignored;
				// for example, with hCount 1, position 3 maps to adapter item 2.
				int hCount = docListView.getHeaderViewsCount();
				if (position < hCount) {
					return;
				}
				
				//跳转到聊天界面
				MyDoctorBean doctor = (MyDoctorBean) mAdapter.getItem(position-hCount);
				Intent intent = new Intent(getActivity(), ChattingActivity.class);
				// 咨询模式
				intent.putExtra("is_consult", true);
				
				intent.putExtra("recipients", doctor.getFACCOUNT());
				String doctorName = doctor.getFNAME();
				// Office name is prefixed only when it is neither null nor the literal text
				// "null"; office "X" with name "Y" becomes "X-Y".
				if (doctor.getFOFFI_NAME() != null && !doctor.getFOFFI_NAME().equals("null")) {
					doctorName = doctor.getFOFFI_NAME() +"-" + doctorName;
				}
				intent.putExtra("contact_user", doctorName);
				// Sets the on-duty flag on the same bean the adapter holds before the bean is sent
				// to the chat screen.
				doctor.setFONDUTY("1");
				intent.putExtra("myDoctorBean", doctor);
				startActivity(intent);
			}
		});
		
		//初始化radiogroup
		radioGroup = (SegmentedRadioGroup) view.findViewById(R.id.online_doctor_category);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// An id outside the five buttons leaves currentRadio unchanged, but a reload still
				// happens.
				if(arg1==R.id.button_0)
				{
					currentRadio=1;
				}
				else if(arg1==R.id.button_1)
				{
					currentRadio=2;
				}
				else if(arg1==R.id.button_2)
				{
					currentRadio=3;
				}
				else if(arg1==R.id.button_3)
				{
					currentRadio=4;
				}
				else if(arg1==R.id.button_4)
				{
					currentRadio=5;
				}
				postGetOnDutyDoctor();
			}
			
		});
		// Set explicitly so the first load uses segment 1 without relying on a checked-change
		// callback.
		currentRadio = 1;
		postGetOnDutyDoctor();
		
		docListView.setonRefreshListener(new ScrollListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The one-second sleep runs off the main thread; onPostExecute then runs on the
                // main thread, where it is safe to post and to update the list.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                    	try {
                    		Thread.sleep(1000);
                            
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    protected void onPostExecute(Void result) {
                        // The fragment may have detached during the delay, and postGetOnDutyDoctor
                        // needs the activity for preferences and the client.
                        if (getActivity() == null) {
                            return;
                        }
                        postGetOnDutyDoctor();
                        // The refresh indicator is closed as soon as the request is sent, not when
                        // its response arrives.
                        docListView.onRefreshComplete();
                    }

                }.execute(null, null, null);

            }
        });
	}

    @Override
    public void onResume() {
    	// Only redraws the data already loaded, for example to show a bean changed on a tap; no
    	// request is made here.
    	mAdapter.notifyDataSetChanged();
    	super.onResume();
    }
    
    /**
     * 获得医院值班医生
     */
    private void postGetOnDutyDoctor() {
    	SharedPreferences sp = getActivity().getSharedPreferences("userInfo", 0);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		Log.e("zsp", " postGetOnlineDoctor");
		rp.put("faccount", sp.getString("account", ""));
		// Requests online doctors, the first page of up to 50, limited to the hospital
		// organisation code from Constants.
		rp.put("fonline", 1);
		rp.put("pageIndex", 1);
		rp.put("pageSize", 50);
		rp.put("currentRadio", currentRadio);
		rp.put("forg", Constants.HOSPITAL_ORG_CODE);
		
		asyncHttpClient.post(getActivity(),
				"https://www.health-app.example/drp/patient/queryDutyDoctorList", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						dialog = new Dialog(getActivity(), R.style.mystyle);
						dialog.setContentView(R.layout.loading_dialog);
						dialog.setCancelable(true);
						// cancel http request
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// Cancels all requests made with this activity, interrupting any
								// that are already running.
								asyncHttpClient.cancelRequests(getActivity(),
										true);
							}
						});
						dialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after either outcome, so the loading dialog does not stay open.
						dialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						try {
							JSONObject jObj = new JSONObject(content);
							String page = JSONUtil.getString(content, "page");
							Log.e("zsp", "page = " + page);
							Gson gson = new Gson();
							// Parse errors, including a missing list key, are caught below and
							// reported with the generic error toast.
							mDocArray.clear();
							List<MyDoctorBean> list = gson.fromJson(
									jObj.getString("list"),
									new TypeToken<List<MyDoctorBean>>() {
									}.getType());
							mDocArray.addAll(list);
							mAdapter.setDataForLoader(mDocArray, true);
						} catch (Exception e) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "zsp postGetOnlineDoctor onFailure ");
						// Unknown host shows the network message, timeout shows the timeout
						// message, and every other failure shows the generic request error.
						if (error instanceof UnknownHostException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_timeout),
									3000);
						} else {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						}
					}
				});
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ApplicationController getContext(){
        // Needs the fragment to be attached, and the application object must be an
        // ApplicationController for the cast to succeed.
        return (ApplicationController) getActivity().getApplicationContext();
    }
}
