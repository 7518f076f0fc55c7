/*
 * Shared helpers for the older screens: the ID-card birthday lookup is delegated to CommonUtils, a
 * contact name falls back in a fixed order, and the soft keyboard can be hidden.
 */
package com.android.sqwsxms.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.sqwsxms.utils.CommonUtils;

/**
 * 旧版界面的通用方法
 */
public class FunctionToolsUtils {

    /**
     * 根据身份证号获取出生日期 yyyy-MM-dd
     */
    public static String getBirthdayByIdCard(String idCard) {
        return CommonUtils.getBirthdayByIdCard(idCard);
    }

    /**
     * 联系人显示名称：备注名优先，其次姓名，都为空时显示账号
     *
     * @param account  账号
     * @param notename 备注名
     * @param name     姓名/昵称
     * @param type     联系人类型
     */
    public static String getLinkmanName(String account, String notename, String name, String type) {
        // Uses this package's StringUtils, so a whitespace-only value counts as empty; for example
        // notename "  " with name "Li" returns "Li", and when both are blank the account is
        // returned as is.
        if (!StringUtils.isNullOrEmpty(notename)) {
            return notename;
        }
        if (!StringUtils.isNullOrEmpty(name)) {
            return name;
        }
        return account;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context) {
        // Only an Activity has a focused view to take the window token from; any other Context
        // returns without doing anything.
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        // If no view has focus, the keyboard is left alone.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
