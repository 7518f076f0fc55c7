/*
 * Fills the bottom sheet with three measurement-type buttons that share the caller's click
 * listener, which tells them apart by view id, and a cancel button that only dismisses.
 */
package com.android.sqwsxms.widget.popupwindow;

import android.app.Activity;
import android.view.View;

import com.android.sqwsxms.R;

/**
 * 选择体征类型：血压 / 血糖 / 血尿酸 / 取消。
 * 类型按钮的 id 为 R.id.pressure_blood、R.id.blood_glucose、R.id.blood_uric_acid，点击交给调用方。
 */
public class ChooseMonitorTypePopupWindow extends BottomPopupWindow {

    public ChooseMonitorTypePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        addButton(R.id.pressure_blood, R.string.monitor_index_blood_pressure, itemsOnClick);
        addButton(R.id.blood_glucose, R.string.monitor_index_blood_glucose, itemsOnClick);
        addButton(R.id.blood_uric_acid, R.string.monitor_index_blood_uric_acid, itemsOnClick);
        // Added last, so cancel sits at the bottom.
        addCancelButton();
    }
}
