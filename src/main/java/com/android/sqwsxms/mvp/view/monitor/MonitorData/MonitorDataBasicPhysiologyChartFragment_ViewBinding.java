/*
 * Binds the view fields of MonitorDataBasicPhysiologyChartFragment to views under a given root,
 * and clears them again. There is only a constructor that takes the root, because a fragment has
 * no window to search; the caller passes the fragment's inflated view. The fields filled are three
 * pie charts, a line chart, two date rows with their text views, four legend text views and an
 * empty-record text. unbind nulls all of them and may run only once per binding.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class MonitorDataBasicPhysiologyChartFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are written. unbind sets it to null, so a second unbind throws.
     */
    private MonitorDataBasicPhysiologyChartFragment target;

    @UiThread
    public MonitorDataBasicPhysiologyChartFragment_ViewBinding(MonitorDataBasicPhysiologyChartFragment target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated class under source. If one is missing, the
        // constructor stops with an exception that names the quoted field.
        target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
        target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
        target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
        // Unlike the pie charts above, this field is a LineChartView, so the layout must use that
        // class for R.id.chart_blood_pressure.
        target.chart_blood_pressure = Utils.findRequiredViewAsType(source, R.id.chart_blood_pressure, "field 'chart_blood_pressure'", LineChartView.class);
        target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        // The four tv_legent_ fields are plain TextViews and are bound in the same way as the
        // rest.
        target.tv_legent_ssy = Utils.findRequiredViewAsType(source, R.id.tv_legent_ssy, "field 'tv_legent_ssy'", TextView.class);
        target.tv_legent_szy = Utils.findRequiredViewAsType(source, R.id.tv_legent_szy, "field 'tv_legent_szy'", TextView.class);
        target.tv_legent_xl = Utils.findRequiredViewAsType(source, R.id.tv_legent_xl, "field 'tv_legent_xl'", TextView.class);
        target.tv_legent_tw = Utils.findRequiredViewAsType(source, R.id.tv_legent_tw, "field 'tv_legent_tw'", TextView.class);
        target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MonitorDataBasicPhysiologyChartFragment target = this.target;
        // A null target means unbind already ran, and it fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here in the same order, so the fragment
        // holds no view after unbind.
        target.chart_pie_monitor_times = null;
        target.chart_pie_monitor_target_rate = null;
        target.chart_pie_monitor_achieving_rate = null;
        target.chart_blood_pressure = null;
        target.lv_start_time = null;
        target.tv_start_time = null;
        target.lv_end_time = null;
        target.tv_end_time = null;
        target.tv_legent_ssy = null;
        target.tv_legent_szy = null;
        target.tv_legent_xl = null;
        target.tv_legent_tw = null;
        target.tv_no_record = null;
    }
}
