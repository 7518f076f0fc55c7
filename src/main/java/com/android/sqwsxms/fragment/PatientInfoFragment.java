/*
 * Shows one patient's profile header, follower and signing counts, and a paged health-record
 * timeline that can be filtered by category. The fragment must be built with newInstance, because
 * onCreate reads the patient from its arguments and every request uses that patient's account. On
 * resume the first page is loaded. The footer button, after a 2-second delay, asks for the next
 * page, and choosing a category in the dialog resets paging and reloads. The fields pageIndex,
 * strType and loadMore are shared between these entry points and the response callbacks.
 */
package com.android.sqwsxms.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.TimelineAllAdapter;
import com.android.sqwsxms.bean.Category;
import com.android.sqwsxms.bean.MyRecordBean;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.imageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 患者详细信息界面
 */
public class PatientInfoFragment extends Fragment {
	 private String TAG = "MyPatientInfoFragment";

	private ListView listView;
	
	private RelativeLayout r_layout_patient_info;
	
	private CircleImageView user_bg;
	
	private TextView personalTv;
	
	private String signCount;// 签约人数
	
	private String attentionCount;// 关注人数
	
	private TextView patient_detail_tv;
	
	////////////////分页//////////////////////////////
	private ArrayList<MyRecordBean> mDocArray = new ArrayList<MyRecordBean>();// 列表数据
	
	/**
	 * Created in onViewCreated and cleared in onDestroyView, so a delayed page load can't fire
	 * after the view is gone.
	 */
	private Handler handler;
	
	/**
	 * Footer button under the list; its label and clickability are the only paging state the user
	 * sees, and a short page turns it off.
	 */
	private Button loadMore;
	
	/**
	 * Replaced with a new client on every request, so it only ever holds the most recent one.
	 */
	private AsyncHttpClient asyncHttpClient;
	
	private TimelineAllAdapter timelineAdapter;
	
	private PatientBean myPatientBean;
		
	private List<Category> mTypeList = new ArrayList<Category>();
	
	private LinearLayout l_layout_type;
	
	private TextView tv_type;
	
	/**
	 * Next page to request, starting at 1; it only advances when a full page of pageSize rows
	 * comes back.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;
	
	
	private String strType = "0";	// 0:全部 1:化验检查 2:用药记录 3:饮食记录

	/**
	 * Set each time the category dialog is opened; the adapter's row listener dismisses it, so it
	 * must already exist when a row is tapped.
	 */
	private AlertDialog pDialog;
	public AlertDialog.Builder builder;
	
	/**
	 * Stores the patient in the arguments under "myPatientBean", the key onCreate reads back; a
	 * fragment made any other way has no arguments there.
	 */
	public static PatientInfoFragment newInstance(PatientBean mPatientBean) {
		PatientInfoFragment myFragment = new PatientInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("myPatientBean", mPatientBean);
		myFragment.setArguments(bundle);
		return myFragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myPatientBean = (PatientBean) getArguments().getSerializable("myPatientBean");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.patient_info_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		builder = new AlertDialog.Builder(getActivity());

		
		r_layout_patient_info =  (RelativeLayout)view.findViewById(R.id.r_layout_patient_info);
		user_bg = (CircleImageView)view.findViewById(R.id.user_bg);
		personalTv = (TextView)view.findViewById(R.id.personalTv);
		patient_detail_tv = (TextView)view.findViewById(R.id.patient_detail_tv);
		
		// Picasso throws on an empty path but shows the placeholder for a null one, so a blank
		// icon is turned into null.
		String ficon = myPatientBean.getFICON();
		if(StringUtils.isEmpty(ficon)){
			ficon = null;
		}
		
		Picasso.with(getActivity())
				.load(ficon)
				.placeholder(R.drawable.ic_user)// 设置默认的图片
				.error(R.drawable.ic_user)// 设置错误的图片
				.into(user_bg);
		
		String name = FunctionToolsUtils.getLinkmanName(myPatientBean.getFACCOUNT(), myPatientBean.getFNOTENAME(), myPatientBean.getFNAME(), "23");
		
		personalTv.setText(name);
		
		// Fills the follower/signing summary line asynchronously; the header shows whatever is
		// already in the layout until the response arrives.
		postSignAndAttentionCount(myPatientBean.getFACCOUNT());
		
		r_layout_patient_info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(getActivity(),
						SingleFragmentActivity.class);
				mIntent.putExtra("action", "patient_base_info");
				mIntent.putExtra("name", "基本信息");
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("myPatientBean", myPatientBean);
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}
		});

		tv_type =(TextView)view.findViewById(R.id.tv_health_type);
		
		// The ids "0" to "3" are sent as ftype, matching the meaning given on strType; the list is
		// cleared first so a recreated view doesn't add the entries twice.
		mTypeList.clear();
		mTypeList.add(new Category("全部", "0"));
		mTypeList.add(new Category("化验检查", "1"));
		mTypeList.add(new Category("用药记录", "2"));
		mTypeList.add(new Category("饮食记录", "3"));
		
		l_layout_type = (LinearLayout)view.findViewById(R.id.l_layout_type);
		l_layout_type.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				CategoryAdapter mCategoryAdapter = new CategoryAdapter(getActivity());
				
				// The shared builder is reused on each tap. The dialog's own item callback does
				// nothing, because the adapter disables its rows and handles taps on each row's
				// TextView instead.
				builder.setTitle("请选择类别")
				.setAdapter(mCategoryAdapter, new DialogInterface.OnClickListener() {

				    @Override 
				    public void onClick(DialogInterface dialog, int which) {        
				    	

				    }
				});
				pDialog = builder.create();
				pDialog.show();
				
				
				
			}
		});
		
		
		// listview 分页加载
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setDividerHeight(0);
		
		timelineAdapter = new TimelineAllAdapter(getActivity());
		
		handler = new Handler();
		View bottomView = getActivity().getLayoutInflater().inflate(
				R.layout.loading_bottom, null);

		loadMore = (Button) bottomView.findViewById(R.id.load);

		// The footer is added before setAdapter, so the ListView wraps the adapter together with
		// it.
		loadMore.setOnClickListener(new ButtonClickListener());
		// 添加底部view
		listView.addFooterView(bottomView);
		listView.setAdapter(timelineAdapter);
		
	}
	
	/**
	 * 功能描述 : 获取签约人数和关注人数
	 */
	private void postSignAndAttentionCount(String faccount) {

		asyncHttpClient = new AsyncHttpClient();

		// 请求参数
		RequestParams rp = new RequestParams();
		rp.put("faccount", faccount);

		// 签约人数和关注人数
		asyncHttpClient.post(getActivity(), "https://www.api.example/drp/patient/countSignAndAttention", rp, new AsyncHttpResponseHandler() {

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
						// A response that arrives after the fragment has left its activity is
						// dropped, because getString and the toasts need it.
						if (getActivity() == null) {
							return;
						}
						
						String content = new String(responseBody);

						Log.e("", "test-- postSignCount onSuccess content= "
								+ content);
						try {

							// A missing or empty count is shown as 0. For example, attentionCount
							// "12" and signCount null give the text 关注12人 | 签约0人.
							signCount = JSONUtil.getString(content, "signCount");
							attentionCount = JSONUtil.getString(content,"attentionCount");
							
							StringBuilder sb = new StringBuilder();
							sb.append("关注");
							if(StringUtils.isNullOrEmpty(attentionCount)){
								sb.append("0");
							}else{
								sb.append(attentionCount);
							}
							
							sb.append("人" +" | ");
							sb.append("签约");
							if(StringUtils.isNullOrEmpty(signCount)){
								sb.append("0");
							}else{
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
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (getActivity() == null) {
							return;
						}

						// Maps the failure type to a message: unknown host gives the network
						// error, a timeout gives the timeout text, and anything else gives the
						// generic request error.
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
	 * Handles footer taps. Pending callbacks are removed first, so taps made within 2 seconds of
	 * each other lead to a single load 2000 ms after the last tap.
	 */
	class ButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {
			loadMore.setText("数据加载中");
			handler.removeCallbacksAndMessages(null);
			// load data or refresh
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					postLoad();
					// The request is asynchronous, so this label is restored straight away. A
					// short page returned later can still replace it with the all-loaded text.
					loadMore.setText("加载更多");
				}
			}, 2000);
		}
	}
	
	@Override
	public void onDestroyView() {
		// Drops a pending delayed load so it won't touch the destroyed view.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Each resume re-enables the footer and reloads from page 1, undoing an earlier
		// end-of-list state.
		loadMore.setClickable(true);
		pageIndex = 1;
		postLoad();
	}
	
	
	/**
	 * 功能描述 : 分页加载
	 */
	private void postLoad() {

		asyncHttpClient = new AsyncHttpClient();

		RequestParams rp = new RequestParams();

		rp.put("faccount", myPatientBean.getFACCOUNT());
		// Sends the paging cursor, page size and the current category filter; all three are read
		// when the request is built, not when it completes.
		rp.put("pageIndex", pageIndex);
		rp.put("pageSize", pageSize);
		rp.put("ftype", strType);
		
		
		asyncHttpClient.post(getActivity(), "https://www.api.example/drp/patient/queryPatientHealthRecordsAPI", rp, new AsyncHttpResponseHandler() {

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
						if (getActivity() == null) {
							return;
						}
						
						String content = new String(responseBody);// 拿到的json字符串   需解析
						 
						try {
							Log.e("", "健康记录 postLoad onSuccess content = "+content);
							
							try {
								JSONObject jObj = new JSONObject(content);
								// 创建Gson对象
								Gson gson = new Gson();
								// mDocArray only ever holds the current page. Page 1 is passed
								// with true and later pages with false, leaving it to the adapter
								// to replace or add the rows.
								mDocArray.clear();
								mDocArray.addAll(gson.fromJson(jObj.getString("list"),
										 new TypeToken<List<MyRecordBean>>() {
											}.getType()
										));
								
								if (pageIndex == 1) {
									timelineAdapter.setDataForLoader(mDocArray, true);
								} else {
									timelineAdapter.setDataForLoader(mDocArray, false);
								}
								
								// With pageSize 5, a page of 5 rows moves to the next page, while
								// 3 rows end paging and disable the footer. If the total is
								// exactly 10, page 3 comes back empty and only then is the footer
								// disabled.
								if (mDocArray.size() == pageSize) {
									pageIndex++;
								} else {
									loadMore.setText("全部加载完毕");
									loadMore.setClickable(false);
								}
								
							} catch (Exception e) {
								
								// A body without a "list" array, or rows Gson cannot map, ends
								// here with a toast; the list and pageIndex stay as they were.
								MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
								
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (getActivity() == null) {
							return;
						}
						Log.e("", "dev postLoad onFailure  = ");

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
	 * Adapter for the category dialog, reading rows straight from mTypeList and changing the
	 * fragment's filter and paging state when a row is tapped.
	 */
	public class CategoryAdapter implements  ListAdapter {
		private Context context;

		public CategoryAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver arg0) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver arg0) {

		}

		@Override
		public boolean areAllItemsEnabled() {
			// Rows report themselves as disabled, so the dialog's item callback never runs;
			// selection goes only through the TextView listener in getView.
			return false;
		}

		@Override
		public boolean isEnabled(int arg0) {
			return false;
		}

		@Override
		public int getCount() {
			// The row count follows mTypeList, which holds four entries after onViewCreated.
			return mTypeList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reuses a recycled row when one is given. This works because there is a single view
			// type.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.custom_dialog_list_item, parent, false);
			}

			TextView tv = (TextView) convertView
					.findViewById(R.id.shengshiqu_name);

			tv.setText(mTypeList.get(position).name);
			final int index = position;
			// The listener is attached again on every bind, so a recycled row always refers to its
			// current position.
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					
					Category k = mTypeList.get(index);

					// The new filter takes effect on the next postLoad, which runs straight after
					// the paging reset below.
					strType = k.id;

					tv_type.setText(k.name);
					
					// Resets paging so the new category starts at page 1 with the footer usable
					// again, even if the previous category had run out.
					loadMore.setClickable(true);
					pageIndex = 1;
					postLoad();
					pDialog.dismiss();
				}
			});

			return convertView;
		}

		@Override
		public int getItemViewType(int position) {
			// Every row shares one layout, which matches the single type count below.
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			// Always reports as non-empty, whatever the size of mTypeList.
			return false;
		}

	}
	
	

}
