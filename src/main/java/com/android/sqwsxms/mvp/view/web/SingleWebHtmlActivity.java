/*
 * Hosts one in-app WebView page with a back button, a title bar and a progress bar. initData sets
 * the title and hands the url extra to loadPage, which subclasses override to change how the
 * address is built. This base version builds a parameter string from intent extras, then either
 * appends it to the URL as a GET query or sends it as a POST body. The WebView client keeps every
 * link inside this WebView. onBackPressed walks the page history before closing the screen.
 */
package com.android.sqwsxms.mvp.view.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.blankj.utilcode.util.StringUtils;

/**
 * 院内服务网页（评估、报告、挂号等）：地址后带用户参数，send_type为get时GET打开，否则POST提交参数
 */
public class SingleWebHtmlActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.web_view)
    WebView web_view;

    /** 随地址一起传给页面的参数名 */
    private static final String[] PARAM_KEYS = {"ptype", "age", "sex", "weight", "height"};

    @Override
    protected int getContentView() {
        return R.layout.activity_single_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets the layout draw under the status bar and switches the status bar icons to their
        // dark variant.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        btn_back.setOnClickListener(this);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress_bar.setVisibility(View.GONE);
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress_bar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Subclasses decide whether the page title replaces the title passed in the
                // intent; the check runs on each title the page reports.
                if (usePageTitle()) {
                    tv_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent title is shown first, so it stays visible while the page loads even when the
        // page title later replaces it.
        tv_title.setText(getIntent().getStringExtra("title"));
        loadPage(getIntent().getStringExtra("url"));
    }

    /** 没有传入标题时显示网页标题 */
    protected boolean usePageTitle() {
        return StringUtils.isTrimEmpty(getIntent().getStringExtra("title"));
    }

    protected void loadPage(String url) {
        // A non-blank params extra replaces the default userid pair entirely; the optional keys
        // below are still appended after it.
        String params = getIntent().getStringExtra("params");
        if (StringUtils.isTrimEmpty(params)) {
            // 未指定用户时为当前登录用户
            String userId = getIntent().getStringExtra("userId");
            params = "userid=" + (StringUtils.isTrimEmpty(userId) ? AppManager.getUserId() : userId);
        }
        Bundle extras = getIntent().getExtras();
        for (String key : PARAM_KEYS) {
            // Each extra is appended through its string form whatever its stored type, for example
            // userid=7 plus age 45 gives userid=7&age=45; absent keys are skipped.
            Object value = extras.get(key);
            if (value != null) {
                params += "&" + key + "=" + value;
            }
        }
        if ("get".equals(getIntent().getStringExtra("send_type"))) {
            web_view.loadUrl(url + (url.contains("?") ? "&" : "?") + params);
        } else {
            // Any other send_type posts the same key=value string as the request body, encoded
            // with the platform default charset.
            web_view.postUrl(url, params.getBytes());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's own history first, so the screen closes only from the
        // first page.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }
}
