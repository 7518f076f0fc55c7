/*
 * Shows a paged, expandable list of records between two picked dates, fetched from a server for
 * either the signed-in user or a patient passed in. initWidget wires the two date rows, the list's
 * load and refresh callbacks and a date picker; initData reads the arguments and sends the first
 * request. Picking a date, pulling to refresh and loading more all call doGetMonitorDataRecord.
 * That method sends both dates with a page offset and, on success, either builds a new adapter or
 * hands the page to the existing one. The callbacks share start as the page counter, mAdapter and
 * isStartTime.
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
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataBasicPhysiologyAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBpIndex;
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

public class MonitorDataBasicPhysiologyRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;
    /**
     * Decides which text view receives the next picked date. onClick sets it just before it shows
     * the picker.
     */
    private boolean isStartTime = true;

    /**
     * limit is the page size. start is a page index, not a row offset: a request skips limit *
     * start rows, so start 2 skips 100 rows. It is reset to 0 for a fresh query and moves up by
     * one after each non-empty page.
     */
    private int limit = 50;
    private int start = 0;

    /**
     * Null until the first successful response. Every later first-page response replaces it with a
     * new adapter.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    private boolean is_oneself = false;

    private String startv, endv;

    /**
     * The bundle must hold "is_oneself". When that flag is false it must also hold a serialized
     * ContactBean under "patient_info", and initData reads both.
     */
    public static Fragment getInstance(Bundle bundle) {
        MonitorDataBasicPhysiologyRecordFragment mf = new MonitorDataBasicPhysiologyRecordFragment();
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

    /**
     * Only set when is_oneself is false. Its account is then sent as the openId of each request.
     */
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
        // The picker hands back a string in which only the part before the first space is kept as
        // the date. Each pick resets start to 0, so the list is rebuilt from page one for the new
        // range. Dates can be picked from 2010-01-01 up to today.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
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
        // A missing key reads as false, and the fragment then needs patient_info. getArguments
        // must not be null here.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        // The first request uses whatever the two date views hold at this point, which may be
        // empty.
        doGetMonitorDataRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // If the view is blank or only whitespace, the picker opens at today; otherwise it
                // opens at the date already shown.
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
        // Load-more waits one second before it requests. start is not reset, so the request asks
        // for the page after the last non-empty one. The Handler is bound to the looper of the
        // thread that calls onLoad.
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
        doGetMonitorDataRecord();
    }

    private void doGetMonitorDataRecord() {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecBpIndex>>> listener =
                    new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBpIndex>>>() {
                        @Override
                        public void onSuccess(BaseResultBean<List<UserRecBpIndex>> entity) {
                            // Prefixing "" compares the code as text, so a numeric 1 and a string
                            // "1" both count as success. Any other code only ends the refresh and
                            // load state.
                            if ("1".equals("" + entity.code)) {
                                // The adapter receives the list after MonitorDataDealingUtil has
                                // regrouped it under parent nodes. The emptiness check below still
                                // looks at the raw entity.entity.
                                List<UserRecBpIndex> mResult = MonitorDataDealingUtil.sortRecBpIndexGradeByAddParentNode(entity.entity);
                                try {
                                    // A later page goes to the existing adapter. A first page
                                    // (start 0), or any page when no adapter exists yet, builds a
                                    // new adapter with its click listener and sets it on the list,
                                    // which replaces what was shown.
                                    if (mAdapter != null && start != 0) {
                                        mAdapter.onListDataChange(mResult, 1);
                                    } else {
                                        mAdapter = new MonitorDataBasicPhysiologyAdapter<UserRecBpIndex>(listView, getActivity(),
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
                                                // This runs for every click, leaf or not, so the
                                                // list redraws after any node change.
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });
                                        //为listview填充数据
                                        listView.setAdapter(mAdapter);
                                    }

                                    //第一页时刷新成功
                                    if (start == 0) {
                                        // Only the first page ends the pull-to-refresh state and
                                        // toggles the empty-record text. start advances only on a
                                        // non-empty page. For example, after two full pages start
                                        // is 2; an empty third response keeps it at 2, so the next
                                        // load asks for offset 100 again.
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
                                    // The adapter constructor can throw IllegalAccessException. On
                                    // this path neither onRefreshComplete nor loadComplete runs.
                                    ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                                }

                            } else {
                                if (start == 0) {
                                    listView.onRefreshComplete();
                                }
                                listView.loadComplete();
                            }
                        }
                    };
            // Chooses whose records are fetched. If patientInfo is null here, the exception lands
            // in the outer catch and no request is sent.
            String openId;
            if (is_oneself) {
                openId = AppManager.getUserAccount();
            } else {
                openId = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub<ResponseBody> onSubscriber = new OnSuccessAndFaultSub<>(listener, getActivity(), false);
            // Both dates go out as the raw text of the two views, with no check that they are set
            // or ordered. The offset is limit * start, so start 3 sends 150.
            MonitorDataServiceApi.doGetBase(onSubscriber, openId, tv_start_time.getText().toString(),
                    tv_end_time.getText().toString(), limit, limit * start);
        } catch (Exception e) {
            // Any exception while building the request is only printed. The list's refresh and
            // load state is not ended here.
            e.printStackTrace();
        }
    }

}
