/*
 * Binds the health tab's views to a HealthTabFragment and releases them again. The constructor
 * looks up each view by id inside the given root view and stores it in the matching fragment
 * field. unbind() later sets those same fields back to null and can succeed only once per binding.
 * The fields written in the constructor and the fields cleared in unbind() form one list that must
 * stay in step.
 */
package com.android.sqwsxms.mvp.view.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;

/**
 * Unbinder is the butterknife interface whose unbind() releases a binding, so keeping this
 * instance is what lets the fragment's views be cleared later.
 */
public class HealthTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), and null afterwards; that null is how a
   * repeated unbind() is detected.
   */
  private HealthTabFragment target;

  /**
   * Must run on the main thread because it reads views. source is the root to search.
   * findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an id is
   * missing from source or its view is not of the given class, so the layout must contain every id
   * below.
   */
  @UiThread
  public HealthTabFragment_ViewBinding(HealthTabFragment target, View source) {
    this.target = target;

    target.layout_blood_sugar = Utils.findRequiredViewAsType(source, R.id.layout_blood_sugar, "field 'layout_blood_sugar'", LinearLayout.class);
    target.layout_blood_pressure = Utils.findRequiredViewAsType(source, R.id.layout_blood_pressure, "field 'layout_blood_pressure'", LinearLayout.class);
    target.layout_blood_uric_acid = Utils.findRequiredViewAsType(source, R.id.layout_blood_uric_acid, "field 'layout_blood_uric_acid'", LinearLayout.class);
    target.layout_blood_oxygen_single = Utils.findRequiredViewAsType(source, R.id.layout_blood_oxygen_single, "field 'layout_blood_oxygen_single'", LinearLayout.class);
    target.layout_basis_monitor = Utils.findRequiredViewAsType(source, R.id.layout_basis_monitor, "field 'layout_basis_monitor'", LinearLayout.class);
    target.layout_sleep = Utils.findRequiredViewAsType(source, R.id.layout_sleep, "field 'layout_sleep'", LinearLayout.class);
    target.layout_sport = Utils.findRequiredViewAsType(source, R.id.layout_sport, "field 'layout_sport'", LinearLayout.class);
    target.layout_monitor_more = Utils.findRequiredViewAsType(source, R.id.layout_monitor_more, "field 'layout_monitor_more'", LinearLayout.class);
    target.layout_assess1 = Utils.findRequiredViewAsType(source, R.id.layout_assess1, "field 'layout_assess1'", LinearLayout.class);
    target.layout_assess2 = Utils.findRequiredViewAsType(source, R.id.layout_assess2, "field 'layout_assess2'", LinearLayout.class);
    target.layout_assess3 = Utils.findRequiredViewAsType(source, R.id.layout_assess3, "field 'layout_assess3'", LinearLayout.class);
    target.layout_assess4 = Utils.findRequiredViewAsType(source, R.id.layout_assess4, "field 'layout_assess4'", LinearLayout.class);
    target.layout_assess5 = Utils.findRequiredViewAsType(source, R.id.layout_assess5, "field 'layout_assess5'", LinearLayout.class);
    target.layout_assess6 = Utils.findRequiredViewAsType(source, R.id.layout_assess6, "field 'layout_assess6'", LinearLayout.class);
    target.layout_assess_record = Utils.findRequiredViewAsType(source, R.id.layout_assess_record, "field 'layout_assess_record'", LinearLayout.class);
    target.layout_basic_archives = Utils.findRequiredViewAsType(source, R.id.layout_basic_archives, "field 'layout_basic_archives'", LinearLayout.class);
    target.layout_in_hospital = Utils.findRequiredViewAsType(source, R.id.layout_in_hospital, "field 'layout_in_hospital'", LinearLayout.class);
    target.layout_outpatient_service = Utils.findRequiredViewAsType(source, R.id.layout_outpatient_service, "field 'layout_outpatient_service'", LinearLayout.class);
    target.layout_health_examination = Utils.findRequiredViewAsType(source, R.id.layout_health_examination, "field 'layout_health_examination'", LinearLayout.class);
    target.layout_record_more = Utils.findRequiredViewAsType(source, R.id.layout_record_more, "field 'layout_record_more'", LinearLayout.class);
    target.tv_record_more = Utils.findRequiredViewAsType(source, R.id.tv_record_more, "field 'tv_record_more'", TextView.class);
    // These two are SubTitleBar rather than LinearLayout, and tv_record_more above is a TextView;
    // the class argument must match the view the layout declares at that id or binding fails.
    target.layout_360_view = Utils.findRequiredViewAsType(source, R.id.layout_360_view, "field 'layout_360_view'", SubTitleBar.class);
    target.layout_store = Utils.findRequiredViewAsType(source, R.id.layout_store, "field 'layout_store'", SubTitleBar.class);
    target.lv_report_monthy = Utils.findRequiredViewAsType(source, R.id.lv_report_monthy, "field 'lv_report_monthy'", LinearLayout.class);
    target.lv_equipment = Utils.findRequiredViewAsType(source, R.id.lv_equipment, "field 'lv_equipment'", LinearLayout.class);
    target.layout_diet = Utils.findRequiredViewAsType(source, R.id.layout_diet, "field 'layout_diet'", LinearLayout.class);
    target.layout_medical_records = Utils.findRequiredViewAsType(source, R.id.layout_medical_records, "field 'layout_medical_records'", LinearLayout.class);
    target.layout_check_record = Utils.findRequiredViewAsType(source, R.id.layout_check_record, "field 'layout_check_record'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthTabFragment target = this.target;
    // A second call finds target already null and throws, so unbind() may succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before the views are cleared; the local copy is what the
    // following lines use.
    this.target = null;

    // Any view field added to the constructor must also be nulled here, or the fragment keeps
    // referring to that view.
    target.layout_blood_sugar = null;
    target.layout_blood_pressure = null;
    target.layout_blood_uric_acid = null;
    target.layout_blood_oxygen_single = null;
    target.layout_basis_monitor = null;
    target.layout_sleep = null;
    target.layout_sport = null;
    target.layout_monitor_more = null;
    target.layout_assess1 = null;
    target.layout_assess2 = null;
    target.layout_assess3 = null;
    target.layout_assess4 = null;
    target.layout_assess5 = null;
    target.layout_assess6 = null;
    target.layout_assess_record = null;
    target.layout_basic_archives = null;
    target.layout_in_hospital = null;
    target.layout_outpatient_service = null;
    target.layout_health_examination = null;
    target.layout_record_more = null;
    target.tv_record_more = null;
    target.layout_360_view = null;
    target.layout_store = null;
    target.lv_report_monthy = null;
    target.lv_equipment = null;
    target.layout_diet = null;
    target.layout_medical_records = null;
    target.layout_check_record = null;
  }
}
