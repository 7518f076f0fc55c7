/*
 * Runs the settings screen: a list of rows that either open other activities or start an update
 * check. initWidget makes the activity the click listener for eight views, and initData fills the
 * title and the app's version label. onClick sends each row ID to one action. The wrist-band
 * update row first checks for a saved band address and a live Bluetooth connection. If either is
 * missing, it shows a dialog offering to open device pairing instead of checking for an update.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.bluetooth.BlueWristBandUtil;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.update.version_update.utils.UpdateChecker;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.blankj.utilcode.util.StringUtils;
import com.clj.fastble.BleManager;

public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    // 标题
    @BindView(R.id.tv_title)
    TextView tv_title;

    //修改密码
    @BindView(R.id.lv_cpassworld)
    LinearLayout lv_cpassworld;

    // 检查更新
    @BindView(R.id.lv_update)
    LinearLayout lv_update;

    @BindView(R.id.tv_update)
    TextView tv_update;

    @BindView(R.id.lv_update_wrist_band)
    LinearLayout lv_update_wrist_band;

    // 协议通知
    @BindView(R.id.lv_xieyi)
    LinearLayout lv_xieyi;

    // 提醒设置
    @BindView(R.id.lv_tixing)
    LinearLayout lv_tixing;

    //语言切换
    @BindView(R.id.lv_yuyan)
    LinearLayout lv_yuyan;

    // 关于
    @BindView(R.id.lv_guanyu)
    LinearLayout lv_guanyu;

    /**
     * Starts as "" and stays that way if the package lookup in initData fails. It is only read
     * where it is set on tv_update.
     */
    private String version = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(9216);
        btn_back.setOnClickListener(this);
        lv_cpassworld.setOnClickListener(this);
        lv_update.setOnClickListener(this);
        lv_xieyi.setOnClickListener(this);
        lv_tixing.setOnClickListener(this);
        lv_yuyan.setOnClickListener(this);
        lv_guanyu.setOnClickListener(this);
        // tv_update is not registered, so tapping the version text does nothing. Only the
        // surrounding lv_update row starts the check.
        lv_update_wrist_band.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.personal_setting);
        PackageManager manager = getPackageManager();
        try {
            // Reads this app's own package info with no flags; only versionName is used. For
            // example, a versionName of "2.1" gives the label "V2.1".
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = "V" + info.versionName;
            tv_update.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.lv_update:
                // The app update check uses the "PATIENT" argument, while the wrist-band row below
                // uses "BLUETOOTH" with the same other arguments.
                UpdateChecker.checkForDialog(this,null,"PATIENT","XMSZYY");
                break;
            case R.id.lv_update_wrist_band:
                // The dialog appears when any one of three things holds: the stored band MAC is
                // null, empty or only whitespace; no device is held in DrpApplication; or
                // BleManager reports that device as not connected. Because || short-circuits, the
                // null check runs before isConnected, so isConnected never receives a null device.
                if (StringUtils.isTrimEmpty(BlueWristBandUtil.getMyBandWristMac())
                        || DrpApplication.myBleDevice == null || !BleManager.getInstance().isConnected(DrpApplication.myBleDevice)) {
                    //未配对へ移动
                    ConformDialog.Builder builder = new ConformDialog.Builder(this);
                    builder.setMessage(R.string.label_bluetooth_no_wrist_band);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming closes the dialog before starting
                            // EquipListManageActivity, so the dialog does not stay attached to
                            // this activity while the next screen opens.
                            dialog.dismiss();
                            //手环配对
                            Intent intent = new Intent(PersonalSettingActivity.this, EquipListManageActivity.class);
                            intent.putExtra("scan_no","");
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
                }else{
                    // Reached only when a band MAC is saved and the stored device is connected.
                    UpdateChecker.checkForDialog(this,null,"BLUETOOTH","XMSZYY");
                }
                break;
            case R.id.lv_cpassworld:
                // The password-change row reuses ForgetPasswordActivity. It passes a title from
                // resources and the ftype value "1", which that activity reads.
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.setting_cpassword));
                intent.putExtra("ftype", "1");
                startActivity(intent);
                break;
            case R.id.lv_xieyi:
                // The agreement and about rows open the same AgreementActivity. They differ only
                // in the ftitle and ftype extras, which take their values from Constants.
                Intent x_intent = new Intent(this, AgreementActivity.class);
                x_intent.putExtra("ftitle", getResources().getString(R.string.setting_xieyi));
                x_intent.putExtra("ftype",Constants.P_USER_AGREEMENT);
                startActivity(x_intent);
                break;
            case R.id.lv_tixing:
                Intent t_intent = new Intent(this, MessageWarnActivity.class);
                startActivity(t_intent);
                break;
            case R.id.lv_yuyan:
                Intent mIntent = new Intent(this, ChangeLanguageActivity.class);
                startActivity(mIntent);
                break;
            case R.id.lv_guanyu:
                Intent g_intent = new Intent(this, AgreementActivity.class);
                g_intent.putExtra("ftitle", getResources().getString(R.string.setting_about));
                g_intent.putExtra("ftype",Constants.P_ABOUT_AGREEMENT);
                startActivity(g_intent);
                break;
        }
    }


    private void toastTest(final String tips){
        Handler handler = new Handler(Looper.getMainLooper());
        // 通过post方法，将一个Runnable投放到主线程中执行
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastSimple.show(PersonalSettingActivity.this,tips, Gravity.CENTER);
            }
        });
    }

    private void updateApk(){
    }
}
