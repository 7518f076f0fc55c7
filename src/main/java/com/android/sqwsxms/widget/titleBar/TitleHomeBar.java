/*
 * Lays out the home screen header in one horizontal row: a round avatar, the user name, a weighted
 * title that takes the leftover width, a Bluetooth status label and a scan label. Views are built
 * in code in init. Callers fill them through the setters and attach click listeners to the avatar,
 * the Bluetooth label and the scan label.
 */
package com.android.sqwsxms.widget.titleBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.imageview.CircleImageView;

/**
 * 首页标题栏：左边用户头像（R.id.image_user_bg）和名字、中间标题、
 * 右边蓝牙状态（R.id.lv_ble）和扫一扫（R.id.lv_right），图标旁带文字
 */
public class TitleHomeBar extends LinearLayout {

    private CircleImageView mUserIcon;
    private TextView tv_user_name;
    private TextView tv_title;
    private TextView lv_ble;
    private TextView lv_right;

    public TitleHomeBar(Context context) {
        super(context);
        init();
    }

    public TitleHomeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        // 10dp in pixels; the avatar is four of these, 40dp square.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);

        mUserIcon = new CircleImageView(context);
        mUserIcon.setId(R.id.image_user_bg);
        addView(mUserIcon, new LayoutParams(pad * 4, pad * 4));

        tv_user_name = new TextView(context);
        tv_user_name.setPadding(pad, 0, 0, 0);
        tv_user_name.setSingleLine();
        addView(tv_user_name);

        tv_title = new TextView(context);
        tv_title.setTextSize(18);
        tv_title.setGravity(Gravity.CENTER);
        // Zero width with weight 1 takes all the space the other children leave, centring the
        // title between them and pushing the two labels to the end.
        addView(tv_title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // Shows no icon until setBlueIcon is called.
        lv_ble = new TextView(context);
        lv_ble.setId(R.id.lv_ble);
        lv_ble.setPadding(pad, 0, pad, 0);
        lv_ble.setGravity(Gravity.CENTER_VERTICAL);
        lv_ble.setCompoundDrawablePadding(pad / 2);
        lv_ble.setText("蓝牙");
        addView(lv_ble);

        lv_right = new TextView(context);
        lv_right.setId(R.id.lv_right);
        lv_right.setGravity(Gravity.CENTER_VERTICAL);
        lv_right.setCompoundDrawablePadding(pad / 2);
        lv_right.setText("扫一扫");
        lv_right.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.saoyisao, 0, 0, 0);
        addView(lv_right);
    }

    /**
     * Exposed so the caller can load the avatar image itself.
     */
    public CircleImageView getmUserIcon() {
        return mUserIcon;
    }

    public void setTitle(@StringRes int titleId) {
        tv_title.setText(titleId);
    }

    public void setUserName(String name) {
        tv_user_name.setText(name);
    }

    /**
     * 蓝牙连接状态图标
     */
    public void setBlueIcon(@DrawableRes int resId) {
        // Replaces the start drawable and clears the other three.
        lv_ble.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * 头像点击
     */
    public void setIconOnClickListener(View.OnClickListener listener) {
        mUserIcon.setOnClickListener(listener);
    }

    public void setBleOnClickListener(View.OnClickListener listener) {
        lv_ble.setOnClickListener(listener);
    }

    /**
     * 扫一扫点击
     */
    public void setLeftIconOnClickListener(View.OnClickListener listener) {
        // The listener goes on the scan label at the end of the row.
        lv_right.setOnClickListener(listener);
    }
}
