/*
 * Shows the signed-in account's alerts in two paged, pull-to-refresh lists: red (warn type "2")
 * and orange (warn type "1"). A segmented control chooses which list is visible. Each list keeps
 * its own adapter and page counter. doGetMonitorDataWarningRecord requests a page of 50, and its
 * callback either replaces the adapter on page 0 or appends to it, then advances the counter.
 * Loads start when the fragment becomes visible with either list empty, on pull-to-refresh (reset
 * to page 0) and on load-more (next page). Tapping an alert either returns its data type to the
 * host activity or opens the related contact's screen.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.database.ContactSqlManager;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorWarningAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.WarningDataResult;
import com.android.sqwsxms.mvp.view.friend.FamilyGroupDataActivity;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

/**
 * @describe 告警信息（个人告警）
 */

public class WarningMeFragment extends BaseFragment {

    /**
     * Null until the first successful response for that color. setUserVisibleHint treats null or
     * empty as needing a load.
     */
    private MonitorWarningAdapter adapter_red, adapter_orange;
    @BindView(R.id.list_view_red)
    LoadListView list_view_red = null;
    @BindView(R.id.radio_group)
    SegmentedGroup radio_group;
    @BindView(R.id.layout_warning_red)
    LinearLayout layout_warning_red;
    @BindView(R.id.layout_warning_orange)
    LinearLayout layout_warning_orange;
    @BindView(R.id.list_view_orange)
    LoadListView list_view_orange;
    @BindView(R.id.tv_no_record_red)
    TextView tv_no_record_red;
    @BindView(R.id.tv_no_record_orange)
    TextView tv_no_record_orange;
    /**
     * Static, so one handler is shared by every instance. It is bound to the looper of the thread
     * that first initializes this class.
     */
    private static Handler handler = new Handler();

    private String userType;

    /**
     * Page size. The request offset is page times limit, so page 2 gives offset 100.
     */
    private int limit = 50;
    /**
     * Next page to request for the red list. While it is 0, the next response replaces the list
     * instead of appending to it.
     */
    private int start_red = 0;
    private int start_orange = 0;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new WarningMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warning_patient;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        list_view_red.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced by one before indexing the adapter, so list row 1 maps
                // to adapter item 0.
                WarningDataResult warningData = (WarningDataResult) adapter_red.getItem(position - 1);
                // An alert on the user's own account goes back to the caller: fdatatype is
                // returned with RESULT_OK and the host activity finishes. Any other account opens
                // FamilyGroupDataActivity with that contact's record from the local database.
                if (warningData.getFaccount().equals(AppManager.getUserAccount())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("fdatatype", warningData.getFdatatype());
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    //前往到关联界面
                    ContactBean contactBean = ContactSqlManager.getContact(AppManager.getUserAccount(), warningData.getFaccount());
                    Intent intent = new Intent(getActivity(), FamilyGroupDataActivity.class);
                    intent.putExtra("patient_info", contactBean);
                    intent.putExtra("fdatatype", warningData.getFdatatype());
                    startActivity(intent);
                }
            }
        });
        list_view_red.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The one-second sleep runs off the main thread. onPostExecute then runs on the
                // main thread, resets to page 0 and issues the reload.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        start_red = 0;
                        doGetMonitorDataWarningRecord("2", start_red);

                        // The refresh spinner is closed as soon as the request is sent, not when
                        // it answers. onSuccess closes it again for page 0.
                        list_view_red.onRefreshComplete();
                    }
                }.execute(null, null, null);

            }
        });
        list_view_red.setInterface(new LoadListView.ILoadListener() {
            @Override
            public void onLoad() {
                // Delays the next-page request by one second. start_red already points at the page
                // after the last non-empty one.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        doGetMonitorDataWarningRecord("2", start_red);
                    }
                }, 1000);
            }
        });

        list_view_orange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the red list's click handling, including the one-row offset, against
                // adapter_orange.
                WarningDataResult warningData = (WarningDataResult) adapter_orange.getItem(position - 1);
                if (warningData.getFaccount().equals(AppManager.getUserAccount())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("fdatatype", warningData.getFdatatype());
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    //前往到关联界面
                    ContactBean contactBean = ContactSqlManager.getContact(AppManager.getUserAccount(), warningData.getFaccount());
                    Intent intent = new Intent(getActivity(), FamilyGroupDataActivity.class);
                    intent.putExtra("patient_info", contactBean);
                    intent.putExtra("fdatatype", warningData.getFdatatype());
                    startActivity(intent);
                }
            }
        });
        list_view_orange.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        start_orange = 0;
                        // The orange reload uses warn type "1" from page 0.
                        doGetMonitorDataWarningRecord("1", start_orange);

                        list_view_orange.onRefreshComplete();
                    }
                }.execute(null, null, null);

            }
        });
        list_view_orange.setInterface(new LoadListView.ILoadListener() {
            @Override
            public void onLoad() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        doGetMonitorDataWarningRecord("1", start_orange);
                    }
                }, 1000);
            }
        });

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // button_0 shows only the red list and button_1 only the orange one. Any other id
                // leaves visibility unchanged.
                if (id == R.id.button_0) {
                    //红色
                    layout_warning_red.setVisibility(View.VISIBLE);
                    layout_warning_orange.setVisibility(View.GONE);
                } else if (id == R.id.button_1) {
                    //橙色
                    layout_warning_orange.setVisibility(View.VISIBLE);
                    layout_warning_red.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // No default here. setUserVisibleHint re-reads the value with default "1" each time the
        // fragment becomes visible.
        userType = getArguments().getString("userType");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userType = getArguments().getString("userType", "1");
            // Both lists are reloaded if either is missing or empty, so an empty red list also
            // re-requests the orange one. The requests use the current page counters.
            if (adapter_red == null || adapter_red.getCount() <= 0 || adapter_orange == null || adapter_orange.getCount() <= 0) {
                new Thread(new SyncWarningThread()).start();
            }
        }
    }

    /**
     * Runs on a new thread only to post the two requests onto the shared static handler. That
     * handler issues them 5 ms later on its own thread, red first, then orange.
     */
    public class SyncWarningThread implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doGetMonitorDataWarningRecord("2", start_red);
                    doGetMonitorDataWarningRecord("1", start_orange);
                }
            }, 5);
        }
    }

    /**
     * 查询告警（个人）
     *
     * @param warnType 警报类型：1，orange；2，red
     * @param start    页码，从 0 开始
     */
    private void doGetMonitorDataWarningRecord(final String warnType, int start) {
        // Any exception while building the listener or issuing the request is printed and dropped,
        // leaving the list as it was.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<WarningDataResult>>>() {

                @Override
                public void onSuccess(BaseResultBean<List<WarningDataResult>> result) {
                    // Only a result code of 1 is handled. Any other code leaves the lists,
                    // spinners and counters unchanged.
                    if ("1".equals(result.code + "")) {
                        List<WarningDataResult> data = result.entity;
                        if ("1".equals(warnType)) {
                            // The callback reads the start_orange field at response time, not the
                            // start argument, so the current counter decides between replacing the
                            // adapter and appending.
                            if (adapter_orange == null || start_orange == 0) {
                                // If the fragment has no activity, no adapter can be built and the
                                // callback returns before loadComplete.
                                if (getActivity() == null) {
                                    return;
                                }
                                adapter_orange = new MonitorWarningAdapter(data, getActivity());
                                list_view_orange.setAdapter(adapter_orange);
                            } else if (data != null) {
                                // Appending is skipped when the page came back null.
                                adapter_orange.onListDataChange(data, false);
                            }
                            if (start_orange == 0) {
                                list_view_orange.onRefreshComplete();
                            }
                            // A non-empty page moves the counter on, for example from 0 to 1, so
                            // the next load asks for offset 50. An empty page at 0 shows the
                            // no-record text. An empty later page only shows a toast and keeps the
                            // counter.
                            if (result.entity != null && result.entity.size() > 0) {
                                if (start_orange == 0) {
                                    tv_no_record_orange.setVisibility(View.GONE);
                                }
                                start_orange++;
                            } else {
                                if (start_orange == 0) {
                                    tv_no_record_orange.setVisibility(View.VISIBLE);
                                } else {
                                    ToastSimple.show(DrpApplication.getInstance(), R.string.loading_no_data);
                                }
                            }
                            list_view_orange.loadComplete();
                        } else if ("2".equals(warnType)) {
                            // The red branch follows the same steps with adapter_red, start_red
                            // and the red views.
                            if (adapter_red == null || start_red == 0) {
                                if (getActivity() == null) {
                                    return;
                                }
                                adapter_red = new MonitorWarningAdapter(data, getActivity());
                                list_view_red.setAdapter(adapter_red);
                            } else if (data != null) {
                                adapter_red.onListDataChange(data, false);
                            }
                            if (start_red == 0) {
                                list_view_red.onRefreshComplete();
                            }
                            if (result.entity != null && result.entity.size() > 0) {
                                if (start_red == 0) {
                                    tv_no_record_red.setVisibility(View.GONE);
                                }
                                start_red++;
                            } else {
                                if (start_red == 0) {
                                    tv_no_record_red.setVisibility(View.VISIBLE);
                                } else {
                                    ToastSimple.show(DrpApplication.getInstance(), R.string.loading_no_data);
                                }
                            }
                            list_view_red.loadComplete();
                        }
                    }
                }
            };
            // Sends the user id, account, userType and warnType, the page size and the offset
            // start * limit; start 3 gives offset 150.
            MonitorDataServiceApi.doGetPatientWarningList(new OnSuccessAndFaultSub(listener, getActivity(), false), AppManager.getUserId(), AppManager.getUserAccount(), userType, warnType, limit, start * limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
