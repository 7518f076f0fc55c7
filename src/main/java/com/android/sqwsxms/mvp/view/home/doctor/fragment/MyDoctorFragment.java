/*
 * Shows the signed-in user's doctors as a letter-indexed list, filled from the server when online
 * and from the local contact database when offline. Three paths fetch data: a background thread
 * started in initData, pull-to-refresh, and keyword search. Server results are first written to
 * the database, grouped by contact state, and then read back with the current search key, so the
 * list shown always comes from a database query. A Handler message then tags each contact with an
 * uppercase initial, sorts the list with the pinyin comparator and binds the adapter. The side bar
 * scrolls to a letter's first row, and tapping a row either opens a chat or fetches that doctor's
 * details.
 */
package com.android.sqwsxms.mvp.view.home.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.DoctorInfoAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqwsxms.mvp.view.home.doctor.DoctorInfoActivity;
import com.android.sqwsxms.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqwsxms.utils.CharacterParser;
import com.android.sqwsxms.utils.NetworkUtil;
import com.android.sqwsxms.utils.PinyinComparator;
import com.android.sqwsxms.utils.RecyclerViewUtil;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.SideBarView;
import com.blankj.utilcode.util.StringUtils;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragment is its own listener for side-bar letter touches, list refresh and load-more, tab
 * reselection and view clicks, so all of those callbacks land in the methods below.
 */
public class MyDoctorFragment extends BaseFragment implements OnTabReselectListener
        , SideBarView.LetterTouchListener
        , LucklyRecyclerView.OnRefreshListener
        , LucklyRecyclerView.OnLoadMoreListener
        , View.OnClickListener {

    @BindView(R.id.lv_find_doctor)
    LinearLayout lv_find_doctor;
    @BindView(R.id.layout_no_doctor)
    LinearLayout layout_no_doctor;

    @BindView(R.id.recycler_view)
    LucklyRecyclerView recycler_view;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.tv_letter_show)
    TextView tv_letter_show;

    /**
     * Assigned in onAttach by casting the host context, so this fragment can only be attached to a
     * ConsultDoctorActivity; any other host makes that cast throw ClassCastException.
     */
    private ConsultDoctorActivity activity;
    private DoctorInfoAdapter doctorInfoAdapter;
    /**
     * Shared result list: every load path replaces it, and handlerRefreshMyPatients reads it. The
     * offline branch of doRefreshMyPatients assigns it from a background thread before posting the
     * message.
     */
    private List<ContactBean> myDocList = new ArrayList<>();

    private int start = 1;
    private int limit = 10;
    private PinyinComparator mComparator = new PinyinComparator();
    private CharacterParser mParser = CharacterParser.getInstance();

    /**
     * Current search keyword; null means no filter. It is kept between calls so that refreshes and
     * server reloads re-apply the same filter to their database query.
     */
    private String key;
    private boolean isHasDoctor = true;


    /**
     * Factory that passes the caller's bundle through as the fragment arguments.
     */
    public static Fragment getInstance(Bundle bundle) {
        MyDoctorFragment patientFragment = new MyDoctorFragment();
        patientFragment.setArguments(bundle);
        return patientFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ConsultDoctorActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_my;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_find_doctor.setOnClickListener(this);


        // The list is not paged: the footer is hidden and marked as having no more data, and
        // onLoadMore only resets it.
        recycler_view.setOnRefreshListener(this);
        recycler_view.setLoadMoreListener(this);
        recycler_view.setEmptyView(R.layout.view_list_empty);
        recycler_view.setLoadingNoMore();
        recycler_view.setLoadingComplete("");
        recycler_view.setFooterVisiable(false);

        sidebar.setLetterTouchListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        doctorInfoAdapter = new DoctorInfoAdapter(getActivity());
        // Runs the first network check and, when offline, the database read away from the main
        // thread; the UI work is done later by the Handler message.
        new Thread(doRefreshMyPatients).start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Any broadcast that reaches this fragment shows the danger toast, whatever the intent
        // contains.
        ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
    }


    /**
     * An empty or null keyword clears the filter. When online, the local database is queried
     * first; if that returns nothing, the list is downloaded from the server, otherwise the cached
     * rows are shown. When offline, whatever the local query returns is shown.
     */
    public void doSearchDoctorByKewWord(String keyWord) {
        if(!TextUtils.isEmpty(keyWord)) {
            key = keyWord;
        }else {
            key = null;
        }
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
            if (this.myDocList == null || this.myDocList.size() < 1) {
                doGetMyDoctors();
            } else {
                if (this.myDocList == null && this.myDocList.size() <= 0) {
                    this.isHasDoctor = false;
                } else {
                    handlerRefreshMyPatients.sendEmptyMessage(0);
                }
            }
        } else {
            myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
            if (this.myDocList == null && this.myDocList.size() <= 0) {
                this.isHasDoctor = false;
            } else {
                handlerRefreshMyPatients.sendEmptyMessage(0);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        // Clicking the find-doctor view switches the host activity to tab index 1.
        if (v_id == R.id.lv_find_doctor) {
            activity.doSelectTab(1);
        }
    }

    @Override
    public void onTabReselect() {

    }

    // 获取我的医生列表
    private void doGetMyDoctors() {
        try {
            // Success callback for the doctor list request; it is the only place where server data
            // reaches the local database.
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnDoctorInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnDoctorInfo>> myDoctorBeans) {
                    // The code is concatenated with an empty string before comparing, so a numeric
                    // 1 and a string "1" both give "1" and both pass.
                    if ("1".equals(myDoctorBeans.code + "")) {
                        List<ReturnDoctorInfo> RequesMyDoctors = myDoctorBeans.entity;
                        if (RequesMyDoctors != null) {
                            myDocList = new ArrayList<>();
                            ContactBean cb = null;
                            // Deletes this user's stored doctor contacts before rewriting them, so
                            // a doctor missing from the new response also disappears from the
                            // local list. This runs only when code is "1" and the entity is
                            // non-null.
                            ContactSqlManager.deleteMyDoctorContact(AppManager.getUserAccount());
                            for (ReturnDoctorInfo myDoctor : RequesMyDoctors) {
                                isHasDoctor = true;
                                cb = null;
                                // Each fstate value maps to a ContactBean with its own fixed
                                // string arguments; ATTENTIONED also branches on whether fmutual
                                // is "1". A state not listed here leaves cb null, so that doctor
                                // is not stored and will not appear.
                                if ("SIGN_PROCESSING".equals(myDoctor.getFstate())) {
                                    cb = new ContactBean(AppManager.getUserAccount(), myDoctor, "1", "9", "1");
                                } else if ("SIGNED".equals(myDoctor.getFstate())) {
                                    cb = new ContactBean(AppManager.getUserAccount(), myDoctor, "1", "1", "2");
                                } else if ("CONSULT_PROCESSING".equals(myDoctor.getFstate())) {
                                    cb = new ContactBean(AppManager.getUserAccount(), myDoctor, "1", "9", "3");
                                } else if ("CONSULTED".equals(myDoctor.getFstate())) {
                                    cb = new ContactBean(AppManager.getUserAccount(), myDoctor, "1", "2", "4");
                                } else if ("ATTENTIONED".equals(myDoctor.getFstate())) {
                                    if("1".equals(myDoctor.getFmutual()))
                                        cb = new ContactBean(AppManager.getUserAccount(), myDoctor, "1", "3", "6");
                                    else
                                        cb = new ContactBean(AppManager.getUserAccount(), myDoctor, "1", "3", "7");
                                }else if ("DUTY_ON".equals(myDoctor.getFstate())) {
                                    cb = new ContactBean(AppManager.getUserAccount(), myDoctor, "1", "4", "5");
                                }else if ("DUTY_OFF".equals(myDoctor.getFstate())) {
                                    cb = new ContactBean(AppManager.getUserAccount(), myDoctor, "1", "4", "8");
                                }
                                if (cb != null) {
                                    ContactSqlManager.doStorageContactPatientToLocal(cb);
                                }
                            }
                            // Read back from the database rather than using the response directly,
                            // so the current search key filters the fresh data as well.
                            myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
                            if (myDocList == null && myDocList.size() <= 0) {
                                isHasDoctor = false;
                            } else {
                                handlerRefreshMyPatients.sendEmptyMessage(0);
                            }
                        }
                    }
                    // Stops the refresh indicator after every success callback, including
                    // responses whose code is not "1".
                    recycler_view.setRefreshComplete();
                }
            };
            ConsultServiceApi.getMyDoctors(new OnSuccessAndFaultSub<>(mListener, getActivity(), false), AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取医生详细资料
    private void doGetDoctorDetailInfo(String doctorId) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> userDoctorInfoBaseResultBean) {
                    // Opens DoctorInfoActivity only when code is "1", passing the detail entity
                    // under the "doctorInfo" extra.
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                        ReturnDoctorInfoDetailModel requestDoctor = userDoctorInfoBaseResultBean.entity;
                        Intent i = new Intent(getActivity(), DoctorInfoActivity.class);
                        i.putExtra("doctorInfo", requestDoctor);
                        startActivity(i);
                    }
                }
            };
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub(mListener, getActivity()), doctorId, AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setLetterVisibility(int visibility) {
        tv_letter_show.setVisibility(visibility);
    }

    @Override
    public void setLetter(String letter) {
        // Returns early when the letter is null or the adapter does not exist yet; the adapter is
        // created in initData.
        if (doctorInfoAdapter == null || letter == null) {
            return;
        } else {
            tv_letter_show.setText(letter);
            //该字母首次出现的位置
            int position = doctorInfoAdapter.getPositionForSection((byte) letter.toCharArray()[0]);
            if (position != -1) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_view.getOriginalRecyclerView().getLayoutManager();
                // An offset of 0 places the letter's first row at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Only resets the footer, because the whole list is loaded at once.
        recycler_view.setLoadingComplete("");
    }

    @Override
    public void onRefresh() {
        // When online, the refresh indicator is stopped by doGetMyDoctors' success callback; the
        // offline path must stop it here itself.
        if (NetworkUtil.isNetworkConnected(DrpApplication.getInstance())) {
            doGetMyDoctors();
        } else {
            myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
            if (this.myDocList == null && this.myDocList.size() <= 0) {
                this.isHasDoctor = false;
            } else {
                handlerRefreshMyPatients.sendEmptyMessage(0);
            }
            recycler_view.setRefreshComplete();
        }
    }

    /**
     * Background loader started once from initData; it follows the same online and offline logic
     * as onRefresh, but without touching the refresh indicator.
     */
    Runnable doRefreshMyPatients = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                doGetMyDoctors();
            } else {
                myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
                if (myDocList == null && myDocList.size() <= 0) {
                    isHasDoctor = false;
                } else {
                    handlerRefreshMyPatients.sendEmptyMessage(0);
                }
            }
        }
    };

    /**
     * Only the arrival of a message matters; its what and its contents are ignored. Each message
     * rebuilds the whole list from myDocList.
     */
    Handler handlerRefreshMyPatients = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Initials are assigned before sorting, so every contact carries its letter when it is
            // sorted and bound.
            myDocList = filledData(myDocList);
            Collections.sort(myDocList, mComparator);
            // The recycler view is re-initialised and the click listener is set again on every
            // message, replacing the previous ones.
            RecyclerViewUtil.init(getActivity(), recycler_view, doctorInfoAdapter);
            doctorInfoAdapter.initData(myDocList);
            recycler_view.setLoadingComplete("");
            recycler_view.setFooterVisiable(false);
            recycler_view.setOnItemClickListener(new LucklyRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View rootView, int position) {
                    // The row opens a chat when the account is non-empty and any of these holds:
                    // type_d is "1", fmutual is "1", or fstate is CONSULTED. Otherwise the
                    // doctor's details are requested by contact id. Example: an ATTENTIONED row
                    // whose fmutual and type_d are both not "1" goes to the detail request.
                    ContactBean contactBean = doctorInfoAdapter.getItem(position);
                    if (!StringUtils.isEmpty(contactBean.getFaccount()) && !StringUtils.isEmpty(contactBean.getType_d()) && "1".equals(contactBean.getType_d())) {
                        AppManager.startChattingAction(contactBean.getFaccount(), contactBean.getUser_name(), false);
                    } else if (!StringUtils.isEmpty(contactBean.getFaccount()) && !StringUtils.isEmpty(contactBean.getFmutual()) && "1".equals(contactBean.getFmutual())) {//可以聊天
                        AppManager.startChattingAction(contactBean.getFaccount(), contactBean.getUser_name(), false);
                    } else if (!StringUtils.isEmpty(contactBean.getFaccount()) && !StringUtils.isEmpty(contactBean.getFstate()) && "CONSULTED".equals(contactBean.getFstate())) {
                        AppManager.startChattingAction(contactBean.getFaccount(), contactBean.getUser_name(), false);
                    } else {
                        doGetDoctorDetailInfo(contactBean.getContact_id());
                    }
                }

                @Override
                public void onItemLongClick(View rootView, int position) {

                }
            });
        }
    };


    /**
     * Returns a new list holding the same ContactBean objects, each given a letter. The name is
     * trimmed, and a blank name falls back to the account. The first pinyin character is
     * uppercased: a name like "bob" gets "B", while one starting with "3" fails the capital-letter
     * check and gets "#".
     */
    private List<ContactBean> filledData(List<ContactBean> myPatientBeans) {
        List<ContactBean> myPatientBeanList = new ArrayList<>();
        for (ContactBean PatientBean : myPatientBeans) {
            String pinyin = mParser.getSelling(StringUtils.isTrimEmpty(PatientBean.getUser_name()) ? PatientBean.getFaccount() : PatientBean.getUser_name().trim());
            //仅支持字母
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (RegexUtils.checkCapitalLetter(sortString)) {
                PatientBean.setLetter(sortString);
            } else {
                PatientBean.setLetter("#");
            }
            myPatientBeanList.add(PatientBean);
        }

        return myPatientBeanList;
    }

}
