/*
 * Shows the signed-in account's payment records as a list that loads in pages of five through POST
 * requests. onCreate builds the list, the footer button and the adapter, and sends the first
 * request. Each response replaces mDocArray with that page and passes it to PaymentRecordAdapter,
 * which is reset on page one. The footer button is both a status label and the trigger for the
 * next page. It is re-enabled only after a full page or a failed request, and a click schedules
 * the next postLoad two seconds later through the shared Handler.
 */
package com.android.sqwsxms.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.PaymentRecordAdapter;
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
import java.util.Collection;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class PaymentRecordActivity extends Activity {
	private ArrayList<PayRecordBean> mDocArray;
	private ListView listView;
	private ImageButton backBtn;
	private Button loadMore;
	private PaymentRecordAdapter adapter;
	private Handler handler;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * pageIndex is the next page to request. It advances only after a full page arrives, so a
	 * failed or short response makes the next call ask for the same page again.
	 */
	private int pageIndex = 1, pageSize = 5 ;
	private TextView titleTv;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqws_payment_list);
		mDocArray = new ArrayList<PayRecordBean>();
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		titleTv = (TextView) findViewById(R.id.titleTv);
		titleTv.setText("支付记录");
		postLoad();
		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		adapter = new PaymentRecordAdapter(PaymentRecordActivity.this);
		handler = new Handler();
		View bottomView = getLayoutInflater().inflate(R.layout.loading_bottom,null);
		loadMore = (Button) bottomView.findViewById(R.id.load);
		loadMore.setOnClickListener(new ButtonClickListener());
		listView.addFooterView(bottomView);
		listView.setAdapter(adapter);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PaymentRecordActivity.this.finish();
				
			}
		});
	}

	private void postLoad() {
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// A new client is created on every call and replaces the previous one in the field.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// The account is read from the "userInfo" preferences, and an empty string is sent when it
		// is missing.
		rp.put("faccount", sp.getString("account", ""));
		rp.put("pageIndex", pageIndex);
		rp.put("pageSize", pageSize);
		rp.put("fstate", "");
		asyncHttpClient.post(PaymentRecordActivity.this, "https://www.payments.example/drp/weixin/searchPayRecordsList", rp, new AsyncHttpResponseHandler() {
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
				try {
					JSONObject jObj = new JSONObject(content);
					Gson gson = new Gson();
					// Because it is cleared before each parse, mDocArray holds only the most
					// recent page, not the whole list loaded so far.
					mDocArray.clear();
					mDocArray.addAll((Collection<? extends PayRecordBean>) gson.fromJson(jObj.getString("list"), new TypeToken<List<PayRecordBean>>() {}.getType()));
					if (mDocArray != null && mDocArray.size() > 0) {
						// Page one passes true to the adapter and later pages pass false, so a
						// first page resets what the list shows.
						if (pageIndex == 1) {
							adapter.setDataForLoader(mDocArray, true);
						} else {
							adapter.setDataForLoader(mDocArray, false);
						}
						// A page exactly pageSize long means more data may follow. With pageSize
						// 5, five records move pageIndex from 1 to 2 and re-enable the button,
						// while three records mark the list as complete.
						if (mDocArray.size() == pageSize) {
							pageIndex++;
							loadMore.setText("加载更多");
							loadMore.setClickable(true);
						} else {
							loadMore.setText("全部加载完毕");
							loadMore.setClickable(false);
						}
					} else {
						// An empty first page means the account has no records, so the adapter is
						// given an empty list. An empty later page only ends paging.
						if (pageIndex == 1) {
							loadMore.setText("没有数据");
							mDocArray.clear();
							adapter.setDataForLoader(mDocArray, true);
						} else {
							loadMore.setText("全部加载完毕");
						}
						loadMore.setClickable(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse errors, such as a missing "list" key, leave pageIndex unchanged and
					// re-enable the button so the same page can be retried.
					loadMore.setClickable(true);
					MsgTools.toast(PaymentRecordActivity.this, getString(R.string.request_error), 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.e("", "dev postLoad onFailure  = ");
				// Re-enabling the button lets the user retry the same page. The exception type
				// only chooses the toast text, and host lookup and timeout errors each get their
				// own message.
				loadMore.setClickable(true);
				if (error instanceof UnknownHostException) {
					MsgTools.toast(PaymentRecordActivity.this, getString(R.string.request_network_error), 3000);
				} else if (error instanceof HttpResponseException) {
					MsgTools.toast(PaymentRecordActivity.this, getString(R.string.request_error), 3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(PaymentRecordActivity.this, getString(R.string.request_timeout), 3000);
				} else {
					MsgTools.toast(PaymentRecordActivity.this, getString(R.string.request_error), 3000);
				}
			}

		});
	}
	
	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 显示加载中状态，延时后加载下一页
			loadMore.setText("数据加载中");
			// Disabling the button stops repeated taps from queuing several delayed loads of the
			// same page.
			loadMore.setClickable(false);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					postLoad();
					// This label is set as soon as the request is sent, before any response.
					// onSuccess or onFailure then overwrites it with the actual state.
					loadMore.setText("加载更多");
				}
			}, 2000);
		}
	}
}
