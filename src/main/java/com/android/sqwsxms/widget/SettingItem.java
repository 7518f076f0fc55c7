/*
 * A horizontal setting row with a title on the left that takes the free width and a check mark on
 * the right. The title text comes from the android:text attribute of the layout. toggle() flips
 * the checked state and swaps the check mark image to match it.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置项：左边标题（布局里的 android:text），右边开关
 */
public class SettingItem extends LinearLayout {

    private final CheckedTextView mCheckedTextView;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 15dp padding is converted to pixels; at density 2.0 this is 30 px on each side.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setTextSize(16);
        if (attrs != null) {
            // Only android:text is read, so index 0 is that attribute; built from code with no
            // attrs, the title stays empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title.setText(a.getText(0));
            a.recycle();
        }
        // A width of 0 with weight 1 lets the title fill whatever space the check mark leaves.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mCheckedTextView = new CheckedTextView(context);
        mCheckedTextView.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        addView(mCheckedTextView);
    }

    public CheckedTextView getCheckedTextView() {
        return mCheckedTextView;
    }

    public boolean isChecked() {
        return mCheckedTextView.isChecked();
    }

    /**
     * The image is set again after the flip so it shows the new state. Changing the state through
     * getCheckedTextView() directly skips this swap and leaves the old image.
     */
    public void toggle() {
        mCheckedTextView.toggle();
        mCheckedTextView.setCheckMarkDrawable(mCheckedTextView.isChecked()
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
}
