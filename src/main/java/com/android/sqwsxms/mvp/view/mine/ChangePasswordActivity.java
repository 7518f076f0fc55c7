/*
 * Sets a new password after checking a verification code sent to a phone. The send button
 * validates the typed phone number, starts a 60-second countdown on itself and asks the server to
 * send a code. The submit button checks the two password fields and then runs a two-step chain:
 * the code is verified for the logged-in account, and only when the result code is 1 is the
 * password changed, after which the screen closes. The boolean intent extra "flag" only swaps the
 * hints and button text, and the right-hand label closes the screen without saving.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Sets or changes the password. It can send a verification code to a phone number, checks the
 * code for the logged-in account and takes the new password twice.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.btn_back)
    LinearLayout btn_back;//返回
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.layout_right)
    LinearLayout layout_right;//右侧布局
    @BindView(R.id.iv_more)
    TextView iv_more;//右侧布局文字

    @BindView(R.id.et_phone)
    EditText et_phone;//手机号
    @BindView(R.id.et_card)
    EditText et_card;//验证码
    @BindView(R.id.et_newpwd)
    EditText et_newpwd;//新密码
    @BindView(R.id.et_repwd)
    EditText et_repwd;//再次输新密码
    @BindView(R.id.btn_send_auth_code)
    Button btn_send_auth_code;//获取验证码按钮
    @BindView(R.id.btn_changepwd)
    Button btn_changepwd;//找回密码或者修改密码按钮

    /**
     * Result of the last phone-number check, refreshed on each send click.
     */
    private boolean bln_phone=false;
    private boolean bln_auth_code=false;

    /**
     * Read from the intent extra "flag" (false when absent); true selects the save-password
     * wording in initData.
     */
    private boolean flag=false;
    @Override
    protected int getContentView() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        btn_back.setOnClickListener(this);
        btn_send_auth_code.setOnClickListener(this);
        btn_changepwd.setOnClickListener(this);

        // The back button is hidden, which leaves the right-hand "input later" label as the exit,
        // handled by the layout_right case in onClick.
        btn_back.setVisibility(View.GONE);
        layout_right.setOnClickListener(this);
        iv_more.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_more.setText(R.string.guide_label_input_later);
        iv_more.setTextColor(getResources().getColor(R.color.gradient_startColor));
        tv_title.setText("设置密码");
        flag=getIntent().getBooleanExtra("flag",false);
        if (flag){
            et_newpwd.setHint("请输入新密码");
            et_repwd.setHint("再次输入密码");
            btn_changepwd.setText("保存密码");
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send_auth_code:
                //获取验证码
                //先判断手机是否正确
                bln_phone=RegexUtils.checkMobile(et_phone.getText().toString());
                if (bln_phone){
                    // Runs 60 000 ms in total with 1 000 ms ticks. It starts before the request is
                    // made, so it runs whether or not the send succeeds.
                    MyCountDownTimer timer=new MyCountDownTimer(60*1000L,1000L,btn_send_auth_code,R.color.transparent,R.color.transparent);
                    timer.start();
                    doSendVerifyCode(et_phone.getText().toString());
                }else {
                    ToastSimple.show(this, R.string.login_label_phone_error);
                }
                break;
            case R.id.btn_changepwd:
                //提交，请求网络
                if (et_newpwd.getText()==null){
                    ToastSimple.show(this, "请先输入新密码！");
                    return;
                }
                //判断两次密码是否一样
                if (!et_repwd.getText().toString().equals(et_newpwd.getText().toString())||et_newpwd.getText().toString().length()<6||et_newpwd.getText().toString().length()>12){
                    ToastSimple.show(this, "您输入的密码格式不正确或两次输入的密码不一致！");
                    return;
                }

                //先验证验证码，再修改密码
                doPreModifyPassword(AppManager.getUserAccount(), et_card.getText().toString(), et_repwd.getText().toString());
                break;
            case R.id.layout_right:
                finish();
                break;
        }
    }
    /**
     * 执行获取验证码
     */
    private void doSendVerifyCode(String fphone){
        // Exceptions thrown while building or sending the request are caught and only printed.
        try{
            OnSuccessAndFaultListener<BaseResultBean> subscriberOnNextListener=new OnSuccessAndFaultListener<BaseResultBean>() {
                /**
                 * 成功后回调方法
                 *
                 * @param resultBean
                 */
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // Shows the server's desc for every result, whatever its code, using the
                    // application instance as the toast context.
                    ToastSimple.show(DrpApplication.getInstance(),resultBean.desc);
                }
            };

            LoginServiceApi.doSendVerifyCode(new OnSuccessAndFaultSub(subscriberOnNextListener,this),fphone, Constants.forg_code);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 验证手机号和验证码，通过后修改密码
     */
    private void doPreModifyPassword(final String phone, String code, final String pass){
        try{
            OnSuccessAndFaultListener<BaseResultBean> subscriberOnNextListener=new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // Prefixing an empty string turns code into text, so a numeric 1 and the
                    // string "1" both count as success. Any other value shows desc and ends the
                    // chain there.
                    if ("1".equals(""+resultBean.code)){
                        // pass comes from the repeat field, which equals the new password after
                        // the check in onClick.
                        doModifyPassword(phone, pass);
                    } else {
                        ToastSimple.show(ChangePasswordActivity.this,resultBean.desc);
                    }
                }
            };

            LoginServiceApi.doPreModifyPassword(new OnSuccessAndFaultSub(subscriberOnNextListener,this),phone,code);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 修改密码
     */
    private void doModifyPassword(String phone,String pass){
        try{
            OnSuccessAndFaultListener<BaseResultBean> subscriberOnNextListener=new OnSuccessAndFaultListener<BaseResultBean>() {
                /**
                 * 成功后回调方法
                 *
                 * @param resultBean
                 */
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    if ("1".equals(""+resultBean.code)){
                        // Closes only on success; a failure keeps the screen open with the fields
                        // still filled in and shows desc.
                        finish();
                    } else {
                        ToastSimple.show(ChangePasswordActivity.this,resultBean.desc);
                    }
                }
            };

            LoginServiceApi.doModifyPassword(new OnSuccessAndFaultSub(subscriberOnNextListener,this),phone,pass);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
