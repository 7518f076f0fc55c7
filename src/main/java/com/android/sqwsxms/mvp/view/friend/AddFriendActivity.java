/*
 * Lets the user find another user either by typing a mobile number or by scanning a QR code, then
 * opens a detail screen for the match. A search tap validates the number and asks the friend
 * service for the user model. On a success code, it passes the patient info, with its account
 * attached, to FriendDetailInfoActivity. A scan tap first makes sure the camera permission is
 * granted, requesting it with code 60 when needed, and then starts CaptureActivity with request
 * code 11002, whose decoded text is handed to ScanQRCodeUtil. The activity itself is the single
 * click listener for its three clickable views.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.FriendServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.UserModel.UserModel;
import com.android.sqwsxms.mvp.model.UserModel.UserPatientInfo;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.utils.ScanQRCodeUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.google.zxing.activity.CaptureActivity;

/**
 * @description: 添加好友--输入手机号搜索，直接扫描二维码
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife binding against the layout from getContentView;
     * initWidget dereferences them, so binding must already have happened by the time it runs.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.et_search_friend)
    EditText et_search_friend;
    @BindView(R.id.btn_search)
    ImageView btn_search;
    @BindView(R.id.layout_btn_scan)
    LinearLayout layout_btn_scan;


    @Override
    protected int getContentView() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initWidget() {
        // Runs the base setup first, then styles the status bar and wires the listeners below.
        super.initWidget();

        //当SYSTEM_UI_FLAG_LIGHT_STATUS_BAR标志被加入设置移动端的状态栏的字体和图标颜色是深色的，布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        tv_title.setText(R.string.add_friend);
        // All three views route to onClick, which switches on the view id, so a new clickable view
        // needs both a listener here and a case there.
        btn_back.setOnClickListener(this);
        layout_btn_scan.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // The same text is first checked by RegexUtils and then sent as the account to
                // look up; an invalid number only shows an error toast and no request is made.
                if (RegexUtils.checkMobile(et_search_friend.getText().toString())) {
                    doGetUserModelByFaccount(et_search_friend.getText().toString());
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.login_label_phone_error);
                }
                break;
            case R.id.layout_btn_scan:
                // Checks the permission before every scan: when it is missing, the answer arrives
                // in onRequestPermissionsResult with code 60, which opens the scanner itself; when
                // it is already granted, the scanner opens right away.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 60);
                } else {
                    Intent cameraIntent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(cameraIntent, 11002);
                }
                break;


        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 60, the camera request made in onClick, is handled here; any other code goes
        // only to the super call.
        if (requestCode == 60) {
            if (permissions != null && permissions.length > 0) {
                //循环遍历权限列表
                for (int i = 0; i < permissions.length; i++) {
                    // Opens the same scanner with request code 11002 once the camera entry is
                    // found and granted, so the user does not need to tap scan again.
                    if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent cameraIntent = new Intent(this, CaptureActivity.class);
                        startActivityForResult(cameraIntent, 11002);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11002 matches both places that start CaptureActivity; a result other than RESULT_OK,
        // such as a cancelled scan, is ignored.
        if (requestCode == 11002) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The scanner returns its decoded text under the extra key qr_scan_result, which
                // is passed to ScanQRCodeUtil together with this activity, with null as the third
                // argument.
                String qr_scan_result = bundle.getString("qr_scan_result");
                ScanQRCodeUtil.toResultPageByCode(this, qr_scan_result, null);
            }
        }
    }

    /**
     * Looks up a user by account (the validated phone number) through the friend service; the
     * result arrives later in the listener below, not as a return value.
     */
    public void doGetUserModelByFaccount(final String faccount) {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<UserModel>>() {
                @Override
                public void onSuccess(final BaseResultBean<UserModel> userPationInfoBaseResultBean) {
                    // The code is turned into a string before the comparison, so "1" marks success
                    // whatever type code has; any other code shows the server's desc text as a
                    // toast.
                    if ("1".equals(userPationInfoBaseResultBean.code + "")) {
                        UserModel userModel = userPationInfoBaseResultBean.entity;
                        if (userModel.getAccount() != null) {
                            // If the found account is the logged-in user's own, only a prompt is
                            // shown and no detail screen opens.
                            if (AppManager.getUserAccount().equals(userModel.getAccount().getFaccount())) {
                                ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_33);
                                return;
                            }
                        }
                        if (userModel.getPatientInfo() != null) {
                            UserPatientInfo patientInfo = userModel.getPatientInfo();
                            // The account is attached to the patient info before it is put in the
                            // extra pationInfo, so the detail screen receives both in one object.
                            patientInfo.setUserAccount(userModel.getAccount());
                            Intent intent = new Intent(AddFriendActivity.this, FriendDetailInfoActivity.class);
                            intent.putExtra("pationInfo", patientInfo);
                            startActivity(intent);
                        } else {
                            // A successful reply with no patient info shows a toast and opens
                            // nothing.
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_scan_3);
                        }
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), userPationInfoBaseResultBean.desc);
                    }
                }
            };
            // OnSuccessAndFaultSub wraps the listener together with this activity and the flag
            // true; the service call reports its outcome through it.
            FriendServiceApi.doGetUserModelByFaccount(new OnSuccessAndFaultSub(onSuccessAndFaultListener, this, true), faccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
