// Stand-in for Android-AlertView's com.bigkoo.alertview.AlertView (com.bigkoo:alertview, not served):
// an iOS-style alert or action sheet, shown here as a framework Dialog with the title, the message
// and one button per entry. Positions as in the library: destructive buttons 0.., the other buttons
// after them, cancel CANCELPOSITION. A click reports its position, then the view closes.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private static final int COLOR_NORMAL = Color.parseColor("#007AFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");

    private final String title;
    private final String msg;
    private final String cancel;
    private final String[] destructive;
    private final String[] others;
    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    private boolean cancelable;
    private Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        this.destructive = destructive != null ? destructive : new String[0];
        this.others = others != null ? others : new String[0];
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
    }

    /** Whether a tap outside (or Back) closes the view. */
    public AlertView setCancelable(boolean isCancelable) {
        // This flag is read only when the Dialog is built on the first show(), so calling it after
        // that has no effect here; the library applies it to its shown view at once.
        this.cancelable = isCancelable;
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        if (title != null) {
            TextView tv = text(title, 18);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tv);
        }
        if (msg != null) {
            TextView tv = text(msg, 15);
            tv.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(tv);
        }
        int count = destructive.length + others.length + (cancel != null ? 1 : 0);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(style == Style.Alert && count <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // The alert puts cancel first (left); the action sheet puts it last.
        if (cancel != null && style == Style.Alert) {
            addButton(buttons, cancel, CANCELPOSITION, COLOR_NORMAL);
        }
        for (int i = 0; i < destructive.length; i++) {
            addButton(buttons, destructive[i], i, COLOR_DESTRUCTIVE);
        }
        for (int i = 0; i < others.length; i++) {
            addButton(buttons, others[i], destructive.length + i, COLOR_NORMAL);
        }
        if (cancel != null && style != Style.Alert) {
            addButton(buttons, cancel, CANCELPOSITION, COLOR_NORMAL);
        }
        root.addView(buttons);
        d.setContentView(root);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
        return d;
    }

    private void addButton(LinearLayout parent, String label, final int position, int color) {
        Button button = new Button(context);
        button.setText(label);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        boolean horizontal = parent.getOrientation() == LinearLayout.HORIZONTAL;
        parent.addView(button, new LinearLayout.LayoutParams(horizontal ? 0 : LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, horizontal ? 1 : 0));
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
