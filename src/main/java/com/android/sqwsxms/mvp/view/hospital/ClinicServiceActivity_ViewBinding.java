/*
 * Connects the clinic service activity's annotated fields to the views in its layout and later
 * releases them. A constructor looks up each required view by id and assigns it to the matching
 * field, and unbind nulls the same fields exactly once. Binding has to happen before initWidget
 * runs, since that method dereferences every one of these fields.
 */
package com.android.sqwsxms.mvp.view.hospital;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.titleBar.TitleBar;
import com.jude.rollviewpager.RollPagerView;

/**
 * Keeps the bound activity only until unbind, which also marks the binding as spent.
 */
public class ClinicServiceActivity_ViewBinding implements Unbinder {
    private ClinicServiceActivity target;

    @UiThread
    public ClinicServiceActivity_ViewBinding(ClinicServiceActivity target) {
        // With no explicit root, views are searched in the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClinicServiceActivity_ViewBinding(ClinicServiceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, quoting
        // the field name in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'titleBar'", TitleBar.class);
        target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_pager_view, "field 'mRollViewPager'", RollPagerView.class);
        target.layout_model_about_hospital = Utils.findRequiredViewAsType(source, R.id.layout_model_about_hospital, "field 'layout_model_about_hospital'", LinearLayout.class);
        target.layout_yuyueguahao = Utils.findRequiredViewAsType(source, R.id.layout_yuyueguahao, "field 'layout_yuyueguahao'", LinearLayout.class);
        target.layout_jianchabaogao = Utils.findRequiredViewAsType(source, R.id.layout_jianchabaogao, "field 'layout_jianchabaogao'", LinearLayout.class);
        target.layout_jiankangtaocan = Utils.findRequiredViewAsType(source, R.id.layout_jiankangtaocan, "field 'layout_jiankangtaocan'", LinearLayout.class);
        target.layout_yuanneixinxi = Utils.findRequiredViewAsType(source, R.id.layout_yuanneixinxi, "field 'layout_yuanneixinxi'", LinearLayout.class);
        target.layout_more = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layout_more'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClinicServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind hit the check above and throw.
        this.target = null;

        // Nulling every view field drops the activity's references to its views after unbinding.
        target.titleBar = null;
        target.mRollViewPager = null;
        target.layout_model_about_hospital = null;
        target.layout_yuyueguahao = null;
        target.layout_jianchabaogao = null;
        target.layout_jiankangtaocan = null;
        target.layout_yuanneixinxi = null;
        target.layout_more = null;
    }
}
