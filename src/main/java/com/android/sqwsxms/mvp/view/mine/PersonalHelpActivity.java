/*
 * Help screen with a back button and a usage guide row, both handled by one click listener.
 * Tapping the guide row opens SingleWebH5Activity with a fixed course page address and a send type
 * of get, and back closes the screen.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebH5Activity;

public class PersonalHelpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_use_guide)
    LinearLayout lv_use_guide;

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_help;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Draws content under the status bar with dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        btn_back.setOnClickListener(this);
        lv_use_guide.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.personal_help);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the back and guide ids are handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.btn_back:     // 返回
                finish();
                break;
            case R.id.lv_use_guide:      // 使用指南
                // The page address is fixed in code, so pointing the guide at another page means
                // changing this string.
                String url = "http://course-host.example:8804/course/patient_course.html";
                intent = new Intent(this, SingleWebH5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
        }
    }

}
