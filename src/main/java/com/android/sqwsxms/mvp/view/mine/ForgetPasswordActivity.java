/*
 * Runs a three-step password reset on one screen: check the phone number and SMS code, enter a new
 * password, then show a success panel. The int field sign holds the current step (0, 1 or 2).
 * onClick reads sign to decide whether the next button submits the code, submits the password or
 * closes the screen, and whether the back icon closes the screen or returns to step 0. The server
 * callbacks in doPreModifyPassword and doModifyPassword move sign forward and swap which layouts
 * are visible. The text watchers set the validity flags and enable btn_next only when the input
 * for the current step is valid, so sign and the flags must stay in step with the visible layout.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.LoginServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.utils.MyCountDownTimer;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;
import com.android.sqwsxms.widget.titleBar.TitleBar;
import com.blankj.utilcode.util.StringUtils;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.btn_send_auth_code)
    Button btn_send_auth_code;
    @BindView(R.id.sub_title_forget_pwd)
    SubTitleBar sub_title;
    @BindView(R.id.layout_phone_number)
    LinearLayout layout_phone_number;
    @BindView(R.id.v_diviler_line1)
    View v_diviler_line1;
    @BindView(R.id.layout_new_pwd)
    LinearLayout layout_new_pwd;
    @BindView(R.id.v_diviler_line2)
    View v_diviler_line2;
    @BindView(R.id.layout_pwd_success)
    LinearLayout layout_pwd_success;
    @BindView(R.id.layout_phone_auth_code)
    RelativeLayout layout_phone_auth_code;

    /**
     * bln_phone gates the send-code button, and bln_auth_code is read again when stepping back
     * from step 1 to restore the next button's state.
     */
    private boolean bln_phone = false;//验证手机号 是否有效
    private boolean bln_auth_code = false;//验证码 是否有效
    private boolean bln_pass = false;//密码 是否有效

    /**
     * 0 means phone and code entry, 1 means new password entry, 2 means success. Only the success
     * callbacks move it forward, and only the back icon at step 1 moves it back.
     */
    private int sign = 0;//流程控制

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        btn_next.setOnClickListener(this);
        // onClick handles the title bar's left icon under the id iv_left.
        titleBar.setLeftIconOnClickListener(this);
        btn_send_auth_code.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // The watchers are attached before the phone field is filled below, so that setText
        // triggers onTextChanged and a prefilled number already sets bln_phone.
        setButtonLoginEnable(et_auth_code, "code");
        setButtonLoginEnable(et_phone, "phone");
        setButtonLoginEnable(et_password, "password");

        String ftitle = getIntent().getStringExtra("ftitle");
        String ftype = getIntent().getStringExtra("ftype");
        titleBar.setTitle(ftitle);

        // isTrimEmpty guards against a null extra before equals is called. When ftype is exactly
        // "1", the number comes from AppManager.getUserAccount() and the field is locked.
        // Otherwise an optional "phone" extra prefills a field that stays editable.
        if (!StringUtils.isTrimEmpty(ftype) && ftype.equals("1")) {
            sub_title.setVisibility(View.GONE);
            et_phone.setText(AppManager.getUserAccount());
            et_phone.setEnabled(false);
        } else {
            String phone = getIntent().getStringExtra("phone");
            if (!StringUtils.isTrimEmpty(phone)) {
                et_phone.setText(phone);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (sign == 0) {
                    doPreModifyPassword(et_phone.getText().toString(), et_auth_code.getText().toString());
                } else if (sign == 1) {
                    doModifyPassword(et_phone.getText().toString(), et_password.getText().toString());
                } else if (sign == 2) {
                    finish();
                }
                break;
            case R.id.iv_left:
                if (sign == 0) {
                    finish();
                } else if (sign == 1) {
                    // Shows the step-0 layouts again and keeps the code text. The button state is
                    // rebuilt from bln_auth_code, because the code watcher does not fire again
                    // until that text changes.
                    layout_phone_number.setVisibility(View.VISIBLE);
                    v_diviler_line1.setVisibility(View.VISIBLE);
                    layout_phone_auth_code.setVisibility(View.VISIBLE);
                    layout_new_pwd.setVisibility(View.GONE);
                    v_diviler_line2.setVisibility(View.VISIBLE);
                    layout_pwd_success.setVisibility(View.GONE);
                    sign = 0;
                    btn_next.setBackgroundColor(getResources().getColor(bln_auth_code ? R.color.app_main_color : R.color.last_msg_tv_color2));
                    btn_next.setEnabled(bln_auth_code);
                } else if (sign == 2) {
                    finish();
                }
                break;
            case R.id.btn_send_auth_code:
                if (bln_phone) {
                    // Starts a 60 000 ms countdown on the button, ticking every 1000 ms. It starts
                    // before the request is sent, so it runs whether or not the request succeeds.
                    new MyCountDownTimer(60 * 1000L, 1000L, btn_send_auth_code, R.color.transparent, R.color.transparent).start();
                    sendVerifyCode(et_phone.getText().toString());
                } else {
                    ToastSimple.show(this, R.string.login_label_phone_error);
                }
                break;
        }
    }

    private void sendVerifyCode(final String fphone) {
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // The server's desc text is shown whatever the result code is.
                    ToastSimple.show(ForgetPasswordActivity.this, resultBean.desc);
                }
            };

            LoginServiceApi.doSendVerifyCode(new OnSuccessAndFaultSub(subscriberOnNextListener, this), fphone, Constants.forg_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPreModifyPassword(String phone, String code) {
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    // Prefixing with "" turns the code into a string, so both a numeric 1 and the
                    // string "1" match, while a null code becomes "null" and falls through to the
                    // toast.
                    if ("1".equals("" + resultBean.code)) {
                        layout_phone_number.setVisibility(View.GONE);
                        v_diviler_line1.setVisibility(View.GONE);
                        layout_phone_auth_code.setVisibility(View.GONE);
                        layout_new_pwd.setVisibility(View.VISIBLE);
                        v_diviler_line2.setVisibility(View.VISIBLE);
                        layout_pwd_success.setVisibility(View.GONE);
                        sign = 1;
                        DrpApplication.appPreferences.put("token", resultBean.entity);

                        // The button starts disabled on entering step 1. It is enabled only when
                        // the password text changes to a valid length, so text left in the field
                        // from before does not count until it is edited.
                        btn_next.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
                        btn_next.setEnabled(false);
                    } else {
                        ToastSimple.show(ForgetPasswordActivity.this, resultBean.desc);
                    }
                }
            };

            LoginServiceApi.doPreModifyPassword(new OnSuccessAndFaultSub(subscriberOnNextListener, this), phone, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doModifyPassword(String phone, String pass) {
        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    if ("1".equals("" + resultBean.code)) {
                        layout_phone_number.setVisibility(View.GONE);
                        v_diviler_line1.setVisibility(View.GONE);
                        layout_phone_auth_code.setVisibility(View.GONE);
                        layout_new_pwd.setVisibility(View.GONE);
                        v_diviler_line2.setVisibility(View.GONE);
                        layout_pwd_success.setVisibility(View.VISIBLE);
                        // At step 2 every input layout is hidden, and the relabelled button now
                        // finishes the activity.
                        sign = 2;
                        btn_next.setText(R.string.login_label_to_login);
                    } else {
                        ToastSimple.show(ForgetPasswordActivity.this, resultBean.desc);
                    }
                }
            };
            LoginServiceApi.doModifyPassword(new OnSuccessAndFaultSub(subscriberOnNextListener, this), phone, pass);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type string picks which rule applies. Each watcher runs on every text change, and the
     * code and password rules set the button directly.
     */
    private void setButtonLoginEnable(EditText editText, final String type) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("phone".equals(type)) {
                    // Any text that fails RegexUtils.checkMobile clears bln_phone, so editing a
                    // valid number back to an invalid one blocks sending a code again.
                    if (RegexUtils.checkMobile(s.toString())) {
                        bln_phone = true;
                    } else {
                        bln_phone = false;
                    }
                } else if ("code".equals(type)) {
                    // Only exactly 4 characters while at step 0 enable the button: "123" or
                    // "12345" disable it, and "1234" enables it.
                    if (s.toString().length() == 4 && sign == 0) {
                        bln_auth_code = true;
                        if (bln_auth_code) {
                            btn_next.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                            btn_next.setEnabled(true);
                        }
                    } else {
                        bln_auth_code = false;
                        btn_next.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
                        btn_next.setEnabled(false);
                    }
                } else if ("password".equals(type)) {
                    // The allowed length is 4 to 12 inclusive, and the button is enabled only at
                    // step 1. A length of 3 or 13 disables the button at any step.
                    if (s.toString().length() >= 4 && s.toString().length() <= 12) {
                        bln_pass = true;
                        if (bln_pass && sign == 1) {
                            btn_next.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                            btn_next.setEnabled(true);
                        }
                    } else {
                        bln_pass = false;
                        btn_next.setBackgroundColor(getResources().getColor(R.color.last_msg_tv_color2));
                        btn_next.setEnabled(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

}
