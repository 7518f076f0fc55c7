/*
 * Shows the app's home tab: header actions, five cards with the latest health readings, step
 * count, shortcut tiles and a short article list, plus the wristband connection controls. Each
 * onResume starts two background Runnables that call the monitor-data and article APIs; readings
 * are passed through handlerGetRecentData before they reach the cards, while the article listener
 * fills list_view directly. The cards must exist before results arrive, so initWidget builds them
 * and onResume fetches. Bluetooth state is shared with the rest of the app through
 * DrpApplication.myBleDevice, the "ble_auto_connect" preference and ReceiveBluetoothNotifyService,
 * which both onClick and the inner receiver stop or start. The receiver is registered in onAttach
 * and removed in onDestroy.
 */
package com.android.sqwsxms.mvp.view.tabs;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.api.SystemNoticeServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.MonitorIndexAdapter;
import com.android.sqwsxms.mvp.adapter.NewsAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecCommon;
import com.android.sqwsxms.mvp.model.NewsBean;
import com.android.sqwsxms.mvp.model.WebcrawlerArticle;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqwsxms.mvp.view.hospital.ClinicServiceActivity;
import com.android.sqwsxms.mvp.view.message.WarningRecordActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.monitor.HealthMonitorDataActivity;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorSleepActivity;
import com.android.sqwsxms.mvp.view.monitor.Xlxd.HealthMonitorXlXdActivity;
import com.android.sqwsxms.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqwsxms.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebThirdPartyActivity;
import com.android.sqwsxms.service.ReceiveBluetoothNotifyService;
import com.android.sqwsxms.utils.BluetoothUtils;
import com.android.sqwsxms.utils.ScanQRCodeUtil;
import com.android.sqwsxms.utils.SelfDefinedUtil;
import com.android.sqwsxms.utils.ToolsUtil;
import com.android.sqwsxms.widget.customControl.RecentMonitorRecordComp;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.android.sqwsxms.widget.dialog.ECProgressDialog;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;
import com.android.sqwsxms.widget.titleBar.TitleHomeBar;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.google.zxing.activity.CaptureActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Host fragment for the home tab; it handles clicks on its own tiles and header icons, and tab
 * reselection from its parent.
 */
public class HomeTabFragment extends BaseFragment
        implements OnTabReselectListener, View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.nav_title_bar)
    TitleHomeBar titleHomeBar;
    @BindView(R.id.title_bar_mydoctor)
    SubTitleBar title_bar_mydoctor;
    @BindView(R.id.layout_outpatient_service)
    LinearLayout layout_outpatient_service;
    @BindView(R.id.layout_consult_doctor)
    LinearLayout layout_consult_doctor;
    @BindView(R.id.layout_monitor_index1)
    LinearLayout layout_monitor_index1;
    @BindView(R.id.layout_monitor_index2)
    LinearLayout layout_monitor_index2;
    private MonitorIndexAdapter monitorIndexAdapter;
    /**
     * Cards created in initViewRecentMonitorData and later refreshed by handlerGetRecentData; they
     * stay null until initWidget has run, so the handler relies on the view being built first.
     */
    private RecentMonitorRecordComp comp_blood_pressure, comp_blood_glucose, comp_spo2, comp_uric_acid, comp_blood_fat;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.layout_jkzx_knowledge)
    LinearLayout layout_jkzx_knowledge;
    @BindView(R.id.layout_jkzx_news)
    LinearLayout layout_jkzx_news;
    @BindView(R.id.layout_jkzx_tool)
    LinearLayout layout_jkzx_tool;
    /**
     * Rebuilt on each successful article fetch rather than updated, so it always wraps the latest
     * todayNewsList instance.
     */
    private NewsAdapter taskAdapter = null;
    /**
     * Replaced, not cleared, when articles arrive; an empty or failed response leaves the previous
     * list and adapter in place.
     */
    private List<NewsBean> todayNewsList = new ArrayList<>();
    @BindView(R.id.layout_sport)
    LinearLayout layout_sport;
    @BindView(R.id.layout_sleep)
    LinearLayout layout_sleep;
    @BindView(R.id.layout_xlxd)
    LinearLayout layout_xlxd;
    /**
     * Category name sent with every article request in doGetNewsData.
     */
    private String ftypeName = "生命科学";
    /**
     * Created lazily on registration and set back to null on unregistration, so the null check in
     * unregisterBluetoothReceiver shows whether a receiver is currently registered.
     */
    private BluetoothStateBroadcastReceive mReceive;
    /**
     * Target of onTabReselect forwarding; nothing is forwarded while it is null.
     */
    private Fragment mCurFragment;
    @BindView(R.id.tv_steps)
    TextView tv_steps;

    /**
     * Progress dialog shown only while a manually started scan runs; dismissPostingDialog clears
     * it so the next scan creates a new one.
     */
    private ECProgressDialog progressDialog;
    /**
     * Host activity captured in onAttach and used as the context for
     * BluetoothUtils.connectBluetooth; it is null after onDetach.
     */
    private HomeActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a HomeActivity; any other host
        // throws ClassCastException here.
        activity = (HomeActivity) context;
        // Registering at attach time lets Bluetooth on/off and link events update the header icon
        // even before the view is shown.
        registerBluetoothReceiver();
    }

    /**
     * Drops the activity reference so the detached host is not kept by this fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Keeps the embedded article list from taking focus, so it does not grab focus away from
        // the surrounding content.
        list_view.setFocusable(false);

        // The three header listeners all point to onClick, which tells them apart by view id
        // (lv_right, lv_ble and the user image).
        titleHomeBar.setLeftIconOnClickListener(this);
        titleHomeBar.setIconOnClickListener(this);
        titleHomeBar.setBleOnClickListener(this);
        titleHomeBar.setTitle(R.string.app_name);
        layout_consult_doctor.setOnClickListener(this);
        layout_outpatient_service.setOnClickListener(this);

        title_bar_mydoctor.setOnClickListener(this);

        // The cards must be added before onResume triggers the first data fetch, because the
        // handler calls refreshData on them.
        initViewRecentMonitorData();

        layout_jkzx_news.setOnClickListener(this);
        layout_jkzx_knowledge.setOnClickListener(this);
        layout_jkzx_tool.setOnClickListener(this);
        layout_sport.setOnClickListener(this);
        layout_sleep.setOnClickListener(this);
        layout_xlxd.setOnClickListener(this);

        // Enables keyboard-aware layout adjustment through ImmersionBar for this fragment.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lays content out behind the status bar and uses dark status bar icons; reapplied on
        // every resume because another screen may have changed the flags.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Shows the display name when one is set, otherwise falls back to the login account.
        titleHomeBar.setUserName(StringUtils.isEmpty(AppManager.getUserName()) ? AppManager.getUserAccount() : AppManager.getUserName());
        // The mipmap resource is the placeholder used while the avatar loads or when there is
        // none.
        loadImage(titleHomeBar.getmUserIcon(), AppManager.getFavatar(), R.mipmap.avater_user_p);
        // Both fetches run again on every resume, so returning to the tab refreshes the readings
        // and articles.
        new Thread(doGetRecentData).start();
        new Thread(doGetNewsData).start();

        // 设置是否打开了蓝牙
        if (DrpApplication.myBleDevice != null
                && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
            // The icon shows "on" only when a device is remembered and the BLE manager reports it
            // connected; a remembered but disconnected device shows "off".
            titleHomeBar.setBlueIcon(R.mipmap.icon_bluetooth_on);
        } else {
            titleHomeBar.setBlueIcon(R.mipmap.icon_bluetooth_off);
        }

    }

    /**
     * 当前tab被再次选中时转发给当前子Fragment
     */
    @Override
    public void onTabReselect() {
        // 防止出现空指针异常
        if (mCurFragment != null && mCurFragment instanceof OnTabReselectListener) {
            ((OnTabReselectListener) mCurFragment).onTabReselect();
        }
    }


    /**
     * The receiver is unregistered here rather than in onDetach, so it stays active until the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBluetoothReceiver();
    }

    /**
     * Dispatches every click this fragment listens for by view id; most branches open a screen,
     * while lv_ble and lv_right carry extra logic.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Switches the host to tab index 3 instead of opening a new screen.
            case R.id.image_user_bg:
                ((HomeActivity) getActivity()).doSelectTabView(3);
                break;
            case R.id.layout_yuyueguahao:
                // Web pages open in SingleWebHtmlActivity with a title and url extra; these three
                // hospital entries differ only in those two values.
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_2));
                intent.putExtra("url", "http://www.health-portal.example/weixin/yyghHome");
                startActivity(intent);
                break;
            case R.id.layout_jianchabaogao:
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_3));
                intent.putExtra("url", "http://www.health-portal.example/weixin/jybgcxHome");
                startActivity(intent);
                break;
            case R.id.layout_jiankangtaocan:
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_4));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toHealthPackage");
                startActivity(intent);
                break;
            // The knowledge, news and tool tiles and the title_task entry share one page in
            // SingleWebThirdPartyActivity and differ only in the "ftype" extra ("2", "1", "3" and
            // "1"); "type" is "get" for all of them.
            case R.id.layout_jkzx_knowledge:
                intent = new Intent(getActivity(), SingleWebThirdPartyActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_5));

                intent.putExtra("type", "get");
                intent.putExtra("ftype", "2");
                intent.putExtra("url", "http://www.health-portal.example:8804/myHealth/toHealthInfoByType");
                startActivity(intent);
                break;
            case R.id.layout_jkzx_news:
                intent = new Intent(getActivity(), SingleWebThirdPartyActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_5));

                intent.putExtra("type", "get");
                intent.putExtra("ftype", "1");
                intent.putExtra("url", "http://www.health-portal.example:8804/myHealth/toHealthInfoByType");
                startActivity(intent);
                break;
            case R.id.layout_jkzx_tool:
                intent = new Intent(getActivity(), SingleWebThirdPartyActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_5));

                intent.putExtra("type", "get");
                intent.putExtra("ftype", "3");
                intent.putExtra("url", "http://www.health-portal.example:8804/myHealth/toHealthInfoByType");
                startActivity(intent);
                break;
            // Sport, sleep and the card clicks all pass is_oneself = true, so the detail screens
            // show this user's own data.
            case R.id.layout_sport:
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_sport));
                intent.putExtra("type", "Sport");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_sleep:
                intent = new Intent(getActivity(), MonitorSleepActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_sleep));
                intent.putExtra("type", "Sleep");
                // The sleep screen gets dataType "2", while the blood oxygen card opens the same
                // activity with "1".
                intent.putExtra("dataType", "2");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_xlxd:
                intent = new Intent(getActivity(), HealthMonitorXlXdActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_xlxd));
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.title_task:
                intent = new Intent(getActivity(), SingleWebThirdPartyActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_5));

                intent.putExtra("type", "get");
                intent.putExtra("ftype", "1");
                intent.putExtra("url", "http://www.health-portal.example:8804/myHealth/toHealthInfoByType");
                startActivity(intent);
                break;
            case R.id.title_bar_mydoctor:
                intent = new Intent(getActivity(), WarningRecordActivity.class);
                // Request code 11005 is not handled in onActivityResult here, so the warning
                // screen's result is ignored by this fragment.
                startActivityForResult(intent, 11005);
                break;
            case R.id.layout_outpatient_service:
                intent = new Intent(getActivity(), ClinicServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_consult_doctor:
                intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                startActivity(intent);
                break;
            // The header Bluetooth icon acts in one of three ways: disconnect when a device is
            // connected, bind when no wristband MAC is stored, otherwise connect.
            case R.id.lv_ble:
                // Connected case: confirming disconnects the remembered device and turns
                // auto-connect off, so it is not reconnected automatically afterwards.
                if(DrpApplication.myBleDevice != null
                        && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)){
                    ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                    builder.setMessage(R.string.label_bluetooth_disconnect);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                            // 不再自动连接
                            DrpApplication.appPreferences.put("ble_auto_connect", false);
                        }
                    });
                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();


                } else if(StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())){
                    // Reached when the stored wristband MAC is null, empty or whitespace; the only
                    // offer is to open the equipment list so a band can be bound.
                    ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                    builder.setMessage(R.string.label_bluetooth_bind);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(),
                                    EquipListManageActivity.class);
                            // An empty scan number opens the equipment list without a preselected
                            // device.
                            intent.putExtra("scan_no", "");
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else{
                    // Stops the notification service before asking, so a fresh instance is started
                    // once the scan below finishes.
                    if(SelfDefinedUtil.isServiceRunning(getActivity(), ReceiveBluetoothNotifyService.class.getName())){
                        Intent forgroundService = new Intent(getActivity(), ReceiveBluetoothNotifyService.class);
                        getActivity().stopService(forgroundService);
                    }
                    ConformDialog.Builder builder = new ConformDialog.Builder(getActivity());
                    builder.setMessage(R.string.label_bluetooth_connect);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The MAC is checked again because it may have changed while the
                            // dialog was open.
                            if (!StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())) {
                                // 自动连接
                                DrpApplication.appPreferences.put("ble_auto_connect", true);
                                // The scan starts only when connectBluetooth returns true;
                                // otherwise the dialog closes without scanning or starting the
                                // service.
                                if (BluetoothUtils.connectBluetooth(activity, null)) {
                                    // The callback ignores individual devices and the result list;
                                    // it shows progress while scanning and starts the notification
                                    // service whenever the scan finishes, found or not.
                                    BleManager.getInstance().scan(new BleScanCallback() {
                                        @Override
                                        public void onScanStarted(boolean success) {
                                            progressDialog = new ECProgressDialog(getActivity());
                                            progressDialog.setPressText(getString(R.string.connecting));
                                            progressDialog.show();
                                        }
                                        @Override
                                        public void onLeScan(BleDevice bleDevice) {
                                            super.onLeScan(bleDevice);
                                        }
                                        @Override
                                        public void onScanning(BleDevice bleDevice) {
                                        }
                                        @Override
                                        public void onScanFinished(List<BleDevice> scanResultList) {
                                            // Clears the dialog from onScanStarted before the
                                            // service is started.
                                            dismissPostingDialog();
                                            //后台服务
                                            Intent forgroundService = new Intent(getActivity(), ReceiveBluetoothNotifyService.class);
                                            getActivity().startService(forgroundService);

                                        }
                                    });

                                }
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                }
                break;
            case R.id.lv_find_doctor:
                intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                startActivity(intent);
                break;
            case R.id.lv_right: //跳转二维码扫描

                // Without camera permission this tap only requests it (code 11003) and returns; it
                // does not launch the scanner itself.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 11003);
                    return;
                }else{
                    // The scanner's result comes back through onActivityResult with request code
                    // 11002.
                    intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 11002);
                }
                break;
        }
    }

    /**
     * Handles only a successful QR scan; cancelled scans and other request codes, such as 11005,
     * fall through with no action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            // 处理扫描结果
            Bundle bundle = data.getExtras();
            // The scanned text is read from the "qr_scan_result" extra and passed to
            // ScanQRCodeUtil, which picks the page to open.
            String result = bundle.getString("qr_scan_result");
            ScanQRCodeUtil.toResultPageByCode(getActivity(), result, null);

        }
    }

    /**
     * Required by the implemented interface; item clicks take no action here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    // 初始化最近监测数据卡片
    private void initViewRecentMonitorData() {
        // Each card starts with "--" in every field it shows, so the home tab shows placeholders
        // until handlerGetRecentData supplies real readings.
        UserRecCommon data = new UserRecCommon();
        data.setData_type("BloodPressure");
        data.setImage(R.mipmap.ic_bg_blood_pressure);
        data.setFssy("--");
        data.setFszy("--");
        data.setFxl("--");
        // Blood pressure shows systolic, diastolic and heart rate; its click opens the data screen
        // with is_input_data set, as do glucose, uric acid and blood fat.
        comp_blood_pressure = new RecentMonitorRecordComp(getActivity(), data);
        comp_blood_pressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toIntent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                toIntent.putExtra("title", HomeTabFragment.this.getString(R.string.monitor_index_blood_pressure));
                toIntent.putExtra("type", "BloodPressure");
                toIntent.putExtra("is_oneself", true);
                toIntent.putExtra("is_input_data", true);
                startActivity(toIntent);
            }
        });
        // Row one holds blood pressure, glucose and uric acid, in that order; row two holds blood
        // oxygen and blood fat.
        layout_monitor_index1.addView(comp_blood_pressure);

        data = new UserRecCommon();
        data.setData_type("BloodGlucose");
        data.setImage(R.mipmap.ic_bg_blood_glucose);
        data.setFvalue("--");
        comp_blood_glucose = new RecentMonitorRecordComp(getActivity(), data);
        comp_blood_glucose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent toIntent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                toIntent.putExtra("title", HomeTabFragment.this.getString(R.string.monitor_index_blood_glucose));
                toIntent.putExtra("type", "BloodGlucose");
                toIntent.putExtra("is_oneself", true);
                toIntent.putExtra("is_input_data", true);
                startActivity(toIntent);
            }
        });
        layout_monitor_index1.addView(comp_blood_glucose);

        data = new UserRecCommon();
        data.setData_type("BloodOxygenSingle");
        data.setImage(R.mipmap.ic_bg_blood_oxygen);
        data.setFxybhd("--");
        data.setFxl("--");
        data.setFtw("--");
        comp_spo2 = new RecentMonitorRecordComp(getActivity(), data);
        comp_spo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other cards, blood oxygen opens MonitorSleepActivity with dataType
                // "1" and without is_input_data.
                Intent intent = new Intent(getActivity(), MonitorSleepActivity.class);
                intent.putExtra("title", HomeTabFragment.this.getString(R.string.monitor_index_blood_oxygen_continuous));
                intent.putExtra("type", "BloodOxygenSingle");
                intent.putExtra("dataType", "1");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
            }
        });
        layout_monitor_index2.addView(comp_spo2);


        data = new UserRecCommon();
        data.setData_type("BloodUricAcid");
        data.setImage(R.mipmap.ic_bg_blood_uric_acid);
        data.setFvalue("--");
        comp_uric_acid = new RecentMonitorRecordComp(getActivity(), data);
        comp_uric_acid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toIntent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                toIntent.putExtra("title", HomeTabFragment.this.getString(R.string.monitor_index_blood_uric_acid));
                toIntent.putExtra("type", "BloodUricAcid");
                toIntent.putExtra("is_oneself", true);
                toIntent.putExtra("is_input_data", true);
                startActivity(toIntent);
            }
        });
        layout_monitor_index1.addView(comp_uric_acid);

        data = new UserRecCommon();
        data.setData_type("BloodFat");
        // Blood fat uses the same background image as the uric acid card.
        data.setImage(R.mipmap.ic_bg_blood_uric_acid);
        data.setFzdgc("--");
        data.setFgysz("--");
        data.setFdmdzdb("--");
        data.setFgmdzdb("--");
        comp_blood_fat = new RecentMonitorRecordComp(getActivity(), data);
        comp_blood_fat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toIntent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                toIntent.putExtra("title", HomeTabFragment.this.getString(R.string.monitor_index_blood_fat));
                toIntent.putExtra("type", "BloodFat");
                toIntent.putExtra("is_oneself", true);
                toIntent.putExtra("is_input_data", true);
                startActivity(toIntent);
            }
        });
        layout_monitor_index2.addView(comp_blood_fat);

    }

    /**
     * Posts the user's latest readings to handlerGetRecentData; run on a new thread from onResume,
     * and any exception while issuing the request is only printed.
     */
    Runnable doGetRecentData = new Runnable() {

        @Override
        public void run() {
            try {
                // Only a response whose code reads "1" is forwarded; other codes leave the cards
                // as they were.
                OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<ArrayList<Map<String, String>>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<ArrayList<Map<String, String>>> result2) {
                        // Appending "" turns code into a string, so the check works whether it is
                        // held as a number or text; for example code 1 becomes "1".
                        if ("1".equals(result2.code + "")) {
                            ArrayList<Map<String, String>> result = result2.entity;
                            //把数据传给handler处理
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            // ArrayList is Serializable, so the whole entity list goes in the
                            // Bundle under "value", the key the handler reads back.
                            data.putSerializable("value", result);
                            msg.setData(data);
                            // Sending through the handler moves the card updates onto the
                            // handler's thread instead of changing views in the network callback.
                            handlerGetRecentData.sendMessage(msg);
                        }
                    }
                };

                // The request is keyed by the login account; the false flag is passed to
                // OnSuccessAndFaultSub along with the listener.
                MonitorDataServiceApi.doGetPatientRecentData(new OnSuccessAndFaultSub(listener, false),
                        AppManager.getUserAccount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment, and view updates run there.
     */
    Handler handlerGetRecentData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads back the list stored under "value" by doGetRecentData.
            ArrayList<Map<String, String>> recent_data = (ArrayList<Map<String, String>>) msg
                    .getData().getSerializable("value");

            // One UserRecCommon instance serves every item; each branch sets data type, flag and
            // the fields its card shows before calling refreshData.
            UserRecCommon data = new UserRecCommon();
            // Each map carries its kind in "ftype" and is routed to one card; if a type appears
            // twice, the later item is the one left on screen.
            for (Map<String, String> item : recent_data) {
                // For example {ftype: "bp", fssy: "120", fszy: "80", bpFxl: "72"} sets systolic
                // 120, diastolic 80 and heart rate 72 on the blood pressure card.
                if ("bp".equals(item.get("ftype"))) {//血压
                    data.setData_type("BloodPressure");
                    data.setFssy(item.get("fssy"));
                    data.setFszy(item.get("fszy"));
                    data.setFxl(item.get("bpFxl"));
                    data.setFlag(item.get("fflag"));
                    comp_blood_pressure.refreshData(data);
                } else if ("spo".equals(item
                        .get("ftype"))) {//血氧
                    // Heart rate comes from "spoFxl" here and from "bpFxl" for blood pressure, so
                    // the two cards keep separate keys for it.
                    data.setData_type("BloodOxygenSingle");
                    data.setFxybhd(item.get("fxybhd"));
                    data.setFxl(item.get("spoFxl"));
                    data.setFtw(item.get("ftw"));
                    data.setFlag(item.get("fflag"));
                    comp_spo2.refreshData(data);
                } else if ("glu".equals(item
                        .get("ftype"))) {//血糖
                    data.setData_type("BloodGlucose");
                    data.setFvalue(item.get("glu"));
                    data.setFlag(item.get("fflag"));
                    comp_blood_glucose.refreshData(data);
                } else if ("bua".equals(item
                        .get("ftype"))) {//尿酸
                    data.setData_type("BloodUricAcid");
                    data.setFvalue(item.get("bua"));
                    data.setFlag(item.get("fflag"));
                    comp_uric_acid.refreshData(data);
                } else if ("bfat".equals(item
                        .get("ftype"))) {//血脂
                    data.setData_type("BloodFat");
                    data.setFzdgc(item.get("fzdgc"));
                    data.setFgysz(item.get("fgysz"));
                    data.setFdmdzdb(item.get("fdmdzdb"));
                    data.setFgmdzdb(item.get("fgmdzdb"));
                    data.setFlag(item.get("fflag"));
                    comp_blood_fat.refreshData(data);
                } else if ("step".equals(item.get("ftype"))) {//步数
                    // Steps are shown as text with the "步" unit appended, e.g. "8000" becomes
                    // "8000步".
                    tv_steps.setText(item.get("steps") + "步");
                } else if ("sleep".equals(item.get("ftype"))) {
                    Integer sleep = Integer.parseInt(item.get("sleep"));
                }
            }


        }

        ;
    };


    /**
     * Loads the article list shown under the tiles; run on a new thread from onResume, and any
     * exception while issuing the request is only printed.
     */
    Runnable doGetNewsData = new Runnable() {

        @Override
        public void run() {

            try {
                OnSuccessAndFaultListener newsListener = new OnSuccessAndFaultListener<BaseResultBean<List<WebcrawlerArticle>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<WebcrawlerArticle>> result2) {
                        // Same success test as the readings request: the code must read "1" once
                        // turned into a string.
                        if ("1".equals(result2.code + "")) {

                            List<WebcrawlerArticle> result = result2.entity;

                            // A null or empty entity leaves the current list and adapter
                            // unchanged.
                            if (result != null && result.size() > 0) {

                                // A new list is built instead of clearing the old one, so the
                                // adapter created below owns a list nothing else changes.
                                todayNewsList = new ArrayList<>();
                                for (WebcrawlerArticle temp : result) {


                                    NewsBean obj = new NewsBean();
                                    // Fields are mapped across models: the type name goes into
                                    // fdate, the title into fcontent, and picture path and URL
                                    // carry over.
                                    obj.setFdate(temp.getFtypeName());
                                    obj.setImage(temp.getFpicPath());
                                    obj.setFcontent(temp.getFtitle());
                                    obj.setFurl(temp.getFurl());
                                    todayNewsList.add(obj);


                                }

                                // A new adapter is set on every successful fetch, replacing any
                                // earlier one.
                                taskAdapter = new NewsAdapter(todayNewsList, HomeTabFragment.this.getContext());
                                list_view.setAdapter(taskAdapter);
                                // Called after the adapter is set, so ToolsUtil works from the
                                // rows now in the list when it recalculates list_view's height.
                                ToolsUtil.setListViewHeightBasedOnChildren(list_view);

                            }

                        }
                    }
                };

                // Requests articles for ftypeName, passing 1 and 5 as the remaining arguments.
                SystemNoticeServiceApi.doGetArticleByType(new OnSuccessAndFaultSub(newsListener, false),
                        ftypeName, 1, 5);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };



    /**
     * Called from onAttach, after super.onAttach, so getActivity() is already available as the
     * registration context.
     */
    private void registerBluetoothReceiver() {
        // Reuses an existing receiver object, but each call registers it again.
        if (mReceive == null) {
            mReceive = new BluetoothStateBroadcastReceive();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        // Listens for adapter state changes, device link connect and disconnect, and two literal
        // action strings; the receiver is not exported to other apps.
        ContextCompat.registerReceiver(getActivity(), mReceive, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Safe to call more than once: after the first call mReceive is null and nothing is
     * unregistered a second time.
     */
    private void unregisterBluetoothReceiver() {
        if (mReceive != null) {
            getActivity().unregisterReceiver(mReceive);
            // Clearing the field makes the next registerBluetoothReceiver create a new receiver.
            mReceive = null;
        }
    }

    /**
     * Only a dialog that exists and is showing is dismissed; in either other case the field is
     * left as it is.
     */
    private void dismissPostingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Keeps the header icon and the notification service in step with Bluetooth state; as an inner
     * class it reads this fragment's views and activity.
     */
    private class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action string, so only actions added in registerBluetoothReceiver
            // can reach these branches.
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra gives 0, which matches none of the adapter state constants
                    // and falls through to default.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        // When Bluetooth turns off, the icon goes to "off" and the notification
                        // service is stopped if it is running.
                        case BluetoothAdapter.STATE_OFF:
                            Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT).show();
                            titleHomeBar.setBlueIcon(R.mipmap.icon_bluetooth_off);
                            if(SelfDefinedUtil.isServiceRunning(getActivity(), ReceiveBluetoothNotifyService.class.getName())){
                                Intent forgroundService = new Intent(getActivity(), ReceiveBluetoothNotifyService.class);
                                getActivity().stopService(forgroundService);
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // Auto-reconnect runs only when the stored connect request is "2" and
                            // a wristband MAC is bound; otherwise turning Bluetooth on only shows
                            // the toast.
                            Toast.makeText(context, "蓝牙已开启", Toast.LENGTH_SHORT).show();
                            // 当前配置为自动连接，并且绑定了一个设备MAC
                            if ("2".equals(BlueWristBandUtil.getMyBandWristConnectRequest())
                                    && !StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())) {
                                // 自动连接
                                DrpApplication.appPreferences.put("ble_auto_connect", true);
                                // Same connect-and-scan sequence as the manual connect in onClick,
                                // but without a progress dialog because no tap started it.
                                if (BluetoothUtils.connectBluetooth(activity, null)) {
                                    BleManager.getInstance().scan(new BleScanCallback() {
                                        @Override
                                        public void onScanStarted(boolean success) {
                                        }
                                        @Override
                                        public void onLeScan(BleDevice bleDevice) {
                                            super.onLeScan(bleDevice);
                                        }
                                        @Override
                                        public void onScanning(BleDevice bleDevice) {
                                        }
                                        @Override
                                        public void onScanFinished(List<BleDevice> scanResultList) {
                                            //后台服务
                                            Intent forgroundService = new Intent(getActivity(), ReceiveBluetoothNotifyService.class);
                                            // The service is started when the scan finishes,
                                            // whatever devices the scan found.
                                            getActivity().startService(forgroundService);

                                        }
                                    });

                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // Link events from any device change the icon; the device extra is not checked
                // against the remembered wristband.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    titleHomeBar.setBlueIcon(R.mipmap.icon_bluetooth_on);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    titleHomeBar.setBlueIcon(R.mipmap.icon_bluetooth_off);
                    break;
                // These two literal actions are registered but need no handling.
                case "android.bluetooth.BluetoothAdapter.STATE_ON":
                    break;
                case "android.bluetooth.BluetoothAdapter.STATE_OFF":
                    break;
                default:
                    break;
            }
        }
    }
}
