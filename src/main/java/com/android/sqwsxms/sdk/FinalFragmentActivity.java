package com.android.sqwsxms.sdk;

import android.support.v4.app.FragmentActivity;

/**
 * 旧版页面的FragmentActivity基类（SingleFragmentActivity 继承它）
 */
public class FinalFragmentActivity extends FragmentActivity {
}
