/*
 * Shows a date-bounded record list and lets the user pick its start and end dates, reacting to
 * pull-to-refresh and load-more gestures on the list. initWidget registers this fragment as
 * listener on the two date rows and the list, then builds one date picker limited to 2010-01-01
 * through today. initData reads the arguments and makes the first doGetMonitorDataRecord call.
 * Each row click sets isStartTime before opening the shared picker, and that flag decides which
 * TextView receives the picked date. Every pick and every refresh resets start to 0 before calling
 * doGetMonitorDataRecord, while a load-more call keeps start.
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
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.widget.ListView.LoadListView;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MonitorDataSleepRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener{

    private CustomDatePicker customDatePicker;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private SimpleDateFormat sdf;
    /**
     * Set just before the picker opens, so the single picker callback knows which of the two date
     * labels to fill.
     */
    private boolean isStartTime = true;
    private int limit = 50;
    /**
     * Page counter: reset to 0 by a date pick or a refresh, left unchanged by onLoad.
     */
    private int start = 0;
    private boolean is_oneself = false;
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    private String startv,endv;
    private ContactBean patientInfo;

    public static Fragment getInstance(Bundle bundle){
        MonitorDataSleepRecordFragment fragment = new MonitorDataSleepRecordFragment();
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
        // 日期格式
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Today's date in yyyy-MM-dd form, used as the picker's upper bound.
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (isStartTime){
                    // Keeps only the text before the first space, so a picked value carrying a
                    // time part still shows as a plain date.
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord();
                }else{
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord();
                }
            }
        }, "2010-01-01", now);

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true);//允许循环滚动

    }

    @Override
    protected void initData() {
        super.initData();

        // getArguments() must not be null here; a bundle without the "is_oneself" key gives false,
        // which then requires a "patient_info" entry.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself){
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        doGetMonitorDataRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lv_start_time:
                isStartTime = true;
                // Opens the picker on the date already shown, or on today when the label is blank
                // or only whitespace.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString())?sdf.format(new Date()):tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString())?sdf.format(new Date()):tv_end_time.getText().toString());
                break;
        }
    }

    @Override
    public void onLoad() {
        // The Handler is bound to the calling thread's Looper, and the fetch runs 1000 ms later
        // with start unchanged.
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
        // A refresh starts again from page 0, the same as picking a new date.
        start = 0;
        doGetMonitorDataRecord();
    }

    private void doGetMonitorDataRecord(){
    }
}
