/*
 * A small badge TextView laid over the top-end corner of another view. The constructor moves the
 * target into a new FrameLayout that takes the target's place and params in the parent, then adds
 * the badge on top of it. The setters restyle the badge, and show/hide toggle it; it starts
 * hidden.
 */
package com.android.sqwsxms.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 挂在某个控件角上的小红点（可带数字）。
 * 构造时把目标控件放进一个 FrameLayout，红点叠在它上面。
 */
public class RedPointView extends TextView {

    /**
     * The oval background is kept so that setColorBg can recolor it later.
     */
    private final GradientDrawable background = new GradientDrawable();
    /**
     * One params object is shared by the margin and position setters, which change it and then
     * reapply it.
     */
    private final FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private final float density;

    public RedPointView(Context context, View target) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        int pad = (int) (4 * density);
        setPadding(pad, 0, pad, 0);
        // With no text, the badge is an 8dp dot (two 4dp paddings).
        setMinWidth(pad * 2);
        setMinHeight(pad * 2);
        setGravity(Gravity.CENTER);
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        params.gravity = Gravity.END | Gravity.TOP;
        setVisibility(View.GONE);

        // The target must already sit in a ViewGroup; the container is inserted at the same index
        // with the target's own params, so the surrounding layout does not change.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, params);
    }

    /**
     * 红点离目标控件边缘的距离，单位dp
     */
    public void setPointMargin(int margin) {
        // For example, 6dp at density 2 gives 12px on all four sides.
        int px = (int) (margin * density);
        params.setMargins(px, px, px, px);
        setLayoutParams(params);
    }

    /**
     * 文字大小，单位sp
     */
    public void setSizeContent(int size) {
        // setTextSize with a plain number uses sp units.
        setTextSize(size);
    }

    public void setColorContent(int color) {
        setTextColor(color);
    }

    public void setColorBg(int color) {
        background.setColor(color);
    }

    /**
     * 红点位置，如 (Gravity.RIGHT, Gravity.TOP)
     */
    public void setPosition(int horizontalGravity, int verticalGravity) {
        params.gravity = horizontalGravity | verticalGravity;
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
