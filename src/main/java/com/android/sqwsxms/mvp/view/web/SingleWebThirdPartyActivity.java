/*
 * Opens a third-party health info page, adding the category ftype as a query parameter instead of
 * the user parameters the parent sends.
 */
package com.android.sqwsxms.mvp.view.web;

import com.blankj.utilcode.util.StringUtils;

/**
 * 第三方健康资讯页面：按资讯分类ftype打开
 */
public class SingleWebThirdPartyActivity extends SingleWebHtmlActivity {

    @Override
    protected void loadPage(String url) {
        String ftype = getIntent().getStringExtra("ftype");
        web_view.loadUrl(StringUtils.isTrimEmpty(ftype) ? url : url + "?ftype=" + ftype);
    }
}
