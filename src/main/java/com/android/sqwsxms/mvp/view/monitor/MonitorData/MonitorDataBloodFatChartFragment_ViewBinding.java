/*
 * Binds the view fields of MonitorDataBloodFatChartFragment to views under a root the caller
 * supplies, and clears them again. Besides three pie charts and a GLineChartView, it fills two
 * date rows with their text views and four tv_legent_ text views. It also fills an empty-record
 * text, five layout_ containers, a SegmentedGroup and a rule-detail text. The constructor writes
 * each field directly into the fragment, and unbind nulls the same set of fields once, with a
 * second call throwing.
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
import com.android.sqwsxms.widget.MyHelloCharts.GLineChartView;

import info.hoang8f.android.segmented.SegmentedGroup;

import lecho.lib.hellocharts.view.PieChartView;

public class MonitorDataBloodFatChartFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are written. unbind sets it to null, which turns any repeated unbind
     * into an exception.
     */
    private MonitorDataBloodFatChartFragment target;

    @UiThread
    public MonitorDataBloodFatChartFragment_ViewBinding(MonitorDataBloodFatChartFragment target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated class under source. If one fails,
        // construction stops with an exception naming the quoted field, and earlier fields stay
        // assigned.
        target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
        target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
        target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
        // chart_blood uses GLineChartView from the app's own widget package, not a hellocharts
        // class. The layout must declare that type for R.id.chart_blood.
        target.chart_blood = Utils.findRequiredViewAsType(source, R.id.chart_blood, "field 'chart_blood'", GLineChartView.class);
        target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.tv_legent_1 = Utils.findRequiredViewAsType(source, R.id.tv_legent_1, "field 'tv_legent_1'", TextView.class);
        target.tv_legent_2 = Utils.findRequiredViewAsType(source, R.id.tv_legent_2, "field 'tv_legent_2'", TextView.class);
        target.tv_legent_3 = Utils.findRequiredViewAsType(source, R.id.tv_legent_3, "field 'tv_legent_3'", TextView.class);
        target.tv_legent_4 = Utils.findRequiredViewAsType(source, R.id.tv_legent_4, "field 'tv_legent_4'", TextView.class);
        target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
        // The five layout_ fields are all LinearLayouts, so changing any of them to another
        // container in the layout breaks this lookup.
        target.layout_modules = Utils.findRequiredViewAsType(source, R.id.layout_modules, "field 'layout_modules'", LinearLayout.class);
        target.layout_find_doc = Utils.findRequiredViewAsType(source, R.id.layout_find_doc, "field 'layout_find_doc'", LinearLayout.class);
        target.layout_monthy_report = Utils.findRequiredViewAsType(source, R.id.layout_monthy_report, "field 'layout_monthy_report'", LinearLayout.class);
        target.layout_consumables = Utils.findRequiredViewAsType(source, R.id.layout_consumables, "field 'layout_consumables'", LinearLayout.class);
        target.layout_input_data = Utils.findRequiredViewAsType(source, R.id.layout_input_data, "field 'layout_input_data'", LinearLayout.class);
        // SegmentedGroup comes from the info.hoang8f segmented library. The view under
        // R.id.radio_group_data must be that class or a subclass.
        target.radio_group_data = Utils.findRequiredViewAsType(source, R.id.radio_group_data, "field 'radio_group_data'", SegmentedGroup.class);
        target.tv_rule_detail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'tv_rule_detail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MonitorDataBloodFatChartFragment target = this.target;
        // A null target means the bindings were already cleared, so the call fails instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor set is nulled here in the same order, so every field added to
        // the constructor needs a matching line in this list.
        target.chart_pie_monitor_times = null;
        target.chart_pie_monitor_target_rate = null;
        target.chart_pie_monitor_achieving_rate = null;
        target.chart_blood = null;
        target.lv_start_time = null;
        target.tv_start_time = null;
        target.lv_end_time = null;
        target.tv_end_time = null;
        target.tv_legent_1 = null;
        target.tv_legent_2 = null;
        target.tv_legent_3 = null;
        target.tv_legent_4 = null;
        target.tv_no_record = null;
        target.layout_modules = null;
        target.layout_find_doc = null;
        target.layout_monthy_report = null;
        target.layout_consumables = null;
        target.layout_input_data = null;
        target.radio_group_data = null;
        target.tv_rule_detail = null;
    }
}
