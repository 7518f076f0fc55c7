/*
 * Shows the doctors for the health card number saved in app preferences, one page at a time, with
 * a search box and drop-down filters, and opens a doctor's detail screen when a row is tapped. One
 * QueryDoctorCondition is shared by every request: search, filter picks, pull-to-refresh, onResume
 * and load-more each set its offset to start*limit and call doGetDoctors. On success, that method
 * hands the page to the adapter and moves start forward. The card number is read in initData and
 * blanked in onDestroy, so the screen closes at once unless a card number was stored again before
 * it opens.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.ConsultDoctorInfoAdapter;
import com.android.sqwsxms.mvp.adapter.ListDropDownAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.QueryDoctorCondition;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.utils.TDevice;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.DropDownMenu;
import com.android.sqwsxms.widget.ListView.LoadListView;
import com.android.sqwsxms.widget.SearchEditText;
import com.bigkoo.alertview.AlertView;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 根据保存的健康卡号查询医生列表
 */
public class SignDoctorsListActivity extends BaseActivity implements LoadListView.ILoadListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Static because the static doGetDoctorDetailInfo sends it as the "signType" extra and has no
     * instance to read.
     */
    public static String signType = "health_card";
    @BindView(R.id.search)
    SearchEditText searchView;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Same object as this, set in initWidget and used as the Context for the toast.
     */
    private SignDoctorsListActivity activityUI;
    private AlertView mAlertView;
    private ConsultDoctorInfoAdapter adapter;
    private List<ReturnDoctorInfo> list_doc = new ArrayList<>();
    /**
     * Page size; the request offset is start*limit, so start 2 asks from row 100.
     */
    private int limit = 50;
    /**
     * Index of the next page to request: reset to startPage (0) for a fresh query, and raised by
     * one after each non-empty page.
     */
    private int start = 0;
    private int startPage = 0;
    private String cardNo;
    /**
     * Shared by every request, so filter and name values set by one action stay in place for later
     * loads.
     */
    QueryDoctorCondition condition = new QueryDoctorCondition();

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_doctor2;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activityUI = this;
        // Lets the layout reach under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Registers onLoad as the list's load-more callback.
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        layout_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        start = startPage;
        // Created before onResume runs, so the getCount checks there and in refresh never see
        // null, and the adapter == null branch in doGetDoctors is not reached after this.
        adapter = new ConsultDoctorInfoAdapter(this);
        listView.setAdapter(adapter);
        // Defaults to empty; a blank or whitespace-only number shows a toast and finishes the
        // screen.
        cardNo = DrpApplication.appPreferences.getString("healthcard_card_no", "");
        if (!StringUtils.isTrimEmpty(cardNo)) {
            condition.setCardNo(cardNo);
        } else {
            ToastSimple.show(activityUI, "请重新扫描健康卡");
            finish();
        }
        searchView.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(String key) {
                // Both branches reset to the first page and reload; an empty key clears the name
                // filter instead of setting it.
                if (!TextUtils.isEmpty(key)) {
                    condition.setDname(key);
                    start = startPage;
                    condition.setStart(start * limit);
                    doGetDoctors(condition);
                } else {
                    start = startPage;
                    condition.setDname("");
                    condition.setStart(start * limit);
                    doGetDoctors(condition);
                }
            }
        });
        /*筛选框*/
        //init views
        ListView gender_list_view = new ListView(this);
        // Four list views are built, one per header, each with no dividers.
        locationAdapter = new ListDropDownAdapter(this, Arrays.asList(location));
        gender_list_view.setDividerHeight(0);
        gender_list_view.setAdapter(locationAdapter);

        ListView office_list_view = new ListView(this);
        office_list_view.setDividerHeight(0);
        officeAdapter = new ListDropDownAdapter(this, Arrays.asList(office));
        office_list_view.setAdapter(officeAdapter);

        ListView service_list_view = new ListView(this);
        service_list_view.setDividerHeight(0);
        serviceAdapter = new ListDropDownAdapter(this, Arrays.asList(service));
        service_list_view.setAdapter(serviceAdapter);

        ListView sort_list_view = new ListView(this);
        sort_list_view.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(this, Arrays.asList(sort));
        sort_list_view.setAdapter(sortAdapter);

        //init popupViews
        popupViews.add(gender_list_view);
        popupViews.add(office_list_view);
        popupViews.add(service_list_view);
        popupViews.add(sort_list_view);

        //location
        gender_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the unrestricted entry, so the tab shows its header again. Picking
                // a location only changes the label; the query is not changed or reloaded.
                locationAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : location[position]);
                mDropDownMenu.closeMenu();
            }
        });

        //office
        office_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                officeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : office[position]);
                mDropDownMenu.closeMenu();
                // officeId shares indices with office, so position 2 gives "02" and position 0
                // gives null, which clears the department filter. The current service choice is
                // sent as well, so the two filters combine.
                select_office_id = officeId[position];
                start = startPage;
                condition.setStart(start * limit);
                condition.setLimit(limit);
                condition.setDepartmentCode(select_office_id);
                condition.setServiceSwitch(select_service_id);
                doGetDoctors(condition);
            }
        });

        //service
        service_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                serviceAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : service[position]);
                mDropDownMenu.closeMenu();
                // Same pattern as the department list: position 3 gives "1", and the last
                // department choice is sent along with it.
                select_service_id = serviceId[position];
                start = startPage;
                condition.setStart(start * limit);
                condition.setLimit(limit);
                condition.setDepartmentCode(select_office_id);
                condition.setServiceSwitch(select_service_id);
                doGetDoctors(condition);
            }
        });

        //sort
        sort_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a sort order only changes the tab label.
                sortAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : sort[position]);
                mDropDownMenu.closeMenu();
            }
        });
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, null);
        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second in the background. Back on the UI thread, it reloads the first
                // page only if the list is empty.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } // 模拟耗时操作，刷新数据
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        if (adapter.getCount() <= 0) {
                            start = startPage;
                            condition.setStart(start * limit);
                            condition.setLimit(limit);
                            doGetDoctors(condition);
                        }
                        // Runs whether or not a reload was started, so the refresh indicator
                        // always ends here.
                        listView.onRefreshComplete(); // 通知UI刷新数据结束
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only when the adapter has no rows, so returning from a detail screen keeps the
        // list and the current page. The first resume after initData makes the initial request.
        if (adapter.getCount() <= 0) {
            start = startPage;
            condition.setStart(start * limit);
            condition.setLimit(limit);
            doGetDoctors(condition);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }

    /*加载更多*/
    @Override
    public void onLoad() {
        // The request runs one second later on the thread that called onLoad. start is not reset,
        // so it asks for the next page: after two non-empty pages, start is 2 and the offset is
        // 100.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                condition.setStart(start * limit);
                condition.setLimit(limit);
                doGetDoctors(condition);
            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The row position is shifted down by one before reading the adapter, so position 1 maps
        // to the adapter's first doctor.
        ReturnDoctorInfo doc_info = (ReturnDoctorInfo) adapter.getItem(position - 1);
        doGetDoctorDetailInfo(SignDoctorsListActivity.this, doc_info.getDoctorFid());
    }

    private void doGetDoctors(QueryDoctorCondition info) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnDoctorInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnDoctorInfo>> result) {
                    // code is compared as text, so a numeric or string 1 both match. Any other
                    // code is ignored: the rows, start and the load-more state stay as they were.
                    if ("1".equals(result.code + "")) {
                        // list_doc keeps only this page, not everything shown. The emptiness
                        // checks in onResume and refresh therefore look at the adapter.
                        list_doc = result.entity;
                        if (adapter == null) {
                            adapter = new ConsultDoctorInfoAdapter(list_doc, SignDoctorsListActivity.this);
                            listView.setAdapter(adapter);
                        } else {
                            // A response that arrives while start is still at the first page is
                            // passed with true; later pages are passed with false.
                            if (start == startPage) {
                                adapter.onListDataChange(list_doc, true);
                            } else {
                                adapter.onListDataChange(list_doc, false);
                            }
                        }
                        // start moves forward only for a non-empty page, so after an empty page
                        // the next load-more asks for the same offset again.
                        if (list_doc != null && list_doc.size() > 0) {
                            start++;
                        }
                        listView.loadComplete();
                        TDevice.hideSoftInputFromWindow(searchView);
                    }
                }
            };
            // The condition bean is turned into a map by MapBeanConvertUtil and sent with the
            // card-number query.
            ConsultServiceApi.getDoctorsByCardNo(new OnSuccessAndFaultSub<>(mListener, SignDoctorsListActivity.this),
                    MapBeanConvertUtil.java2Map(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and Context-based, so any screen can open a doctor's details by id. The context both
     * owns the request and starts the new screen.
     */
    public static void doGetDoctorDetailInfo(Context context, String doctorId) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> result) {
                    // The detail screen opens only on code 1; other results do nothing.
                    if ("1".equals(result.code + "")) {
                        ReturnDoctorInfoDetailModel doctor_info = result.entity;
                        Intent intent = new Intent(context, DoctorInfoActivity.class);
                        intent.putExtra("doctorInfo", doctor_info);
                        intent.putExtra("signType", signType);
                        context.startActivity(intent);
                    }
                }
            };
            // Sends the current user's id along with the doctor id.
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub<>(mListener, context), doctorId, AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // #######################筛选相关###################################
    private String select_office_id = null;
    private String select_service_id = null;
    private ListDropDownAdapter locationAdapter;
    private ListDropDownAdapter officeAdapter;
    private ListDropDownAdapter serviceAdapter;
    private ListDropDownAdapter sortAdapter;
    /**
     * Label and id arrays share indices, for example service[2] "咨询" pairs with serviceId[2] "2";
     * index 0 "不限" pairs with null.
     */
    private String[] headers = {"位置", "科室", "服务", "评价"};
    private String[] location = {"不限"};
    private String[] locationId = {null};
    private String[] office = {"不限", "全科", "中医", "专科", "护理", "其他"};
    private String[] officeId = {null, "01", "02", "03", "04", "05"};
    private String[] service = {"不限", "值班", "咨询", "签约"};
    private String[] serviceId = {null, "6", "2", "1"};
    private String[] sort = {"不限", "好评率"};
    private String[] sortId = {null, "1"};
    private List<View> popupViews = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanking the stored card number means the next open of this screen finishes in initData
        // unless a new number is saved first.
        DrpApplication.appPreferences.put("healthcard_card_no", "");
    }
}
