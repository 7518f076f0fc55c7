/*
 * Evaluation menu screen that binds the back button and two evaluation rows to one click handler
 * and sets the title in initData. Back closes the screen, and both rows show the same toast, so no
 * other screen is opened from here.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.utils.ToastSimple;

public class PersonalEvaluateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.lv_fordoctor)
    LinearLayout lv_fordoctor;
    @BindView(R.id.lv_forme)
    LinearLayout lv_forme;

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_evaluate;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Content is drawn under the status bar, whose icons are switched to the dark style.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        btn_back.setOnClickListener(this);
        lv_fordoctor.setOnClickListener(this);
        lv_forme.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.personal_evaluate);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three bound views fall through with no action.
        switch (v.getId()) {
            case R.id.btn_back:      // 返回
                finish();
                break;
            case R.id.lv_fordoctor:       // 医生
                ToastSimple.show(this, "功能完善中...请稍后....");
                break;
            case R.id.lv_forme:    // 您
                ToastSimple.show(this, "功能完善中...请稍后....");
                break;
        }
    }

}
