/*
 * Shows a paged, filterable list of doctors under a four-tab drop-down menu. Every query goes
 * through doGetDoctors using one shared QueryDoctorCondition. The office and service menus,
 * keyword search, pull-to-refresh and onResume all restart from the first page, while onLoad asks
 * for the next page. A successful response passes the rows to the adapter and moves the page
 * counter forward only when rows came back. Tapping a row fetches that doctor's detail and opens
 * DoctorInfoActivity with it.
 */
package com.android.sqwsxms.mvp.view.home.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.ConsultDoctorInfoAdapter;
import com.android.sqwsxms.mvp.adapter.ListDropDownAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.QueryDoctorCondition;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.view.home.doctor.DoctorInfoActivity;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.widget.DropDownMenu;
import com.android.sqwsxms.widget.ListView.LoadListView;
import com.bigkoo.alertview.AlertView;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own row-click listener and load-more listener for the doctor list.
 */
public class DoctorLibraryFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,LoadListView.ILoadListener {
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    @BindView(R.id.list_view)
    LoadListView listView;

    private ListDropDownAdapter locationAdapter;
    private ListDropDownAdapter officeAdapter;
    private ListDropDownAdapter serviceAdapter;
    private ListDropDownAdapter sortAdapter;
    private ConsultDoctorInfoAdapter adapter;
    /**
     * Holds only the page from the most recent successful response, not every row shown so far.
     */
    private List<ReturnDoctorInfo> list_doc = new ArrayList<ReturnDoctorInfo>();
    private AlertView mAlertView;

    /**
     * Page size. The request offset is start * limit with start as a zero-based page counter, so
     * start 2 asks for rows from offset 100.
     */
    private int limit = 50;
    private int start = 0;
    private int startPage = 0;
    /**
     * Shared by every query, so filters and the name set earlier stay in force for later refreshes
     * and load-more calls.
     */
    QueryDoctorCondition condition = new QueryDoctorCondition();

    private String[] headers = {"位置", "科室", "服务", "评价"};

    private String[] location = {"不限"};
    /**
     * The location menu has only the no-limit entry, and its id is never put on the condition.
     */
    private String[] locationId = {null};

    private String[] office = {"不限", "全科", "中医", "专科", "护理", "其他"};
    /**
     * Ids match the labels by index, and index 0 is null to clear the filter. Picking "中医" at
     * position 2 sends department code "02".
     */
    private String[] officeId = {null, "01", "02", "03", "04", "05"};

    private String[] service = {"不限", "值班", "咨询", "签约"};
    /**
     * Matched by index as well, so "咨询" at position 2 sends service switch "2".
     */
    private String[] serviceId = {null, "6", "2", "1"};

    private String[] sort = {"不限", "好评率"};
    private String[] sortId = {null, "1"};

    /**
     * Both choices are kept so each of the two menus re-sends the other's current choice with its
     * own.
     */
    private String select_office_id = null;
    private String select_service_id = null;

    private List<View> popupViews = new ArrayList<View>();
    private boolean blnKey = false;

    /**
     * Creates the fragment with the given bundle attached as its arguments.
     */
    public static Fragment getInstance(Bundle bundle) {
        DoctorLibraryFragment fragment = new DoctorLibraryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_library;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Starts at the first page so the first response is treated as a fresh list.
        start = startPage;
        adapter = new ConsultDoctorInfoAdapter(getActivity());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registers onLoad as the load-more callback of the list.
        listView.setInterface(this);

        //init location menu
        final ListView locationView = new ListView(getActivity());
        locationAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(location));
        locationView.setDividerHeight(0);
        locationView.setAdapter(locationAdapter);

        //init office menu
        final ListView officeView = new ListView(getActivity());
        officeView.setDividerHeight(0);
        officeAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(office));
        officeView.setAdapter(officeAdapter);

        //init service menu
        final ListView serviceView = new ListView(getActivity());
        serviceView.setDividerHeight(0);
        serviceAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(service));
        serviceView.setAdapter(serviceAdapter);

        //init sort menu
        final ListView sortView = new ListView(getActivity());
        sortView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(getActivity(), Arrays.asList(sort));
        sortView.setAdapter(sortAdapter);

        //init popupViews
        popupViews.add(locationView);
        popupViews.add(officeView);
        popupViews.add(serviceView);
        popupViews.add(sortView);

        //add item click event
        locationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                locationAdapter.setCheckItem(position);
                // Position 0 puts the header label back on the tab instead of showing "不限".
                mDropDownMenu.setTabText(position == 0 ? headers[0] : location[position]);
                mDropDownMenu.closeMenu();
            }
        });

        officeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                officeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : office[position]);
                mDropDownMenu.closeMenu();
                //do query
                select_office_id = officeId[position];
                start = startPage;
                condition.setStart((start) * limit);
                condition.setLimit(limit);
                condition.setDepartmentCode(select_office_id);
                // Re-sends the service choice made earlier in the other menu.
                condition.setServiceSwitch(select_service_id);
                doGetDoctors(condition);
            }
        });

        serviceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                serviceAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : service[position]);
                mDropDownMenu.closeMenu();
                //do query
                select_service_id = serviceId[position];
                start = startPage;
                condition.setStart((start) * limit);
                condition.setLimit(limit);
                condition.setDepartmentCode(select_office_id);
                condition.setServiceSwitch(select_service_id);
                doGetDoctors(condition);
            }
        });

        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sort choice changes only the tab text; no query is made.
                sortAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : sort[position]);
                mDropDownMenu.closeMenu();
            }
        });

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, null);

        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Waits one second off the UI thread before onPostExecute runs back on
                            // it.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Refresh re-queries only when the list shows rows.
                        // onRefreshComplete runs either way.
                        if (adapter.getCount() > 0) {
                            start = startPage;
                            condition.setStart((start) * limit);
                            condition.setLimit(limit);
                            doGetDoctors(condition);
                        }
                        listView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the adapter is empty, so coming back to a filled list keeps its rows and
        // page counter.
        if (adapter.getCount() <= 0) {
            start = startPage;
            condition.setStart((start) * limit);
            condition.setLimit(limit);
            doGetDoctors(condition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sets the doctor-name filter, or clears it to "" when the key is null or empty, and reloads
     * from the first page. The office and service filters on the condition stay as they were.
     */
    public void doSearchDoctorByKewWord(String key) {
        if (!TextUtils.isEmpty(key)) {
            condition.setDname(key);
            start = startPage;
            condition.setStart((start) * limit);
            doGetDoctors(condition);
        }else{
            start = startPage;
            condition.setDname("");
            condition.setStart((start) * limit);
            doGetDoctors(condition);
        }
    }


    /**
     * Adds the user's org code before sending, then hands the response to the adapter.
     */
    private void doGetDoctors(QueryDoctorCondition queryDoctorCondition) {
        String orgId = DrpApplication.appPreferences.getString("user_org_code", "");
        // The org code is set only when it is not blank and not this fixed value; otherwise any
        // org code already on the shared condition is left as it is.
        if (!StringUtils.isTrimEmpty(orgId) && !"999999999999999999".equals(orgId)) {
            queryDoctorCondition.setForgCode(orgId);
        }

        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnDoctorInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnDoctorInfo>> listBaseResultBean) {
                    // The code is compared as text, so a number or a string both match. Any other
                    // code leaves the list untouched but still calls loadComplete.
                    if ("1".equals(listBaseResultBean.code + "")) {
                        list_doc = listBaseResultBean.entity;
                        // A response that arrives while start still equals startPage is a
                        // first-page result and passes true; later pages pass false.
                        if (start == startPage) {
                            adapter.onListDataChange(list_doc, true);
                        } else {
                            adapter.onListDataChange(list_doc, false);
                        }
                        // Only a non-empty page advances start, so an empty page is asked for
                        // again at the same offset. After the first page start goes from 0 to 1,
                        // and the next onLoad asks for offset 50.
                        if (list_doc != null && list_doc.size() > 0) {
                            start = start + 1;
                        }
                    }
                    listView.loadComplete();
                }
            };
            // The condition is turned into a map of request parameters. The subscriber is given
            // the activity and the loading label.
            ConsultServiceApi.getConsultDoctors(new OnSuccessAndFaultSub(mListener, this.getActivity(), true, R.string.label_loading), MapBeanConvertUtil.java2Map(queryDoctorCondition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so any Context can use it. It asks for the doctor's detail along with the current
     * user id, and only code "1" starts DoctorInfoActivity with the detail under the extra
     * "doctorInfo". Any other code does nothing.
     */
    public static void doGetDoctorDetailInfo(final Context context, String doctorId) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> userDoctorInfoBaseResultBean) {
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                        ReturnDoctorInfoDetailModel doctorInfo = userDoctorInfoBaseResultBean.entity;
                        Intent intent = new Intent(context, DoctorInfoActivity.class);
                        intent.putExtra("doctorInfo", doctorInfo);
                        context.startActivity(intent);
                    }
                }
            };
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub(mListener, context), doctorId, AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Subtracts one from the list position to get the adapter index, so list position 1 maps
        // to the first doctor.
        ReturnDoctorInfo doc_info = (ReturnDoctorInfo) adapter.getItem(position - 1);
        doGetDoctorDetailInfo(this.getActivity(), doc_info.getDoctorFid());
    }

    @Override
    public void onLoad() {
        // Waits one second, then asks for the page at start. The last non-empty response has
        // already advanced start to the next page.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 加载下一页
                condition.setStart(start * limit);
                condition.setLimit(limit);
                doGetDoctors(condition);
            }
        }, 1000);

    }
}
