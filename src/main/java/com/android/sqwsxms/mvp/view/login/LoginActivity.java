/*
 * Phone-and-code login screen. Text watchers on the phone and code fields enable the login button
 * only while the phone passes the mobile check and the code has at least four characters. A
 * separate button starts a 60-second countdown and requests a verification code. Logging in first
 * needs READ_PHONE_STATE, then signs into the TUIKit chat, then calls the login service. On result
 * code 1 it stores the user's profile in preferences, updates the chat profile, performs a local
 * login and opens HomeActivity. The typed phone and code are kept in fields so the flow can resume
 * after the permission prompt.
 */
package com.android.sqwsxms.mvp.view.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseLoginActivity;
import com.android.sqwsxms.http.api.LoginServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.UserBean;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.signature.GenerateTestUserSig;
import com.android.sqwsxms.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.MyCountDownTimer;
import com.android.sqwsxms.utils.PermissionUtils;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.utils.TLog;
import com.android.sqwsxms.utils.ToastSimple;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Static reference to the latest instance, set in initWidget. It is used as the context for
     * permission requests, toasts and the network subscribers, and it stays set until another
     * instance replaces it.
     */
    private static LoginActivity currentUI;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.btn_agreement)
    Button btn_agreement;
    @BindView(R.id.checkbox_agreement)
    CheckBox checkbox_agreement;
    @BindView(R.id.btn_send_auth_code)
    Button btn_send_auth_code;

    /**
     * Phone and code from the last login attempt. doLoginDRP reads them, and the permission result
     * reuses them to restart the flow.
     */
    private String fphone;
    private String fpwd;
    /**
     * Validity flags shared by the text watchers and the send-code button; the watchers enable the
     * login button only when both are true.
     */
    private boolean bln_phone = false;
    private boolean bln_auth_code = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initWidget() {
        currentUI = this;
        btn_agreement.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);

        btn_send_auth_code.setOnClickListener(this);

        setButtonLoginEnable(et_phone, "phone");
        // The code field is registered with the "code" rule, which accepts four or more
        // characters, so the watcher's "password" branch with its 4–12 limit is not used for this
        // field.
        setButtonLoginEnable(et_password, "code");
    }

    @Override
    protected void initData() {
        // Storage permissions are requested when the screen opens. The grant callback is empty, so
        // the result gates nothing here.
        PermissionUtils.requestMultiPermissionsCommon(currentUI,
                PermissionUtils.requestPermissionsStorage,
                mPermissionGrant);

        // Prefilling the phone with the last saved account fires the phone watcher, which can mark
        // the phone as valid before the user types.
        if(!StringUtils.isTrimEmpty(AppManager.getUserAccount())) {
            et_phone.setText(AppManager.getUserAccount());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agreement:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.setting_xieyi));
                intent.putExtra("ftype", Constants.P_USER_AGREEMENT);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // The raw field texts are passed on as typed; doLoginDRP later ends the attempt if
                // either one is blank after trimming.
                doLauncherAction(et_phone.getText().toString(), et_password.getText().toString());
                break;
            case R.id.btn_send_auth_code:
                // A valid number sets the shared flag and starts the countdown and request; an
                // invalid one shows an error and sends nothing.
                if(RegexUtils.checkMobile(et_phone.getText().toString())) {
                    bln_phone = true;
                }

                if(bln_phone) {
                    // Counts down 60 000 ms in 1000 ms ticks, handing btn_send_auth_code and two
                    // color ids to MyCountDownTimer.
                    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, btn_send_auth_code, R.color.transparent, R.color.transparent);
                    myCountDownTimer.start();
                    doSendVerifyCode(et_phone.getText().toString());
                } else {
                    ToastSimple.show(currentUI, R.string.login_label_phone_error);
                }

                break;
            case R.id.tv_forget_pwd:
                // The forget-password link only shows a message and opens no screen.
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                break;
            default:
        }
    }

    private void setButtonLoginEnable(EditText editText, final String type) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each branch sets its own flag and enables the button only when both flags hold;
                // any invalid input disables the button at once, whatever the other flag says.
                if("phone".equals(type)) {
                    if(RegexUtils.checkMobile(s.toString())) {
                        bln_phone = true;

                        if(bln_phone && bln_auth_code) {
                            btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_enable));
                            btn_login.setEnabled(true);
                        }
                    } else {
                        bln_phone = false;
                        btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_disable));
                        btn_login.setEnabled(false);
                    }
                } else if("password".equals(type)) {
                    // Accepts 4 to 12 characters: a 3-character entry disables the button, 12 can
                    // enable it, and 13 disables it again.
                    if(s.toString().length() >= 4 && s.toString().length() <= 12) {
                        bln_auth_code = true;

                        if(bln_phone && bln_auth_code) {
                            btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_enable));
                            btn_login.setEnabled(true);
                        }
                    } else {
                        bln_auth_code = false;
                        btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_disable));
                        btn_login.setEnabled(false);
                    }
                } else if("code".equals(type)){
                    // Any length of four or more counts as a valid code, so "1234" passes. It
                    // enables the button only if the phone is also valid.
                    if(s.toString().length() >= 4) {
                        bln_auth_code = true;

                        if(bln_phone && bln_auth_code) {
                            btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_enable));
                            btn_login.setEnabled(true);
                        } else if(bln_auth_code){
                            String fphone = et_phone.getText().toString();
                            if(RegexUtils.checkMobile(fphone)) {
                                bln_phone = true;

                                if(bln_phone && bln_auth_code) {
                                    btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_enable));
                                    btn_login.setEnabled(true);
                                }
                            }
                        }
                    } else {
                        bln_auth_code = false;
                        btn_login.setBackground(getResources().getDrawable(R.drawable.shape_button_disable));
                        btn_login.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void doLauncherAction(String fphone, String fpwd) {
        this.fphone = fphone;
        this.fpwd = fpwd;
        // The typed account is saved before any login step completes. A successful server login
        // later overwrites it with the account the server returns.
        DrpApplication.appPreferences.put("user_account", this.fphone);
        DrpApplication.appPreferences.put("im_app_key", "YOUR_IM_APP_KEY");
        DrpApplication.appPreferences.put("im_app_token", "YOUR_IM_APP_TOKEN");
        // Without READ_PHONE_STATE the flow stops here. onRequestPermissionsResult matches the
        // same request code 11008 and re-enters this method with the saved fields once the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    11008);

            return;
        }

        String userSig = GenerateTestUserSig.genTestUserSig(this.fphone);
        // Chat login comes first, and the app login in doLoginDRP runs only from its success
        // callback. A chat failure shows a toast and no app login is attempted.
        TUIKit.login(fphone, userSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, final int code, final String desc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastSimple.show(currentUI, "IM登录失败：" + code + ", " + desc);
                    }
                });
                TLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
            }

            @Override
            public void onSuccess(Object data) {
                doLoginDRP();
            }
        });
    }

    private void doLoginDRP() {
        try {
            // A blank phone or code ends the attempt silently, with no message.
            if(StringUtils.isTrimEmpty(fphone)) {
                return;
            }

            if(StringUtils.isTrimEmpty(fpwd)) {
                return;
            }

            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<UserBean>>() {
                @Override
                public void onSuccess(BaseResultBean<UserBean> resultBean) {
                    // The code is compared as text, so a value that prints as 1 counts as success.
                    // Any other value shows the server's desc instead.
                    if("1".equals(resultBean.code + "")) {
                        UserBean userBean = resultBean.entity;

                        DrpApplication.appPreferences.put("im_app_key", "YOUR_IM_APP_KEY");
                        DrpApplication.appPreferences.put("im_app_token", "YOUR_IM_APP_TOKEN");
                        DrpApplication.appPreferences.put("token", userBean.getToken());
                        DrpApplication.appPreferences.put("user_account", userBean.getFaccount());
                        DrpApplication.appPreferences.put("USER_ID", userBean.getFaccountId());
                        DrpApplication.appPreferences.put("user_name", userBean.getFname());
                        DrpApplication.appPreferences.put("user_sex", userBean.getFsex());
                        DrpApplication.appPreferences.put("user_idcd", userBean.getFidcd());

                        if(userBean.getFbdate() != null) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            // The birthday is stored only when present, so a value saved for an
                            // earlier account stays if the new one has none.
                            DrpApplication.appPreferences.put("user_bdate", DateUtil.sFormatDate(userBean.getFbdate()));
                        }

                        // islogin is the flag LaunchActivity reads, together with the token and
                        // user id, to resume the session on the next start.
                        DrpApplication.appPreferences.put("islogin", true);
                        // A missing body value is stored as an empty string rather than skipped,
                        // so it replaces any value saved for an earlier account.
                        DrpApplication.appPreferences.put("user_height", userBean.getFbodyHeight() == null ? "" : userBean.getFbodyHeight().toString());
                        DrpApplication.appPreferences.put("user_weight", userBean.getFbodyWeight() == null ? "" : userBean.getFbodyWeight().toString());
                        DrpApplication.appPreferences.put("user_waist", userBean.getFbodyWaist() == null ? "" : userBean.getFbodyWaist().toString());
                        DrpApplication.appPreferences.put("user_step", userBean.getFbodyStep() == null ? "" : userBean.getFbodyStep().toString());
                        DrpApplication.appPreferences.put("user_org_code", userBean.getForgCode());
                        DrpApplication.appPreferences.put("user_org", userBean.getForg());
                        DrpApplication.appPreferences.put("user_avatar", userBean.getFavatar());



                        //修改用户昵称
                        HashMap<String, Object> profileMap = new HashMap<>();
                        // The chat profile's nickname and avatar follow the server's name and
                        // avatar, and the role is set to the integer 2. Both outcomes are only
                        // logged, so a failed update does not stop the login.
                        profileMap.put("Tag_Profile_IM_Nick", userBean.getFname());
                        profileMap.put("Tag_Profile_IM_Role", Integer.parseInt("2"));
                        profileMap.put("Tag_Profile_IM_Image", userBean.getFavatar());
                        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {

                            @Override
                            public void onError(int code, String desc) {
                                Log.e(TAG, "modifySelfProfile failed: " + code + " desc" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                Log.e(TAG, "modifySelfProfile success");
                            }

                        });

                        TCUserMgr tcLoginMgr = TCUserMgr.getInstance();
                        // loginLoacal receives the phone and code typed on this screen, not the
                        // account returned by the server.
                        tcLoginMgr.loginLoacal(fphone, fpwd);


                        Intent intent_home = new Intent(currentUI, HomeActivity.class);
                        // true marks a fresh login for HomeActivity, unlike the false that
                        // LaunchActivity passes.
                        intent_home.putExtra("isFirstLogin", true);
                        startActivity(intent_home);
                        finish();
                    } else {
                        ToastSimple.show(currentUI, resultBean.desc);
                    }
                }
            };

            // The subscriber shows the logging-in label while the request runs. Any exception
            // thrown while building or sending the request is caught below and only printed.
            LoginServiceApi.doLogin(new OnSuccessAndFaultSub(mListener, currentUI, true, R.string.label_logining),
                    fphone, fpwd, "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //申请相关权限
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        // The grant callback is empty, so granted storage permissions trigger nothing on this
        // screen.
        @Override
        public void onPermissionGranted(int requestCode) {
        }
    };

    private void doSendVerifyCode(String fphone) { // 发送验证码
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    ToastSimple.show(currentUI, resultBean.desc);
                }
            };

            // The request always carries Constants.forg_code. On success the server's desc is
            // shown whatever the result code.
            LoginServiceApi.doSendVerifyCode(new OnSuccessAndFaultSub(subscriberOnNextListener, currentUI), fphone, Constants.forg_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results go to PermissionUtils, which handles the storage request, before the phone-state
        // request is checked here.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults,
                mPermissionGrant);

        // Only a granted 11008 request resumes the login; a denial leaves the user on this screen
        // with no message.
        if (requestCode == 11008 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doLauncherAction(fphone, fpwd);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
