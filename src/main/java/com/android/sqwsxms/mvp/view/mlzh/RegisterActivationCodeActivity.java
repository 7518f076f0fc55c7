/*
 * Lets the user enter an activation code and verifies it with the server. A tap on the activate
 * button checks that the field is not blank, then sends the user id, the entered text and the org
 * code stored in app preferences under "user_org_code" through CooperatingAgencyApi. A result code
 * of 1 closes the screen with RESULT_OK so a caller that started it for a result can proceed; any
 * other code shows an error toast and keeps the screen open.
 */
package com.android.sqwsxms.mvp.view.mlzh;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.CooperatingAgencyApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.utils.ToastSimple;
import com.blankj.utilcode.util.StringUtils;

/**
 * 激活码验证
 */

public class RegisterActivationCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;// 返回按钮
    @BindView(R.id.tv_title)
    TextView tv_title;// 标题
    @BindView(R.id.et_activation_code)
    EditText et_activation_code;// 激活码
    @BindView(R.id.btn_active)
    Button btn_active;// 激活


    private RegisterActivationCodeActivity activity;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.activity = this;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        btn_back.setOnClickListener(activity);
        btn_active.setOnClickListener(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("激活码");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:// 返回按钮
                this.finish();
                break;
            case R.id.btn_active:// 激活

                String acceptNo = et_activation_code.getText().toString();
                // isTrimEmpty is true for null or whitespace-only text, so "   " shows the prompt
                // toast; a non-blank value is sent as typed, surrounding spaces included.
                if (!StringUtils.isTrimEmpty(acceptNo)) {
                    // A missing preference falls back to an empty org code rather than stopping
                    // the request.
                    registerVerifyActivationCode(AppManager.getUserId(), acceptNo, DrpApplication.appPreferences.getString("user_org_code", ""));
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), "请输入激活码");
                }

                break;
        }
    }

    /**
     * 激活码验证
     *
     * @param userId 用户ID
     * @param code   激活码
     * @param org    机构代码
     */
    private void registerVerifyActivationCode(String userId, String code, String org) {
        try {
            /** 请求网络响应回调 */
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean>() {

                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // Appending "" turns the code into text, so a numeric 1 and a string "1" both
                    // count as success while null does not.
                    if ("1".equals(resultBean.code + "")) {
                        // setResult has to come before finish for the result to reach the caller.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), "激活码错误");
                    }
                }
            };
            /** 提交请求数据 */
            CooperatingAgencyApi.registerVerifyActivationCode(new OnSuccessAndFaultSub(mListener, activity), userId, code, org);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
