/*
 * Opens the given address exactly as passed, with no user parameters appended. It always replaces
 * the header with the web page's title once the page reports one. Zoom is off unless the caller
 * sets the isSupportZoom extra.
 */
package com.android.sqwsxms.mvp.view.web;

/**
 * H5页面（使用指南、会员注册、体检报告等）：直接打开传入的完整地址，标题取网页标题
 */
public class SingleWebH5Activity extends SingleWebHtmlActivity {

    @Override
    protected void initWidget() {
        super.initWidget();
        // 按调用方要求支持缩放，不显示缩放按钮
        boolean isSupportZoom = getIntent().getBooleanExtra("isSupportZoom", false);
        web_view.getSettings().setSupportZoom(isSupportZoom);
        web_view.getSettings().setBuiltInZoomControls(isSupportZoom);
        // Pinch zoom still works when enabled; only the on-screen zoom buttons are suppressed.
        web_view.getSettings().setDisplayZoomControls(false);
    }

    @Override
    protected boolean usePageTitle() {
        return true;
    }

    @Override
    protected void loadPage(String url) {
        web_view.loadUrl(url);
    }
}
