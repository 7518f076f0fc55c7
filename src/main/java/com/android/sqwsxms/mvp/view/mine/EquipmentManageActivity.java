/*
 * Lets the user bind and unbind four equipment slots with the server by serial number, and scan
 * for, connect to and disconnect a Bluetooth LE wristband. getEquipmentList fills each slot's text
 * field and flips its button between bind and unbind through the isBindN flags. Scans go through
 * startScan into DeviceAdapter. Wristband taps and the wristband button go through
 * doAutoConnectBluetoothDevice, which may call bindEquipment and restarts
 * ReceiveBluetoothNotifyService. A receiver registered in onCreate reacts to adapter and link
 * changes and to relayed messages, sharing equipmentBindN, isBindN, isInfoComplete and
 * is_auto_connect with the click and network callbacks.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.http.api.MonitorServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.DeviceAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.UserBean;
import com.android.sqwsxms.mvp.model.UserEquipmentBind;
import com.android.sqwsxms.service.ReceiveBluetoothNotifyService;
import com.android.sqwsxms.update.version_update.utils.UpdateChecker;
import com.android.sqwsxms.utils.BluetoothUtils;
import com.android.sqwsxms.utils.CommonUtils;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.utils.PermissionUtils;
import com.android.sqwsxms.utils.PermissionsUtils2;
import com.android.sqwsxms.utils.ScanQRCodeUtil;
import com.android.sqwsxms.utils.SelfDefinedUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.MyListView;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.android.sqwsxms.widget.dialog.ECProgressDialog;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 设备绑定、和蓝牙连接和设备信息获取相关方法
 */
public class EquipmentManageActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "EquipmentManageActivity";
    /**
     * Intents with this action carry a "receive_msg" string extra; the receiver appends that text
     * to tv_receive_data and compares it with fixed reply strings to drive dialogs, unbinding and
     * rescans.
     */
    public static final String ActionEquipmentManageActivity = "android.bluetooth.receive.msg";

    /**
     * Created on first registration and set back to null after unregistering, so a second
     * unregister call does nothing.
     */
    private BluetoothStateBroadcastReceive mReceiveBle;
    /**
     * Holds the entity list from the last successful getEquipmentList reply; it is read only
     * inside that reply handler.
     */
    private List<UserEquipmentBind> list_quip;

    /**
     * Shows mDeviceAdapter, which mixes devices found by the current scan with devices BleManager
     * reports as connected.
     */
    @BindView(R.id.list_view_bluetooth)
    MyListView listview_bluetooth;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_sacn)
    ImageView iv_sacn;   //二维码扫描
    @BindView(R.id.btn_scan)
    Button btn_scan;

    @BindView(R.id.btn_update)
    Button btn_update;

    /**
     * Every relayed "receive_msg" string is appended here through BlueWristBandUtil.addText,
     * whether or not it matches a known reply.
     */
    @BindView(R.id.tv_receive_data)
    TextView tv_receive_data;

    /**
     * Spinner that is visible and rotating with operatingAnim while a scan runs, and hidden when
     * onScanFinished fires.
     */
    @BindView(R.id.img_loading)
    ImageView img_loading;

    /**
     * Each deviceIdN field and btnDeviceRegisterN button form one slot: the field holds the serial
     * (a MAC for slot 5) and the button binds when isBindN is true or unbinds the stored record
     * when it is false.
     */
    @BindView(R.id.deviceId3)
    EditText deviceId3;
    @BindView(R.id.btnDeviceRegister3)
    Button btnDeviceRegister3;

    @BindView(R.id.deviceId2)
    EditText deviceId2;
    @BindView(R.id.btnDeviceRegister2)
    Button btnDeviceRegister2;

    @BindView(R.id.deviceId1)
    EditText deviceId1;
    @BindView(R.id.btnDeviceRegister1)
    Button btnDeviceRegister1;

    @BindView(R.id.deviceId5)
    EditText deviceId5;
    @BindView(R.id.btnDeviceRegister5)
    Button btnDeviceRegister5;

    /**
     * Loaded in initData; startScan's onScanStarted passes it to img_loading, so it must exist
     * before any scan starts.
     */
    private Animation operatingAnim;
    /**
     * Replaced by a new dialog each time doAutoConnectBluetoothDevice shows progress;
     * dismissPostingDialog dismisses it and sets it to null.
     */
    private ECProgressDialog progressDialog;
    private DeviceAdapter mDeviceAdapter;
    /**
     * An empty or blank value means the profile check passed. Any other text is formatted into a
     * prompt that blocks binding and connecting until onResume recomputes it.
     */
    private String isInfoComplete = ""; //未绑定设备时，判断是否信息完整

    /**
     * Static handle to the instance that last ran initWidget; network callbacks, the receiver and
     * the permission callbacks use it as their Context.
     */
    private static EquipmentManageActivity activityUI;   //当前的EquipmentManageActivity对象

    private UserEquipmentBind equipmentBind3; //主单元
    /**
     * For every slot, true means nothing is bound and the button binds; false means equipmentBindN
     * holds a server record and the button unbinds it.
     */
    private boolean isBind3 = true;

    /**
     * Shared by types "02" and "03": both bind and load into this record, deviceId2 and
     * btnDeviceRegister2, so the last one set wins.
     */
    private UserEquipmentBind equipmentBind2; //彩超
    private boolean isBind2 = true;

    private UserEquipmentBind equipmentBind1; //血压
    private boolean isBind1 = true;

    /**
     * Its FSN is compared with a tapped device's MAC in onConnect to decide whether to reconnect
     * without a bind order.
     */
    private UserEquipmentBind equipmentBind5; //手环
    private boolean isBind5 = true;

    /**
     * Scratch copy of the serial read in onClick; slot 1 and slot 2 pad it before it is written
     * back to the field and bound.
     */
    private String strEquCode = null;
    /**
     * Set true when getEquipmentList finds a bound wristband that is not connected. onScanFinished
     * and permissionsResult2 reset it after an auto-connect attempt, and any relayed message
     * clears it.
     */
    private boolean is_auto_connect = false; //扫描是否自动连接设备

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_equip;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initWidget() {
        // Must be set before any listener fires, because click, network and receiver callbacks
        // read this static field.
        activityUI = this;
        //布局延伸到状态栏，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        iv_back.setOnClickListener(this);
        iv_sacn.setOnClickListener(this);

        btnDeviceRegister1.setOnClickListener(this);
        btnDeviceRegister2.setOnClickListener(this);
        btnDeviceRegister3.setOnClickListener(this);
        btnDeviceRegister5.setOnClickListener(this);
        btn_scan.setOnClickListener(this);
        btn_update.setOnClickListener(this);

        // The wristband button stays hidden until a scanned MAC is prefilled by initEquipmentInfo
        // or a bound "05" record arrives from the server.
        btnDeviceRegister5.setVisibility(View.INVISIBLE);

        //开启蓝牙自动连接
        DrpApplication.appPreferences.put("ble_auto_connect", true);

        // The firmware update button is hidden here, although its click handler below still checks
        // the wristband connection before opening the update dialog.
        btn_update.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The receiver is registered right after super.onCreate and removed in onDestroy, so it
        // listens for the whole lifetime of the activity, not only while it is visible.
        super.onCreate(savedInstanceState);

        //注册蓝牙数据的广播接收器
        registerBluetoothReceiver();
    }

    @Override
    protected void initData() {
        img_loading = findViewById(R.id.img_loading);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // A linear interpolator keeps the loading icon turning at a constant speed instead of
        // easing at each cycle.
        operatingAnim.setInterpolator(new LinearInterpolator());

        progressDialog = new ECProgressDialog(this);

        mDeviceAdapter = new DeviceAdapter(this);
        mDeviceAdapter.setOnDeviceClickListener(new DeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice) {
                // A tap on a device that is already connected does nothing; otherwise the running
                // scan is cancelled before any prompt or connection attempt.
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    //先停止扫描
                    BleManager.getInstance().cancelScan();

                    // With an incomplete profile a prompt is shown instead of connecting; both
                    // buttons only dismiss it, and confirm also shows a toast.
                    if (!StringUtils.isTrimEmpty(isInfoComplete)) {
                        ConformDialog.Builder builder = new ConformDialog.Builder(EquipmentManageActivity.this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, isInfoComplete));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });

                        builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        //有绑定设备
                        if (equipmentBind5 != null && bleDevice.getMac().equals(equipmentBind5.getFSN())) {
                            //手环自动连接
                            doAutoConnectBluetoothDevice(bleDevice.getMac(), false);
                        } else {
                            // Any device other than the bound wristband is handled with
                            // isSendBindOrder true, so doAutoConnectBluetoothDevice also registers
                            // its MAC on the server as type "05". The bound wristband (MAC equal
                            // to equipmentBind5's FSN) is reconnected without that step.
                            doAutoConnectBluetoothDevice(bleDevice.getMac(), true);
                        }
                    }
                }
            }

            @Override
            public void onDisConnect(BleDevice bleDevice) {
                //如果设备已连接,断开连接并关闭服务
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    // Auto-connect is turned off before disconnecting. The notify service is then
                    // stopped if running, and a scan with no filter refills the list.
                    DrpApplication.appPreferences.put("ble_auto_connect", false);
                    //断开蓝牙设备连接
                    BleManager.getInstance().disconnect(bleDevice);
                    //关闭服务
                    boolean isServiceRunning = SelfDefinedUtil.isServiceRunning(activityUI, ReceiveBluetoothNotifyService.class.getName());
                    if (isServiceRunning) {
                        Intent forgroundService = new Intent(activityUI, ReceiveBluetoothNotifyService.class);
                        activityUI.stopService(forgroundService);
                    }
                    //开始搜索蓝牙设备
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                }
            }

            @Override
            public void onDetail(BleDevice bleDevice) {}
        });

        // The adapter starts empty; startScan and showConnectedDevice fill it later.
        listview_bluetooth.setAdapter(mDeviceAdapter);

        // The request is asynchronous: slot fields, flags and records change only when the reply
        // arrives, after the rest of initData has run.
        getEquipmentList();

        // Callers can open this screen with "scan_no" and "equ_type" extras to prefill one slot;
        // an empty or missing scan_no leaves every field untouched.
        Intent intent = getIntent();
        String scan_no = intent.getStringExtra("scan_no");
        String equ_type = intent.getStringExtra("equ_type");
        initEquipmentInfo(scan_no, equ_type);
    }

    @Override
    public void onClick(View v) {

        //没绑定设备时，判断基本信息是否完整
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.btnDeviceRegister1: {

                if (isBind1) {
                    if (!StringUtils.isTrimEmpty(isInfoComplete)) {
                        ConformDialog.Builder builder = new ConformDialog.Builder(EquipmentManageActivity.this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, isInfoComplete));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });

                        builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        strEquCode = deviceId1.getText().toString();
                        // Slot 1 accepts 15, 10 or 8 characters. An 8-character entry must start
                        // with "1409" and is padded with seven zeros to 15, e.g. "14091234"
                        // becomes "140912340000000", and is written back to the field. The field
                        // is then read again and trimmed for the request.
                        if (!StringUtils.isTrimEmpty(strEquCode) && (strEquCode.length() == 15 || strEquCode.length() == 10 || strEquCode.length() == 8)) {
                            if (strEquCode.length() == 8) {
                                if (!strEquCode.startsWith("1409")) {
                                    ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                                    return;
                                }
                                strEquCode = strEquCode + "0000000";
                                deviceId1.setText(strEquCode);
                            }
                            bindEquipment(deviceId1.getText().toString().trim(), "04");
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        }
                    }
                } else {
                    unbindEquipment(equipmentBind1, "04");
                }
                break;
            }
            case R.id.btnDeviceRegister2: {

                if (isBind2) {
                    if (!StringUtils.isTrimEmpty(isInfoComplete)) {
                        ConformDialog.Builder builder = new ConformDialog.Builder(EquipmentManageActivity.this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, isInfoComplete));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });

                        builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        strEquCode = deviceId2.getText().toString();
                        // A 9-character entry gets a leading "0" and is bound as type "02", e.g.
                        // "123456789" becomes "0123456789". A 10- or 15-character entry is bound
                        // unchanged as type "03", so a 10-character serial typed by hand binds as
                        // "03" even though a padded one binds as "02".
                        if (!StringUtils.isTrimEmpty(strEquCode) && (strEquCode.length() == 15 || strEquCode.length() == 10 || strEquCode.length() == 9)) {
                            if (strEquCode.length() == 9) {
                                strEquCode = "0" + strEquCode;
                                deviceId2.setText(strEquCode);
                                bindEquipment(strEquCode, "02");
                            } else {
                                bindEquipment(strEquCode, "03");
                            }
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        }
                    }
                } else {
                    unbindEquipment(equipmentBind2, "02");
                }
                break;
            }
            case R.id.btnDeviceRegister3: {
                if (isBind3) {
                    if (!StringUtils.isTrimEmpty(isInfoComplete)) {
                        ConformDialog.Builder builder = new ConformDialog.Builder(EquipmentManageActivity.this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, isInfoComplete));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });

                        builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        strEquCode = deviceId3.getText().toString();
                        // Slot 3 accepts only 13 or 15 characters and binds them as type "01"
                        // without any change.
                        if (!StringUtils.isTrimEmpty(strEquCode) && (strEquCode.length() == 15 || strEquCode.length() == 13)) {
                            bindEquipment(strEquCode, "01");
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        }
                    }
                } else {
                    unbindEquipment(equipmentBind3, "01");
                }
                break;
            }
            case R.id.btnDeviceRegister5: {
                //蓝牙手环
                if (isBind5) {
                    if (!StringUtils.isTrimEmpty(isInfoComplete)) {
                        ConformDialog.Builder builder = new ConformDialog.Builder(EquipmentManageActivity.this);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params, isInfoComplete));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                            }
                        });

                        builder.setNegativeButton(R.string.btn_cancel, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // The wristband field needs only to be non-blank.
                        // doAutoConnectBluetoothDevice then acts only if the scan list already
                        // holds that MAC, and it binds the MAC as "05".
                        strEquCode = deviceId5.getText().toString();
                        if (StringUtils.isTrimEmpty(strEquCode)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        } else {
                            doAutoConnectBluetoothDevice(strEquCode, true);
                        }
                    }
                } else {
                    //断开已连接的蓝牙设备
                    if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {

                        // While the wristband is connected, the server unbind request and the
                        // reply frame written to the device are both sent at once. The unbind
                        // reply is handled later in unbindEquipment's listener.
                        unbindEquipment(equipmentBind5, "05");
                        BlueWristBandUtil.doReplyBlueWristBandInfo(
                                DrpApplication.myBleDevice,
                                "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                                "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                                BlueWristBandUtil.funReplyInfo("FD")); //解绑返回值
                    } else {
                        // If the wristband is not connected, a first dialog offers to scan.
                        // Choosing no opens a second dialog whose yes unbinds on the server
                        // without contacting the device, and whose no does the same scan action as
                        // the first yes.
                        ConformDialog.Builder builder = new ConformDialog.Builder(activityUI);
                        builder.setMessage(R.string.label_bluetooth_disconnect_warning1);
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The scan action runs only while the device list is empty and BLE
                                // is supported. btn_scan's current label picks what happens:
                                // start_scan starts a scan, stop_scan cancels it, and
                                // button_binding binds deviceId5's text as "05".
                                if ((mDeviceAdapter == null || mDeviceAdapter.getCount() < 1) && BleManager.getInstance().isSupportBle()) {
                                    BluetoothUtils.setScanRule(5000, null, null);
                                    if (btn_scan.getText().equals(getString(R.string.start_scan))) {
                                        startScan();
                                    } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {
                                        BleManager.getInstance().cancelScan();
                                    } else {
                                        if (btn_scan.getText().equals(getString(R.string.button_binding))) {
                                            bindEquipment(deviceId5.getText().toString(), "05");
                                        }
                                    }
                                }
                            }
                        });

                        builder.setNegativeButton(R.string.btn_no, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                ConformDialog.Builder builder = new ConformDialog.Builder(activityUI);
                                builder.setMessage(R.string.label_bluetooth_disconnect_warning2);
                                builder.setTitle(R.string.label_prompt);
                                builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        unbindEquipment(equipmentBind5, "05");
                                    }
                                });

                                builder.setNegativeButton(R.string.btn_no, new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        if ((mDeviceAdapter == null || mDeviceAdapter.getCount() < 1) && BleManager.getInstance().isSupportBle()) {
                                            BluetoothUtils.setScanRule(5000, null, null);
                                            if (btn_scan.getText().equals(getString(R.string.start_scan))) {
                                                startScan();
                                            } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {
                                                BleManager.getInstance().cancelScan();
                                            } else {
                                                if (btn_scan.getText().equals(getString(R.string.button_binding))) {
                                                    bindEquipment(deviceId5.getText().toString(), "05");
                                                }
                                            }
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        });
                        builder.create().show();
                    }
                }

                break;
            }

            case R.id.btn_scan: {

                // Same label-driven toggle as the wristband dialogs, but without the empty-list
                // condition; the scan rule is reset to 5000 with no filters before it.
                if (BleManager.getInstance().isSupportBle()) {
                    BluetoothUtils.setScanRule(5000, null, null);
                    if (btn_scan.getText().equals(getString(R.string.start_scan))) {
                        startScan();
                    } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {
                        BleManager.getInstance().cancelScan();
                    } else {
                        if (btn_scan.getText().equals(getString(R.string.button_binding))) {
                            bindEquipment(deviceId5.getText().toString(), "05");
                        }
                    }
                } else {
                    ToastSimple.show(this, "抱歉，您的设备不支持该蓝牙功能！");
                }
                break;
            }

            case R.id.btn_update: {

                // The firmware dialog opens only when deviceId5 holds text and
                // DrpApplication.myBleDevice is non-null and connected; each failed check shows a
                // toast and returns.
                if (StringUtils.isTrimEmpty(deviceId5.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_no_ble);
                    return;
                } else {
                    if (DrpApplication.myBleDevice == null) {
                        ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_no_connect_ble);
                        return;
                    } else {
                        if (!BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_no_connect_ble);
                            return;
                        }
                    }
                }

                //固件升级
                UpdateChecker.checkForDialog(EquipmentManageActivity.this, null, "BLUETOOTH", "XMSZYY");
                break;
            }

            case R.id.iv_sacn: {

                //二维码扫描
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 60 is matched in onRequestPermissionsResult; when the
                    // permission is already granted, only a toast is shown here.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 60);
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                }

                break;
            }
            default:
                break;
        }
    }

    /*
	 *
	 * 初始化设备的数据
	 */
    private void initEquipmentInfo(String strDeviceNo, String strFtype) {
        //解码之后填值
        if (!StringUtils.isTrimEmpty(strDeviceNo)) {
            // strFtype picks the field: "04" goes to deviceId1, "01" to deviceId3, and "02" and
            // "03" both to deviceId2, with the cursor placed after the text. Other types are
            // ignored.
            if (strFtype.equals("04")) {
                deviceId1.setText(strDeviceNo);
                deviceId1.requestFocus();
                deviceId1.setSelection(strDeviceNo.length());
            } else if (strFtype.equals("01")) {
                deviceId3.setText(strDeviceNo);
                deviceId3.requestFocus();
                deviceId3.setSelection(strDeviceNo.length());
            } else if (strFtype.equals("03")) {
                deviceId2.setText(strDeviceNo);
                deviceId2.requestFocus();
                deviceId2.setSelection(strDeviceNo.length());
            } else if (strFtype.equals("02")) {
                deviceId2.setText(strDeviceNo);
                deviceId2.requestFocus();
                deviceId2.setSelection(strDeviceNo.length());
            } else if (strFtype.equals("05")) {
                // For "05", a slot that is already bound only shows a toast. Otherwise the MAC is
                // prefilled, a scan filtered by that MAC starts, and the wristband button is shown
                // labelled for binding.
                if (!isBind5) {
                    ToastSimple.show(this, "您已经绑定手环");
                } else {
                    deviceId5.setText(strDeviceNo);
                    deviceId5.requestFocus();
                    deviceId5.setSelection(strDeviceNo.length());

                    BluetoothUtils.setScanRule(2000, strDeviceNo, null);
                    startScan();

                    btnDeviceRegister5.setText(R.string.button_binding);
                    btnDeviceRegister5.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputed on every resume, so a profile completed on another screen unblocks binding
        // once the user returns; the device list is then refreshed from BleManager.
        isInfoComplete = CommonUtils.doCheckUserBodyIndex(true);

        //显示蓝牙已连接设备
        showConnectedDevice(1);
    }

    /**
     * 绑定设备
     * @param fSnCode  设备SN
     * @param fequType  设备类型
     */
    private void bindEquipment(final String fSnCode, final String fequType) {
        try {
            // A non-blank wristband MAC that the scan list does not hold starts a scan filtered by
            // that MAC and returns without any server request. A blank MAC falls through and is
            // sent to the server.
            if ("05".equals(fequType)) {
                //如果没有扫描到该手环，先扫描，然后再绑定
                if (!StringUtils.isTrimEmpty(fSnCode)) {
                    if (mDeviceAdapter == null || !mDeviceAdapter.hasMacDevice(fSnCode)) {
                        BluetoothUtils.setScanRule(2000, fSnCode, null);
                        startScan();
                        ToastSimple.show(EquipmentManageActivity.activityUI, "没有扫描到该手环，请重新扫描");
                        return;
                    }
                }

            }

            OnSuccessAndFaultListener<BaseResultBean<String>> listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {

                    // The code is turned into text before comparing, so a result code of "1" in
                    // any type counts as success.
                    if ("1".equals("" + resultBean.code)) {

                        //绑定成功
                        String fid = resultBean.entity;
                        if ("04".equals(fequType)) {
                            if (equipmentBind1 == null) {
                                equipmentBind1 = new UserEquipmentBind();
                            }
                            equipmentBind1.setFID(fid);
                            equipmentBind1.setFEQU_TYPE(fequType);
                            equipmentBind1.setFSN(fSnCode);

                            btnDeviceRegister1.setText(R.string.button_cancel_binding);
                            isBind1 = false;
                        } else if ("02".equals(fequType)) {
                            if (equipmentBind2 == null) {
                                equipmentBind2 = new UserEquipmentBind();
                            }
                            equipmentBind2.setFID(fid);
                            equipmentBind2.setFEQU_TYPE(fequType);
                            equipmentBind2.setFSN(fSnCode);

                            btnDeviceRegister2.setText(R.string.button_cancel_binding);
                            isBind2 = false;
                        } else if ("03".equals(fequType)) {
                            // Type "03" fills the same record and button as "02", so slot 2 holds
                            // whichever was bound last.
                            if (equipmentBind2 == null) {
                                equipmentBind2 = new UserEquipmentBind();
                            }
                            equipmentBind2.setFID(fid);
                            equipmentBind2.setFEQU_TYPE(fequType);
                            equipmentBind2.setFSN(fSnCode);

                            btnDeviceRegister2.setText(R.string.button_cancel_binding);
                            isBind2 = false;
                        } else if ("01".equals(fequType)) {
                            if (equipmentBind3 == null) {
                                equipmentBind3 = new UserEquipmentBind();
                            }
                            equipmentBind3.setFID(fid);
                            equipmentBind3.setFEQU_TYPE(fequType);
                            equipmentBind3.setFSN(fSnCode);

                            btnDeviceRegister3.setText(R.string.button_cancel_binding);
                            isBind3 = false;
                        } else if ("05".equals(fequType)) {
                            if (equipmentBind5 == null) {
                                equipmentBind5 = new UserEquipmentBind();
                            }
                            equipmentBind5.setFID(fid);
                            equipmentBind5.setFEQU_TYPE(fequType);
                            equipmentBind5.setFSN(fSnCode);

                            deviceId5.setText(fSnCode);
                            btnDeviceRegister5.setText(R.string.button_cancel_binding);
                            btnDeviceRegister5.setVisibility(View.VISIBLE);

                            isBind5 = false;

                            // On wristband success the MAC is stored and auto-connect is enabled.
                            // The notify service is stopped if running and started again only when
                            // BluetoothUtils.connectBluetooth returns true.
                            BlueWristBandUtil.setMyBandWristMac(fSnCode);
                            DrpApplication.appPreferences.put("ble_auto_connect", true);
                            boolean isServiceRunning = SelfDefinedUtil.isServiceRunning(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class.getName());
                            if (isServiceRunning) {
                                Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                                EquipmentManageActivity.activityUI.stopService(forgroundService);
                            }

                            if (BluetoothUtils.connectBluetooth(EquipmentManageActivity.activityUI, null)) {
                                Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                                startService(forgroundService);
                            }
                        }
                    } else {
                        // On failure the progress dialog is closed. A wristband that BleManager
                        // reports connected under that MAC is disconnected through myBleDevice,
                        // its connect request is reset to "0" and the stored MAC preference is
                        // cleared before the server's desc is shown.
                        dismissPostingDialog();
                        if ("05".equals(fequType) && BleManager.getInstance().isConnected(fSnCode)) {
                            if (DrpApplication.myBleDevice != null) {
                                //绑定失败，手动断开连接
                                BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                                BlueWristBandUtil.setMyBandWristConnectRequest("0");
                                DrpApplication.appPreferences.put("ble_wrist_mac", "");
                            }
                        }
                        ToastSimple.show(EquipmentManageActivity.this, resultBean.desc);
                    }
                }
            };

            // fuserType is always "2". fequType is the slot type code passed by the caller.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("fSnCode", fSnCode);
            map.put("fuserId", AppManager.getUserId());
            map.put("fuserType", "2");
            map.put("fequType", fequType);
            MonitorServiceApi.bindEquipment(new OnSuccessAndFaultSub<>(listener, EquipmentManageActivity.activityUI, false), map);

        } catch (Exception e) {
            // Exceptions while building or sending the request are printed and swallowed, leaving
            // the slot unchanged.
            e.printStackTrace();
        }

    }

    /**
     * 解绑设备
     */
    private void unbindEquipment(final UserEquipmentBind equ, final String fequType) {
        try {
            OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {

                    // On success the slot goes back to its unbound state: button labelled bind,
                    // field cleared, record null and isBindN true. Either desc branch shows the
                    // same toast.
                    if ("1".equals("" + resultBean.code)) {

                        if (StringUtils.isEmpty(resultBean.desc)) {
                            ToastSimple.show(DrpApplication.getInstance(), getString(R.string.device_label_unbinding_successfully));
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), getString(R.string.device_label_unbinding_successfully));
                        }

                        if ("04".equals(fequType)) {
                            btnDeviceRegister1.setText(R.string.button_binding);
                            deviceId1.setText("");
                            equipmentBind1 = null;
                            isBind1 = true;
                        } else if ("02".equals(fequType)) {
                            btnDeviceRegister2.setText(R.string.button_binding);
                            deviceId2.setText("");
                            equipmentBind2 = null;
                            isBind2 = true;
                        } else if ("03".equals(fequType)) {
                            btnDeviceRegister2.setText(R.string.button_binding);
                            deviceId2.setText("");
                            equipmentBind2 = null;
                            isBind2 = true;
                        } else if ("01".equals(fequType)) {
                            btnDeviceRegister3.setText(R.string.button_binding);
                            deviceId3.setText("");
                            equipmentBind3 = null;
                            isBind3 = true;
                        } else if ("05".equals(fequType)) {
                            //清除绑定手环
                            deviceId5.setText("");
                            btnDeviceRegister5.setText(R.string.button_binding);
                            btnDeviceRegister5.setVisibility(View.INVISIBLE);
                            equipmentBind5 = null;
                            isBind5 = true;
                            BlueWristBandUtil.setMyBandWristMac("");
                            BlueWristBandUtil.setMyBandWristConnectRequest("0");

                            //开始搜索蓝牙设备
                            BluetoothUtils.setScanRule(2000, null, null);
                            startScan();

                            boolean isServiceRunning = SelfDefinedUtil.isServiceRunning(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class.getName());
                            if (isServiceRunning) {
                                Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                                EquipmentManageActivity.activityUI.stopService(forgroundService);
                            }
                        }

                    } else {
                        ToastSimple.show(EquipmentManageActivity.this, resultBean.desc);
                    }
                }
            };

            // A null record or a blank FID returns silently with no request, so no toast or UI
            // change follows.
            if (equ == null || StringUtils.isTrimEmpty(equ.getFID())) {
                return;
            }
            //请求服务端
            MonitorServiceApi.unbindEquipment(new OnSuccessAndFaultSub<>(listener, activityUI, false), equ.getFID());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取绑定的设备列表
     */
    private void getEquipmentList() {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<UserEquipmentBind>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserEquipmentBind>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserEquipmentBind>> resultBean) {

                    // Records are applied in list order, so a later record of the same type
                    // overwrites an earlier one; types "02" and "03" compete for slot 2.
                    if ("1".equals("" + resultBean.code)) {

                        list_quip = resultBean.entity;
                        if (list_quip != null && list_quip.size() > 0) {
                            for (UserEquipmentBind equipmentBind : list_quip) {
                                if ("04".equals(equipmentBind.getFEQU_TYPE())) {

                                    equipmentBind1 = equipmentBind;
                                    deviceId1.setText(equipmentBind1.getFSN());

                                    btnDeviceRegister1.setText(R.string.button_cancel_binding);
                                    isBind1 = false;

                                } else if ("02".equals(equipmentBind.getFEQU_TYPE())) {

                                    equipmentBind2 = equipmentBind;
                                    deviceId2.setText(equipmentBind2.getFSN());

                                    btnDeviceRegister2.setText(R.string.button_cancel_binding);
                                    isBind2 = false;

                                } else if ("03".equals(equipmentBind.getFEQU_TYPE())) {

                                    equipmentBind2 = equipmentBind;
                                    deviceId2.setText(equipmentBind2.getFSN());

                                    btnDeviceRegister2.setText(R.string.button_cancel_binding);
                                    isBind2 = false;

                                } else if ("01".equals(equipmentBind.getFEQU_TYPE())) {

                                    equipmentBind3 = equipmentBind;
                                    deviceId3.setText(equipmentBind3.getFSN());

                                    btnDeviceRegister3.setText(R.string.button_cancel_binding);
                                    isBind3 = false;
                                } else if ("05".equals(equipmentBind.getFEQU_TYPE())) {
                                    equipmentBind5 = equipmentBind;
                                    // The wristband MAC is uppercased both for display and for the
                                    // value stored through setMyBandWristMac.
                                    deviceId5.setText(equipmentBind5.getFSN().toUpperCase());

                                    btnDeviceRegister5.setText(R.string.button_cancel_binding);
                                    btnDeviceRegister5.setVisibility(View.VISIBLE);
                                    isBind5 = false;

                                    BlueWristBandUtil.setMyBandWristMac(equipmentBind5.getFSN().toUpperCase());
                                    // If the wristband is already connected, only the list is
                                    // refreshed. Otherwise is_auto_connect is set and a scan
                                    // starts, and onScanFinished then attempts the connection.
                                    if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                        showConnectedDevice(1);
                                    } else {
                                        //开始搜索蓝牙设备
                                        is_auto_connect = true;
                                        BluetoothUtils.setScanRule(2000, null, null);
                                        startScan();
                                    }
                                }
                            }
                        }

                    } else {
                        ToastSimple.show(EquipmentManageActivity.this, resultBean.desc);
                    }

                }
            };


            // The request body is a UserBean holding only the user id, turned into a map by
            // MapBeanConvertUtil.
            UserBean obj = new UserBean();
            obj.setFid(AppManager.getUserId());
            MonitorServiceApi.getEquipmentList(new OnSuccessAndFaultSub<>(listener, this, false), MapBeanConvertUtil.java2Map(obj));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 60 pairs with the camera request in onClick, and grantResults[0] is checked for
        // each CAMERA entry. Code 2 is passed to PermissionsUtils2, and code 100 starts a scan
        // directly.
        if (requestCode == 60) {
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[0] == 0) {
                        ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                    }
                }
            }

        } else if (requestCode == 2) {
            com.android.sqwsxms.utils.PermissionsUtils2.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else if (requestCode == 100) {
            startScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for code 11002 carries "qr_scan_result". After ScanQRCodeUtil
        // converts it, text like "ABC&04" is split into serial "ABC" and type "04" for
        // initEquipmentInfo; text without "&" only shows a toast.
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            //打开二维码扫描，回写数据
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            String deviceNo = ScanQRCodeUtil.toResultPageByCode(this, scanResult, "1");
            if (deviceNo.contains("&")) {
                initEquipmentInfo(deviceNo.split("&")[0], deviceNo.split("&")[1]);
            } else {
                ToastSimple.show(EquipmentManageActivity.activityUI, EquipmentManageActivity.activityUI.getString(R.string.label_scan_1));
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            //判断是否已经开启GPS 权限
            String[] permissions = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            // Results for codes 3 and 32 both check the Bluetooth and location permissions under
            // code 2. They differ only in callback: permissionsResult scans, while
            // permissionsResult2 tries to reconnect the bound wristband.
            PermissionsUtils2.getInstance().chekPermissions(EquipmentManageActivity.activityUI, permissions, permissionsResult, 2);
        } else if (resultCode == RESULT_OK && requestCode == 32) {
            //判断是否已经开启GPS 权限
            String[] permissions = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionsUtils2.getInstance().chekPermissions(EquipmentManageActivity.activityUI, permissions, permissionsResult2, 2);
        }
    }

    /**
     * 权限回调
     */
    PermissionsUtils2.IPermissionsResult permissionsResult = new PermissionsUtils2.IPermissionsResult() {
        @Override
        public void passPermissons() {
            if (BluetoothUtils.checkGPSIsOpen(EquipmentManageActivity.activityUI)) {
                BluetoothUtils.setScanRule(5000, null, null);
                startScan();
            }
        }

        @Override
        public void forbitPermissons() {
            ToastSimple.show(EquipmentManageActivity.this, "权限不通过!");
        }
    };

    /**
     * 权限回调
     */
    PermissionsUtils2.IPermissionsResult permissionsResult2 = new PermissionsUtils2.IPermissionsResult() {
        @Override
        public void passPermissons() {
            if (BluetoothUtils.checkGPSIsOpen(EquipmentManageActivity.activityUI)) {
                if (is_auto_connect && DrpApplication.myBleDevice == null && !StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())) {
                    //自动连接绑定手环
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(), false);
                    is_auto_connect = false;
                } else if (is_auto_connect && DrpApplication.myBleDevice != null && !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                    //自动连接绑定手环
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(), false);
                    is_auto_connect = false;
                } else if (is_auto_connect && DrpApplication.myBleDevice == null && equipmentBind5 != null && !StringUtils.isTrimEmpty(deviceId5.getText().toString())) {
                    //自动连接绑定手环
                    doAutoConnectBluetoothDevice(deviceId5.getText().toString(), false);
                    is_auto_connect = false;
                }

            } else {
                ToastSimple.show(EquipmentManageActivity.this, "请打开GPS定位权限，稍后重试!");
            }
        }

        @Override
        public void forbitPermissons() {
            ToastSimple.show(EquipmentManageActivity.this, "权限不通过!");
        }
    };

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {}
    };

    /**
     * 蓝牙扫描
     */
    private void startScan() {
        //检测蓝牙是否开启，如果没有则开启
        if (!BluetoothUtils.connectBluetooth(EquipmentManageActivity.activityUI, null)) {
            // When connectBluetooth returns false, no scan starts and the spinner and btn_scan
            // label stay as they were.
            return;
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Only scanned entries are cleared at start, and btn_scan is relabelled stop_scan,
                // which the click handlers read to decide whether the next tap cancels.
                mDeviceAdapter.clearScanDevice();
                mDeviceAdapter.notifyDataSetChanged();
                img_loading.startAnimation(operatingAnim);
                img_loading.setVisibility(View.VISIBLE);
                btn_scan.setText(getString(R.string.stop_scan));
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Only devices whose name starts with "A01" or "A02" are added; each match also
                // merges the connected devices back in.
                if (!StringUtils.isTrimEmpty(bleDevice.getName()) && (bleDevice.getName().startsWith("A01") || bleDevice.getName().startsWith("A02"))) {
                    mDeviceAdapter.addDevice(bleDevice);
                    showConnectedDevice(1);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                img_loading.clearAnimation();
                img_loading.setVisibility(View.INVISIBLE);
                btn_scan.setText(getString(R.string.start_scan));

                // Auto-connect runs only when a wristband MAC is stored, that MAC is not
                // connected, BlueWristBandUtil.getAutoConnect() is true and is_auto_connect is
                // set, and the flag is then cleared. Otherwise the connected list is refreshed
                // with flag 2.
                if (!StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac()) && !BleManager.getInstance().isConnected(BlueWristBandUtil.getMyBandWristMac())
                        && BlueWristBandUtil.getAutoConnect() && is_auto_connect) {
                    //自动连接绑定手环
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(), false);
                    is_auto_connect = false;
                } else {
                    showConnectedDevice(2);
                }
            }
        });
    }

    /*
     * 自动连接绑定的手环
     * isSendBindOrder 表示是否发送绑定指令
     * 1，用于手环绑定，绑定完后执行
     * 2，扫描完后设备自动连接
     * 3，点击我的设备列表中的手环
     */
    private void doAutoConnectBluetoothDevice(String mac, boolean isSendBindOrder) {

        // The scan is cancelled before anything else, even when the method then returns without
        // acting.
        BleManager.getInstance().cancelScan();

        if (StringUtils.isTrimEmpty(mac) || !BleManager.getInstance().isConnected(mac)) {

            // Nothing happens unless the MAC is in the scan list. This method makes no BleManager
            // connect call itself; it stores settings and restarts ReceiveBluetoothNotifyService.
            if (mDeviceAdapter != null && mDeviceAdapter.hasMacDevice(mac)) {
                progressDialog = new ECProgressDialog(this);
                progressDialog.setPressText("正在连接蓝牙...");
                progressDialog.show();

                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);

                if (isSendBindOrder) {
                    //1，发送绑定指令（连接蓝牙）
                    BlueWristBandUtil.setMyBandWristConnectRequest("1");
                    // Because the MAC is already in the list, bindEquipment skips its rescan
                    // branch and sends the "05" request at once; its reply arrives after the
                    // service restart below.
                    bindEquipment(mac, "05");

                    //先关闭服务
                    boolean isServiceRunning = SelfDefinedUtil.isServiceRunning(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class.getName());
                    if (isServiceRunning) {
                        Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                        EquipmentManageActivity.activityUI.stopService(forgroundService);
                    }

                    if (BluetoothUtils.connectBluetooth(EquipmentManageActivity.activityUI, null)) {
                        Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                        startService(forgroundService);
                    }
                } else {
                    //直接连接蓝牙设备
                    BlueWristBandUtil.setMyBandWristConnectRequest("2");
                    DrpApplication.appPreferences.put("ble_auto_connect", true);
                    DrpApplication.appPreferences.put("ble_wrist_mac", mac);

                    //先关闭服务
                    boolean isServiceRunning = SelfDefinedUtil.isServiceRunning(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class.getName());
                    if (isServiceRunning) {
                        Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                        EquipmentManageActivity.activityUI.stopService(forgroundService);
                    }

                    if (BluetoothUtils.connectBluetooth(EquipmentManageActivity.activityUI, null)) {
                        Intent forgroundService = new Intent(EquipmentManageActivity.activityUI, ReceiveBluetoothNotifyService.class);
                        startService(forgroundService);
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters after super.onDestroy; the null check in unregisterBluetoothReceiver makes
        // repeated calls harmless.
        unregisterBluetoothReceiver();
    }

    /**
     * 注册蓝牙广播接收器
     */
    private void registerBluetoothReceiver() {
        // An existing receiver is reused, so calling this twice registers the same instance again.
        if (mReceiveBle == null) {
            mReceiveBle = new BluetoothStateBroadcastReceive();
        }
        // 设置广播信息过滤
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//每次状态改变发出的广播
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//连接建立的广播
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//断开连接时的广播
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        intentFilter.addAction(EquipmentManageActivity.ActionEquipmentManageActivity);//接收广播2
        // 注册广播接收者，接收消息
        ContextCompat.registerReceiver(this, mReceiveBle, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 注销蓝牙广播接收器
     */
    private void unregisterBluetoothReceiver() {
        if (mReceiveBle != null) {
            unregisterReceiver(mReceiveBle);
            mReceiveBle = null;
        }
    }

    /**
     * 蓝牙按钮广播接收器, 接收从手机服务端发送的通知
     */
    private class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        /**
         * Created when the receiver is constructed, using activityUI as context. One builder
         * serves every dialog, and dialog keeps the last one shown so a newer dialog dismisses it
         * first.
         */
        ConformDialog.Builder builder = new ConformDialog.Builder(EquipmentManageActivity.activityUI);
        ConformDialog dialog;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Link up refreshes the connected list and link down starts an unfiltered scan. An
            // adapter state change toasts and then scans when on, or clears the whole list with
            // flag 5 when off. Other actions reach the relayed-message check below.
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    showConnectedDevice(1);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    //开始搜索蓝牙设备
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra defaults to 0, which matches neither case, so nothing
                    // happens.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON://蓝牙已开启

                            Toast.makeText(context, "蓝牙已开启", Toast.LENGTH_SHORT).show();

                            //开始搜索蓝牙设备
                            BluetoothUtils.setScanRule(2000, null, null);
                            startScan();
                            break;
                        case BluetoothAdapter.STATE_OFF://蓝牙关闭

                            Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT).show();
                            showConnectedDevice(5);
                            break;
                    }
                    break;
            }

            //接收蓝牙广播数据
            if (EquipmentManageActivity.ActionEquipmentManageActivity.equals(action)) {
                // Any relayed message closes the progress dialog and cancels pending auto-connect
                // before its text is logged; unmatched texts are only logged.
                dismissPostingDialog();

                is_auto_connect = false;
                String recrive_msg = intent.getStringExtra("receive_msg");
                BlueWristBandUtil.addText(tv_receive_data, recrive_msg);
                // 扫描到设备 FFFE0007FF0003
                if ("FFFE0007FF0003".equals(recrive_msg)) {
                    // For this reply a confirmation dialog is shown, the connect request is set to
                    // "1", and an unfiltered scan restarts.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    builder.setMessage(R.string.label_bluetooth_welcome_join);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();

                    //1，发送绑定指令
                    BlueWristBandUtil.setMyBandWristConnectRequest("1");

                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                } else if ("FFFE0007FFFF02".equals(recrive_msg)) {   //当前设备已连接，解绑设备
                    // For this reply a warning dialog is shown and the wristband is unbound on the
                    // server if a record exists, then the connect request is reset to "0".
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    builder.setMessage(R.string.label_bluetooth_disconnect_warning4);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();

                    //断开连接
                    if (equipmentBind5 != null) {
                        unbindEquipment(equipmentBind5, "05");
                    }

                    //恢复扫描设定
                    BlueWristBandUtil.setMyBandWristConnectRequest("0");
                } else if ("FFFE0007FD0001".equals(recrive_msg)) { //解绑手环绑类
                    // For this reply the connect request is reset to "0" and an unfiltered scan
                    // restarts.
                    BlueWristBandUtil.setMyBandWristConnectRequest("0");

                    //恢复扫描设定
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();
                } else if ("FFFE0007FDFF00".equals(recrive_msg)) { //解绑设备回调
                    //恢复扫描设定
                    BluetoothUtils.setScanRule(2000, null, null);
                    // This reply only restarts an unfiltered scan.
                    startScan();
                } else if ("FFFE0007FEFF01".equals(recrive_msg)) { // 当前设备已经被绑定
                    // For this reply a warning dialog is shown, and the wristband is unbound on
                    // the server only when the connect request is "1", as set by the bind-order
                    // path or the first reply above; a scan then restarts.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    builder.setMessage(R.string.label_bluetooth_disconnect_warning3);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();

                    if ("1".equals(BlueWristBandUtil.getMyBandWristConnectRequest())) {
                        //验证中广播
                        unbindEquipment(equipmentBind5, "05");
                    }
                    //恢复扫描设定
                    BluetoothUtils.setScanRule(2000, null, null);
                    startScan();

                } else if ("FFFE0007FE0002".equals(recrive_msg)) { //手环设备绑定回调
                    //恢复扫描设定
                    BluetoothUtils.setScanRule(2000, null, null);
                    // This reply only restarts an unfiltered scan.
                    startScan();
                } else if ("FB".equals(recrive_msg)) { //手环通知去升级
                    // For "FB" a dialog with the update message is shown; no scan or binding
                    // change follows.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    builder.setMessage(R.string.label_bluetooth_update);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                }
            }
        }
    }

    private void dismissPostingDialog() {
        // Does nothing when the dialog is null or already hidden; setting it to null makes the
        // next progress display create a fresh dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /*
     * 显示当前已连接的蓝牙设备
     * operationFlag: 1、2 添加已连接设备，5 清除所有设备
     */
    private void showConnectedDevice(int operationFlag) {
        // Connected entries are rebuilt each time: old ones are removed, and myBleDevice is
        // re-added when BleManager reports it connected.
        List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();
        mDeviceAdapter.clearConnectedDevice();

        if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
            mDeviceAdapter.addOnlyDevice(DrpApplication.myBleDevice);
        }

        switch (operationFlag) {
            case 1:
                // Flags 1 and 2 behave the same. Other connected devices are added only when the
                // list is already non-empty, e.g. with no scan results and myBleDevice
                // disconnected the count is 0 and none of them appear.
                if (mDeviceAdapter != null && mDeviceAdapter.getCount() != 0) {
                    for (BleDevice bleDevice : deviceList) {
                        mDeviceAdapter.addDevice(bleDevice);
                    }
                }
                break;

            case 2:
                if (mDeviceAdapter != null && mDeviceAdapter.getCount() != 0) {
                    for (BleDevice bleDevice : deviceList) {
                        mDeviceAdapter.addDevice(bleDevice);
                    }
                }
                break;

            case 5:
                //如果手机蓝牙未开启，清除所有已连接设备
                mDeviceAdapter.clear();
                break;

            default:
                break;
        }

        // A single notify after all changes redraws the list once for every flag.
        mDeviceAdapter.notifyDataSetChanged();
    }

}
