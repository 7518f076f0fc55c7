/*
 * Shows a web page in a full-screen activity, with the title text and the URL both taken from the
 * launching Intent as the extras ftitle and ftype. initWidget wires the back button, hides the
 * progress bar and sets a WebViewClient. initData then fills in the title and loads the page. Back
 * finishes the activity.
 */
package com.android.sqwsxms.mvp.view.protocol;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseLoginActivity;

/**
 * 协议及说明（用户协议、关于、签约/咨询协议、达标规则、预警规则）：ftitle为标题，ftype为协议页地址
 */
public class AgreementActivity extends BaseLoginActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int getContentView() {
        return R.layout.activity_single_web;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        btn_back.setOnClickListener(this);
        // The progress bar is hidden from the start, and nothing here shows it again.
        progress_bar.setVisibility(View.GONE);
        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // being handed to another app.
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(getIntent().getStringExtra("ftitle"));
        // ftype is used unchanged as the page address.
        web_view.loadUrl(getIntent().getStringExtra("ftype"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
