/*
 * Connects MonitorDataBloodGlucoseChartFragment's fields to the views in its inflated layout, then
 * releases them. The constructor looks up each view by id in the source view, checks it against
 * the field's type, and assigns it to the fragment. unbind reverses this by setting every one of
 * those fields to null. The two calls must come in that order and each once: unbind clears target,
 * so a second unbind throws.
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

import info.hoang8f.android.segmented.SegmentedGroup;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class MonitorDataBloodGlucoseChartFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings are
   * already gone.
   */
  private MonitorDataBloodGlucoseChartFragment target;

  /**
   * Must run on the UI thread. findRequiredViewAsType fails if an id is missing from the layout or
   * its view has the wrong type, and the quoted field name is what its error message shows.
   */
  @UiThread
  public MonitorDataBloodGlucoseChartFragment_ViewBinding(MonitorDataBloodGlucoseChartFragment target,
      View source) {
    this.target = target;

    // The three pie charts, the segmented groups and the line chart come from third-party chart
    // and segmented-control libraries, so the layout must declare those exact view types.
    target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
    target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
    target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", SegmentedGroup.class);
    target.chart_blood_pressure = Utils.findRequiredViewAsType(source, R.id.chart_blood_pressure, "field 'chart_blood_pressure'", LineChartView.class);
    // The date-range rows and labels use the same ids as the other monitor screens, so these
    // fields line up with views of the same names there.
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
    target.radio_group_data = Utils.findRequiredViewAsType(source, R.id.radio_group_data, "field 'radio_group_data'", SegmentedGroup.class);
    target.tv_rule_detail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'tv_rule_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorDataBloodGlucoseChartFragment target = this.target;
    // A second call finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding itself holds no reference to the
    // fragment once unbinding starts.
    this.target = null;

    // Nulling each field drops the fragment's references to views that belong to a layout being
    // torn down, so they are not kept alive by the fragment.
    target.chart_pie_monitor_times = null;
    target.chart_pie_monitor_target_rate = null;
    target.chart_pie_monitor_achieving_rate = null;
    target.radio_group = null;
    target.chart_blood_pressure = null;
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
    target.radio_group_data = null;
    target.tv_rule_detail = null;
  }
}
