/*
 * Shows a paged, filterable list of one account's blood pressure records and lets the user mark a
 * record as deleted. The date pickers, the filter popup, pull-to-refresh and load-more all feed
 * doGetMonitorDataRecord. That method reads the shared paging and filter fields and the date
 * texts, then builds or extends the adapter when the response arrives. The start page index is
 * shared state: every new query resets it to 0 before fetching, and only a non-empty page advances
 * it. Deletion confirms in a dialog, then calls the server and flags the matching rows in the
 * adapter's data.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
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
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataBloodPressureAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBp;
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

//监测数据血压记录
public class MonitorDataBloodPressureRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    /**
     * Pull-to-refresh and load-more both report back to this fragment through setInterface and
     * setonRefreshListener in initWidget.
     */
    @BindView(R.id.list_view)
    LoadListView listView;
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
    @BindView(R.id.lv_more_condition)
    LinearLayout lv_more_condition;

    //标记点击的是否是开始日期
    private boolean isStartTime = true;

    /**
     * Rebuilt whenever a page-0 response arrives; later pages are passed to it through
     * onListDataChange.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter;

    private CustomDatePicker customDatePicker;

    /**
     * Formats dates as yyyy-MM-dd. It gives the picker's upper bound and the date the picker opens
     * on when a date text is empty.
     */
    private SimpleDateFormat sdf;

    //记录患者信息
    private ContactBean patientInfo;

    /**
     * 分页参数
     */
    private int limit = 50, start = 0;

    private String startv, endv;
    /**
     * 筛选菜单
     */
    private ScreenPopWindow screenPopWindow;

    /**
     * Filter menu choices, loaded in initData and passed to a new popup on each click.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();

    /**
     * When true, the logged-in user's own account is queried instead of patientInfo's account.
     */
    private boolean is_oneself = false;


    /**
     * Optional filters sent with each list request; null means no filter, and the filter popup
     * sets them.
     */
    private String finType = null;
    private String fisDel = null;

    /**
     * The bundle must hold the "is_oneself" flag and, when it is false, a ContactBean under
     * "patient_info", because initData reads both.
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new MonitorDataBloodPressureRecordFragment();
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        lv_more_condition.setOnClickListener(this);
        lv_more_condition.setVisibility(View.VISIBLE);

        // The picker only accepts dates from 2010-01-01 up to today's date as formatted here.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        //initDatePicker
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (isStartTime) {
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                }
            }
        }, "2010-01-01", now);
        // Only the day is picked; no time of day is shown.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        // The first load runs without a progress dialog, and it starts before the filter menu is
        // filled, which is only needed once the user opens the popup.
        doGetMonitorDataRecord(false);
        dictList = MonitorMenuUtil.initFiltrateBeans(getActivity());

    }

    /**
     * Public entry that restarts from page 0, so the result replaces the list instead of being
     * appended.
     */
    public void reloadDate(boolean isShowProgress) {
        start = 0;
        doGetMonitorDataRecord(isShowProgress);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.lv_start_time:
                isStartTime = true;
                // Opens on the date already shown, or on today when the text is blank or only
                // whitespace.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;

            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;

            case R.id.lv_more_condition:
                // A new popup is built on each click; only finType and fisDel keep the previous
                // choices.
                screenPopWindow = new ScreenPopWindow(getActivity(), dictList);
                screenPopWindow.build();
                screenPopWindow.showAsDropDown(lv_more_condition);
                screenPopWindow.setChecked("#ff4AA3F6");
                screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<String> values) {
                        // Position 0 of the confirmed values fills finType and position 1 fills
                        // fisDel; "-1" clears that filter. For example ["-1", "0"] drops the type
                        // filter and keeps fisDel "0". The builder is never used.
                        StringBuilder builder = new StringBuilder();

                        for (int i = 0; i < values.size(); i++) {
                            if (i == 0) {
                                if ("-1".equals(values.get(i))) {
                                    finType = null;
                                } else {
                                    finType = values.get(i);
                                }
                            } else if (i == 1) {
                                if ("-1".equals(values.get(i))) {
                                    fisDel = null;
                                } else {
                                    fisDel = values.get(i);
                                }
                            }
                        }
                        // A changed filter must restart paging, because the old page index would
                        // skip rows of the new result.
                        reloadDate(true);
                    }
                });
                break;
        }
    }

    @Override
    public void onLoad() {
        // Fetches the next page after a 1000 ms delay, using the current start index without
        // resetting it.
        Handler fResume = new Handler();
        fResume.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord(true);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Resets to page 0 so the response rebuilds the adapter and ends the refresh header.
        start = 0;
        doGetMonitorDataRecord(true);
    }

    /**
     * 获取监测数据记录列表
     *
     * @param isShowProgress 是否显示进度框
     */
    private void doGetMonitorDataRecord(boolean isShowProgress) {
        OnSuccessAndFaultListener onSuccessListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBp>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<UserRecBp>> baseResultBean) {
                // Prefixing an empty string turns the code into a string, so the check holds
                // whether the code is a number 1 or the text "1".
                if ("1".equals("" + baseResultBean.code)) {
                    List<UserRecBp> list = baseResultBean.entity;
                    // Rows are reordered and given parent nodes before they reach the adapter,
                    // which shows them as an expandable tree.
                    list = MonitorDataDealingUtil.sortGradeByAddParentNode(list);//排序
                    /**
                     * start !=0 && mAdapter != null     加载更多 onListDataChange()
                     * mAdapter == null || start ==0     新建适配器
                     */
                    try {
                        if (mAdapter == null || start == 0) {
                            // The callback can arrive after the fragment has left its activity;
                            // the adapter needs a context, so the response is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            mAdapter = new MonitorDataBloodPressureAdapter(listView, getActivity(), list, 1, is_oneself);
                            mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                @Override
                                public void onClick(Node node, List<Node> nodeList, View view, int position) {
                                    // Only leaf rows can be selected, and only one at a time: all
                                    // others are cleared first. Clicks on parent rows just redraw,
                                    // which lets the adapter show their expand or collapse.
                                    if (node.isLeaft()) {
                                        for (Node nodeList1 : nodeList) {
                                            nodeList1.setSelected(false);
                                        }
                                        node.setSelected(true);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                            mAdapter.setDeleteClickListener(new ExpandRefreshHeaderListViewAdapter.DeleteClickListener() {
                                @Override
                                public void OnDeleteClickListener(View v, final Node node, final int postion) {
                                    ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                                    builder.setMessage(R.string.label_prompt_logic_delete_data);
                                    builder.setTitle(R.string.label_prompt_delete_data);
                                    builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The record is identified by its fbatch value, not by
                                            // its list position.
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

                            listView.setAdapter(mAdapter);

                        } else {
                            mAdapter.onListDataChange(list, 1);
                        }

                        // Only a page-0 load started from refresh has a refresh header to close;
                        // load-more is closed by loadComplete below.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        // The empty-state text is changed only on page 0, so an empty later page
                        // just ends paging and keeps the rows already shown. Any non-empty page
                        // moves start on by one.
                        if (baseResultBean.entity != null && baseResultBean.entity.size() > 0) {
                            if (start == 0) {
                                tv_no_record.setVisibility(View.GONE);
                            }
                            start = start + 1;
                        } else {
                            if (start == 0) {
                                tv_no_record.setVisibility(View.VISIBLE);
                            }
                        }
                        listView.loadComplete();
                    } catch (IllegalAccessException e) {
                        ToastSimple.show(DrpApplication.getInstance(),"实例化适配器失败");
                    }
                } else {
                    // When the code is not "1", both loading indicators are still closed so the
                    // list does not stay in a loading state.
                    if (start == 0) {
                        listView.onRefreshComplete();
                    }
                    listView.loadComplete();
                }
            }
        };
        try {
            //如果是用户自己查询
            String faccount = "";
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                // Depends on patientInfo having been read in initData; any exception here is only
                // printed and no request is sent.
                faccount = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub = new OnSuccessAndFaultSub<>(onSuccessListener, getActivity(), isShowProgress);
            // Date texts are sent as shown, so a blank date is sent as an empty string.
            String start_time = tv_start_time.getText().toString();
            String end_time = tv_end_time.getText().toString();
            MonitorDataServiceApi.doLoadMonitorBp(onSuccessAndFaultSub, faccount, start_time, end_time, limit, limit * start, finType, fisDel);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据血压记录id逻辑删除该条记录
     *
     * @param fdataId 记录id
     * @param postion 记录在列表中的位置（未使用）
     */
    private void dologicDeleteDataById(final String fdataId, final int postion) {
        // On success the rows stay in the adapter and are only flagged, then the list is redrawn.
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                // The row is kept and only marked fisDel "1", so other rows do not shift. It is
                // found by its record id, as postion counts only the rows on screen.
                if ("1".equals("" + baseResultBean.code)) {
                    //删除成功，刷新list列表
                    List<Node> list = mAdapter.getDatas();
                    for (Node node : list) {
                        // Every row that has this fbatch value is flagged, not just the first one.
                        if (StringUtils.equals(fdataId, node.getFbatch())) {
                            node.setFisDel("1");
                        }
                    }
                    mAdapter.setDatas(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        try {
            String account = "";
            if (is_oneself) {
                account = AppManager.getUserAccount();

            } else {
                account = patientInfo.getFaccount();

            }
            // No progress dialog is shown; the record is sent with the same account choice as the
            // list query and a fixed type code.
            MonitorDataServiceApi.logicDeleteDataById(new OnSuccessAndFaultSub(onSuccessAndFaultListener, getActivity(), false), account, fdataId, "05");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
