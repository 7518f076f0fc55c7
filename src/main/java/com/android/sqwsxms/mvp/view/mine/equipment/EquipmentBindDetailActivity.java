/*
 * Binds one health device to the signed-in user, or unbinds it, and picks its behaviour from a
 * two-character type code. The code comes from an EquipmentBean extra or from a scanned QR result.
 * initData and initEquipmentInfo set the widgets for each type code. For Bluetooth types they also
 * register a broadcast receiver and start BleManager scans that fill a DeviceAdapter list, where a
 * tap connects and may bind. Bind and unbind requests go through MonitorServiceApi, and their
 * callbacks update the shared fields isBind, equipmentBean and the code field, plus keys in
 * DrpApplication.appPreferences. Each connect stops and restarts ReceiveBluetoothNotifyService,
 * and broadcasts with the android.bluetooth.receive.msg action drive the follow-up dialogs,
 * rescans and unbinds.
 */
package com.android.sqwsxms.mvp.view.mine.equipment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.android.sqwsxms.mvp.model.EquipmentBean;
import com.android.sqwsxms.mvp.model.UserBean;
import com.android.sqwsxms.mvp.model.UserEquipmentBind;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.service.ReceiveBluetoothNotifyService;
import com.android.sqwsxms.update.version_update.utils.UpdateChecker;
import com.android.sqwsxms.utils.BluetoothUtils;
import com.android.sqwsxms.utils.CommonUtils;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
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
import com.google.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that one onClick switch, keyed on view id, handles the back
 * icon, the scan icon and the bind, scan and update buttons. initView registers this same instance
 * as the listener on each of those views.
 */
public class EquipmentBindDetailActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = EquipmentBindDetailActivity.class.getSimpleName();
    /**
     * Holds this instance for use inside anonymous listeners and callbacks, where a plain this
     * would refer to the listener object. initWidget sets it before initView runs, and initView
     * passes it to every listener registration, to the animation loader and to the adapter.
     */
    private EquipmentBindDetailActivity activity;
    @BindView(R.id.iv_sacn) ImageView iv_sacn;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_equip_name) TextView tv_equip_name;
    /**
     * The device code field. For types 05 and 08 its text is used as a MAC address, both when
     * connecting and when checking the scanned list. For the other types it is sent as the serial
     * to bind. Scan rules, bind requests and the update check all read its current text, so it
     * holds the identity of the device on screen.
     */
    @BindView(R.id.tv_equip_code) EditText et_equip_code;
    @BindView(R.id.btn_update) Button btn_update;
    @BindView(R.id.btn_update_storage) Button btn_update_storage;
    @BindView(R.id.btn_scan) Button btn_scan;
    @BindView(R.id.btn_bind) Button btn_bind;
    @BindView(R.id.list_view_bluetooth) MyListView listview_bluetooth;
    @BindView(R.id.tv_receive_data) TextView tv_receive_data;
    @BindView(R.id.img_loading) ImageView img_loading;
    @BindView(R.id.layout_blue) RelativeLayout layout_blue;
    /**
     * Result of CommonUtils.doCheckUserBodyIndex, refreshed on every onResume. A non-blank value
     * is inserted into the prompt message, and it stops both binding and list connects until the
     * user has visited PersonalInfoActivity. A blank value lets those actions go ahead.
     */
    private String isInfoComplete="";
    /**
     * Device record from the equip extra, or created by a successful bind when absent.
     * unbindEquipment needs its fid and sends no request when it is null or blank.
     * getEquipmentList writes into it without a null check, so it must already be set when that
     * callback runs.
     */
    EquipmentBean equipmentBean;
    /**
     * true means the bind button binds, and false means it unbinds. It is set to false by initData
     * when the record has a code, by a successful bind and by getEquipmentList. It goes back to
     * true on a successful unbind, and for types 06 and 08 right away in unbindEquipment, before
     * the request is sent.
     */
    private boolean isBind = true;
    private Animation operatingAnim;
    private DeviceAdapter mDeviceAdapter;
    /**
     * Type code that selects every per-device branch. initData sets it from the record, and
     * initEquipmentInfo overwrites it when a scanned number arrives. Many methods call equals on
     * it directly, so it must be non-null before showConnectedDevice, the scan callbacks or
     * onClick run.
     */
    private String equip_type;
    /**
     * Created lazily so that registerBluetoothReceiver can be reached from several type branches.
     * unregisterBluetoothReceiver sets it back to null, so onDestroy unregisters only when a
     * registration happened.
     */
    private BluetoothStateBroadcastReceive mReceiveBle;
    /**
     * One-shot flag that asks for an automatic reconnect of the bound band. onScanFinished,
     * permissionsResult2 and every receive.msg broadcast reset it after acting. It is set only
     * when a band is shown as bound but is not connected.
     */
    private boolean is_auto_connect = false;
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * Request code passed to PermissionsUtils2.chekPermissions for the Bluetooth and location
     * permissions. onRequestPermissionsResult hands any result carrying this code back to
     * PermissionsUtils2, which then calls the IPermissionsResult that was supplied.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    @Override
    protected int getContentView() {
        return R.layout.activity_equip_bind;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;
        initView();
    }

    /**
     * Wires the click listeners, loads the rotating loading animation and builds the device list
     * adapter. It must run after activity is assigned, because every registration here passes that
     * field.
     */
    private void initView() {
        // Lets the layout extend under the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        iv_back.setOnClickListener(activity);
        btn_update.setOnClickListener(activity);
        btn_update_storage.setOnClickListener(activity);
        btn_scan.setOnClickListener(activity);
        btn_bind.setOnClickListener(activity);
        iv_sacn.setOnClickListener(activity);

        operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        // The linear interpolator turns img_loading at a constant speed while a scan runs, instead
        // of easing in and out on each turn.
        operatingAnim.setInterpolator(new LinearInterpolator());

        progressDialog = new ECProgressDialog(activity);
        //列表
        mDeviceAdapter = new DeviceAdapter(activity);
        // Handles taps on the list rows. onConnect ignores a device that is already connected.
        // Otherwise it cancels any running scan before either prompting for the profile or
        // connecting. onDetail does nothing.
        mDeviceAdapter.setOnDeviceClickListener(new DeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice) {
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan();
                    // When the profile is incomplete, the tap opens a confirm dialog instead of
                    // connecting. Confirm starts PersonalInfoActivity with is_bind_equip set to
                    // true. Cancel only closes the dialog.
                    if(!StringUtils.isTrimEmpty(isInfoComplete)) {
                        ConformDialog.Builder builder =new ConformDialog.Builder(activity);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params,isInfoComplete));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(activity, PersonalInfoActivity.class);
                                        intent.putExtra("is_bind_equip",true);
                                        startActivity(intent);
                                    }
                                });
                        builder.setNegativeButton(R.string.btn_cancel,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }else{
                        // A tapped MAC equal to the record's code is the device already bound, so
                        // it is only reconnected (false). Any other MAC is connected and sent for
                        // binding (true). When equipmentBean is null, every tap takes the binding
                        // path.
                        if(equipmentBean!=null&&bleDevice.getMac().equals(equipmentBean.getFcode())) {
                            doAutoConnectBluetoothDevice(bleDevice.getMac(), false);
                        }else{
                            //连接并绑定新的设备
                            doAutoConnectBluetoothDevice(bleDevice.getMac(), true);
                        }
                    }
                }
            }

            @Override
            public void onDisConnect(BleDevice bleDevice) {
                // Acts only on a connected device. It writes ble_auto_connect as false,
                // disconnects, and stops the notify service if it is running. It then rescans with
                // the value 2000 and the current code and type, so the list repopulates.
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    DrpApplication.appPreferences.put("ble_auto_connect", false);
                    BleManager.getInstance().disconnect(bleDevice);
                    if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {
                        Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                        activity.stopService(forgroundService);
                    }
                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                }
            }

            @Override
            public void onDetail(BleDevice bleDevice) {

            }
        });
        listview_bluetooth.setAdapter(mDeviceAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // The record may be null. In that case nothing in this block runs, and equip_type is set
        // only by initEquipmentInfo from the scan extras.
        equipmentBean = (EquipmentBean) getIntent().getSerializableExtra("equip");
        if(equipmentBean!=null) {
            tv_equip_name.setText(equipmentBean.getFname());
            et_equip_code.setText(equipmentBean.getFcode());
            equip_type = equipmentBean.getFtype();
            equipmentBean.setFid(equipmentBean.getFid());
            // A non-blank code means the record is already bound, so the bind button switches to
            // unbind mode.
            if(!StringUtils.isTrimEmpty(equipmentBean.getFcode())){
                isBind = false;
                btn_bind.setText(R.string.button_cancel_binding);
            }
            // Types 04, 03, 02 and 07 hide the Bluetooth list area and the received-data text.
            // Types 06 and 08 hide both update buttons, register the receiver and repeat the bound
            // check. Type 05 also begins connecting. Any other code leaves the inflated layout as
            // it is.
            switch(equip_type){
                case "04"://血糖仪
                    layout_blue.setVisibility(View.GONE);
                    tv_receive_data.setVisibility(View.GONE);
                    break;
                case "03"://血压计
                    layout_blue.setVisibility(View.GONE);
                    tv_receive_data.setVisibility(View.GONE);
                    break;
                case "02"://血氧血糖
                    layout_blue.setVisibility(View.GONE);
                    tv_receive_data.setVisibility(View.GONE);
                    break;
                case "07":
                    layout_blue.setVisibility(View.GONE);
                    tv_receive_data.setVisibility(View.GONE);
                    break;
                case "06"://血糖尿酸仪
                    btn_update.setVisibility(View.GONE);
                    btn_update_storage.setVisibility(View.GONE);
                    registerBluetoothReceiver();
                    if(!StringUtils.isTrimEmpty(equipmentBean.getFcode())){
                        btn_bind.setText(R.string.button_cancel_binding);
                        isBind = false;
                    }
                    break;
                case "08":
                    btn_update.setVisibility(View.GONE);
                    btn_update_storage.setVisibility(View.GONE);
                    registerBluetoothReceiver();
                    if(!StringUtils.isTrimEmpty(equipmentBean.getFcode())){
                        btn_bind.setText(R.string.button_cancel_binding);
                        isBind = false;
                    }
                    break;
                case "05"://手环
                    btn_update_storage.setVisibility(View.GONE);
                    DrpApplication.appPreferences.put("ble_auto_connect", true);
                    registerBluetoothReceiver();
                    btn_bind.setVisibility(View.INVISIBLE);
                    btn_update_storage.setVisibility(View.GONE);
                    btn_bind.setVisibility(View.VISIBLE);
                    // Stores the band code in uppercase as BlueWristBandUtil's band MAC. If
                    // DrpApplication.myBleDevice is already connected, the list only shows it.
                    // Otherwise is_auto_connect is armed and a scan starts, so onScanFinished can
                    // reconnect to this MAC.
                    BlueWristBandUtil.setMyBandWristMac(equipmentBean.getFcode().toUpperCase());
                    if (DrpApplication.myBleDevice!=null&&BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                        showConnectedDevice();
                    } else {
                        is_auto_connect = true;
                        BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                        startScan();
                    }
                    break;
            }
        }

        //扫描二维码
        Intent intent = getIntent();
        // The QR extras are applied after the record. When scan_no is non-blank, they overwrite
        // equip_type and the code field set above. When it is blank, initEquipmentInfo changes
        // nothing.
        String scan_no = intent.getStringExtra("scan_no");
        String equ_type = intent.getStringExtra("equ_type");
        initEquipmentInfo(scan_no,equ_type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does nothing when no receiver was registered. That is the case for types 04, 03, 02 and
        // 07 from the record, because only the Bluetooth branches register one.
        unregisterBluetoothReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the profile every time the screen comes back to the front. After the user fills
        // it in on PersonalInfoActivity and returns, a blank result lets binding go ahead. The
        // connected row is then redrawn.
        isInfoComplete = CommonUtils.doCheckUserBodyIndex(true);
        showConnectedDevice();
    }

    /**
     * Shows the live connection in the list. If a band MAC or ble_equ_xlxd_mac is stored, it looks
     * through BleManager's connected devices for the entry matching DrpApplication.myBleDevice. It
     * puts that entry as the adapter's connected device and returns. In every other case it only
     * redraws the list.
     */
    private void showConnectedDevice() {
        // Name prefix the connected device must have. Type 08 gets AMSU_E, and every other type,
        // 05 included, keeps A0. For example, type 06 keeps A0.
        String fename = "A0";
        if(!equip_type.equals("05")){
            if(equip_type.equals("08")){
                fename = "AMSU_E";
            }
        }
        if(!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString(
                "ble_equ_xlxd_mac",""))||
                !StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())) {
            List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();
            if (deviceList!=null&&deviceList.size()>0) {
                for (BleDevice bleDevice : deviceList) {
                    // Both the MAC and the name prefix must match. The first connected device that
                    // passes ends the search, and the devices after it are not checked.
                    if (bleDevice.getMac().equals(DrpApplication.myBleDevice.getMac())&&
                            bleDevice.getName().startsWith(fename)) {
                        mDeviceAdapter.clearConnectedDevice();
                        mDeviceAdapter.addOnlyDevice(bleDevice);
                        mDeviceAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Returns without scanning when BluetoothUtils.connectBluetooth returns false. Otherwise it
     * scans with the rule last given to BluetoothUtils.setScanRule, which is why most callers set
     * the rule just before calling this.
     */
    private void startScan() {
        if(!BluetoothUtils.connectBluetooth(activity,equip_type)) {
            return;
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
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
                    // Each scan result is added to the adapter and the list is redrawn.
                    // showConnectedDevice then runs for every result, so the connected entry is
                    // set again while the list grows.
                    if(equip_type.equals("05")&&!StringUtils.isTrimEmpty(bleDevice.getName())
                            &&(bleDevice.getName().startsWith("A01")||bleDevice.getName().startsWith("A02"))) {
                        mDeviceAdapter.addDevice(bleDevice);
                    }else{
                        mDeviceAdapter.addDevice(bleDevice);
                    }
                mDeviceAdapter.notifyDataSetChanged();
                showConnectedDevice();
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Stops the spinner and restores the start_scan label when img_loading is still
                // bound.
                if(img_loading!=null) {
                    img_loading.clearAnimation();
                    img_loading.setVisibility(View.INVISIBLE);
                    btn_scan.setText(getString(R.string.start_scan));
                }
                if(equip_type.equals("05")) {
                    // Reconnects the band only when all of these hold: a band MAC is stored, that
                    // MAC is not connected, BlueWristBandUtil's auto-connect flag is on, and
                    // is_auto_connect is armed. The reconnect does not bind, and the flag is reset
                    // so that later scans do not reconnect again.
                    if (!StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac()) && !BleManager.getInstance().isConnected(BlueWristBandUtil.getMyBandWristMac()) && BlueWristBandUtil.getAutoConnect() && is_auto_connect) {
                        doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(),false);
                        is_auto_connect = false;
                    }else {
                        showConnectedDevice();
                    }
                }else{
                    showConnectedDevice();
                }
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 60 comes from the scan icon's camera request, and a grant opens CaptureActivity for
        // result 11002. Code REQUEST_CODE_PERMISSION_LOCATION goes to PermissionsUtils2. Code 100
        // starts a scan whatever the grant results are.
        if(requestCode == 60){
            if(permissions!=null&&permissions.length>0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        // The code 60 request asks only for CAMERA, so grantResults[0] is the
                        // camera result.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(this,CaptureActivity.class);
                            startActivityForResult(intent,11002);
                        }
                    }
                }
            }
        }else if(requestCode==REQUEST_CODE_PERMISSION_LOCATION) {//申请位置权限
            PermissionsUtils2.getInstance().onRequestPermissionsResult(this,requestCode, permissions, grantResults);
        }else if(requestCode==100){
            startScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 11002 is the QR capture. ScanQRCodeUtil turns the raw text into a device string.
        // A string containing & is split into the number and the type and applied through
        // initEquipmentInfo. Anything else shows the label_scan_1 toast.
        if(requestCode==11002&&resultCode==RESULT_OK){
            String scanResult = data.getExtras().getString("qr_scan_result");
            String deviceNo = ScanQRCodeUtil.toResultPageByCode(activity, scanResult,"1");
            if(deviceNo.contains("&")){
                // Example: 123456789&02 gives the number 123456789 and type 02. initEquipmentInfo
                // then shows the number as 0123456789, because type 02 pads nine-character
                // numbers.
                initEquipmentInfo(deviceNo.split("&")[0], deviceNo.split("&")[1]);
            }else{
                ToastSimple.show(activity,activity.getString(R.string.label_scan_1));
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            // Results 3 and 32 with RESULT_OK both check the Bluetooth and location permissions
            // again. They differ only in the callback: 3 goes to permissionsResult, which does a
            // plain scan, and 32 goes to permissionsResult2, which tries an automatic reconnect.
            String[] permissions = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionsUtils2.getInstance().chekPermissions(activity, permissions, permissionsResult,REQUEST_CODE_PERMISSION_LOCATION);
        }else if(resultCode == Activity.RESULT_OK && requestCode == 32){
            String[] permissions = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionsUtils2.getInstance().chekPermissions(activity, permissions, permissionsResult2,REQUEST_CODE_PERMISSION_LOCATION);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // Without the CAMERA permission it requests it under code 60 and returns.
            // onRequestPermissionsResult opens the scanner once the permission is granted.
            case R.id.iv_sacn:
                //若没有权限，动态申请
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 60);
                    return;
                }
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 11002);
                break;
            case R.id.btn_bind:
                // Bind mode. An incomplete profile gets the prompt first. Then an empty code shows
                // device_label_error_no. Types 05 and 08 connect and bind through
                // doAutoConnectBluetoothDevice, and every other type is bound directly with the
                // typed code.
                if(isBind) {
                    if(!StringUtils.isTrimEmpty(isInfoComplete)) {
                        ConformDialog.Builder builder =new ConformDialog.Builder(activity);
                        builder.setMessage(getString(R.string.label_prompt_info_input_params,isInfoComplete));
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(activity, PersonalInfoActivity.class);
                                        intent.putExtra("is_bind_equip",true);
                                        startActivity(intent);
                                    }
                                });
                        builder.setNegativeButton(R.string.btn_cancel,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }else {
                        String strEquCode = et_equip_code.getText().toString();
                        if(StringUtils.isTrimEmpty(strEquCode)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_error_no);
                        }else {
                            if (equip_type.equals("05") || equip_type.equals("08")) {
                                doAutoConnectBluetoothDevice(strEquCode, true);
                            } else {
                                // Type 02 codes of exactly nine characters get a leading 0, and
                                // the field is rewritten so the padded value is what gets sent.
                                // Example: 123456789 becomes 0123456789, while a ten-character
                                // code passes unchanged.
                                if (equip_type.equals("02")) {
                                    //9位编号前补0
                                    String equ_code = et_equip_code.getText().toString().trim();
                                    if (equ_code.length() == 9) {
                                        equ_code = "0" + equ_code;
                                        et_equip_code.setText(equ_code);
                                    }
                                }
                                // Reads the field again instead of using strEquCode, so any padded
                                // value is the one sent, trimmed.
                                bindEquipment(et_equip_code.getText().toString().trim(), equip_type);
                            }
                        }
                    }
                }else{
                    // Unbind mode for the band. When myBleDevice is connected, the server unbind
                    // is queued and the FD reply is written to the band right away, not after the
                    // server answers.
                    if(equip_type.equals("05")) {
                        if (DrpApplication.myBleDevice != null && BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                            unbindEquipment(equipmentBean, "05");
                            BlueWristBandUtil.doReplyBlueWristBandInfo(DrpApplication.myBleDevice, "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e", BlueWristBandUtil.funReplyInfo("FD"));
                        }else {
                            // The band is not connected. The first dialog (warning1) offers yes,
                            // which tries to find the band. No opens a second dialog (warning2),
                            // where yes unbinds on the server only and no falls back to the same
                            // search.
                            ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                            builder.setMessage(R.string.label_bluetooth_disconnect_warning1);
                            builder.setTitle(R.string.label_prompt);
                            builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The search runs only when the list is empty. What it does
                                    // depends on btn_scan's label: start_scan scans, stop_scan
                                    // cancels the running scan, and button_binding binds the
                                    // record's code as type 05.
                                    if(mDeviceAdapter==null ||mDeviceAdapter.getCount()<1 ) {
                                        if(BleManager.getInstance().isSupportBle()) {
                                            BluetoothUtils.setScanRule(5000, et_equip_code.getText().toString(), equip_type);//手环
                                            if(btn_scan.getText().equals(getString(R.string.start_scan))) {
                                                startScan();
                                            }else if(btn_scan.getText().equals(getString(R.string.stop_scan))) {
                                                BleManager.getInstance().cancelScan();
                                            }else if(btn_scan.getText().equals(getString(R.string.button_binding))) {
                                                bindEquipment(equipmentBean.getFcode(), "05");
                                            }
                                        }
                                    }
                                }
                            });
                            builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //提示解绑
                                    ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                                    builder.setMessage(R.string.label_bluetooth_disconnect_warning2);
                                    builder.setTitle(R.string.label_prompt);
                                    builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            unbindEquipment(equipmentBean, "05");
                                        }
                                    });
                                    builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if(mDeviceAdapter==null ||mDeviceAdapter.getCount()<1 ) {
                                                if(BleManager.getInstance().isSupportBle()) {
                                                    BluetoothUtils.setScanRule(5000, et_equip_code.getText().toString(), equip_type);//手环
                                                    if(btn_scan.getText().equals(getString(R.string.start_scan))) {
                                                        startScan();
                                                    }else if(btn_scan.getText().equals(getString(R.string.stop_scan))) {
                                                        BleManager.getInstance().cancelScan();
                                                    }else if(btn_scan.getText().equals(getString(R.string.button_binding))) {
                                                        bindEquipment(equipmentBean.getFcode(), "05");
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
                    }else{
                        // Other types unbind directly. For 06 and 08, unbindEquipment first
                        // disconnects and resets the screen locally.
                        unbindEquipment(equipmentBean, equip_type);
                    }
                }
                break;
            case R.id.btn_scan:
                // One button whose label decides its action. The scan callbacks set start_scan and
                // stop_scan, so the same tap alternates between starting and cancelling. Manual
                // scans use the value 5000, while the automatic rescans elsewhere use 2000.
                if(BleManager.getInstance().isSupportBle()) {
                    BluetoothUtils.setScanRule(5000, et_equip_code.getText().toString(), equip_type);
                    if (btn_scan.getText().equals(getString(R.string.start_scan))) {
                        startScan();
                    } else if (btn_scan.getText().equals(getString(R.string.stop_scan))) {
                        BleManager.getInstance().cancelScan();
                    } else if (btn_scan.getText().equals(getString(R.string.button_binding))) {
                        bindEquipment(et_equip_code.getText().toString(), equip_type);
                    }
                }else{
                    ToastSimple.show(activity,"抱歉，您的设备不支持该蓝牙功能！");
                }
                break;
            case R.id.btn_update:
                // The firmware update check needs a non-empty code and a connected
                // DrpApplication.myBleDevice. Each failed check shows a toast and returns before
                // UpdateChecker is called.
                if(StringUtils.isTrimEmpty(et_equip_code.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_no_ble);
                    return;
                }
                if(DrpApplication.myBleDevice == null){//无蓝牙设备
                    ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_no_connect_ble);
                    return;
                }else{
                    if(!BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                        ToastSimple.show(DrpApplication.getInstance(), R.string.device_label_no_connect_ble);
                        return;
                    }
                }
                UpdateChecker.checkForDialog(activity, null,"BLUETOOTH","XMSZYY");
                break;
        }
    }

    /**
     * Makes no BleManager connect call itself. It stores the target state and then stops and
     * restarts ReceiveBluetoothNotifyService. The service is started only when
     * BluetoothUtils.connectBluetooth returns true.
     */
    private void doAutoConnectBluetoothDevice(String mac, boolean isSendBindOrder) {
        BleManager.getInstance().cancelScan();
        // An already connected MAC returns here, and the scan stays cancelled. A blank MAC skips
        // this check.
        if(!StringUtils.isTrimEmpty(mac)&&BleManager.getInstance().isConnected(mac)) {
            return;
        }
        // A MAC that is not in the scanned list is ignored with no message.
        if(mDeviceAdapter!=null&&mDeviceAdapter.hasMacDevice(mac)) {
            // 显示正在连接对话框
            progressDialog =new ECProgressDialog(activity);
            progressDialog.setPressText("正在连接蓝牙...");
            progressDialog.show();
            // Bounds the connecting dialog at 5*1000 = 5000 ms. dismissPostingDialog runs then
            // even if no message arrived, and does nothing if a receive.msg broadcast has already
            // closed the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPostingDialog();
                }
            },5*1000);
            // Binding path: the request code is set to 1 and the bind request is sent before the
            // service restart. For type 05, a successful bind restarts the service once more from
            // its callback.
            if(isSendBindOrder) {
                BlueWristBandUtil.setMyBandWristConnectRequest("1");
                bindEquipment(mac, equip_type);
                // Stopping the service first means startService creates it again, rather than
                // sending a second start to a service that is already running.
                if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {
                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }
                if(BluetoothUtils.connectBluetooth(activity,equip_type)) {
                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    startService(forgroundService);
                }
            }else{
                // Reconnect only. Type 05 records request code 2 and saves the MAC under
                // ble_wrist_mac with ble_auto_connect on. Type 04 saves the MAC under
                // ble_equ_xtnsy_mac. Other types store nothing before the restart.
                if(equip_type.equals("05")) {
                    BlueWristBandUtil.setMyBandWristConnectRequest("2");
                    DrpApplication.appPreferences.put("ble_auto_connect", true);
                    DrpApplication.appPreferences.put("ble_wrist_mac", mac);
                }else if(equip_type.equals("04")) {
                    DrpApplication.appPreferences.put("ble_equ_xtnsy_mac", mac);//保存血糖尿酸仪MAC地址
                }
                if(SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())){
                    Intent forgroundService = new Intent(activity,ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }
                if(BluetoothUtils.connectBluetooth(activity,equip_type)) {
                    Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                    startService(forgroundService);
                }
            }
        }
    }

    private void initEquipmentInfo(String strDeviceNo,String strFtype){
        // A blank number changes nothing, and equip_type keeps its earlier value. Otherwise the
        // type and number replace the current ones, and the cursor goes to the end of the field.
        // The per-type widgets and the name label are then set much as in initData.
        if(!StringUtils.isTrimEmpty(strDeviceNo)) {
            equip_type = strFtype;
            et_equip_code.setText(strDeviceNo);
            et_equip_code.requestFocus();
            et_equip_code.setSelection(strDeviceNo.length());
            if(strFtype.equals("04")){//血糖仪
                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);
                tv_equip_name.setText(R.string.device_label_equipment_glucometer);
            }else if(strFtype.equals("03")) {//血压计
                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);
                tv_equip_name.setText(R.string.device_label_blood_pressure);
            }else if(strFtype.equals("02")){//血氧血糖
                // The same nine-character zero padding as the bind button, applied here to what is
                // displayed.
                if(strDeviceNo.length() == 9){
                    et_equip_code.setText("0"+strDeviceNo);
                }
                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);
                tv_equip_name.setText(R.string.device_label_xyxt);
            }else if(strFtype.equals("07")){
                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);
                tv_equip_name.setText(R.string.device_label_dgn);
            }else if(strFtype.equals("06")){//血糖血尿酸
                btn_update.setVisibility(View.GONE);//升级固件
                btn_update_storage.setVisibility(View.GONE);//设备存储
                registerBluetoothReceiver();
                tv_equip_name.setText(R.string.device_label_glucose_uric);
            }else if(strFtype.equals("08")){
                btn_update.setVisibility(View.GONE);//升级固件
                btn_update_storage.setVisibility(View.GONE);//设备存储
                registerBluetoothReceiver();
                tv_equip_name.setText(R.string.device_label_xlxdy);
            }else if(strFtype.equals("01")){
                layout_blue.setVisibility(View.GONE);
                tv_receive_data.setVisibility(View.GONE);
                tv_equip_name.setText("腕表");
            }else if (strFtype.equals("05")){//手环
                tv_equip_name.setText(R.string.device_label_bluetooth_wristband);
                btn_update_storage.setVisibility(View.GONE);//设备存储
                // A band that is already bound only gets a toast. Otherwise the receiver is
                // registered, a scan starts with the scanned number as the rule code, and the bind
                // button is labelled for binding.
                if(!isBind) {
                    ToastSimple.show(activity,"您已经绑定手环");
                } else {
                    registerBluetoothReceiver();
                    BluetoothUtils.setScanRule(2000, strDeviceNo, equip_type);//手环
                    startScan();
                   btn_bind.setText(R.string.button_binding);
                }
            }
        }
    }

    /**
     * Shared by initView, doAutoConnectBluetoothDevice and dismissPostingDialog. Each listed
     * connect replaces it with a new dialog. dismissPostingDialog sets it to null after closing
     * it, so a later call finds nothing to close.
     */
    private ECProgressDialog progressDialog;
    // 取消提示对话框
    private void dismissPostingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 绑定设备
     */
    private void bindEquipment(final String fSnCode, final String fequType) {
        // For types 05 and 08 with a code, the code must already be in the scanned list. If it is
        // not, a new scan starts with that code, a toast asks the user to rescan, and no request
        // is sent. Other types, or a blank code, go straight to the request.
        try {
            if ("05".equals(fequType)&&!StringUtils.isTrimEmpty(fSnCode)){ //手环
                if(mDeviceAdapter==null||!mDeviceAdapter.hasMacDevice(fSnCode)) {
                    BluetoothUtils.setScanRule(2000, fSnCode, equip_type);//手环
                    startScan();
                    ToastSimple.show(activity,"没有扫描到该手环，请重新扫描");
                    return;
                }
            }else if ("08".equals(fequType)&&!StringUtils.isTrimEmpty(fSnCode)){
                if(mDeviceAdapter==null||!mDeviceAdapter.hasMacDevice(fSnCode)) {
                    BluetoothUtils.setScanRule(2000, fSnCode, equip_type);
                    startScan();
                    ToastSimple.show(activity,"没有扫描到该设备，请重新扫描");
                    return;
                }
            }
            // Server code 1 means bound. entity carries the new binding id, which is stored with
            // the type and code in equipmentBean, and the screen switches to unbind mode. Type 05
            // also saves the band MAC, turns auto connect on and restarts the service. Type 08
            // saves ble_equ_xlxd_mac and shows the server desc.
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>(){
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    // Compares the code through string concatenation, so a numeric 1 and a string
                    // "1" both match.
                    if("1".equals(resultBean.code+"")){
                        String  fid = resultBean.entity;
                        if(equipmentBean==null){
                            equipmentBean = new EquipmentBean();
                        }
                        equipmentBean.setFid(fid);
                        equipmentBean.setFtype(fequType);
                        equipmentBean.setFcode(fSnCode);
                        btn_bind.setText(R.string.button_cancel_binding);
                        isBind = false;
                        if("05".equals(fequType)){ //手环
                            et_equip_code.setText(fSnCode);
                            btn_bind.setVisibility(View.VISIBLE);
                            BlueWristBandUtil.setMyBandWristMac(fSnCode);
                            DrpApplication.appPreferences.put("ble_auto_connect", true);
                            if(SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())){
                                Intent forgroundService = new Intent(activity,ReceiveBluetoothNotifyService.class);
                                activity.stopService(forgroundService);
                            }
                            if(BluetoothUtils.connectBluetooth(activity,equip_type)) {
                                Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                                startService(forgroundService);
                            }
                        }else if("08".equals(fequType)){
                            DrpApplication.appPreferences.put("ble_equ_xlxd_mac", fSnCode);
                            et_equip_code.setText(fSnCode);
                            btn_bind.setText(R.string.button_cancel_binding);
                            btn_bind.setVisibility(View.VISIBLE);
                            ToastSimple.show(activity,resultBean.desc);
                        }
                    }else{
                        // Any other code closes the connecting dialog. For a band that is
                        // connected while myBleDevice is set, it also disconnects, resets the
                        // request code to 0 and clears ble_wrist_mac, then shows the server desc.
                        dismissPostingDialog();
                        if("05".equals(fequType)&&BleManager.getInstance().isConnected(fSnCode)&&DrpApplication.myBleDevice!=null) {
                            BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                            BlueWristBandUtil.setMyBandWristConnectRequest("0");
                            DrpApplication.appPreferences.put("ble_wrist_mac", "");
                        }
                        ToastSimple.show(activity,resultBean.desc);
                    }
                }
            };
            // Request body: the code, the current user id, fuserType passed as 2, and the type
            // code.
            Map map = new HashMap<>();
            map.put("fSnCode",fSnCode);
            map.put("fuserId", AppManager.getUserId());
            map.put("fuserType","2");
            map.put("fequType",fequType);
            MonitorServiceApi.bindEquipment(new OnSuccessAndFaultSub(listener,activity,false),map);
        } catch (Exception e) {
            // Exceptions while building or sending are only printed, and the screen keeps its
            // state.
            e.printStackTrace();
        }
    }

    /**
     * 解绑设备
     *
     */
    private void unbindEquipment(EquipmentBean equ, String fequType) {
        try {

            // For 08 and 06 the local side is cleared before the server call: disconnect
            // myBleDevice, clear the saved MAC, empty the field, return to bind mode and stop the
            // service. This happens even when the check further down sends no request.
            if("08".equals(fequType)){
                BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                DrpApplication.appPreferences.put("ble_equ_xlxd_mac", "");
                et_equip_code.setText("");
                btn_bind.setText(R.string.button_binding);
                isBind = true;
                btn_bind.setVisibility(View.VISIBLE);
                if(SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())){
                    Intent forgroundService = new Intent(activity,ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }
            }else if("06".equals(fequType)){
                BleManager.getInstance().disconnect(DrpApplication.myBleDevice);
                DrpApplication.appPreferences.put("ble_equ_xtnsy_mac", "");
                et_equip_code.setText("");
                btn_bind.setText(R.string.button_binding);
                isBind = true;
                btn_bind.setVisibility(View.VISIBLE);
                if(SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())){
                    Intent forgroundService = new Intent(activity,ReceiveBluetoothNotifyService.class);
                    activity.stopService(forgroundService);
                }
            }
            // On success, every type returns to bind mode with an empty field, and that type's
            // stored keys are cleared. For the band, the MAC and the request code are reset, the
            // list is redrawn and a new scan starts before the service is stopped.
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>(){
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    if("1".equals(resultBean.code+"")){
                        if(StringUtils.isEmpty(resultBean.desc)){
                            ToastSimple.show(DrpApplication.getInstance(), getString(R.string.device_label_unbinding_successfully));
                        }else {
                            ToastSimple.show(DrpApplication.getInstance(), getString(R.string.device_label_unbinding_successfully));
                        }
                        btn_bind.setText(R.string.button_binding);
                        et_equip_code.setText("");
                        isBind = true;
                        if ("05".equals(fequType)) { //手环
                            BlueWristBandUtil.setMyBandWristMac("");
                            BlueWristBandUtil.setMyBandWristConnectRequest("0");
                            DrpApplication.appPreferences.put("ble_wrist_mac_id", "");
                            showConnectedDevice();
                            startScan();
                            if (SelfDefinedUtil.isServiceRunning(activity, ReceiveBluetoothNotifyService.class.getName())) {
                                Intent forgroundService = new Intent(activity, ReceiveBluetoothNotifyService.class);
                                activity.stopService(forgroundService);
                            }
                        }else if("04".equals(fequType)){
                            DrpApplication.appPreferences.put("equ_xty", "");
                            DrpApplication.appPreferences.put("equ_xty_id", "");
                        }else if("03".equals(fequType)){ //血压计
                            DrpApplication.appPreferences.put("equ_xyj", "");
                            DrpApplication.appPreferences.put("equ_xyj_id", "");
                        }else if("02".equals(fequType)){
                            DrpApplication.appPreferences.put("equ_ytj", "");
                            DrpApplication.appPreferences.put("equ_ytj_id", "");
                        }else if("07".equals(fequType)){
                            DrpApplication.appPreferences.put("equ_dgnytj", "");
                            DrpApplication.appPreferences.put("equ_dgnytj_id", "");
                        }else if("06".equals(fequType)){ //蓝牙设备
                            DrpApplication.appPreferences.put("ble_equ_xtnsy_mac", "");
                            DrpApplication.appPreferences.put("ble_equ_xtnsy_mac_id", "");
                        }else if("08".equals(fequType)){ //蓝牙设备
                            DrpApplication.appPreferences.put("ble_equ_xlxd_mac", "");
                            DrpApplication.appPreferences.put("ble_equ_xlxd_mac_id", "");
                        }
                    }else{
                        ToastSimple.show(activity,resultBean.desc);
                    }
                }
            };
            // Without a record holding a fid, no request is made, so the success handling above
            // never runs.
            if(equ==null||StringUtils.isTrimEmpty(equ.getFid())) {
                return;
            }
            MonitorServiceApi.unbindEquipment(new OnSuccessAndFaultSub(listener,activity,false),equ.getFid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户设备绑定列表
     *
     */
    private void getEquipmentList() {
        // Fetches the user's bindings. For each entry whose FEQU_TYPE equals equip_type, it shows
        // the serial, switches to unbind mode and copies the FID into equipmentBean. If several
        // entries match, the last one processed stays. The type 05 branch also repeats initData's
        // band reconnect logic.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserEquipmentBind>>>(){
                @Override
                public void onSuccess(BaseResultBean<List<UserEquipmentBind>> resultBean) {
                    if("1".equals(resultBean.code+"")){
                        List<UserEquipmentBind>  list_quip = resultBean.entity;
                        if(list_quip!=null&&list_quip.size()>0){
                            //已绑定
                            for(UserEquipmentBind equipmentBind:list_quip){
                                if(equip_type.equals(equipmentBind.getFEQU_TYPE())&&"04".equals(equipmentBind.getFEQU_TYPE())){//血糖仪
                                    //隐藏布局
                                    btn_update_storage.setVisibility(View.GONE);//设备存储
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);
                                    tv_equip_name.setText(R.string.device_label_equipment_glucometer);
                                    et_equip_code.setText(equipmentBind.getFSN());
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    isBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                }else if(equip_type.equals(equipmentBind.getFEQU_TYPE())&&"03".equals(equipmentBind.getFEQU_TYPE())) {//血压计
                                    //隐藏布局
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);
                                    tv_equip_name.setText("血压计");
                                    et_equip_code.setText(equipmentBind.getFSN());
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    isBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                }else if(equip_type.equals(equipmentBind.getFEQU_TYPE())&&"02".equals(equipmentBind.getFEQU_TYPE())) {//血氧血糖
                                    //隐藏布局
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);
                                    tv_equip_name.setText(R.string.device_label_xyxt);
                                    et_equip_code.setText(equipmentBind.getFSN());
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    isBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                }else if(equip_type.equals(equipmentBind.getFEQU_TYPE())&&"07".equals(equipmentBind.getFEQU_TYPE())) {
                                    //隐藏布局
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);
                                    tv_equip_name.setText(R.string.device_label_dgn);
                                    et_equip_code.setText(equipmentBind.getFSN());
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    isBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                }else if(equip_type.equals(equipmentBind.getFEQU_TYPE())&&"06".equals(equipmentBind.getFEQU_TYPE())) {//血糖血尿酸仪
                                    //隐藏布局
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);
                                    tv_equip_name.setText(R.string.device_label_glucose_uric);
                                    et_equip_code.setText(equipmentBind.getFSN());
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    isBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                }else if(equip_type.equals(equipmentBind.getFEQU_TYPE())&&"08".equals(equipmentBind.getFEQU_TYPE())) {
                                    //隐藏布局
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);
                                    tv_equip_name.setText(R.string.device_label_xlxdy);
                                    et_equip_code.setText(equipmentBind.getFSN());
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    isBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                }else if(equip_type.equals(equipmentBind.getFEQU_TYPE())&&"01".equals(equipmentBind.getFEQU_TYPE())) {//腕表
                                    layout_blue.setVisibility(View.GONE);
                                    tv_receive_data.setVisibility(View.GONE);
                                    tv_equip_name.setText("腕表");
                                    et_equip_code.setText(equipmentBind.getFSN());
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    isBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                }else if (equip_type.equals(equipmentBind.getFEQU_TYPE())&&"05".equals(equipmentBind.getFEQU_TYPE())){ //手环
                                    tv_equip_name.setText(R.string.device_label_bluetooth_wristband);
                                    et_equip_code.setText(equipmentBind.getFSN());
                                    btn_bind.setText(R.string.button_cancel_binding);
                                    btn_update_storage.setVisibility(View.GONE);//设备存储
                                    isBind = false;
                                    equipmentBean.setFid(equipmentBind.getFID());
                                    btn_bind.setVisibility(View.VISIBLE);
                                    BlueWristBandUtil.setMyBandWristMac(equipmentBind.getFSN().toUpperCase());
                                    if (DrpApplication.myBleDevice!=null&&BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                                        showConnectedDevice();
                                    } else {
                                        is_auto_connect = true;
                                        BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                                        startScan();
                                    }
                                }
                            }
                        }
                    }else{
                        ToastSimple.show(activity,resultBean.desc);
                    }
                }
            };
            UserBean obj = new UserBean();
            // The request map comes from a UserBean that carries only the user id in fid,
            // converted by MapBeanConvertUtil.
            obj.setFid(AppManager.getUserId());
            MonitorServiceApi.getEquipmentList(new OnSuccessAndFaultSub(listener,this,false), MapBeanConvertUtil.java2Map(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for result code 3. When the permissions pass and GPS is on, it scans with the value
     * 5000, the field's code and a null type. When GPS is off, it does nothing.
     */
    PermissionsUtils2.IPermissionsResult permissionsResult = new PermissionsUtils2.IPermissionsResult() {
        @Override
        public void passPermissons() {
            if (BluetoothUtils.checkGPSIsOpen(activity)) {
                BluetoothUtils.setScanRule(5000,et_equip_code.getText().toString(),null);
                startScan();
            }
        }

        @Override
        public void forbitPermissons() {
            ToastSimple.show(activity, "权限不通过!");
        }
    };

    /**
     * Callback for result code 32. With GPS on, it tries the three reconnect cases in order, only
     * while is_auto_connect is set. The first case that applies resets the flag.
     */
    PermissionsUtils2.IPermissionsResult permissionsResult2 = new PermissionsUtils2.IPermissionsResult() {
        @Override
        public void passPermissons() {
            if (BluetoothUtils.checkGPSIsOpen(activity)) {
                if(is_auto_connect&&DrpApplication.myBleDevice == null &&!StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())){//1.已保存手环MAC且未连接，自动连接
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(),false);
                    is_auto_connect = false;
                }else if(is_auto_connect&& DrpApplication.myBleDevice !=null&&!BleManager.getInstance().isConnected(DrpApplication.myBleDevice)){//2.蓝牙断开连接情况下自动连接
                    doAutoConnectBluetoothDevice(BlueWristBandUtil.getMyBandWristMac(),false);
                    is_auto_connect = false;
                }else if(is_auto_connect&& DrpApplication.myBleDevice ==null &&equipmentBean != null&&!StringUtils.isTrimEmpty(et_equip_code.getText().toString())){//3.按输入的设备编号自动连接
                    doAutoConnectBluetoothDevice(et_equip_code.getText().toString(),false);
                    is_auto_connect = false;
                }
            }else{
                ToastSimple.show(activity,"请打开GPS定位权限，稍后重试!");
            }
        }

        @Override
        public void forbitPermissons() {
            ToastSimple.show(activity, "权限不通过!");
        }
    };



    /**
     * 注册蓝牙接收广播
     */
    private void registerBluetoothReceiver() {
        // Listens for adapter state changes, ACL connects and disconnects, and the receive.msg
        // action. RECEIVER_NOT_EXPORTED admits only system broadcasts and broadcasts from this
        // app, so receive.msg must be sent from inside the app.
        if (mReceiveBle==null) {
            mReceiveBle = new BluetoothStateBroadcastReceive();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        intentFilter.addAction("android.bluetooth.receive.msg");
        ContextCompat.registerReceiver(this, mReceiveBle, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }



    private void unregisterBluetoothReceiver() {
        if (mReceiveBle != null) {
            // Setting the field to null after unregistering makes a second call do nothing.
            unregisterReceiver(mReceiveBle);
            mReceiveBle = null;
        }
    }


    /**
     * Refreshes or rescans on link and adapter changes, and matches receive.msg text against fixed
     * codes. It keeps one dialog at a time: each prompt first dismisses the previous one, and the
     * reused builder has its title, message and button set again each time.
     */
    private class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        ConformDialog dialog;
        /**
         * Built when the receiver is created, which happens after initWidget has set activity.
         */
        ConformDialog.Builder builder =new ConformDialog.Builder(activity);
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            // Actions not listed, including receive.msg, pass through this switch and are handled
            // by the check below.
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    showConnectedDevice();
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // A dropped ACL link starts a rescan with the value 2000 and the current code
                    // and type.
                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing EXTRA_STATE reads as 0, which matches none of the adapter state
                    // constants, so nothing happens.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Toast.makeText(context, "蓝牙已开启", Toast.LENGTH_SHORT).show();
                            BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                            startScan();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT).show();
                            showConnectedDevice();
                            break;
                    }
                    break;
            }
            // Every receive.msg closes the connecting dialog and resets is_auto_connect, even when
            // the text is blank. Non-blank text is appended to tv_receive_data and then compared
            // with the codes below.
            if("android.bluetooth.receive.msg".equals(action)) {
                dismissPostingDialog();
                is_auto_connect = false;
                String receive_msg = intent.getStringExtra("receive_msg");
                if (StringUtils.isTrimEmpty(receive_msg)){
                    return;
                }
                BlueWristBandUtil.addText(tv_receive_data,receive_msg);
                // This code shows label_bluetooth_welcome_join, sets the band request code to 1
                // and rescans.
                if ("FFFE0007FF0003".equals(receive_msg)) {
                    if(dialog!=null)
                        dialog.dismiss();
                    //显示内容
                   builder.setMessage(R.string.label_bluetooth_welcome_join);
                   builder.setTitle(R.string.label_prompt);
                   builder.setPositiveButton(R.string.btn_confirm,new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           });
                   dialog = builder.create();
                   dialog.show();
                    BlueWristBandUtil.setMyBandWristConnectRequest("1");
                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                }else if ("FFFE0007FFFF02".equals(receive_msg)) {
                    if(dialog!=null) {
                        dialog.dismiss();
                    }
                    //显示内容
                    builder.setMessage(R.string.label_bluetooth_disconnect_warning4);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog = builder.create();
                    dialog.show();
                    if(equipmentBean!=null) {
                        unbindEquipment(equipmentBean, "05");
                    }
                    BlueWristBandUtil.setMyBandWristConnectRequest("0");
                }else if("FFFE0007FD0001".equals(receive_msg)){
                    BlueWristBandUtil.setMyBandWristConnectRequest("0");
                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                }else if("FFFE0007FDFF00".equals(receive_msg)){
                    BluetoothUtils.setScanRule(2000,et_equip_code.getText().toString(),equip_type);
                    startScan();
                }else if("FFFE0007FEFF01".equals(receive_msg)) {
                    if(dialog!=null) {
                        dialog.dismiss();
                    }
                    //显示内容
                    builder.setMessage(R.string.label_bluetooth_disconnect_warning3);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog = builder.create();
                    dialog.show();
                    if("1".equals(BlueWristBandUtil.getMyBandWristConnectRequest())) {
                        if(equipmentBean!=null)
                        unbindEquipment(equipmentBean, "05");
                    }
                    BluetoothUtils.setScanRule(2000,null,equip_type);
                    startScan();
                }else if("FFFE0007FE0002".equals(receive_msg)) {
                    BluetoothUtils.setScanRule(2000,null,equip_type);
                    startScan();
                }
                // Checked apart from the chain above. FB only shows label_bluetooth_update.
                if("FB".equals(receive_msg)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //显示内容
                    builder.setMessage(R.string.label_bluetooth_update);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,new DialogInterface.OnClickListener() {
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


}
