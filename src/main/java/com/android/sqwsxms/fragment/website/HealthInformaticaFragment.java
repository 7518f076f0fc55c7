/*
 * Shows health articles in three categories chosen from a tab strip, and opens a tapped article in
 * a detail screen. Each category keeps its own cached list. The first visit to a tab calls
 * postLoad, which fetches one page of up to 50 items by keyword, while later visits with a
 * non-empty cache reuse that list. The flag field names the category whose data should be
 * displayed, and each request captures it, so a reply that arrives after the user switched tabs
 * still fills its own cache but does not replace the visible list. The first category is loaded as
 * soon as the view is created.
 */
package com.android.sqwsxms.fragment.website;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.HealthInfomaitonAdapter;
import com.android.sqwsxms.bean.HealthInfomaitonBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.base.OverflowAdapter;
import com.yuntongxun.ecdemo.common.base.OverflowHelper;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 健康资讯列表
 * 
 * @ClassName: HealthInformaticaFragment
 * 
 */
public class HealthInformaticaFragment extends Fragment {

	private ListView listView;
	private PagerSlidingTabStrip tabStrip;
	private HealthInfomaitonAdapter adapter;
	private ImageButton backBtn, moreBtn;
	private OverflowHelper mOverflowHelper;
	private OverflowAdapter.OverflowItem[] mItems = new OverflowAdapter.OverflowItem[3];
	/**
	 * Caches for the categories behind flag "0", "1" and "2", in that order. An empty list means
	 * the category is not loaded yet or its load failed, so the tab handler requests it again.
	 */
	private List<HealthInfomaitonBean> list_gxy = new ArrayList<HealthInfomaitonBean>();
	private List<HealthInfomaitonBean> list_tnb = new ArrayList<HealthInfomaitonBean>();
	private List<HealthInfomaitonBean> list_qt = new ArrayList<HealthInfomaitonBean>();

	/**
	 * Category the adapter should currently show. Tab clicks set it before a request, and replies
	 * compare their captured reqFlag against it before touching the adapter.
	 */
	private String flag = "0";
	public ViewPager content_pager;
	
	public static HealthInformaticaFragment newInstance() {
		HealthInformaticaFragment fragment = new HealthInformaticaFragment();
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
		View contentView = inflater.inflate(R.layout.sqws_health_information_fragment, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		String[] ss = { "血压/心率", "血糖", "血脂", "血尿酸", "综合指标" };

		backBtn = (ImageButton) view.findViewById(R.id.backBtn);
		moreBtn = (ImageButton) view.findViewById(R.id.moreBtn);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		moreBtn.setVisibility(View.INVISIBLE);
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new HealthInfomaitonAdapter(getActivity());
		listView.setAdapter(adapter);

		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

		// Tab 0 is marked selected up front to match the load of the first category at the end of
		// this method.
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);
		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
			@Override
			public void onClickTab(View tab, int index) {
				tabStrip.selectedTab(index);
				tabStrip.scrollToChild(index, 0);
				switch (index) {
				case 0:
					// A non-empty cache is shown at once with no network call; only an empty cache
					// sets flag and starts a request.
					if (list_gxy != null && list_gxy.size() > 0) {
						adapter.setDataForLoader(list_gxy, true);
					} else {
						flag = "0";
						postLoad(true, "高血压");
					}
					break;
				case 1:
					if (list_tnb != null && list_tnb.size() > 0) {

						adapter.setDataForLoader(list_tnb, true);
					} else {
						flag = "1";
						postLoad(true, "糖尿病");
					}
					break;
				case 2:
					if (list_qt != null && list_qt.size() > 0) {
						adapter.setDataForLoader(list_qt, true);
					} else {
						flag = "2";
						// The third category sends a null keyword instead of a search term.
						postLoad(true, null);
					}
					break;

				default:
					break;
				}
			}
		});
		
		mOverflowHelper = new OverflowHelper(getContext());

		super.onViewCreated(view, savedInstanceState);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The article address is read back from a text view in the row rather than from
				// the adapter's data, so the row layout must contain infomation_url holding the
				// address.
				TextView infomation_url = (TextView) view.findViewById(R.id.infomation_url);
				String furl = infomation_url.getText().toString();
				
				Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
				intent.putExtra("action", "health_info_detail");
				intent.putExtra("furl", furl);
				startActivity(intent);
			}
		});

		// Initial load of the first category; flag still holds its default "0" here, so the reply
		// fills list_gxy and is displayed.
		postLoad(true, "高血压");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public ApplicationController getContext() {
		// Returns the application context cast to ApplicationController; this throws if the
		// fragment is not attached to an activity or if the application object is of another
		// class.
		return (ApplicationController) getActivity().getApplicationContext();
	}
	
	private void controlPlusSubMenu() {
		if (mOverflowHelper == null) {
			return;
		}
		if (mOverflowHelper.isOverflowShowing()) {
			mOverflowHelper.dismiss();
		} else {
			mOverflowHelper.setOverflowItems(mItems);
			mOverflowHelper.setOnOverflowItemClickListener(mOverflowItemCliclListener);
			mOverflowHelper.showAsDropDown(getView().findViewById(R.id.monitor_index_5));
		}
	}

	private final AdapterView.OnItemClickListener mOverflowItemCliclListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			controlPlusSubMenu();
		}
	};


	/**
	 * 获取列表
	 */
	private void postLoad(final boolean isFirstLoad, String fkeywords) {
		// Captured when the call is made because flag can change before the reply arrives. For
		// example, if tab 1 is clicked (flag "1") and then tab 2 (flag "2") before reply 1
		// returns, list_tnb is filled but the adapter is left for list_qt's reply.
		final String reqFlag = flag;


		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("fkeywords", fkeywords);
		// Only the first page of 50 items is requested; this class never asks for later pages.
		rp.put("pageIndex", "1");
		rp.put("pageSize", "50");

		asyncHttpClient.post(getActivity(), "http://www.health-service.example/drp/news/showHealthInformationList", rp, new AsyncHttpResponseHandler() {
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
				String content = new String(responseBody);
				try {
					JSONObject mJson = new JSONObject(content);
					Gson gson = new Gson();

					// optString returns "" when "list" is missing, so such a reply shows the
					// request error. An empty array "[]" is not blank and passes, leaving the
					// cache empty.
					if (!"".equals(mJson.optString("list").trim())) { 
						if ("0".equals(reqFlag)) {
							// Clearing before addAll makes a repeated load replace the cache
							// rather than append to it.
							list_gxy.clear();
							list_gxy.addAll((List<HealthInfomaitonBean>) gson.fromJson(mJson.getString("list"),
									new TypeToken<List<HealthInfomaitonBean>>() {
									}.getType()));
							if (reqFlag.equals(flag)) adapter.setDataForLoader(list_gxy, isFirstLoad);
						} else if ("1".equals(reqFlag)) {
							list_tnb.clear();
							list_tnb.addAll((List<HealthInfomaitonBean>) gson.fromJson(mJson.getString("list"),
									new TypeToken<List<HealthInfomaitonBean>>() {
									}.getType()));
							if (reqFlag.equals(flag)) adapter.setDataForLoader(list_tnb, isFirstLoad);
						} else if ("2".equals(reqFlag)) {
							list_qt.clear();
							list_qt.addAll((List<HealthInfomaitonBean>) gson.fromJson(mJson.getString("list"),
									new TypeToken<List<HealthInfomaitonBean>>() {
									}.getType()));
							if (reqFlag.equals(flag)) adapter.setDataForLoader(list_qt, isFirstLoad);
						}

					} else {
						showToast(R.string.request_error);
					}

				} catch (Exception e) {
					// JSON parsing or Gson conversion errors land here and show the generic
					// request error.
					e.printStackTrace();
					showToast(R.string.request_error);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Same mapping as elsewhere: an unknown host gives the network message and a
				// timeout its own message, while HTTP status errors and all other failures give
				// the generic error.
				if (error instanceof UnknownHostException) {
					showToast(R.string.request_network_error);
				} else if (error instanceof HttpResponseException) {
					showToast(R.string.request_error);
				} else if (error instanceof SocketTimeoutException) {
					showToast(R.string.request_timeout);
				} else {
					showToast(R.string.request_error);
				}
			}
		});
	}

	/**
	 * 显示提示信息
	 * 
	 * @Title: showToast
	 * 
	 * @param resId
	 *            资源索引
	 */
	public void showToast(int resId) {
		// Replies can arrive after the fragment is removed, when getActivity() is null and
		// getString would throw, so the toast is shown only while the fragment is attached.
		if (isAdded()) {
			MsgTools.toast(getActivity(), getString(resId), 3000);
		}
	}

}
