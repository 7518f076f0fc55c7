/*
 * Shows a confirmation screen after a payment or a signing request and lets the user leave or open
 * the request record list. The integer extra "type" chooses the texts: 0 is the payment result and
 * 1 is the signing request result. The back button only closes this screen. The record button
 * opens ConsultRecordActivity and then closes this screen.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;

public class ApplyResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_search_apply_record)
    Button btn_search_apply_record;
    @BindView(R.id.tv_apply_prompt)
    TextView tv_apply_prompt;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;

    /**
     * 获取当前要显示哪个view，0：支付成功界面 1:签约申请成功界面
     */
    private int type = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_apply_success;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//改变状态栏字体颜色为黑色
        iv_back.setOnClickListener(this);
        btn_search_apply_record.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra gives 0, so the payment texts show by default. Any value other than 0 or
        // 1 matches neither branch, so the views keep their layout texts.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0){
            tv_title.setText(getString(R.string.service_pay_success));
            tv_apply_prompt.setText(getString(R.string.service_pay_success));
            tv_prompt.setText(getString(R.string.service_apply_consult_success_prompt));
        }else if (type == 1){
            tv_title.setText(getString(R.string.service_apply_success));
            tv_apply_prompt.setText(getString(R.string.service_sign_apply_success));
            tv_prompt.setText(getString(R.string.service_apply_success_prompt));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_search_apply_record:
                // This screen is finished after starting the record list, so pressing back there
                // skips this result screen.
                Intent intent = new Intent(this, ConsultRecordActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
