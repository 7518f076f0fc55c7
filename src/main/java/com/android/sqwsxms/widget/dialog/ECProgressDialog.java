/*
 * Builds a loading box entirely in code: a centered spinner above one line of white text, on a
 * rounded, translucent black panel; setPressText swaps the text later.
 */
package com.android.sqwsxms.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.sqwsxms.R;

/**
 * 转圈等待框，下面一行提示文字
 */
public class ECProgressDialog extends Dialog {

    private TextView mTextView;

    public ECProgressDialog(Context context) {
        super(context, R.style.Dialog);
        // Window features must be requested before content is set, so this stays ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes follow screen density: at density 2 the outer padding is 40 px, the text's top gap
        // 20 px and the corner radius 16 px.
        int pad = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        layout.addView(new ProgressBar(context));
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setPadding(0, pad / 2, 0, 0);
        mTextView.setText(R.string.label_loading);
        layout.addView(mTextView);

        setContentView(layout);
        // Only outside taps are blocked; closing is left to callers of dismiss or cancel.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置提示文字
     */
    public void setPressText(String text) {
        // mTextView is created in the constructor, so this works before or after show.
        mTextView.setText(text);
    }
}
