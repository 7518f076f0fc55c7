/*
 * Loads the single blood oxygen records of either the logged-in user or a chosen patient, page by
 * page, between two dates the user picks. Picking a date, pulling to refresh, or opening with
 * isLoading set resets paging and calls doGetMonitorDataRecord. Reaching the list end calls it
 * again after a delay for the next page. These paths share three kinds of state: the start page
 * counter, the adapter and the date labels. The request reads the labels and start, and the
 * success callback rebuilds or extends the adapter and advances start.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataBloodOxygenAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqwsxms.utils.MonitorDataDealingUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * 血氧单次检测记录：按日期区间分页查询，支持下拉刷新和加载更多
 */
public class MonitorDataBloodOxygenSingleRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;
    /**
     * Tells the shared date picker callback which label to fill; onClick sets it just before
     * showing the picker.
     */
    private boolean isStartTime = true;

    /**
     * Page size; the request offset is limit * start.
     */
    private int limit = 50;
    /**
     * Zero-based page index, not a row offset. It rises by one only after a page that returned
     * rows, so with limit 50 and two pages with rows loaded, the next request asks for offset 100.
     */
    private int start = 0;

    /**
     * Kept across pages so that later pages go to the same adapter instead of replacing it.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    private boolean is_oneself = false;

    public static Fragment getInstance(Bundle bundle) {
        MonitorDataBloodOxygenSingleRecordFragment mf = new MonitorDataBloodOxygenSingleRecordFragment();
        mf.setArguments(bundle);
        return mf;
    }

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private ContactBean patientInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitor_data_record;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String levelMonitorDate = sdf.format(new Date());
        // One picker serves both labels; its bounds are a fixed earliest date and today's date
        // formatted with sdf.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns date and time separated by a space, and only the part before
                // the first space goes into the label. Either date change sets start to 0, so the
                // list reloads from the first page.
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
        }, "2010-01-01", levelMonitorDate);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // is_oneself decides whose records load; when it is false, patient_info must be in the
        // arguments, since the request reads its account.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        // 打开页面即加载
        if (getArguments().getBoolean("isLoading")) {
            doGetMonitorDataRecord();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // When the label is blank the picker opens on today's date, otherwise on the date
                // already shown.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ?
                        sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ?
                        sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
        }
    }

    @Override
    public void onLoad() {
        // Waits one second, then fetches with the current start, which already points past the
        // last page that returned rows.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        //刷新
        start = 0;
        // Refresh restarts from page 0, so the success path builds a new adapter.
        doGetMonitorDataRecord();
    }

    private void doGetMonitorDataRecord() {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2>>> listener =
                    new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2>>>() {
                        @Override
                        public void onSuccess(BaseResultBean<List<UserRecSpo2>> entity) {
                            // The code is turned into a string before comparing, so a result code
                            // of 1 counts as success whether the field holds a number or text. Any
                            // other code only ends the refresh and load indicators, leaving start
                            // and the list unchanged.
                            if ("1".equals("" + entity.code)) {
                                // The raw list goes through MonitorDataDealingUtil before display;
                                // the emptiness check below still uses entity.entity, not this
                                // result.
                                List<UserRecSpo2> mResult = MonitorDataDealingUtil.sortBloodOxygenGradeByAddParentNode(entity.entity);
                                try {
                                    // Later pages go to the existing adapter. On page 0, or when
                                    // there is no adapter yet, a new adapter holding only this
                                    // page is built and set on the list, so earlier rows are
                                    // dropped.
                                    if (mAdapter != null && start != 0) {
                                        mAdapter.onListDataChange(mResult, 1);
                                    } else {
                                        mAdapter = new MonitorDataBloodOxygenAdapter<UserRecSpo2>(listView, getActivity(),
                                                mResult,
                                                1);
                                        mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                            @Override
                                            public void onClick(Node node, List<Node> mAllNodes, View view, int position) {
                                                // 单选：点击叶子节点时只保留该节点为选中状态
                                                if (node.isLeaft()) {
                                                    for (Node n : mAllNodes) {
                                                        n.setSelected(false);
                                                    }
                                                    node.setSelected(true);
                                                }
                                                // The list redraws after every node click, leaf or
                                                // not.
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });
                                        //为listview填充数据
                                        listView.setAdapter(mAdapter);
                                    }

                                    //第一页时刷新成功
                                    if (start == 0) {
                                        // Only a first-page load ends the pull-to-refresh state.
                                        // Likewise, the empty-record text changes only on page 0,
                                        // so an empty later page leaves the text alone and does
                                        // not advance start.
                                        listView.onRefreshComplete();
                                    }

                                    //设置是否有无更多数据
                                    if (entity.entity != null && entity.entity.size() > 0) {
                                        //查询到数据后，隐藏 “无数据呈现” TextView
                                        if (start == 0)
                                            tv_no_record.setVisibility(View.GONE);
                                        //设置start
                                        start = start + 1;
                                    } else {
                                        //暂无数据
                                        if (start == 0)
                                            tv_no_record.setVisibility(View.VISIBLE);
                                    }
                                    //本次加载数据完成
                                    listView.loadComplete();
                                } catch (IllegalAccessException e) {
                                    // IllegalAccessException comes from building or updating the
                                    // adapter; it shows a toast and skips the onRefreshComplete
                                    // and loadComplete calls above.
                                    ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                                }

                            } else {
                                //第一页时结束刷新
                                if (start == 0) {
                                    listView.onRefreshComplete();
                                }
                                //本次加载结束
                                listView.loadComplete();
                            }
                        }
                    };
            String openId;
            if (is_oneself) {
                // Records belong to the logged-in account or, for a patient, to that patient's
                // Faccount. With patientInfo null, this call throws, and the outer catch only
                // prints the trace.
                openId = AppManager.getUserAccount();
            } else {
                openId = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub<ResponseBody> onSubscriber = new OnSuccessAndFaultSub<>(listener, getActivity(), false);
            // Dates go as the label texts, which may be empty before the user picks one; paging
            // goes as limit and the offset limit * start.
            MonitorDataServiceApi.doGetSpos(onSubscriber, openId, tv_start_time.getText().toString(),
                    tv_end_time.getText().toString(), limit, limit * start);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
