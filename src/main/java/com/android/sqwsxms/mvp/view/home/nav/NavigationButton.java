/*
 * A bottom-navigation item view that inflates its icon, title and unread badge into itself. It
 * also carries the tab's fragment class and, once created, the fragment instance. The owner calls
 * init with an icon, a string and a class after the view exists. After that, setSelected restyles
 * it and getFragmentTag derives the tag from the class name.
 */
package com.android.sqwsxms.mvp.view.home.nav;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.sqwsxms.R;

/**
 * 底部导航按钮：图标、文字、未读红点，并持有对应页签的 Fragment
 */
public class NavigationButton extends FrameLayout {

    /**
     * Set by the navigation fragment when it creates or restores this tab's fragment; null until
     * then.
     */
    private Fragment mFragment = null;
    private Class<?> mClx;
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mDot;

    public NavigationButton(Context context) {
        super(context);
        // All three constructors inflate the same child layout, so the view works from XML or code
        // alike.
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaches the inflated layout directly to this FrameLayout, so the lookups below search
        // it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_item, this, true);
        mIconView = findViewById(R.id.nav_iv_icon);
        mTitleView = findViewById(R.id.nav_tv_title);
        mDot = findViewById(R.id.nav_tv_dot);
    }

    /**
     * Must run before getFragmentTag or getClx are used, since the class stays null until then.
     */
    public void init(int resId, int strId, Class<?> clx) {
        mIconView.setImageResource(resId);
        mTitleView.setText(strId);
        mClx = clx;
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected shows full opacity and the app's main color; unselected shows half opacity and
        // gray.
        mIconView.setAlpha(selected ? 1f : 0.5f);
        mTitleView.setTextColor(selected ? getResources().getColor(R.color.app_main_color) : Color.GRAY);
    }

    /**
     * 显示未读数，0 时隐藏
     */
    public void showRedDot(int count) {
        mDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // For example, 5 shows "5" and 150 shows "99+"; at 0 or below the text is still set, but
        // the dot is hidden.
        mDot.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public Class<?> getClx() {
        return mClx;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public String getFragmentTag() {
        // Uses the fully qualified class name, so two buttons with the same class would share one
        // tag.
        return mClx.getName();
    }
}
