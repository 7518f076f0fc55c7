/*
 * Account menu screen that sends the back button and three menu rows to one click handler and sets
 * the title in initData. A click closes the screen, shows a fixed toast, or opens the payment
 * record list.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.utils.ToastSimple;

public class PersonalAccountActivity extends BaseActivity implements View.OnClickListener {

    // 上下文对象
    private PersonalAccountActivity activityUI;

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_card_num)
    TextView tv_card_num;

    @BindView(R.id.lv_health_card)
    LinearLayout lv_health_card;
    @BindView(R.id.lv_personal_recharge)
    LinearLayout lv_personal_recharge;
    @BindView(R.id.lv_personal_payment)
    LinearLayout lv_personal_payment;

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_account;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activityUI = this;
        // Lays content out behind the status bar and switches the status bar icons to the dark
        // style.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        btn_back.setOnClickListener(this);
        lv_health_card.setOnClickListener(this);
        lv_personal_recharge.setOnClickListener(this);
        lv_personal_payment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.personal_account);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each bound view id maps to one action; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_back:    // 返回
                finish();
                break;
            // The health card and recharge rows only show a toast and open no screen.
            case R.id.lv_health_card:
                ToastSimple.show(this, "功能完善中...请稍后....");
                break;
            case R.id.lv_personal_recharge:
                ToastSimple.show(this, "功能完善中...请稍后....");
                break;
            case R.id.lv_personal_payment:
                // Starts PaymentRecordActivity with no extras, since that screen reads the user id
                // itself when it fetches.
                intent = new Intent(activityUI, PaymentRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

}
