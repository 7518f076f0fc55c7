/*
 * Shows the data for one health-monitoring item as swipeable pages, and the "type" intent extra
 * chooses which pages. Most types get a record list at index 0 and a chart at index 1. initWidget
 * builds the pages from intent extras, links the tab strip to the pager and registers a receiver.
 * Two events make both pages reload: a matching broadcast arriving, or a return from
 * InputMonitorDataActivity. For blood pressure, glucose and uric acid, a stored preference flag
 * can open a bottom popup whose input button calls the chart page's inputData. Code that casts
 * fragments.get(0) or get(1) depends on the order of the fragments.add calls in initWidget.
 */
package com.android.sqwsxms.mvp.view.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBasicPhysiologyChartFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBasicPhysiologyRecordFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodFatChartFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodFatRecordFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodGlucoseChartFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodGlucoseRecordFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodOxygenContinuousRecordFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodOxygenSingleRecordFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodPressureChartFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodPressureRecordFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodUricAcidChartFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataBloodUricAcidRecordFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataSleepChartFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataSleepRecordFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataSportChartFragment;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDataSportRecordFragment;
import com.android.sqwsxms.widget.PagerSliding.PagerSlidingTabStrip;
import com.android.sqwsxms.widget.TabViewPager;
import com.android.sqwsxms.widget.popupwindow.MonitorTypePopupWindow;

import java.util.ArrayList;

/**
 * 健康监测-某项目数据界面
 */
public class HealthMonitorDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled in by HealthMonitorDataActivity_ViewBinding, which looks each view up by its id and
     * assigns it directly, so these fields must not be private.
     */
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;

    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;

    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.layout_right)
    LinearLayout layout_right;

    @BindView(R.id.iv_more)
    TextView iv_more;

    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @BindView(R.id.pager)
    TabViewPager pager;

    /**
     * Created only when the waiting popup is to be shown, just before showPopWindow, which posts
     * its polling runnable through it; otherwise it stays null.
     */
    private Handler mHandler;

    /**
     * Read from the "is_input_data" extra, false when absent, and placed in the bundle given to
     * every page.
     */
    private boolean is_input_data;//true--能录入数据false--不能录入数据

    /**
     * Item key from the "type" extra. It selects the pages in initWidget, the request code in
     * onClick and which pages reload after input or a broadcast. When the extra is missing it is
     * null, no branch matches and no pages are added.
     */
    private String type;

    /**
     * Pages in adapter order. Other methods cast entries 0 and 1 to the record and chart classes
     * of the current type, so both entries must exist for BloodPressure, BloodGlucose,
     * BloodUricAcid and BloodFat.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    private ReceiveDataBroadcastReceive mReceiveData;

    /**
     * Preference flag read per type in initWidget. Only the value "1" shows the waiting popup; the
     * default "0" or any other value skips it.
     */
    private String showWaiting = "0";
    /**
     * Delay in milliseconds between the checks in showPopWindow that test whether the pager has
     * been laid out.
     */
    private int detchTime = 5;

    /**
     * Popup built in showPopWindow with the two listeners below. It stays null when the popup is
     * never shown, so the receiver checks it before dismissing.
     */
    private MonitorTypePopupWindow djsPopwindow;

    /**
     * Closes the popup and restores this activity's window background alpha to 1f, which is fully
     * opaque.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            djsPopwindow.dismiss();
            djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);
        }
    };

    /**
     * Closes the popup the same way, then asks the chart page at index 1 to take manual input.
     * Only the three types that can show the popup are handled; for any other type the popup just
     * closes.
     */
    private View.OnClickListener inputOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            djsPopwindow.dismiss();
            djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);

            if ("BloodPressure".equals(type)) {
                MonitorDataBloodPressureChartFragment chartFragment = (MonitorDataBloodPressureChartFragment) fragments.get(1);
                chartFragment.inputData();
            } else if ("BloodGlucose".equals(type)) {
                MonitorDataBloodGlucoseChartFragment chartFragment = (MonitorDataBloodGlucoseChartFragment) fragments.get(1);
                chartFragment.inputData();
            } else if ("BloodUricAcid".equals(type)) {
                MonitorDataBloodUricAcidChartFragment chartFragment = (MonitorDataBloodUricAcidChartFragment) fragments.get(1);
                chartFragment.inputData();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_health_monitor_data;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lays the content out behind the status bar, and LAYOUT_STABLE keeps the insets fixed as
        // the system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Default tab titles, history first and tendency second. Only BloodOxygenSingle replaces
        // them with its own two.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.label_monitor_history));
        titles.add(getString(R.string.label_monitor_tendency));

        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        Intent intent = getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        type = intent.getStringExtra("type");

        boolean is_oneself = intent.getBooleanExtra("is_oneself", false);
        ContactBean patientInfo = (ContactBean) intent.getSerializableExtra("patient_info");
        is_input_data = intent.getBooleanExtra("is_input_data", false);
        // One bundle serves both pages. "title" is overwritten before each getInstance call, while
        // the other three keys are the same for both pages.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_oneself", is_oneself);
        bundle.putSerializable("patient_info", patientInfo);
        bundle.putBoolean("is_input_data", is_input_data);

        // This test is a separate if, not part of the else-if chain below it. For BloodPressure
        // none of the later branches match, so only these two pages are added.
        if ("BloodPressure".equals(type)) {
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBloodPressureRecordFragment.getInstance(bundle));
            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodPressureChartFragment.getInstance(bundle));
            // Each of these three types reads its own preference key. When the key holds "1",
            // mHandler is created first, because showPopWindow posts through it.
            showWaiting = DrpApplication.appPreferences.getString("ble_data_second_xy", "0");
            if ("1".equals(showWaiting)) {
                mHandler = new Handler();
                showPopWindow();
            }
        }
        if ("BloodGlucose".equals(type)) {
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBloodGlucoseRecordFragment.getInstance(bundle));
            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodGlucoseChartFragment.getInstance(bundle));
            showWaiting = DrpApplication.appPreferences.getString("ble_data_second_xt", "0");
            if ("1".equals(showWaiting)) {
                mHandler = new Handler();
                showPopWindow();
            }
        } else if ("BloodUricAcid".equals(type)) {
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBloodUricAcidRecordFragment.getInstance(bundle));
            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodUricAcidChartFragment.getInstance(bundle));
            showWaiting = DrpApplication.appPreferences.getString("ble_data_second_ns", "0");
            if ("1".equals(showWaiting)) {
                mHandler = new Handler();
                showPopWindow();
            }
        } else if ("BloodFat".equals(type)) {
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBloodFatRecordFragment.getInstance(bundle));
            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodFatChartFragment.getInstance(bundle));
        } else if ("BloodOxygenSingle".equals(type)) {
            // Uses single and continuous tab titles instead of history and tendency. Both pages
            // here are record pages, so index 1 is not a chart for this type.
            titles = new ArrayList<>();
            titles.add(getString(R.string.monitor_index_blood_oxygen_single));
            titles.add(getString(R.string.monitor_index_blood_oxygen_continuous));

            bundle.putString("title", titles.get(0));
            // Set once and never removed, so "isLoading" is still in the bundle when the
            // continuous page is created.
            bundle.putBoolean("isLoading", true);
            fragments.add(MonitorDataBloodOxygenSingleRecordFragment.getInstance(bundle));
            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBloodOxygenContinuousRecordFragment.getInstance(bundle));
        } else if ("BloodOxygenContinuous".equals(type)) {
            // no pages are added for continuous blood oxygen
        } else if ("BasicPhysiology".equals(type)) {
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataBasicPhysiologyRecordFragment.getInstance(bundle));
            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataBasicPhysiologyChartFragment.getInstance(bundle));
        } else if ("Sleep".equals(type)) {
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataSleepRecordFragment.getInstance(bundle));
            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataSleepChartFragment.getInstance(bundle));
        } else if ("Sport".equals(type)) {
            bundle.putString("title", titles.get(0));
            fragments.add(MonitorDataSportRecordFragment.getInstance(bundle));
            bundle.putString("title", titles.get(1));
            fragments.add(MonitorDataSportChartFragment.getInstance(bundle));
        }
        // The adapter gets whichever titles list the chosen branch left. For BloodOxygenSingle the
        // tabs therefore show the two oxygen titles.
        pager.setAdapter(new MyTabFragmentPagerAdapter(this.getSupportFragmentManager(), 1, titles, fragments));
        tabs.setViewPager(pager);
        // Opens on the second page, index 1, which is the tendency chart for every type that adds
        // a chart.
        pager.setCurrentItem(1);

        // Keeps an existing receiver rather than making a new one, so onDestroy unregisters the
        // same instance that was registered.
        if (mReceiveData == null) {
            mReceiveData = new ReceiveDataBroadcastReceive();
        }

        IntentFilter intentFilter = new IntentFilter();
        // Only this action is handled. RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps
        // from reaching the receiver.
        intentFilter.addAction("android.bluetooth.receive.data");
        // Registered on every initWidget call and unregistered in onDestroy. The receiver reloads
        // pages whenever "android.bluetooth.receive.data" arrives.
        ContextCompat.registerReceiver(this, mReceiveData, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Both header controls go to onClick below, which tells them apart by view id.
        btn_back.setOnClickListener(this);
        layout_right.setOnClickListener(this);
    }

    /**
     * Adds nothing of its own and defers to the base class.
     */
    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * The back button finishes the screen. The right header button opens InputMonitorDataActivity
     * for the current type with a per-type request code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_right:
                Intent intent = new Intent(HealthMonitorDataActivity.this, InputMonitorDataActivity.class);
                intent.putExtra("type", type);
                // Request codes by type are BloodPressure 1, BloodGlucose 2, BloodUricAcid 3 and
                // BloodFat 4; any other type keeps the default 1. For example, "BloodFat" starts
                // the input screen with code 4.
                int requestCode = 1;
                if ("BloodPressure".equals(type)) {
                    requestCode = 1;
                } else if ("BloodGlucose".equals(type)) {
                    requestCode = 2;
                } else if ("BloodUricAcid".equals(type)) {
                    requestCode = 3;
                } else if ("BloodFat".equals(type)) {
                    requestCode = 4;
                }

                startActivityForResult(intent, requestCode);
                break;
        }
    }


    /**
     * Reloads both pages for the four input types whatever the request or result code, so a
     * cancelled input also reloads. Record pages get reloadDate(false) and chart pages get
     * reloadDate(); other types do nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ("BloodPressure".equals(type)) {
            MonitorDataBloodPressureRecordFragment recordFragment = (MonitorDataBloodPressureRecordFragment) fragments.get(0);
            recordFragment.reloadDate(false);
            MonitorDataBloodPressureChartFragment chartFragment = (MonitorDataBloodPressureChartFragment) fragments.get(1);
            chartFragment.reloadDate();
        } else if ("BloodGlucose".equals(type)) {
            MonitorDataBloodGlucoseRecordFragment recordFragment = (MonitorDataBloodGlucoseRecordFragment) fragments.get(0);
            recordFragment.reloadDate(false);
            MonitorDataBloodGlucoseChartFragment chartFragment = (MonitorDataBloodGlucoseChartFragment) fragments.get(1);
            chartFragment.reloadDate();
        } else if ("BloodUricAcid".equals(type)) {
            MonitorDataBloodUricAcidRecordFragment recordFragment = (MonitorDataBloodUricAcidRecordFragment) fragments.get(0);
            recordFragment.reloadDate(false);
            MonitorDataBloodUricAcidChartFragment chartFragment = (MonitorDataBloodUricAcidChartFragment) fragments.get(1);
            chartFragment.reloadDate();
        } else if ("BloodFat".equals(type)) {
            MonitorDataBloodFatRecordFragment recordFragment = (MonitorDataBloodFatRecordFragment) fragments.get(0);
            recordFragment.reloadDate(false);
            MonitorDataBloodFatChartFragment chartFragment = (MonitorDataBloodFatChartFragment) fragments.get(1);
            chartFragment.reloadDate();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initWidget before the base class tears the
        // activity down.
        if (mReceiveData != null) {
            unregisterReceiver(mReceiveData);
        }
        super.onDestroy();
    }


    /**
     * Reloads the pages that match the receive_type extra of the app's bluetooth data broadcast,
     * first closing the waiting popup if one was built.
     */
    private class ReceiveDataBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A String switch needs a non-null value, so this path expects both the action and the
            // receive_type extra to be set.
            switch (action) {
                case "android.bluetooth.receive.data":
                    switch (intent.getStringExtra("receive_type")) {
                        // Each receive_type case casts the pages to one type ("01" glucose, "02"
                        // uric acid, "05" blood pressure), so a screen of another type skips it.
                        case "01":
                            if (!"BloodGlucose".equals(type)) {
                                break;
                            }
                            // A reading has arrived, so the waiting popup is closed and the
                            // background alpha restored, but only if the popup was ever built.
                            if (djsPopwindow != null) {
                                djsPopwindow.dismiss();
                                djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);
                            }
                            MonitorDataBloodGlucoseRecordFragment recordFragment = (MonitorDataBloodGlucoseRecordFragment) fragments.get(0);
                            recordFragment.reloadDate(false);
                            MonitorDataBloodGlucoseChartFragment chartFragment = (MonitorDataBloodGlucoseChartFragment) fragments.get(1);
                            chartFragment.reloadDate();
                            break;
                        case "02":
                            if (!"BloodUricAcid".equals(type)) {
                                break;
                            }
                            if (djsPopwindow != null) {
                                djsPopwindow.dismiss();
                                djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);
                            }
                            MonitorDataBloodUricAcidRecordFragment recordFragment2 = (MonitorDataBloodUricAcidRecordFragment) fragments.get(0);
                            recordFragment2.reloadDate(false);
                            MonitorDataBloodUricAcidChartFragment chartFragment2 = (MonitorDataBloodUricAcidChartFragment) fragments.get(1);
                            chartFragment2.reloadDate();
                            break;
                        case "05":
                            if (!"BloodPressure".equals(type)) {
                                break;
                            }
                            if (djsPopwindow != null) {
                                djsPopwindow.dismiss();
                                djsPopwindow.backgroundAlpha(HealthMonitorDataActivity.this, 1f);
                            }
                            MonitorDataBloodPressureRecordFragment recordFragment3 = (MonitorDataBloodPressureRecordFragment) fragments.get(0);
                            recordFragment3.reloadDate(false);
                            MonitorDataBloodPressureChartFragment chartFragment3 = (MonitorDataBloodPressureChartFragment) fragments.get(1);
                            chartFragment3.reloadDate();
                            break;
                    }
                    // Leaves the outer action case once the inner receive_type switch has
                    // finished.
                    break;
            }
        }
    }

    /**
     * Builds the popup with the close and input listeners, then posts a runnable that polls the
     * pager's size every detchTime milliseconds (5) until it is non-zero. The popup is then shown
     * at the pager's bottom centre. mHandler must already be set before this runs, since every
     * post goes through it.
     */
    private void showPopWindow() {
        djsPopwindow = new MonitorTypePopupWindow(this, itemsOnClick, inputOnClick);
        // retry until the pager has been laid out, then show the popup at the bottom
        final Runnable showPopWindowRunnable = new Runnable() {
            @Override
            public void run() {
                View parent = findViewById(R.id.pager);
                if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
                    djsPopwindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Drops any queued copy of this runnable once the popup is shown, so the popup
                    // is shown only once.
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, detchTime);
                }
            }
        };
        mHandler.post(showPopWindowRunnable);
    }
}
