/*
 * Shows a prompt with a close button and a register area. Close just ends the activity, and
 * register opens a web page in SingleWebHtmlActivity and then ends this one. Only btn_close and
 * layout_register get click handlers; the background views are bound but not used here.
 */
package com.android.sqwsxms.mvp.view.mlzh;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqwsxms.widget.RatioRelativeLayout;

/**
 * 合作机构用户登录后尚未填写问卷时的注册提示，点击注册进入问卷页面
 */
public class PromptHintActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;
    @BindView(R.id.image_background)
    ImageView image_background;
    @BindView(R.id.btn_close)
    ImageView btn_close;
    @BindView(R.id.layout_register)
    RatioRelativeLayout layout_register;

    @Override
    protected int getContentView() {
        return R.layout.activity_prompt_hint;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn_close.setOnClickListener(this);
        layout_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:// 关闭
                finish();
                break;
            case R.id.layout_register:// 去注册：填写问卷
                // The page address, a query string carrying the current user id, and the request
                // method go to the web activity as extras named url, params and send_type.
                Intent intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("url", "http://portal.example:8804/mlzh/toWj2");
                intent.putExtra("params", "userid=" + AppManager.getUserId());
                intent.putExtra("send_type", "get");
                startActivity(intent);
                // Finishing after starting the web page keeps the prompt off the back stack, so
                // going back does not return to it.
                finish();
                break;
        }
    }
}
