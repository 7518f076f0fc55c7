/*
 * Gates the start of a monitored session behind a fixed sequence of checks, and also offers a link
 * to the record list. The start button checks, in order: a stored step length, phone BLE support,
 * `BluetoothUtils.connectBluetooth` for type "08", a stored bound device address, and a live BLE
 * connection to that address. The first check that fails either returns quietly, shows a toast, or
 * shows a confirm dialog that leads to the screen that can fix it. Only when every check passes is
 * `SportMapActivity` started.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.model.EquipmentBean;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipmentBindDetailActivity;
import com.android.sqwsxms.utils.BluetoothUtils;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;

import java.text.DecimalFormat;

public class HealthMonitorXlXdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so the anonymous dialog listeners below can use it as a Context; inside
     * those listeners `this` refers to the listener, not the activity.
     */
    private HealthMonitorXlXdActivity activity;
    @BindView(R.id.re_back)
    RelativeLayout re_back;
    @BindView(R.id.tv_sport_mile)
    TextView tvSportMile;
    @BindView(R.id.tv_sport_count)
    TextView tvSportCount;
    @BindView(R.id.tv_sport_time)
    TextView tvSportTime;
    @BindView(R.id.btStart)
    Button btStart;
    @BindView(R.id.re_record)
    RelativeLayout re_record;
    private DecimalFormat decimalFormat=new DecimalFormat("0.00");
    /**
     * Request code for `SportMapActivity`. `onActivityResult` only forwards to super, so neither
     * code changes this screen when a result comes back.
     */
    private final int SPORT=0x12;
    /**
     * Request code for the device bind screen. After that screen returns, the user has to press
     * start again to re-run the checks.
     */
    private final int BLE=0x16;

    @Override
    protected int getContentView() {
        return R.layout.activity_health_monitor_xlxd;
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        activity=this;
        // The immersion bar is set up only when the base class reports it enabled.
        if (isImmersionBarEnabled())
            initImmersionBar();
        re_back.setOnClickListener(activity);
        btStart.setOnClickListener(this);
        re_record.setOnClickListener(activity);
    }
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in `initWidget` reach this switch.
        switch (v.getId()){
            case R.id.re_back:
                finish();
                break;
            case R.id.btStart:
                // 步长
                if(StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("user_step",""))){
                    // Shown when the "user_step" preference is missing or only whitespace. The
                    // return below stops all Bluetooth checks until a step length is stored.
                    ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                    builder.setMessage("您还未输入步长，是否前往设置？");
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The "is_bind_equip" flag is passed unchanged to
                            // `PersonalInfoActivity`, which decides what it means.
                            Intent intent1=new Intent(activity,PersonalInfoActivity.class);
                            intent1.putExtra("is_bind_equip",true);
                            startActivity(intent1);
                        }
                    });
                    builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    return;
                }
                // 判断手机是否支持BLE
                if(BleManager.getInstance().isSupportBle()){
                    // 检查绑定的设备
                    if(!BluetoothUtils.connectBluetooth(activity,"08")){
                        // A false result from `connectBluetooth` ends the handling here with no
                        // dialog from this screen; the same type code "08" is used for the device
                        // bean below.
                        return;
                    }
                    // 检查绑定的心率心电设备
                    if(StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac",""))){
                        // No device address is stored under "ble_equ_xlxd_mac" yet, so the user is
                        // offered the bind screen instead of starting.
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未绑定心率心电设备，是否前往连接？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Describes the device to the bind screen. In this branch the
                                // stored address is blank, so `Fcode` is blank or whitespace,
                                // while `Fid` is whatever "ble_equ_xlxd_mac_id" holds.
                                EquipmentBean obj=new EquipmentBean();
                                obj.setFname(getString(R.string.device_label_xlxdy));
                                obj.setFtype("08");
                                obj.setIcon(R.mipmap.ic_btn_monitor_xueya);
                                obj.setFcode(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac",""));
                                obj.setFid(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac_id",""));
                                Intent intent = new Intent(activity, EquipmentBindDetailActivity.class);
                                intent.putExtra("equip",obj);
                                startActivityForResult(intent,BLE);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }
                    // 获取蓝牙状态
                    if(!BleManager.getInstance().isConnected(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac",""))){
                        // An address is stored but `BleManager` reports no connection to it. The
                        // same bind screen is opened, this time with the stored address and id.
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未连接心率心电设备，是否前往连接？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EquipmentBean obj=new EquipmentBean();
                                obj.setFname(getString(R.string.device_label_xlxdy));
                                obj.setFtype("08");
                                obj.setIcon(R.mipmap.ic_btn_monitor_xueya);
                                obj.setFcode(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac",""));
                                obj.setFid(DrpApplication.appPreferences.getString("ble_equ_xlxd_mac_id",""));
                                Intent intent = new Intent(activity, EquipmentBindDetailActivity.class);
                                intent.putExtra("equip",obj);
                                startActivityForResult(intent,BLE);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }
                    // 去记录运动
                    Intent intent=new Intent(this,SportMapActivity.class);
                    startActivityForResult(intent,SPORT);
                }else{
                    // The phone lacks BLE, so nothing else is checked.
                    ToastSimple.show(activity,"抱歉，您的设备不支持该蓝牙功能！");
                }
                break;
            case R.id.re_record:
                // Opens the record list for the logged-in user. `is_oneself` true makes that
                // screen query the user's own account, and the title comes from the string
                // resource.
                Intent obj = new Intent(activity, MonitorXLXDRecordActivity.class);
                obj.putExtra("title",getString(R.string.monitor_index_xlxd));
                obj.putExtra("is_oneself", true);
                startActivity(obj);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
