/*
 * Shows a menu for athlete assessment with a basic-information row and an online-assessment row.
 * Both rows open SingleWebHtmlActivity at the same URL with a GET request and the same title. They
 * differ only in the ptype extra: "1" for basic information and "2" for the assessment. The back
 * button finishes the activity.
 */
package com.android.sqwsxms.mvp.view.health;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebHtmlActivity;

public class SportsmanAssessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout layout_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_basic_info)
    LinearLayout lv_basic_info;
    @BindView(R.id.lv_assess)
    LinearLayout lv_assess;
    private SportsmanAssessActivity activity;

    @Override
    protected int getContentView() {
        return R.layout.activity_sportsman_assess;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be set before the listeners below, which are registered through this field; if it
        // were still null, the rows would have no click handler.
        activity = SportsmanAssessActivity.this;
        //状态栏字体深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        layout_back.setOnClickListener(activity);
        lv_basic_info.setOnClickListener(activity);
        lv_assess.setOnClickListener(activity);
    }

    /**
     * 描    述: 设置标题
     * 类    名: SportsmanAssessActivity
     */
    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(R.string.health_label_assess6);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.lv_basic_info://基本信息
                {
                    Intent intent = new Intent(activity, SingleWebHtmlActivity.class);
                    // The web page title is the same string as this screen's title.
                    intent.putExtra("title", this.getResources().getString(R.string.health_label_assess6));
                    intent.putExtra("url", "http://portal.example:8804/hospital/toSportBasic");
                    intent.putExtra("ptype", "1");
                    intent.putExtra("send_type", "get");
                    startActivity(intent);
                }
                break;
            case R.id.lv_assess://在线评估
                {
                    Intent intent = new Intent(activity, SingleWebHtmlActivity.class);
                    intent.putExtra("title", this.getResources().getString(R.string.health_label_assess6));
                    intent.putExtra("url", "http://portal.example:8804/hospital/toSportBasic");
                    intent.putExtra("ptype", "2");
                    intent.putExtra("send_type", "get");
                    startActivity(intent);
                }
                break;
        }
    }
}
