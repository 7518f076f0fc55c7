/*
 * Binds the fragment's thirteen view fields from an inflated layout and clears them again. The
 * constructor looks each view up by id with Utils.findRequiredViewAsType, which throws if a view
 * is missing or has another type, so the layout must contain all of them. unbind nulls the stored
 * target and then every bound field, so the fragment drops its view references.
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

public class MonitorDataSleepChartFragment_ViewBinding implements Unbinder {
  private MonitorDataSleepChartFragment target;

  /**
   * Runs on the UI thread, with source being the inflated layout that holds these ids.
   */
  @UiThread
  public MonitorDataSleepChartFragment_ViewBinding(MonitorDataSleepChartFragment target,
      View source) {
    this.target = target;

    target.chart_pie_monitor_times = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_times, "field 'chart_pie_monitor_times'", PieChartView.class);
    target.chart_pie_monitor_target_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_target_rate, "field 'chart_pie_monitor_target_rate'", PieChartView.class);
    target.chart_pie_monitor_achieving_rate = Utils.findRequiredViewAsType(source, R.id.chart_pie_monitor_achieving_rate, "field 'chart_pie_monitor_achieving_rate'", PieChartView.class);
    target.chart_blood_pressure = Utils.findRequiredViewAsType(source, R.id.chart_blood_pressure, "field 'chart_blood_pressure'", LineChartView.class);
    target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_legent_ssy = Utils.findRequiredViewAsType(source, R.id.tv_legent_ssy, "field 'tv_legent_ssy'", TextView.class);
    target.tv_legent_szy = Utils.findRequiredViewAsType(source, R.id.tv_legent_szy, "field 'tv_legent_szy'", TextView.class);
    target.tv_legent_xl = Utils.findRequiredViewAsType(source, R.id.tv_legent_xl, "field 'tv_legent_xl'", TextView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    target.tv_rule_detail = Utils.findRequiredViewAsType(source, R.id.tv_rule_detail, "field 'tv_rule_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorDataSleepChartFragment target = this.target;
    // A null target means unbind has already run. Clearing the target before the fields makes a
    // repeat call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any code that touches them after unbind
    // would throw.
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
    target.tv_no_record = null;
    target.tv_rule_detail = null;
  }
}
