/*
 * Connects the view fields of a MonitorDataBloodOxygenSingleChartFragment to the views in its
 * inflated layout, and later disconnects them. The constructor looks up each field's view id in
 * source and assigns the typed view to the fragment. unbind sets every one of those fields back to
 * null and forgets the fragment. The calls must come in that order, and unbind may run only once,
 * since a second call throws. The held target is the only state, and it keeps the fragment
 * reachable until unbind.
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

public class MonitorDataBloodOxygenSingleChartFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MonitorDataBloodOxygenSingleChartFragment target;

  /**
   * Runs on the UI thread with the fragment's root view; every lookup is required, so a missing id
   * or a view of another class throws IllegalStateException and stops the binding part way.
   */
  @UiThread
  public MonitorDataBloodOxygenSingleChartFragment_ViewBinding(
      MonitorDataBloodOxygenSingleChartFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error message if this lookup fails.
    target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
    target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
    target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
    // Typed as the library's LineChartView, so the fragment field must be that class or a
    // supertype of it.
    target.chart_blood_pressure = Utils.findRequiredViewAsType(source, R.id.chart_blood_pressure, "field 'chart_blood_pressure'", LineChartView.class);
    target.tv_legent_ssy = Utils.findRequiredViewAsType(source, R.id.tv_legent_ssy, "field 'tv_legent_ssy'", TextView.class);
    target.tv_legent_szy = Utils.findRequiredViewAsType(source, R.id.tv_legent_szy, "field 'tv_legent_szy'", TextView.class);
    target.tv_legent_xl = Utils.findRequiredViewAsType(source, R.id.tv_legent_xl, "field 'tv_legent_xl'", TextView.class);
    target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    target.layout_modules = Utils.findRequiredViewAsType(source, R.id.layout_modules, "field 'layout_modules'", LinearLayout.class);
    target.layout_find_doc = Utils.findRequiredViewAsType(source, R.id.layout_find_doc, "field 'layout_find_doc'", LinearLayout.class);
    target.layout_monthy_report = Utils.findRequiredViewAsType(source, R.id.layout_monthy_report, "field 'layout_monthy_report'", LinearLayout.class);
    target.layout_consumables = Utils.findRequiredViewAsType(source, R.id.layout_consumables, "field 'layout_consumables'", LinearLayout.class);
    target.layout_input_data = Utils.findRequiredViewAsType(source, R.id.layout_input_data, "field 'layout_input_data'", LinearLayout.class);
    // Unlike the blood-pressure binding in this package, this one also binds layout_date and the
    // ten numbered value labels below.
    target.layout_date = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layout_date'", LinearLayout.class);
    // Each tv_valueN field maps to the id of the same name, from tv_value1 to tv_value10.
    target.tv_value1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tv_value1'", TextView.class);
    target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
    target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
    target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
    target.tv_value6 = Utils.findRequiredViewAsType(source, R.id.tv_value6, "field 'tv_value6'", TextView.class);
    target.tv_value7 = Utils.findRequiredViewAsType(source, R.id.tv_value7, "field 'tv_value7'", TextView.class);
    target.tv_value8 = Utils.findRequiredViewAsType(source, R.id.tv_value8, "field 'tv_value8'", TextView.class);
    target.tv_value9 = Utils.findRequiredViewAsType(source, R.id.tv_value9, "field 'tv_value9'", TextView.class);
    target.tv_value10 = Utils.findRequiredViewAsType(source, R.id.tv_value10, "field 'tv_value10'", TextView.class);
    target.tv_rule_detail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'tv_rule_detail'", TextView.class);
  }

  /**
   * Clears each bound field so the fragment stops referencing the old view tree; CallSuper makes
   * any subclass override call this too.
   */
  @Override
  @CallSuper
  public void unbind() {
    MonitorDataBloodOxygenSingleChartFragment target = this.target;
    // A second unbind is a usage error and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled; the local copy above is what the remaining lines use.
    this.target = null;

    // Fields are nulled in the order they were bound, and any later access in the fragment sees
    // null until a new binding is made.
    target.chart_pie_monitor_times = null;
    target.chart_pie_monitor_target_rate = null;
    target.chart_pie_monitor_achieving_rate = null;
    target.chart_blood_pressure = null;
    target.tv_legent_ssy = null;
    target.tv_legent_szy = null;
    target.tv_legent_xl = null;
    target.lv_start_time = null;
    target.tv_start_time = null;
    target.lv_end_time = null;
    target.tv_end_time = null;
    target.tv_no_record = null;
    target.layout_modules = null;
    target.layout_find_doc = null;
    target.layout_monthy_report = null;
    target.layout_consumables = null;
    target.layout_input_data = null;
    target.layout_date = null;
    target.tv_value1 = null;
    target.tv_value2 = null;
    target.tv_value3 = null;
    target.tv_value4 = null;
    target.tv_value5 = null;
    target.tv_value6 = null;
    target.tv_value7 = null;
    target.tv_value8 = null;
    target.tv_value9 = null;
    target.tv_value10 = null;
    target.tv_rule_detail = null;
  }
}
