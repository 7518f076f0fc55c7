/*
 * Shows one person's blood uric acid records as a paged, pull-to-refresh, expandable list,
 * filtered by a start date, an end date and two extra conditions from a popup. Picking a date,
 * confirming the filter popup or pulling to refresh resets the page counter `start` to 0 and calls
 * doGetMonitorDataRecord. A first-page response rebuilds the adapter, while later pages are handed
 * to the existing one. Deleting a row asks for confirmation, then calls the logical-delete service
 * and marks matching local rows with fisDel "1". initData must run before any fetch, because the
 * account comes from patientInfo when the list is not the user's own.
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
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataBloodUricAcidAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBua;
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
 * Acts as its own click, load-more and refresh listener, so every reload goes through
 * doGetMonitorDataRecord and shares the paging and filter fields below.
 */
public class MonitorDataBloodUricAcidRecordFragment extends BaseFragment implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {

    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.lv_more_condition)
    LinearLayout lv_more_condition;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    /**
     * Set only when is_oneself is false, and then read for the account in both network methods.
     */
    private ContactBean patientInfo;
    private boolean is_oneself;
    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    /**
     * Set by onClick just before the picker opens, so the shared picker callback knows which date
     * field to fill.
     */
    private boolean isStartTime = true;
    /**
     * Page size. start is a page index, not a row offset: the request offset is limit * start, so
     * start 2 asks from row 100.
     */
    private int limit = 50;
    private int start = 0;
    /**
     * Holds the filter popup's options, replaced in initData by MonitorMenuUtil's list.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    private ScreenPopWindow screenPopWindow;
    /**
     * null for finType or fisDel means that condition is not sent as a filter; the popup sets
     * them.
     */
    private String startv, endv, finType = null, fisDel = null;
    private ExpandRefreshHeaderListViewAdapter mAdapter;

    /**
     * The bundle must hold the boolean "is_oneself" and, when it is false, a Serializable
     * ContactBean under "patient_info", or initData cannot find the account.
     */
    public static Fragment getInstance(Bundle bundle) {
        MonitorDataBloodUricAcidRecordFragment fragment = new MonitorDataBloodUricAcidRecordFragment();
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

        /****************************************************************************/
        //  时间选择器初始化
        /****************************************************************************/
        //  时间选择
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now;
        now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                if (isStartTime) {
                    // Keeps the text before the first space, the day part, since the picker is set
                    // to hide the time.
                    tv_start_time.setText((time.split(" "))[0]);
                    // Resetting start to 0 makes the response rebuild the adapter rather than page
                    // onto the old list.
                    start = 0;
                    doGetMonitorDataRecord(true);
                } else {
                    tv_end_time.setText((time.split(" "))[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                }
            }
        }, "2010-01-01", now);
        //不允许显示时间（分时秒）
        customDatePicker.showSpecificTime(false);
        //允许循环滚动
        customDatePicker.setIsLoop(true);

    }

    @Override
    protected void initData() {
        super.initData();

        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }

        doGetMonitorDataRecord(false);

        dictList = MonitorMenuUtil.initFiltrateBeans(getActivity());
    }

    /**
     * Public entry that restarts paging from the first page, used after the filter popup is
     * confirmed.
     */
    public void reloadDate(boolean isShowProgress) {
        start = 0;
        doGetMonitorDataRecord(isShowProgress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.lv_more_condition:

                screenPopWindow = new ScreenPopWindow(getActivity(), dictList);
                screenPopWindow.build();
                screenPopWindow.showAsDropDown(lv_more_condition);
                screenPopWindow.setChecked("#ff4AA3F6");
                screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<String> list) {

                        // Popup results are positional: index 0 sets finType and index 1 sets
                        // fisDel. A value of "-1" clears that filter to null, later entries are
                        // ignored, and a shorter list leaves fisDel unchanged.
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


                        reloadDate(true);
                    }
                });

                break;
        }
    }

    @Override
    public void onLoad() {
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
        start = 0;
        doGetMonitorDataRecord(true);
    }

    /**
     * The two date fields are sent as typed text and may be empty. Any exception raised while
     * building or sending the request is printed and swallowed, so the list indicators are then
     * left as they were.
     */
    private void doGetMonitorDataRecord(boolean isShowProgress) {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBua>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBua>> result) {
                    // The code is compared as text, so a numeric or string code of 1 counts as
                    // success.
                    if ("1".equals(result.code + "")) {

                        List<UserRecBua> mList = result.entity;
                        // The utility regroups the raw page into nodes with parent entries before
                        // it reaches the adapter.
                        mList = MonitorDataDealingUtil.sortBloodUricAcidGradeByAddParentNode(mList);
                        try {

                            // A new adapter is built for the first page or when none exists yet.
                            // Otherwise the page is handed to the existing adapter with
                            // onListDataChange.
                            if (mAdapter == null || start == 0) {
                                // With no activity the fragment is detached, so it returns before
                                // the adapter is built or the list indicators are stopped.
                                if (getActivity() == null) {
                                    return;
                                }
                                mAdapter = new MonitorDataBloodUricAcidAdapter<UserRecBua>(listView, getActivity(), mList, 1, is_oneself);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> aVisibleNodes, View view, int position) {
                                        // Only a leaf can be selected, and clearing all visible
                                        // nodes first keeps at most one of them selected. Parent
                                        // clicks just redraw the list.
                                        if (node.isLeaft()) {
                                            //如果是叶子节点 选中当前叶子节点
                                            for (Node node1 : aVisibleNodes) {
                                                node1.setSelected(false);
                                            }
                                            node.setSelected(true);
                                        }
                                        //视图刷新
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });

                                mAdapter.setDeleteClickListener(new ExpandRefreshHeaderListViewAdapter.DeleteClickListener() {
                                    @Override
                                    public void OnDeleteClickListener(View v, Node data, int postion) {
                                        ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                                        builder.setMessage(R.string.label_prompt_logic_delete_data);
                                        builder.setTitle(R.string.label_prompt_delete_data);
                                        builder.setPositiveButton(R.string.btn_yes,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();

                                                        // The server gets the node's fbatch, which also
                                                        // finds the local row to update afterwards.
                                                        dologicDeleteDataById(data.getFbatch(), postion);
                                                    }
                                                });
                                        builder.setNegativeButton(R.string.btn_no,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                });
                                listView.setAdapter(mAdapter);
                            } else {
                                mAdapter.onListDataChange(mList, 1);
                            }

                            // Only a first-page request came from pull-to-refresh or a reset, so
                            // only then is the refresh header closed.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }

                            // start advances only on a non-empty page. For example, a first page
                            // of 50 rows makes start 1, so the next load asks from offset 50. An
                            // empty later page leaves start unchanged, so the next load asks for
                            // the same offset.
                            if (result.entity != null && result.entity.size() > 0) {
                                if (start == 0) {
                                    // The "no record" text is hidden or shown only from the first
                                    // page, so an empty later page does not hide rows already
                                    // listed.
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                start = start + 1;
                            } else {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                }
                            }

                            listView.loadComplete();

                        } catch (IllegalAccessException e1) {
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                        }

                    } else {
                        // On a failure code the existing rows stay and no message is shown; only
                        // the refresh and load indicators are stopped.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }

                }
            };

            String app_android_userAccount;

            // The user's own account is used, or the selected patient's when browsing someone
            // else.
            if (is_oneself) {

                app_android_userAccount = AppManager.getUserAccount();
            } else {

                app_android_userAccount = patientInfo.getFaccount();
            }

            // Wraps the listener for the HTTP call, showing a progress dialog only when
            // isShowProgress is true.
            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub = new OnSuccessAndFaultSub<>(onSuccessAndFaultListener, getActivity(), isShowProgress);

            MonitorDataServiceApi.doGetBua(onSuccessAndFaultSub,
                    app_android_userAccount,
                    tv_start_time.getText().toString(),
                    tv_end_time.getText().toString(),
                    limit,
                    limit * start,
                    finType,
                    fisDel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server is asked to flag the record as deleted. The local list is changed only when the
     * server returns code 1, and no progress dialog is shown.
     */
    private void dologicDeleteDataById(String fdataId, final int postion) {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean result) {
                    if ("1".equals(result.code + "")) {

                        List<Node> mList = mAdapter.getDatas();
                        // The row is flagged as deleted in place rather than removed, so the
                        // positions of the other rows do not shift. It is found by its record id,
                        // as postion counts only the rows on screen.
                        for (Node node : mList) {
                            // Every node whose fbatch equals the deleted id is flagged, so rows
                            // sharing one fbatch are all marked together.
                            if (StringUtils.equals(fdataId, node.getFbatch())) {
                                node.setFisDel("1");
                            }
                        }
                        // The same list is set back and redrawn, so the adapter shows the new
                        // fisDel values without another fetch.
                        mAdapter.setDatas(mList);
                        mAdapter.notifyDataSetChanged();

                    }

                }
            };

            String app_android_userAccount;

            if (is_oneself) {

                app_android_userAccount = AppManager.getUserAccount();
            } else {

                app_android_userAccount = patientInfo.getFaccount();
            }

            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener, getActivity(), false);

            // Uses the same account choice as the fetch, so a record is deleted under the account
            // whose list shows it.
            MonitorDataServiceApi.logicDeleteDataById(onSuccessAndFaultSub,
                    app_android_userAccount,
                    fdataId,
                    "02");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
