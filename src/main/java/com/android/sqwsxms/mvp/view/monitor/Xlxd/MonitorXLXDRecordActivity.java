/*
 * Lists grouped monitor records for one account over a chosen date range, page by page, in an
 * expandable list. Every load goes through `doGetMonitorDataRecord`, which calls
 * `MonitorDataServiceApi.doGetSpoGroup` with the two date texts and a page offset. `start` is the
 * shared page counter: a date pick or a pull-to-refresh resets it to 0, which rebuilds the
 * adapter, and each non-empty page advances it so a scroll load fetches the next page. Clicking a
 * leaf row opens `MonitorSpo2ContinuousActivity` for that row.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.database.SportSqlManager;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataSpo2GroupAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.SportMotionRecord;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2Group;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSport;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorSpo2ContinuousActivity;
import com.android.sqwsxms.utils.MonitorDataDealingUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonitorXLXDRecordActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {
	@BindView(R.id.iv_back_icon)
	ImageView			iv_back_icon;
	@BindView(R.id.r_layout_title)
	RelativeLayout		r_layout_title;
	@BindView(R.id.tv_title)
	TextView 			tv_title;
	@BindView(R.id.tv_start_time)
	TextView 			tv_start_time;
	@BindView(R.id.tv_end_time)
	TextView 			tv_end_time;
	@BindView(R.id.lv_start_time)
	LinearLayout		lv_start_time;
	@BindView(R.id.lv_end_time)
	LinearLayout		lv_end_time;
	@BindView(R.id.list_view)
	LoadListView		listView;
	@BindView(R.id.layout_right)
	LinearLayout 		layout_right;
	@BindView(R.id.iv_right_icon)
	ImageView 			iv_right_icon;
	@BindView(R.id.iv_more)
	TextView 			iv_more;
	@BindView(R.id.tv_no_record)
	TextView 			tv_no_record;
	// 选择日期
	private CustomDatePicker customDatePicker;
	/**
	 * Uses the yyyy-MM-dd pattern both for the picker's upper bound and for the default date when
	 * a date field is empty.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Chooses which date text the picker callback writes to; `onClick` sets it just before showing
	 * the picker.
	 */
	private boolean isStartTime = true;
	// 数据
	private List<UserRecSport> list_sport;
	private List<SportMotionRecord> list_sport_record;
	/**
	 * Collects the rows of every loaded page; it is replaced on the first page and appended to on
	 * later pages.
	 */
	private List<UserRecSpo2Group> list_spo_record;
	// 每页的记录数
	private int limit = 50;
	/**
	 * Counts pages already loaded, not rows.
	 */
	private int start = 0;
	private ExpandRefreshHeaderListViewAdapter mAdapter;
	/**
	 * The launch intent, kept so its "title" extra can be passed on to the detail screen.
	 */
	Intent obj;
	private boolean is_oneself = false;
	/**
	 * The account whose records are queried, chosen in `initData` from `is_oneself`.
	 */
	private String faccount = "";
	private String other_account;
	private String dataType;
	@BindView(R.id.btn_back)
	LinearLayout btn_back;
	@Override
	protected int getContentView() {
		return R.layout.activity_monitor_xlxd_record;
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
		iv_back_icon.setImageResource(R.mipmap.btn_back_white);
		obj = getIntent();
		tv_title.setText(obj.getStringExtra("title"));
		tv_title.setTextColor(getResources().getColor(R.color.white));
		lv_start_time.setOnClickListener(this);
		lv_end_time.setOnClickListener(this);

		listView.setInterface(this);
		listView.setonRefreshListener(this);
		btn_back.setOnClickListener(this);
		sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String now = sdf.format(new Date());
		customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) {
				if (isStartTime) {
					// Keeps only the text before the first space, so just the date part is shown.
					// Either pick resets paging and reloads from the first page.
					tv_start_time.setText(time.split(" ")[0]);
					start = 0;
					doGetMonitorDataRecord();
				}else {
					tv_end_time.setText(time.split(" ")[0]);
					start = 0;
					doGetMonitorDataRecord();
				}
			}
		}, "2010-01-01", now);
		customDatePicker.showSpecificTime(false);
		customDatePicker.setIsLoop(true);
	}
	@Override
	protected void initData() {
		super.initData();
		is_oneself = getIntent().getBooleanExtra("is_oneself", false);
		dataType = getIntent().getStringExtra("dataType");
		// When the records are not the user's own, the account comes from the "other_account"
		// extra; otherwise it is the logged-in account.
		if (!is_oneself) {
			other_account = getIntent().getStringExtra("other_account");
			faccount = other_account;
		}else {
			faccount = AppManager.getUserAccount();
		}
		doGetMonitorDataRecord();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.lv_start_time:
			isStartTime = true;
			// Opens the picker at the date already shown, or at today when the field is blank.
			customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
			break;
		case R.id.lv_end_time:
			isStartTime = false;
			customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
			break;
		default:
			break;
		}
	}
	@Override
	public void onLoad() {
		final Handler handler =new Handler();
		// Waits 1000 ms, then fetches using the current `start`, which already points at the next
		// page.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 加载更多数据
				doGetMonitorDataRecord();
			}
		}, 1000);
	}
	@Override
	public void onRefresh() {
		// Resetting to page 0 makes the response rebuild the adapter and end the pull-to-refresh.
		start = 0;
		// 刷新数据
		doGetMonitorDataRecord();
	}



	private void doGetMonitorDataRecord() {
		try {
		list_sport_record = SportSqlManager.findSportMotionRecordByMaster(AppManager.getUserId());
		OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>>() {
			@Override
			public void onSuccess(BaseResultBean<List<UserRecSpo2Group>> resultBean) { // 请求成功
				// Comparing as strings accepts either a numeric or a text code. Any code other
				// than "1" only ends the refresh and load state.
				if ("1".equals("" + resultBean.code)) {
					// The raw entity list is arranged into a grade order with parent nodes added
					// before it reaches the adapter.
					List<UserRecSpo2Group> list = MonitorDataDealingUtil.sortUserRecSpo2GroupGradeByAddParentNode(resultBean.entity);
					try {
						// A new adapter is made for the first page or when none exists; later
						// pages are appended through `onListDataChange`.
						if (mAdapter == null || start == 0) {
							// listview适配
							mAdapter = new MonitorDataSpo2GroupAdapter<UserRecSpo2Group>(listView, MonitorXLXDRecordActivity.this, list, 1);
							mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
								@Override
								public void onClick(Node node, List<Node> visibleNodes, View itemView, int position) {
									// A leaf click moves the highlight to that row alone. A leaf
									// whose parent id is "0" is only highlighted; any other leaf
									// opens the detail screen with the node's `fvalue4` list,
									// batch and account.
									if (node.isLeaft()) { // 点击的叶子节点
										// 刷新，选中色块仅显示在选中的项上
										for (Node item : visibleNodes) {
											item.setSelected(false);
										}
										node.setSelected(true);
										if (!"0".equals(node.getParentId())){
											Intent obj = new Intent(MonitorXLXDRecordActivity.this, MonitorSpo2ContinuousActivity.class);
											obj.putExtra("title", MonitorXLXDRecordActivity.this.obj.getStringExtra("title"));
											obj.putExtra("spo2_list", (Serializable)node.getFvalue4());
											obj.putExtra("is_oneself", is_oneself);
											obj.putExtra("fbatch", node.getFbatch());
											obj.putExtra("user_id", faccount);
											startActivity(obj);
										}
									}
									// Runs after every click, leaf or not, so the highlight
									// changes are redrawn.
									mAdapter.notifyDataSetChanged();
								}
							});
							listView.setAdapter(mAdapter);
							list_spo_record = new ArrayList<>();
							list_spo_record.addAll(list);
						}else {
							mAdapter.onListDataChange(list, 1);
							list_spo_record.addAll(list);
						}
							// Only a first-page response ends the pull-to-refresh state.
							if (start == 0) {
								listView.onRefreshComplete();
							}
							// The page counter advances only when the entity list has items, so a
							// later load after an empty page asks for the same offset again. An
							// empty first page shows the no-record text.
							if (resultBean.entity != null && resultBean.entity.size() > 0) {
								if (start == 0) {
									tv_no_record.setVisibility(View.GONE);
								}
								start=start + 1;
							} else {
								if (start == 0) {
									tv_no_record.setVisibility(View.VISIBLE);
								}
							}
							// 结束
							listView.loadComplete();
						} catch (IllegalAccessException e) {
							// Adapter construction can throw `IllegalAccessException`; the user
							// then gets a toast, and the list is not updated.
							ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
						}
				} else {
					// For a code other than "1", the refresh and load states end with the list
					// unchanged.
					if (start == 0) {
						listView.onRefreshComplete();
					}
					listView.loadComplete();
				}
			}
		};
		// 请求数据
		MonitorDataServiceApi.doGetSpoGroup(new OnSuccessAndFaultSub<>(onSuccessAndFaultListener, this, true), faccount,
				tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, start * limit, dataType, null,null);
		} catch (Exception e) {
			// Any exception raised while building or sending the request is only printed.
			e.printStackTrace();
		}
	}

}
