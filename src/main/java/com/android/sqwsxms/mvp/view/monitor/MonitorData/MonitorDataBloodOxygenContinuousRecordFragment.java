/*
 * Loads continuous blood oxygen record groups page by page for the signed-in user or for an
 * account string passed in the arguments, and shows them in an expandable list with
 * pull-to-refresh and load-more. Changing either date field and pulling to refresh reset the page
 * counter `start` to 0; load-more keeps it, and the response callback advances it only when rows
 * came back. The first page builds a new adapter, and later pages are appended to the adapter and
 * to the `list_spo_record` copy. Tapping a child group opens a detail screen with that group's
 * readings.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.Intent;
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

import okhttp3.ResponseBody;

/**
 * Its own click, load-more and refresh listener. All paths call one request method that reads the
 * shared date, page and account fields.
 */
public class MonitorDataBloodOxygenContinuousRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    /**
     * Set by `onClick` before the picker opens, so the shared picker callback writes to the right
     * date field.
     */
    private boolean isStartTime = true;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.list_view)
    LoadListView listView;
    private int limit = 50;      //显示多少条
    private int start = 0;   //当前页码，偏移量为 limit * start

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    private SimpleDateFormat sdf;         //当前时间
    private CustomDatePicker customDatePicker;   //时间控件
    /**
     * Holds every processed row loaded since the last page-0 response: it is recreated on page 0
     * and extended on each later page.
     */
    private List<UserRecSpo2Group> list_spo_record;
    /**
     * Filled from the "other_account" argument only when the records are not the user's own;
     * otherwise the signed-in account is used.
     */
    private String other_account;
    private boolean is_oneself = false;          //是不是本人

    public MonitorDataBloodOxygenContinuousRecordFragment() {
        // Required empty public constructor
    }


    public static Fragment getInstance(Bundle bundle) {
        MonitorDataBloodOxygenContinuousRecordFragment fragment = new MonitorDataBloodOxygenContinuousRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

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
        // The format gives both the picker's upper bound and the default date shown when a field
        // is empty.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (isStartTime) {
                    // Only the text before the first space of the picked value, the date, is kept,
                    // and the list restarts from page 0 for the new range.
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;    //从第一页开始
                    doGetMonitorDataRecord();
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord();
                }
            }
        }, "2010-01-01", now); // 最小日期,最大日期

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData() {
        super.initData();
        // "is_oneself" decides which account is queried, so it must be read before the first
        // request below.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            other_account = getArguments().getString("other_account");
        }
        // The first page is requested as soon as the arguments are read.
        doGetMonitorDataRecord();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time://对象：开始时间
                isStartTime = true;
                // The picker opens on the field's current date, or on today's date when the field
                // is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time://对象：结束时间
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
        }
    }

    @Override
    public void onLoad() {
        // Waits one second before asking for the next page; `start` is left as it is, so the
        // offset moves forward.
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
        // Restarting at page 0 makes the response handler rebuild the adapter and reset the
        // `list_spo_record` copy.
        start = 0;
        doGetMonitorDataRecord();
    }

    /**
     * 查询数据
     */
    private void doGetMonitorDataRecord() {
        try {
            // `start` still holds the requested page when this runs, so every `start == 0` check
            // below means a page-0 response.
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecSpo2Group>> resultBean) {
                    if ("1".equals("" + resultBean.code)) {  //返回值是不是等于1
                        // The util adds parent nodes to the raw groups, so the adapter gets a list
                        // it can show as a two-level tree.
                        List<UserRecSpo2Group> list = MonitorDataDealingUtil.sortUserRecSpo2GroupGradeByAddParentNode(resultBean.entity);     //处理返回的数据
                        try {
                            // A page-0 response always replaces the adapter, which drops rows from
                            // before a refresh or date change.
                            if (mAdapter == null || start == 0) { //新建立adapter
                                // Unlike the glucose list, this adapter is built with the activity
                                // as context and without the own-records flag.
                                mAdapter = new MonitorDataSpo2GroupAdapter<UserRecSpo2Group>(listView, getActivity(), list, 1);
                                //设置展开关闭事件
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> allDatas, View view, int position) {
                                        // A tapped leaf becomes the only selected node, and the
                                        // list is redrawn after any tap.
                                        if (node.isLeaft()) {
                                            for (Node n : allDatas) {
                                                n.setSelected(false);
                                            }
                                            node.setSelected(true);
                                            // Nodes whose parent id is "0" are top-level rows and
                                            // open nothing; any other leaf opens the continuous
                                            // detail screen.
                                            if (!"0".equals(node.getParentId())) {
                                                Intent intent = new Intent(getActivity(), MonitorSpo2ContinuousActivity.class);
                                                // The node's fourth value is put in the intent as a
                                                // Serializable under "spo2_list", so whatever it
                                                // holds must be serializable.
                                                intent.putExtra("spo2_list", (Serializable) node.getFvalue4());
                                                startActivity(intent);
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });

                                // Attaching the new adapter replaces what the list was showing
                                // with the first page.
                                listView.setAdapter(mAdapter);
                                // The copy starts fresh with the first page's processed rows.
                                list_spo_record = new ArrayList<>();
                                list_spo_record.addAll(list);
                            } else {
                                mAdapter.onListDataChange(list, 1);
                                // Later pages go both to the adapter at level 1 and to the running
                                // copy, so the two grow together.
                                list_spo_record.addAll(list);
                            }
                            // Only page-0 responses close the pull-to-refresh header.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }
                            // The empty label is changed only on page 0, so an empty load-more
                            // page leaves the existing rows and label alone.
                            if (resultBean.entity != null && resultBean.entity.size() > 0) {  //若长度大于0的话
                                if (start == 0) {//不是加载更多
                                    tv_no_record.setVisibility(View.GONE);    //没有记录的label不显示
                                }
                                // The page advances only after a non-empty reply. With limit 50,
                                // page 2 asks for offset 100, and an empty reply makes the next
                                // load ask for offset 100 again.
                                start += 1;               //页码加1
                            } else {
                                if (start == 0) {//不是加载更多
                                    tv_no_record.setVisibility(View.VISIBLE);   //显示没有记录
                                }
                            }
                            // Load-more state is cleared after every successful parse.
                            listView.loadComplete();
                        } catch (IllegalAccessException e) {
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                        }
                    } else {
                        // On any code other than "1" only the loading states are cleared, and
                        // `start` and the rows stay as they were.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };

            // The account is the signed-in user's when viewing one's own records, otherwise the
            // argument string.
            String tempAccount = null;
            if (is_oneself) {
                tempAccount = AppManager.getUserAccount();
            } else {
                tempAccount = other_account;
            }
            // This request never shows a progress indicator, whether it came from opening the
            // screen, refresh, load-more or a date change.
            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub = new OnSuccessAndFaultSub<>(onSuccessAndFaultListener, getActivity(), false);
            // Sends the date field texts, which may be empty, the page size and the offset limit *
            // start, along with a fixed "1" and two nulls. Any exception while setting up the call
            // is only printed.
            MonitorDataServiceApi.doGetSpoGroup(onSuccessAndFaultSub, tempAccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, limit * start, "1", null, null);   //按页偏移
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
