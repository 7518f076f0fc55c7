/*
 * Loads blood glucose records page by page for either the signed-in user or a patient passed in
 * the arguments, and shows them in an expandable list with pull-to-refresh and load-more. The date
 * fields, the filter popup and refresh each reset the page counter `start` to 0 and call
 * `doGetMonitorDataRecord`, which sends the date range, filters and offset `limit * start`. The
 * response callback either builds a new adapter for the first page or appends to the current one,
 * and advances `start` only when rows came back. Deleting a row asks for confirmation, calls the
 * logical-delete service and then marks every node with the same record id as deleted.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.DialogInterface;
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
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataBloodGlucoseAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecGlu;
import com.android.sqwsxms.utils.MonitorDataDealingUtil;
import com.android.sqwsxms.utils.MonitorMenuUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;
import com.android.sqwsxms.widget.ScreenPopupWindow.FiltrateBean;
import com.android.sqwsxms.widget.ScreenPopupWindow.ScreenPopWindow;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Serves as its own click, load-more and refresh listener, so all three user paths end in the same
 * request method and share the `start`, date and filter state.
 */
public class MonitorDataBloodGlucoseRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    /**
     * Tells the single shared date picker callback which field the chosen date belongs to;
     * `onClick` sets it just before showing the picker.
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
    @BindView(R.id.lv_more_condition)
    LinearLayout lv_more_condition;

    @BindView(R.id.list_view)
    LoadListView listView;
    private int limit = 50;      //显示多少条
    private int start = 0;   //当前页码，偏移量为 limit * start

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    private SimpleDateFormat sdf;         //当前时间
    private ContactBean patientInfo;      //病人信息对象
    private CustomDatePicker customDatePicker;   //时间控件
    private String startv;
    private String endv;

    private ScreenPopWindow screenPopWindow;   //筛选框
    private List<FiltrateBean> dictList = new ArrayList<>(); //筛选框内容
    private boolean is_oneself = false;          //是不是本人
    private String finType = null;    //餐前餐后筛选
    private String fisDel = null;  //删除状态筛选

    public MonitorDataBloodGlucoseRecordFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments must hold the boolean "is_oneself" and, when it is false, a serializable
     * "patient_info" contact, because `initData` reads both.
     */
    public static Fragment getInstance(Bundle bundle) {
        MonitorDataBloodGlucoseRecordFragment fragment = new MonitorDataBloodGlucoseRecordFragment();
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
        lv_more_condition.setOnClickListener(this);
        lv_more_condition.setVisibility(View.VISIBLE);

        // The same "yyyy-MM-dd" format provides the picker's upper bound here and the default date
        // in `onClick`, so both use one text form.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // Both branches reset to the first page before querying, because a new date range makes
        // the loaded pages and offset meaningless.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (isStartTime) {
                    // The picker result may carry a time after a space; only the part before the
                    // first space, the date, is kept in the field.
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;    //从第一页开始
                    doGetMonitorDataRecord(true);
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                }
            }
        }, "2010-01-01", now); // 最小日期,最大日期

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData() {
        super.initData();
        // Only when the records are not the user's own is the patient object read; the request
        // method later takes the account from it.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        // The first load passes false, so no progress indicator is shown while the list fills on
        // open.
        doGetMonitorDataRecord(false);
        // The filter choices are built here, so the popup opened from `lv_more_condition` uses
        // whatever this returns.
        dictList = MonitorMenuUtil.initFiltrateBeans(getActivity());
    }

    /**
     * Public entry point that restarts from page 0, used by the filter confirm handler and
     * available to the host screen.
     */
    public void reloadDate(boolean isShowProgress) {
        start = 0;
        doGetMonitorDataRecord(isShowProgress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time://对象：开始时间
                isStartTime = true;
                // The picker opens on the date already in the field, or on today's date when the
                // field is blank or whitespace only.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time://对象：结束时间
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.lv_more_condition://筛选对象
                // A new popup is built on every click from `dictList`, so no popup instance
                // carries over between openings.
                screenPopWindow = new ScreenPopWindow(getActivity(), dictList);     //确定筛选框对象
                screenPopWindow.build();
                // 显示PopupWindow
                screenPopWindow.showAsDropDown(lv_more_condition);
                //改变筛选框内的文字颜色
                screenPopWindow.setChecked("#ff4AA3F6");

                screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<String> list) {
                        // Position 0 of the confirmed list sets the meal-timing filter and
                        // position 1 the delete-state filter; "-1" clears that filter to null and
                        // later positions are ignored. For example ["-1", "0"] gives finType null
                        // and fisDel "0".
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                if ("-1".equals(list.get(i))) {
                                    finType = null;
                                } else {
                                    finType = list.get(i);
                                }
                            } else if (i == 1) {
                                if ("-1".equals(list.get(i))) {
                                    fisDel = null;
                                } else {
                                    fisDel = list.get(i);
                                }
                            }
                        }
                        // Reloads from the first page with progress shown, so the new filters
                        // apply to the whole list and not only to later pages.
                        reloadDate(true);
                    }
                });
                break;
        }
    }

    @Override
    public void onLoad() {
        // Load-more waits one second before fetching; `start` is not reset, so the request asks
        // for the next offset.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                doGetMonitorDataRecord(true);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches page 0 again, which also makes the response handler replace the
        // adapter rather than append.
        start = 0;
        doGetMonitorDataRecord(true);
    }

    /**
     * 查询数据
     */
    private void doGetMonitorDataRecord(boolean isShowProgress) {
        try {
            // Runs once per response. `start` still holds the page that was requested, because it
            // is only advanced inside this callback.
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecGlu>>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecGlu>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecGlu>> resultBean) {
                    // The code is turned into a string before comparing, so a numeric or string
                    // code both match "1". Any other code only ends the refresh and load
                    // state.
                    if ("1".equals("" + resultBean.code)) {  //返回值是不是等于1
                        // Rows are first reshaped by the util, which adds parent nodes, so the
                        // adapter receives a tree-ready list rather than the raw entity.
                        List<UserRecGlu> list = MonitorDataDealingUtil.sortBloodGlucoseGradeByAddParentNode(resultBean.entity);     //处理返回的数据
                        try {
                            // A page-0 response always replaces the adapter, which clears earlier
                            // pages after a refresh, a date change or a filter change.
                            if (mAdapter == null || start == 0) { //新建立adapter
                                // Stops before building the adapter when the fragment is no longer
                                // attached to an activity.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The adapter takes the application context, tree level 1 and
                                // `is_oneself`. The expand listener marks a tapped leaf as the
                                // only selected node and redraws the list after any tap.
                                mAdapter = new MonitorDataBloodGlucoseAdapter<UserRecGlu>(listView, DrpApplication.getInstance(), list, 1, is_oneself);
                                //设置展开关闭事件
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> allDatas, View view, int position) {
                                        if (node.isLeaft()) {
                                            for (Node n : allDatas) {
                                                n.setSelected(false);
                                            }
                                            node.setSelected(true);
                                        }

                                        mAdapter.notifyDataSetChanged();
                                    }
                                });

                                // Deleting always goes through a yes/no dialog; only "yes"
                                // dismisses it and sends the logical delete for the node's record
                                // id.
                                mAdapter.setDeleteClickListener(new ExpandRefreshHeaderListViewAdapter.DeleteClickListener() {
                                    @Override
                                    public void OnDeleteClickListener(View v, final Node node, final int postion) {//逻辑删除
                                        final ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                                        builder.setMessage(R.string.label_prompt_logic_delete_data);
                                        builder.setTitle(R.string.label_prompt_delete_data);
                                        builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                dologicDeleteDataById(node.getFbatch(), postion);

                                            }
                                        });

                                        builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                });
                                // The new adapter has to be attached to the list, otherwise the
                                // freshly built tree would not be shown.
                                listView.setAdapter(mAdapter);
                            } else {
                                // For later pages the processed rows are handed to the existing
                                // adapter at level 1, so they are added to what is already shown.
                                mAdapter.onListDataChange(list, 1);
                            }
                            // Only a page-0 request came from refresh or a reset, so only then is
                            // the pull-to-refresh header closed.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }
                            // The empty-record label is changed only on page 0, so an empty
                            // load-more page does not hide a list that already has rows.
                            if (resultBean.entity != null && resultBean.entity.size() > 0) {  //若长度大于0的话
                                if (start == 0) {//不是加载更多
                                    tv_no_record.setVisibility(View.GONE);    //没有记录的label不显示
                                }
                                // The page advances only on a non-empty result. Example: with
                                // limit 50, page 1 asks for offset 50, and a non-empty reply sets
                                // start to 2, so the next offset is 100. An empty reply leaves
                                // start unchanged, so the next load asks for the same offset
                                // again.
                                start += 1;               //页码加1
                            } else {
                                if (start == 0) {//不是加载更多
                                    tv_no_record.setVisibility(View.VISIBLE);   //显示没有记录
                                }
                            }
                            // Load-more state is cleared after every successful parse, whatever
                            // page was requested.
                            listView.loadComplete();
                        } catch (IllegalAccessException e) {
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                        }
                    } else {
                        // A non-"1" code still closes the refresh header on page 0 and ends
                        // load-more, and leaves `start` and the list as they were.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };

            // Records are requested for the signed-in account when viewing one's own data,
            // otherwise for the patient's account. Any exception while building the request is
            // only printed.
            String tempAccount = null;
            if (is_oneself) {
                tempAccount = AppManager.getUserAccount();
            } else {
                tempAccount = patientInfo.getFaccount();
            }
            // The subscriber connects the network result to the listener above and shows progress
            // only when the caller asked for it.
            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub = new OnSuccessAndFaultSub<>(onSuccessAndFaultListener, getActivity(), isShowProgress);
            // The date fields are sent as their displayed text, which may be empty; the offset is
            // the page number times the page size, and null filters mean no filter.
            MonitorDataServiceApi.doLoadMonitorGlu(onSuccessAndFaultSub, tempAccount, null, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, limit * start, finType, fisDel);   //按页偏移
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 逻辑删除数据
     */
    private void dologicDeleteDataById(String fdataId, final int postion) {
        try {
            OnSuccessAndFaultListener<BaseResultBean> onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    if ("1".equals("" + resultBean.code)) {  //返回值是不是等于1
                        // The row is only marked with fisDel "1" and stays in the list. It is
                        // found by its record id, as postion counts only the rows on screen.
                        List<Node> mList = mAdapter.getDatas();
                        // Every node whose record id matches is marked deleted, so a record that
                        // appears in several nodes is marked in all of them.
                        for (Node node : mList) {
                            if (StringUtils.equals(fdataId, node.getFbatch())) {
                                node.setFisDel("1");
                            }
                        }
                        // The updated node list is set back and redrawn, so deleted rows are shown
                        // with their new state without reloading from the server.
                        mAdapter.setDatas(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            };
            // Uses the same account as the query, so the delete targets the owner of the records
            // on screen.
            String tempAccount = null;
            if (is_oneself) {
                tempAccount = AppManager.getUserAccount();
            } else {
                tempAccount = patientInfo.getFaccount();
            }
            // No progress indicator is shown for the delete request.
            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub = new OnSuccessAndFaultSub<>(onSuccessAndFaultListener, getActivity(), false);
            // The record id and type code are sent with the account, and a result is handled only
            // when its code is "1".
            MonitorDataServiceApi.logicDeleteDataById(onSuccessAndFaultSub, tempAccount, fdataId, "01");   //01表示血糖
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
