/*
 * Builds a full-width bottom sheet of stacked buttons in a white vertical LinearLayout, which
 * subclasses fill in their constructors through addButton and addCancelButton. Showing it through
 * showAtLocation dims the host activity's window to half alpha. The dismiss listener set in the
 * constructor restores full alpha however the window is closed.
 */
package com.android.sqwsxms.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.sqwsxms.R;

/**
 * 从底部弹出的按钮列表；弹出时窗口背景变暗，关闭后恢复
 */
abstract class BottomPopupWindow extends PopupWindow {

    /**
     * Content view; subclasses add rows to it in order, from top to bottom.
     */
    protected final LinearLayout layout;
    private final Activity context;

    BottomPopupWindow(Activity context) {
        super(context);
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a background drawable set, so the back key and taps outside close the
        // sheet.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the cancel button, so the dim is undone each
                // time.
                backgroundAlpha(BottomPopupWindow.this.context, 1f);
            }
        });
    }

    protected Button addButton(int id, int text, View.OnClickListener listener) {
        // Buttons use the host activity as their context; the returned button lets a subclass
        // adjust it further.
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    protected void addCancelButton() {
        addButton(View.NO_ID, R.string.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims after the window is shown: 0.5 makes the whole activity window half transparent
        // until dismissal.
        backgroundAlpha(context, 0.5f);
    }

    /**
     * 设置窗口背景透明度，关闭弹窗后传 1f 恢复
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Alpha in the window attributes applies to the entire activity window, and the change
        // only takes effect once the attributes are set back.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
