/*
 * Pages step records for either the signed-in user or a patient passed in the arguments, filtered
 * by a start and end date chosen in a shared picker. Date picks and pull-to-refresh reset start to
 * 0, and load-more keeps it, before each calls doGetMonitorDataRecord. That method builds a
 * success listener, picks the account, and asks MonitorDataServiceApi.doGetPatientStep for limit
 * rows at offset limit*start. The listener builds a new tree adapter for page 0, or appends later
 * pages to the existing one. start advances only after a non-empty page.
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
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataRecStepsAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSteps;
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

public class MonitorDataSportRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener{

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
    private boolean isStartTime = true;
    /**
     * Page size sent to the server; it also scales the offset.
     */
    private int limit = 50;
    /**
     * Index of the next page to request: with limit 50 and start 2, the request offset is 100.
     */
    private int start = 0;
    private boolean is_oneself = false;
    /**
     * Created on the first page and reused for appending while start is not 0.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    private String startv,endv;
    private ContactBean patientInfo;

    public static Fragment getInstance(Bundle bundle){
        MonitorDataSportRecordFragment fragment = new MonitorDataSportRecordFragment();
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
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (isStartTime){
                    // Only the date part before the first space is kept, and the list restarts at
                    // page 0.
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

        // A null bundle fails here; when the flag is false, a "patient_info" entry is expected.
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
                // The picker opens on the current label date, or on today when the label is blank.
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
        // The fetch runs 1000 ms later on the calling thread's Looper, with start unchanged, so it
        // asks for the page after the last non-empty one.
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
        // Reloads from offset 0, and the success path then rebuilds the adapter instead of
        // appending.
        start = 0;
        doGetMonitorDataRecord();
    }

    private void doGetMonitorDataRecord(){
        try {
            OnSuccessAndFaultListener sucListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSteps>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecSteps>> result) {
                    // The code is compared as text, so it works whatever type code has. Any result
                    // other than "1" only ends the refresh or load state, leaving the rows as they are.
                    if ( "1".equals(result.code+"") ){

                        // The entity list goes through
                        // MonitorDataDealingUtil.sortRecStepsGradeByAddParentNode, and it is the
                        // returned list that the adapter shows.
                        List<UserRecSteps> steps = MonitorDataDealingUtil.sortRecStepsGradeByAddParentNode(result.entity);
                        try {
                            // Later pages are appended to the existing adapter. Page 0, or a
                            // missing adapter, builds a fresh one, which replaces the previous
                            // rows.
                            if ( mAdapter != null && start != 0 ){
                                mAdapter.onListDataChange(steps,1);
                            }
                            else{
                                mAdapter = new MonitorDataRecStepsAdapter(listView, DrpApplication.getInstance(),
                                        steps,1);

                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List list, View holder, int position) {
                                        // Clicking a leaf clears the selection on every node in
                                        // the list and selects only that leaf, so at most one leaf
                                        // stays selected. Any click then redraws the list.
                                        if (node.isLeaft()){
                                            for ( Node node1 : (List<Node>)list){
                                                node1.setSelected(false);
                                            }
                                            node.setSelected(true);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });

                                listView.setAdapter(mAdapter);
                            }

                            // The refresh header is closed only for a page-0 request; load-more
                            // requests are closed by loadComplete below.
                            if ( start == 0 ){
                                listView.onRefreshComplete();
                            }
                            // Only a non-empty page advances start, so after an empty page the
                            // next load-more asks for the same offset again. An empty page 0 shows
                            // the no-record text.
                            if ( result.entity!= null && result.entity.size()>0 ){
                                if ( start == 0 ){
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                start++;
                            }else{
                                if ( start == 0 ){
                                    tv_no_record.setVisibility(View.VISIBLE);
                                }
                            }
                            listView.loadComplete();
                        } catch (IllegalAccessException e) {
                            ToastSimple.show(DrpApplication.getInstance(),"实例化适配器失败");
                        }

                    }else{
                        // Both the refresh and load indicators are still closed, so the list does
                        // not stay busy.
                        if ( start == 0 ){
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };
            String account = "";
            // The user's own account is used when is_oneself is true; otherwise it comes from
            // patientInfo, which is null when the "patient_info" argument is missing, and the
            // catch below then only prints the error.
            if ( is_oneself ){
                account = AppManager.getUserAccount();
            }else{
                account =patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub<ResponseBody> subUtils = new OnSuccessAndFaultSub<ResponseBody>(sucListener,getActivity(),false);

            // Both dates are read from the labels as shown, so an unpicked date goes out as
            // whatever that label holds. The offset is limit*start, for example 50*1 = 50 on the
            // second page.
            MonitorDataServiceApi.doGetPatientStep(subUtils,account,
                    tv_start_time.getText().toString(),tv_end_time.getText().toString(), limit,limit*start);

        } catch (Exception e) {
            // A failure while preparing or sending the request is only printed, and nothing is
            // retried.
            e.printStackTrace();
        }
    }
}
