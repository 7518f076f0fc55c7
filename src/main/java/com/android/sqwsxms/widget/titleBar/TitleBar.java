/*
 * Builds a title bar in a FrameLayout: a back label with an icon at the start, a single-line title
 * centred over the whole bar, and a clickable right-hand area at the end, all with white text.
 * Children are created in code in init, so the setters only restyle them or attach click
 * listeners. The title can also come from the android:text attribute in the layout XML.
 */
package com.android.sqwsxms.widget.titleBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import com.android.sqwsxms.R;

/**
 * 页面标题栏：左边返回图标和“返回”（id 为 R.id.iv_left）、中间标题、右边一块可点击区域。
 * 标题可以在布局里用 android:text 给出。
 */
public class TitleBar extends FrameLayout {

    private TextView iv_left;
    private TextView tv_title;
    private LinearLayout layout_right;
    private TextView tv_right;

    public TitleBar(Context context) {
        super(context);
        init(null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        Context context = getContext();
        // 12dp in pixels; the bar's minimum height is four of these, 48dp.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setMinimumHeight(pad * 4);
        // Keeps a background already given in the layout XML and falls back to the app colour only
        // when there is none.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.app_main_color));
        }

        iv_left = new TextView(context);
        iv_left.setId(R.id.iv_left);
        iv_left.setPadding(pad, pad, pad, pad);
        iv_left.setGravity(Gravity.CENTER_VERTICAL);
        iv_left.setTextColor(getResources().getColor(R.color.white));
        // The gap between the back icon and its label is a third of the padding, 4dp.
        iv_left.setCompoundDrawablePadding(pad / 3);
        iv_left.setText("返回");
        iv_left.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_back_white, 0, 0, 0);
        // FrameLayout gravity pins this child to the start edge. With MATCH_PARENT height plus
        // padding, the full bar height is tappable.
        addView(iv_left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        tv_title = new TextView(context);
        tv_title.setTextSize(18);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setSingleLine();
        if (attrs != null) {
            // Reads only the standard text attribute, so index 0 is android:text; if the attribute
            // is missing, the result is null and the title stays empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            tv_title.setText(a.getText(0));
            // Recycled right away because the TypedArray belongs to the framework's pool.
            a.recycle();
        }
        // Centred over the full bar width, so its position does not depend on the widths of the
        // left and right parts.
        addView(tv_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        layout_right = new LinearLayout(context);
        layout_right.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding only, so the right area stays full height to catch taps.
        layout_right.setPadding(pad, 0, pad, 0);
        tv_right = new TextView(context);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        layout_right.addView(tv_right);
        addView(layout_right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitleTextColor(@ColorRes int colorId) {
        tv_title.setTextColor(getResources().getColor(colorId));
    }

    /**
     * 背景：drawableId 不为 0 时用图片，否则用颜色 colorId
     */
    public void setBarBackgroundColor(@ColorRes int colorId, @DrawableRes int drawableId) {
        // A drawable id wins over a colour; with both 0, the current background is kept.
        if (drawableId != 0) {
            setBackgroundResource(drawableId);
        } else if (colorId != 0) {
            setBackgroundColor(getResources().getColor(colorId));
        }
    }

    /**
     * 右边文字的字号和颜色
     */
    public void setRightTitleAttrs(@DimenRes int sizeId, @ColorRes int colorId) {
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeId));
        tv_right.setTextColor(getResources().getColor(colorId));
    }

    public void setLeftIconOnClickListener(View.OnClickListener listener) {
        iv_left.setOnClickListener(listener);
    }

    public void setRightLayoutOnClickListener(View.OnClickListener listener) {
        layout_right.setOnClickListener(listener);
    }
}
