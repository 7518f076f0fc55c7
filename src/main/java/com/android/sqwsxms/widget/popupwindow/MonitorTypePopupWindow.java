/*
 * Bottom sheet with a centred waiting prompt above a manual-input button and a close button, each
 * handled by the caller's listener. Unlike the other sheets, it is made non-focusable and not
 * touchable from outside, so it stays open until code dismisses it. Dismissal still restores the
 * window alpha through the base class.
 */
package com.android.sqwsxms.widget.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.sqwsxms.R;

/**
 * 等待设备测量的提示：设备数据上传后由调用方关闭；也可以手动录入或关闭
 */
public class MonitorTypePopupWindow extends BottomPopupWindow {

    /**
     * @param itemsOnClick 关闭按钮
     * @param inputOnClick 手动录入按钮
     */
    public MonitorTypePopupWindow(Activity context, View.OnClickListener itemsOnClick, View.OnClickListener inputOnClick) {
        super(context);
        TextView tv_prompt = new TextView(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        tv_prompt.setPadding(pad, pad, pad, pad);
        tv_prompt.setGravity(Gravity.CENTER);
        tv_prompt.setText(R.string.widget_monitor_waiting);
        layout.addView(tv_prompt);
        addButton(View.NO_ID, R.string.widget_monitor_input, inputOnClick);
        addButton(View.NO_ID, R.string.widget_close, itemsOnClick);
        // 测量完成前不随点击外部关闭
        setFocusable(false);
        setOutsideTouchable(false);
    }
}
