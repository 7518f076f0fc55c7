/*
 * Lists PayRecordBean records for the stored account in pages of five. postLoad sends the account,
 * pageIndex and pageSize to the server, and the response handler parses the list field, passes the
 * rows to the adapter with the tag "1" and sets the footer button's text and clickability. Tapping
 * the footer schedules postLoad two seconds later. pageIndex is the shared state that moves paging
 * forward.
 */
package com.android.sqwsxms.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.PayRecordAdapter;
import com.android.sqwsxms.bean.PayRecordBean;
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

public class PayRecordActivity extends Activity{

	private ListView listView;

	private ImageButton backBtn;

	private Dialog dialog;

	private AsyncHttpClient asyncHttpClient;

	private Button loadMore;

	/**
	 * Starts at 1 and grows only in onSuccess when a page comes back full, so a failed load
	 * repeats the same page.
	 */
	private int pageIndex=1;
	private int pageSize=5;
	private PayRecordAdapter adapter;
	/**
	 * Reused buffer for one page: it is cleared before each parse and then passed to
	 * setDataForLoader.
	 */
	private ArrayList<PayRecordBean> mDocArray = new ArrayList<PayRecordBean>();
	private Handler handler;//处理器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqws_payment_list);
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		postLoad();
		listView = (ListView) findViewById(R.id.listview);	
		listView.setDividerHeight(0);
		adapter=new PayRecordAdapter(this);
		handler=new Handler();
		View view = this.getLayoutInflater().inflate(R.layout.loading_bottom,null);
		loadMore=(Button) view.findViewById(R.id.load);
		loadMore.setOnClickListener(new ButtonClickListener());
		// The footer goes in before setAdapter, as older ListView versions require.
		listView.addFooterView(view);
		listView.setAdapter(adapter);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PayRecordActivity.this.finish();
			}

		});
	}

	private void postLoad(){
		SharedPreferences sp = getSharedPreferences("userInfo", 0);
		// A new client is made on each call; the dismiss listener cancels through this field, so
		// it reaches the client set most recently.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("account",""));
		rp.put("pageIndex", pageIndex);
		rp.put("pageSize", pageSize);
		asyncHttpClient.post(PayRecordActivity.this,"https://www.payrecords.example/drp/weixin/searchRechargeRecordsList", rp,new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				dialog = new Dialog(PayRecordActivity.this, R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				// Cancelable dialog: backing out dismisses it, and the dismiss listener then
				// cancels the activity's requests; the dismiss in onFinish fires the same
				// listener.
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						asyncHttpClient.cancelRequests(PayRecordActivity.this, true);
					}
				});
				dialog.show();		
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				// The bytes are decoded with the platform default charset.
				String content = new String(responseBody);
				try {
					Log.e("", "xyz postLoad onSuccess content = "+content);
					JSONObject jObj;
					try{
						jObj = new JSONObject(content);
						Gson gson = new Gson();
						mDocArray.clear();
						// If the body is not JSON or has no list field, the inner catch shows
						// request_error, and pageIndex and the footer stay as they were.
						mDocArray.addAll((List<PayRecordBean>) gson.fromJson(jObj.getString("list"), new TypeToken<List<PayRecordBean>>() {}.getType()));
						/**判断获取到集合是否有数据 如果有就在适配器添加 */
						if(mDocArray!=null&&mDocArray.size()>0){
							if(pageIndex==1){
								// The first page passes true and later pages pass false; "1" is
								// this screen's fixed tag on every call.
								adapter.setDataForLoader(mDocArray, true,"1");
							}else{
								adapter.setDataForLoader(mDocArray, false,"1");
							}
							// With pageSize 5, five rows on page 2 move pageIndex to 3 and keep
							// "load more"; two rows set "all loaded" and make the button
							// unclickable.
							if(mDocArray.size()==pageSize){  
								pageIndex++;
								loadMore.setText("加载更多");
							}else{
								loadMore.setText("全部加载完毕");
								loadMore.setClickable(false);
							}
							/** 如果没有数据情况下判断页数是否大于1 如果大于提醒用户数据加载 完毕在适配器添加空集合清空数据显示 */
						}else{
							// An empty first page shows "no data" and resets the adapter with the
							// cleared list; an empty later page only shows "all loaded".
							if(pageIndex==1){
								loadMore.setText("没有数据");
								mDocArray.clear();
								adapter.setDataForLoader(mDocArray, true,"1");
							}else{
								loadMore.setText("全部加载完毕");
							}
							loadMore.setClickable(false);//控制按钮不可点击
						}
					}catch(Exception e1){
						MsgTools.toast(PayRecordActivity.this, getString(R.string.request_error), 3*1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					MsgTools.toast(PayRecordActivity.this, getString(R.string.request_error), 3*1000);
				}
			}  

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				Log.e("", "xyz postLoad onFailure  = ");
				// Each failure type maps to a string resource, with request_error as the fallback;
				// pageIndex is untouched, so the next tap retries this page.
				if (error instanceof UnknownHostException) {
					MsgTools.toast(PayRecordActivity.this, getString(R.string.request_network_error), 3*1000);
				}else if (error instanceof HttpResponseException) {
					MsgTools.toast(PayRecordActivity.this, getString(R.string.request_error), 3*1000);
				}else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(PayRecordActivity.this, getString(R.string.request_timeout), 3*1000);
				}else{
					MsgTools.toast(PayRecordActivity.this, getString(R.string.request_error), 3*1000);
				}
			}

		});


	}

	/**“加载更多”按钮的点击监听器，负责延迟加载下一页数据*/
	class ButtonClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			loadMore.setText("数据加载中");
			// Cancels any pending delayed load first, so rapid taps still start only one request.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable(){//延迟请求下一页
				@Override 
				public void run() {
					postLoad();
					loadMore.setText("加载更多");
				}

			}, 2000);//设置2秒的延迟时间
		}

	}

	@Override
	protected void onDestroy() {
		// Clears pending delayed loads so postLoad does not fire after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	
}
