/*
 * Base fragment that builds a shared title bar layout and inflates the subclass's content below
 * it, before view binding. Each title bar getter is read in onBindViewBefore, and a value of 0
 * leaves that part at its layout default. Data loading goes through fetchData, which initData
 * calls once the root is first built.
 */
package com.android.sqwsxms.base;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;

/**
 * 带标题栏的Fragment基类：标题栏在上，子类的内容布局在下。
 * 返回 0 的资源不设置（使用标题栏默认样式）
 */
public abstract class BaseTitleFragment extends BaseFragment {

    /** 内容布局 */
    protected abstract int getContentLayoutId();

    /** 标题文字 */
    protected abstract int getTitleRes();

    /** 标题颜色 */
    protected abstract int getTitleColor();

    /** 标题栏背景色 */
    protected abstract int getBgColor();

    /** 标题栏背景图 */
    protected abstract int getBgDrawable();

    /** 右侧文字 */
    protected abstract int getRightTitleRes();

    /** 右侧文字颜色 */
    protected abstract int getRightTitleColor();

    /** 右侧文字大小（dimen） */
    protected abstract int getRightTitleSize();

    /** 左侧图标 */
    protected int getIconRes() {
        return 0;
    }

    /**
     * 加载数据
     */
    public abstract void fetchData();

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_base_title;
    }

    @Override
    protected void onBindViewBefore(View root) {
        super.onBindViewBefore(root);
        ViewGroup content = root.findViewById(R.id.base_title_content);
        // Inflated here, before ButterKnife.bind runs, so the subclass's views inside the content
        // area can be bound.
        LayoutInflater.from(root.getContext()).inflate(getContentLayoutId(), content, true);

        View titleBar = root.findViewById(R.id.base_title_bar);
        // A background drawable takes precedence; the colour is used only when no drawable is
        // given.
        if (getBgDrawable() != 0) {
            titleBar.setBackgroundResource(getBgDrawable());
        } else if (getBgColor() != 0) {
            titleBar.setBackgroundColor(getResources().getColor(getBgColor()));
        }

        TextView title = root.findViewById(R.id.base_title_text);
        if (getTitleRes() != 0) {
            title.setText(getTitleRes());
        }
        if (getTitleColor() != 0) {
            title.setTextColor(getResources().getColor(getTitleColor()));
        }

        ImageView icon = root.findViewById(R.id.base_title_icon);
        // With 0 the icon keeps its visibility from the layout.
        if (getIconRes() != 0) {
            icon.setImageResource(getIconRes());
            icon.setVisibility(View.VISIBLE);
        }

        TextView rightTitle = root.findViewById(R.id.base_title_right);
        if (getRightTitleRes() != 0) {
            rightTitle.setText(getRightTitleRes());
            rightTitle.setVisibility(View.VISIBLE);
            if (getRightTitleColor() != 0) {
                rightTitle.setTextColor(getResources().getColor(getRightTitleColor()));
            }
            if (getRightTitleSize() != 0) {
                // getDimension already returns pixels, so the size is set in px to avoid scaling
                // it a second time.
                rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(getRightTitleSize()));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        fetchData();
    }
}
