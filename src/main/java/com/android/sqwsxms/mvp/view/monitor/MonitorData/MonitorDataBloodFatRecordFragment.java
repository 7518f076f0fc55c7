/*
 * Shows a paged list of blood-fat records for the signed-in user or for a patient passed in the
 * arguments, filtered by a date range and two filters chosen in a popup. The date picker, the
 * filter popup, pull-to-refresh and load-more all end in doGetMonitorDataRecord, which builds the
 * request from the two date text views, finType, fisDel and the page counter start. A first page
 * builds a new adapter, and a later page is appended to the existing one. Date changes, filter
 * confirms and refreshes reset start to 0, and each non-empty response advances it. Deleting goes
 * through a confirm dialog, then a logical-delete request that flags the matching rows in place.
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
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataBloodFatAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBfat;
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
 * @Description: 血脂记录列表
 */
public class MonitorDataBloodFatRecordFragment extends BaseFragment implements View.OnClickListener,
                                                                               LoadListView.ILoadListener,
                                                                               LoadListView.OnRefreshListener {

    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.lv_more_condition)
    LinearLayout lv_more_condition;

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

    private ExpandRefreshHeaderListViewAdapter mAdapter;

    private CustomDatePicker customDatePicker;

    /**
     * Tells the shared date picker's callback which text view to fill; onClick sets it just before
     * showing the picker.
     */
    private boolean isStartTime = true;
    /**
     * The offset sent to the server is limit * start, so start counts pages, not rows: with start
     * 2 the request asks for rows from offset 100.
     */
    private int limit = 50; //每页显示数量
    private int start = 0;//开始位置
    private SimpleDateFormat sdf;

    private ScreenPopWindow screenPopWindow;
    private List<FiltrateBean> dictList = new ArrayList<>();

    /**
     * Chooses where the account comes from. patientInfo is only read from the arguments when this
     * is false, so it stays null for the user's own records.
     */
    private boolean is_oneself = false;//是否是本人
    private ContactBean patientInfo;
    /**
     * A null filter sends no restriction; the popup's "-1" choice maps back to null.
     */
    private String finType = null;
    private String fisDel = null;

    /**
     * The bundle must carry "is_oneself" and, when that is false, a serializable ContactBean under
     * "patient_info", since initData reads both.
     */
    public static Fragment getInstance(Bundle bundle) {
        MonitorDataBloodFatRecordFragment fragment = new MonitorDataBloodFatRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId(){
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

        // Dates are shown and sent as yyyy-MM-dd, and the picker only allows days from 2010-01-01
        // to today.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                if(isStartTime){
                    // Only the part before the first space is kept, so any time part the picker
                    // returns is dropped. Either branch starts again from the first page with a
                    // progress indicator.
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                }else{
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord(true);
                }

            }
        },"2010-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData(){
        super.initData();

        // getArguments() returns null when no bundle was set, and getBoolean would then throw, so
        // getInstance is the expected way to create this fragment.
        is_oneself = getArguments().getBoolean("is_oneself");
        if(!is_oneself){
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }

        doGetMonitorDataRecord(false);

        // The filter menu is only read when the popup opens, so loading it after the first fetch
        // is enough.
        dictList =  MonitorMenuUtil.initFiltrateBeans(getActivity());

    }

    /**
     * Public entry that restarts paging from the first page; the filter confirm also uses it.
     */
    public  void reloadDate(boolean isShowProgress){
        start = 0;
        doGetMonitorDataRecord(isShowProgress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // The picker opens on the date already shown, or on today when the field is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.lv_more_condition://更多条件
                // A new popup is built on each click from dictList.
                screenPopWindow = new ScreenPopWindow(getActivity(), dictList);
                screenPopWindow.build();
                screenPopWindow.showAsDropDown(lv_more_condition);
                screenPopWindow.setChecked("#ff4AA3F6");
                screenPopWindow.setOnConfirmClickListener(new ScreenPopWindow.OnConfirmClickListener() {

                    @Override
                    public void onConfirmClick(List<String> selectValue) {

                        // Position 0 sets finType and position 1 sets fisDel; any further entries
                        // are ignored. If the list is shorter, the filter it leaves out keeps its
                        // earlier value.
                        for (int i = 0; i < selectValue.size(); i++) {
                            if (i == 0) {
                                if("-1".equals(selectValue.get(i))){
                                    finType = null;
                                }else{
                                    finType = selectValue.get(i);
                                }
                            }else if (i == 1) {
                                if("-1".equals(selectValue.get(i))){
                                    fisDel = null;
                                }else{
                                    fisDel = selectValue.get(i);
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

        // Load-more does not reset start, so after a 1 s delay it asks for the next offset.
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
     * @Method: doGetMonitorDataRecord
     * @Description:获取血脂记录
     * @Parameters: isShowProgress
     * @Return void
     */
    private void doGetMonitorDataRecord(boolean isShowProgress) {
        try {
            final OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBfat>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBfat>> result) {
                    // Appending "" makes the comparison work whatever type code has. Any other
                    // code only ends the refresh and load state.
                    if ("1".equals(result.code + "")) {
                        // The utility regroups the flat records into the node list the expandable
                        // adapter shows.
                        List<UserRecBfat> mList = MonitorDataDealingUtil.sortBloodFatGradeByAddParentNode(result.entity);
                        try {
                            // A new adapter is built when start is 0 or none exists yet, so a
                            // refresh replaces all rows while load-more appends them.
                            if (mAdapter != null && start != 0) {
                                mAdapter.onListDataChange(mList, 1);
                            } else {
                                // If the fragment is detached there is no context for an adapter,
                                // so it returns without ending the refresh or load state.
                                if (getActivity() == null) {
                                    return;
                                }
                                mAdapter = new MonitorDataBloodFatAdapter<>(listView, getActivity(), mList, 1, is_oneself);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> allNodes, View convertView, int position) {

                                        // Only leaf rows can be selected, and only one at a time:
                                        // every other node is cleared first. Other clicks just
                                        // redraw the list.
                                        if (node.isLeaft()) {
                                            for (Node item : allNodes) {
                                                item.setSelected(false);
                                            }

                                            node.setSelected(true);
                                        }

                                        mAdapter.notifyDataSetChanged();
                                    }
                                });

                                mAdapter.setDeleteClickListener(new ExpandRefreshHeaderListViewAdapter.DeleteClickListener() {

                                    @Override
                                    public void OnDeleteClickListener(View convertView, Node node, final int postion) {

                                        // The delete is only sent after the user confirms; "no"
                                        // just closes the dialog.
                                        ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                                        builder.setMessage(R.string.label_prompt_logic_delete_data);
                                        builder.setTitle(R.string.label_prompt_delete_data);
                                        builder.setPositiveButton(R.string.btn_yes,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        // The record is identified by the node's batch
                                                        // value, which also finds the row to update
                                                        // locally.
                                                        dologicDeleteDataById(node.getFbatch(), postion);

                                                    }
                                                });
                                        builder.setNegativeButton(R.string.btn_no,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                        builder.create().show();// 务必要调了这个show()方法，这个对话框才能来到这个世界。
                                    }
                                });

                                listView.setAdapter(mAdapter);
                            }

                            // The pull-to-refresh header is only finished for a first-page
                            // request, which matches how refreshes reset start.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }

                            // start only advances when rows came back, so after an empty page the
                            // next load-more asks for the same offset again. The empty-state label
                            // is only changed on the first page.
                            if (result.entity != null && result.entity.size() > 0) {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.GONE);
                                }

                                start ++;
                            } else {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                }
                            }

                            listView.loadComplete();

                        } catch (IllegalAccessException e) {
                            // On this path neither onRefreshComplete nor loadComplete is called.
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                        }
                    } else {
                        // On a non-success code the list and start stay unchanged; only the
                        // refresh and load indicators are stopped.
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                    }
                }
            };

            // The records of the user or the chosen patient are requested by the account taken
            // here.
            String faccount;
            if(is_oneself) {
                faccount = AppManager.getUserAccount();
            }else{
                faccount = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub<ResponseBody> mdOnSuccessAndFaultSub = new OnSuccessAndFaultSub<ResponseBody>(listener, getActivity(), isShowProgress);

            // The dates are sent exactly as shown, so a blank text view sends an empty bound.
            MonitorDataServiceApi.doGetBloodFat(mdOnSuccessAndFaultSub, faccount, tv_start_time.getText().toString(),
                    tv_end_time.getText().toString(), limit, limit * start, finType, fisDel);
        } catch (Exception e) {
            // Any exception while building the request, such as a null patientInfo, is only
            // printed, and the list indicators keep running.
            e.printStackTrace();
        }
    }

    /**
     * @Method: dologicDeleteDataById
     * @Description:逻辑删除记录
     * @Parameters: fdataId, postion (unused)
     * @Return void
     */
    private void dologicDeleteDataById(String fdataId, final int postion) {
        try {
            final OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean basicResult) {
                    // The delete is logical: the row stays in the list with its flag set to "1".
                    // It is found by its record id, as postion counts only the rows on screen.
                    if ("1".equals(basicResult.code + "")) {

                        // Every row whose batch matches is flagged, so all rows sharing that batch
                        // show as deleted after one request.
                        List<Node> mList = mAdapter.getDatas();
                        for (Node info : mList) {
                            if (StringUtils.equals(fdataId, info.getFbatch())) {
                                info.setFisDel("1");
                            }
                        }
                        mAdapter.setDatas(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            };

            String faccount;
            if(is_oneself) {
                faccount = AppManager.getUserAccount();
            }else{
                faccount = patientInfo.getFaccount();
            }
            // No progress indicator is shown for the delete, and a failed delete leaves the list
            // unchanged.
            OnSuccessAndFaultSub<ResponseBody> mdOnSuccessAndFaultSub = new OnSuccessAndFaultSub<ResponseBody>(listener, getActivity(), false);
            // The fixed value "03" is sent with every delete from this screen together with the
            // account and the record id.
            MonitorDataServiceApi.logicDeleteDataById(mdOnSuccessAndFaultSub, faccount, fdataId, "03");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
