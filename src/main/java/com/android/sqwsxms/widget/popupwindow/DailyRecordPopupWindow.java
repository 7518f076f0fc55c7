/*
 * Bottom sheet holding only the cancel button, which dismisses it and restores the window alpha.
 */
package com.android.sqwsxms.widget.popupwindow;

import android.app.Activity;

/**
 * 健康页的日常记录弹窗。健康页只保留了这个字段，没有往里加按钮，也没有弹出它。
 */
public class DailyRecordPopupWindow extends BottomPopupWindow {

    public DailyRecordPopupWindow(Activity context) {
        super(context);
        addCancelButton();
    }
}
