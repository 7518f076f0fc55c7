/*
 * Lists UserRecSpo2Group records for the "dataType" extra, filtered by a start date and an end
 * date picked from a date picker, and loaded in pages of limit rows. initData picks the account
 * (your own, or the "other_account" extra) and loads the first page. Picking a date or pulling to
 * refresh resets start to 0 and reloads. Scrolling to the end fetches the next page after a
 * one-second delay. The callback in doGetMonitorDataRecord either builds a fresh expandable
 * adapter or appends to the existing one, depending on start, then advances start. Tapping a leaf
 * row whose parent id is not "0" opens MonitorSpo2ContinuousActivity for that batch.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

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
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataSpo2GroupAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2Group;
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

public class MonitorSleepActivity extends BaseActivity implements View.OnClickListener ,LoadListView.ILoadListener, LoadListView.OnRefreshListener{

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_more)
    TextView iv_more;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;

    /**
     * Keeps the starting intent because the row-click handler later reads "title" from it.
     */
    Intent intent;
    /**
     * Formats dates as yyyy-MM-dd; it gives the picker's upper bound and the default date shown
     * when a field is blank.
     */
    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    /**
     * Chooses which text view receives the picker's result; onClick sets it from the row tapped
     * before opening the picker.
     */
    private boolean isStartTime = true;
    /**
     * start is a page index, not a row offset: each request sends start * limit, so page 2 with
     * limit 50 begins at row 100.
     */
    private int limit = 50, start = 0;
    private boolean is_oneself = false;
    private String dataType, other_account;
    /**
     * Holds the account whose records are requested; it is also passed on as "user_id" when a row
     * opens the detail screen.
     */
    private String faccount = "";

    /**
     * Collects the rows received so far across pages; it is recreated on the first page and
     * appended to after that.
     */
    private List<UserRecSpo2Group> list_spo_record;
    /**
     * Built on the first page by doGetMonitorDataRecord; later pages are fed into the same
     * instance.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_monitor_spo2_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        intent = getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        tv_title.setTextColor(getResources().getColor(R.color.white));

        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
        btn_back.setOnClickListener(this);

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // The picker only allows dates from 2010-01-01 up to today, formatted with sdf, so no
        // future date can be chosen.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (isStartTime) {
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord();
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord();
                }
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData() {
        super.initData();
        is_oneself = getIntent().getBooleanExtra("is_oneself", false);
        dataType = getIntent().getStringExtra("dataType");
        // For another person's records the account comes from "other_account"; if that extra is
        // absent, getStringExtra gives null.
        if (!is_oneself) {
            other_account = getIntent().getStringExtra("other_account");
            faccount = other_account;
        } else {
            faccount = AppManager.getUserAccount();
        }
        doGetMonitorDataRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.lv_start_time:
                isStartTime = true;
                // Opens the picker on the date already shown, or on today when the field is blank
                // or holds only spaces.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
        }
    }

    @Override
    public void onLoad() {
        // Waits one second, then requests page start. The last non-empty response has already
        // advanced start, so this fetches the following rows.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Going back to page 0 makes the callback build a new adapter, dropping the rows loaded
        // before.
        start = 0;
        doGetMonitorDataRecord();
    }

    /**
     * Requests page start of records between the two displayed dates and merges the result into
     * the list. Exceptions while building the request are only printed.
     */
    private void doGetMonitorDataRecord() {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>> mOnSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecSpo2Group>> resultBean) {
                    if ("1".equals(resultBean.code + "")) {
                        // Reshapes the raw groups with MonitorDataDealingUtil before display; the
                        // emptiness check below still looks at resultBean.entity, not this list.
                        List<UserRecSpo2Group> list = MonitorDataDealingUtil.sortUserRecSpo2GroupGradeByAddParentNode(resultBean.entity);

                        try {
                            // Appends only when an adapter already exists and this is not the
                            // first page. A refresh or a new date (start 0) builds a fresh adapter
                            // instead.
                            if (mAdapter != null && start != 0) {
                                mAdapter.onListDataChange(list, 1);
                                list_spo_record.addAll(list);
                            } else {
                                // This constructor can throw IllegalAccessException, which the
                                // catch below turns into a toast.
                                mAdapter = new MonitorDataSpo2GroupAdapter<>(listView, MonitorSleepActivity.this, list, 1);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> visibleNodes, View view, int position) {

                                        // Only leaf rows change the selection: every visible row
                                        // is cleared and the tapped one is marked.
                                        if (node.isLeaft()) {
                                            for (Node n : visibleNodes) {
                                                n.setSelected(false);
                                            }
                                            node.setSelected(true);

                                            // Rows whose parent id is "0" open nothing. Other rows
                                            // pass their fvalue4 list (cast to Serializable for
                                            // the extra), their batch id and the account to
                                            // MonitorSpo2ContinuousActivity.
                                            if (!"0".equals(node.getParentId())) {
                                                Intent intent = new Intent(MonitorSleepActivity.this, MonitorSpo2ContinuousActivity.class);
                                                intent.putExtra("title", MonitorSleepActivity.this.intent.getStringExtra("title"));
                                                intent.putExtra("spo2_list", (Serializable) node.getFvalue4());
                                                intent.putExtra("is_oneself", is_oneself);
                                                intent.putExtra("fbatch", node.getFbatch());
                                                intent.putExtra("user_id", faccount);
                                                startActivity(intent);
                                            }
                                        }

                                        // Redraws after every tap, leaf or not, so the selection
                                        // change becomes visible.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                listView.setAdapter(mAdapter);

                                list_spo_record = new ArrayList<>();
                                list_spo_record.addAll(list);
                            }

                            // Only first-page results close the refresh header; later pages only
                            // end the footer below.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }
                            // Advances to the next page only when rows arrive. For example, start
                            // 0 with 50 rows becomes 1, so the next load asks for offset 50. An
                            // empty first page shows the no-record label, while an empty later
                            // page leaves start unchanged.
                            if (resultBean.entity != null && resultBean.entity.size() > 0) {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                start++;
                            } else if (start == 0) {
                                tv_no_record.setVisibility(View.VISIBLE);
                            }

                            listView.loadComplete();
                        } catch (IllegalAccessException e) {
                            // Reports a failed adapter creation with a toast; the list keeps
                            // whatever it showed before.
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                        }
                    } else {
                        // A non-success code still closes the refresh header on the first page and
                        // ends the footer, so the list does not stay in a loading state.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };
            OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(mOnSuccessAndFaultListener,
                    MonitorSleepActivity.this, true);
            // Sends the two date texts exactly as displayed, with limit rows starting at offset
            // start * limit; the last two arguments are null.
            MonitorDataServiceApi.doGetSpoGroup(mOnSuccessAndFaultSub, faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(),
                    limit, start * limit, dataType, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
