/*
 * Fills the nine @BindView fields of HealthMonitorDataActivity by looking each view up by id and
 * expected type, and clears them again in unbind. One constructor searches the activity's decor
 * view; the other searches any given view. Once unbind has run, a second call to it is refused.
 */
package com.android.sqwsxms.mvp.view.monitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.PagerSliding.PagerSlidingTabStrip;
import com.android.sqwsxms.widget.TabViewPager;

public class HealthMonitorDataActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null marks the
     * binding as cleared.
     */
    private HealthMonitorDataActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set when this runs.
     */
    @UiThread
    public HealthMonitorDataActivity_ViewBinding(HealthMonitorDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is not found under source or the view has another type. The
     * quoted field name is used in that error message.
     */
    @UiThread
    public HealthMonitorDataActivity_ViewBinding(HealthMonitorDataActivity target, View source) {
        this.target = target;
        target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
        target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", TextView.class);
        target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", TabViewPager.class);
    }

    /**
     * Throws IllegalStateException on a second call. Otherwise it nulls every bound field so the
     * activity drops its references to the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        HealthMonitorDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.r_layout_title = null;
        target.iv_back_icon = null;
        target.btn_back = null;
        target.tv_title = null;
        target.layout_right = null;
        target.iv_more = null;
        target.iv_right_icon = null;
        target.tabs = null;
        target.pager = null;
    }
}
