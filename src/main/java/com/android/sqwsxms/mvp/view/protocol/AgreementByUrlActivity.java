package com.android.sqwsxms.mvp.view.protocol;

/**
 * 服务套餐的协议页面：ftitle为标题，ftype为协议地址，与协议界面相同
 */
public class AgreementByUrlActivity extends AgreementActivity {
}
