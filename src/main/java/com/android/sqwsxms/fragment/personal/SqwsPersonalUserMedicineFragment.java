/*
 * Requests MyRecordBean entries from a medicine-list endpoint for the stored account, five at a
 * time, and lists them through a TimelineMedicineAdapter with a load-more footer. postLoad posts
 * the account, pageIndex and pageSize, clears mDocArray and fills it from the "list" array in the
 * JSON reply. It then passes the rows to the adapter and uses their count to decide whether
 * pageIndex advances or the footer is locked. onResume always goes back to page 1 and reloads. A
 * footer tap replaces any pending delayed load with a new one that runs 2 seconds later.
 */
package com.android.sqwsxms.fragment.personal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.TimelineMedicineAdapter;
import com.android.sqwsxms.bean.MyRecordBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class SqwsPersonalUserMedicineFragment extends Fragment {
    private ListView listView;
    private TimelineMedicineAdapter timelineAdapter;
    private Button loadMore;
    private Handler handler;
    private AsyncHttpClient asyncHttpClient;
    List<String> data;
	private ArrayList<MyRecordBean> mDocArray = new ArrayList<MyRecordBean>();
	/**
	 * The page requested next, starting at 1. It advances only after a full page and resets on
	 * each resume.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;
	
    /**
     * The returned fragment carries an empty argument Bundle.
     */
    public static SqwsPersonalUserMedicineFragment newInstance() {
    	SqwsPersonalUserMedicineFragment fragment = new SqwsPersonalUserMedicineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_personal_info_column_check, container, false);
        listView = (ListView)view.findViewById(R.id.listview);
        listView.setDividerHeight(0);
        // The adapter is built with "2". Like the footer and handler, it must exist before
        // onResume or a footer tap uses it.
        timelineAdapter = new TimelineMedicineAdapter(getActivity(), "2");
        handler = new Handler();
        View bottomLayout = getActivity().getLayoutInflater().inflate(R.layout.loading_bottom,null);
        loadMore = (Button)bottomLayout.findViewById(R.id.load);
        loadMore.setOnClickListener(new ButtonClickListener());
        // The footer is attached before the adapter, the order list views before API 19 require.
        listView.addFooterView(bottomLayout);
        listView.setAdapter(timelineAdapter);
        return view;
    }
    
    /**
     * The account comes from the private "userInfo" preferences, or is an empty string when unset,
     * and a new client is made per call.
     */
    private void postLoad(){
    	SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userInfo", 0);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
		requestParams.put("faccount", sharedPreferences.getString("account", ""));
		requestParams.put("pageIndex", pageIndex);
		requestParams.put("pageSize", pageSize);
		asyncHttpClient.post(getActivity(), "https://www.clinic.example/drp/patient/queryMyMedicineistAPI", requestParams, new AsyncHttpResponseHandler(){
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
				String str = new String(responseBody); 
				try {
					Log.e("", "zsp postLoad onSuccess content = " + str);
					JSONObject jObj = null; 
					try {
						jObj = new JSONObject(str);
						Gson gson = new Gson();
						// Cleared before the new rows are added, so only the current page's rows
						// are held.
						mDocArray.clear();
						mDocArray.addAll((List<MyRecordBean>) gson.fromJson(jObj.getString("list"),  
	                            new TypeToken<List<MyRecordBean>>() { }.getType()));
				        
						// The adapter receives true for page 1 and false for any later page.
						if(mDocArray!=null && mDocArray.size()>0){
							if(pageIndex==1){
								timelineAdapter.setDataForLoader(mDocArray, true);
							} else {
								timelineAdapter.setDataForLoader(mDocArray, false);
							}
	        			
							// Exactly 5 rows means another page may exist, so pageIndex advances.
							// For example, 2 rows on page 3 shows the finished label and locks the
							// footer.
							if(mDocArray.size()==pageSize){	
								pageIndex++;
								loadMore.setText("加载更多");
							} else {
								loadMore.setText("全部加载完毕");
								loadMore.setClickable(false);
							}
						} else {
							// No rows: page 1 shows the no-data label and clears the adapter with
							// an empty list, a later page shows the finished label, and either way
							// the footer stops taking taps.
							if(pageIndex==1){
								loadMore.setText("没有数据");
								mDocArray.clear();
								timelineAdapter.setDataForLoader(mDocArray, true);
							} else {
								loadMore.setText("全部加载完毕");
							}
							loadMore.setClickable(false);
						}
					} catch (Exception e) {
						MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
					}
				} catch(Exception e){
					e.printStackTrace();
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Log.e("", "zsp postLoad onFailure  = ");
				// After detach getString would throw, so no toast is attempted.
				if (getActivity() == null) {
					return;
				}
				// The exception type picks the toast: network error for unknown host, timeout for
				// socket timeout, and the generic error for the rest.
				if(error instanceof UnknownHostException){
            		MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
            	} else if(error instanceof HttpResponseException){
            		MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
            	} else if(error instanceof SocketTimeoutException){
            		MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
            	} else {
            		MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
            	}
			}
			
		});
    }
    
    @Override
    public void onDestroyView() {
        // Any delayed load still queued is dropped so it cannot call postLoad once the view is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer may have been locked by an earlier last page, so it is unlocked before page 1
        // is requested again.
        loadMore.setClickable(true);
        pageIndex = 1;
        postLoad();
    }
    
    class ButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
        	loadMore.setText("数据加载中");
        	// Only the latest tap's runnable survives, so a burst of taps yields one request.
        	handler.removeCallbacksAndMessages(null);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //add new data and notify data changed
                	postLoad();
                	// Posted right after the request starts. The success handler later overwrites
                	// it with the actual result label.
                	loadMore.setText("加载更多");
                }
            }, 2000);
        }

    }
}
