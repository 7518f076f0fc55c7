/*
 * Assigns each @BindView field of InputMonitorDataActivity its view, found by id in a source view,
 * and later clears those fields. The one-argument constructor uses the activity window's decor
 * view as the source, so it can only run once the content view is set. findRequiredViewAsType
 * fails if an id is missing or the view has another type, and the quoted field name is used in
 * that error. unbind nulls every field it set and can run only once per binding.
 */
package com.android.sqwsxms.mvp.view.monitor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.RulerView.RulerView;
import com.android.sqwsxms.widget.mutilradiogroup.MyRadioGroup;
import com.android.sqwsxms.widget.nicespinner.NiceSpinner;
import com.android.sqwsxms.widget.titleBar.TitleBar;

import info.hoang8f.android.segmented.SegmentedGroup;

public class InputMonitorDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private InputMonitorDataActivity target;

  @UiThread
  public InputMonitorDataActivity_ViewBinding(InputMonitorDataActivity target) {
    // Delegates to the two-argument constructor, looking up every id in the window's whole decor
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputMonitorDataActivity_ViewBinding(InputMonitorDataActivity target, View source) {
    this.target = target;

    // The assignments fill the activity's annotated fields, so the ids here must match the
    // @BindView ids there or lookup fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'titleBar'", TitleBar.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", SegmentedGroup.class);
    target.layout_blood_glucose = Utils.findRequiredViewAsType(source, R.id.layout_blood_glucose, "field 'layout_blood_glucose'", LinearLayout.class);
    target.layout_blood_pressure = Utils.findRequiredViewAsType(source, R.id.layout_blood_pressure, "field 'layout_blood_pressure'", LinearLayout.class);
    target.layout_blood_uric_acid = Utils.findRequiredViewAsType(source, R.id.layout_blood_uric_acid, "field 'layout_blood_uric_acid'", LinearLayout.class);
    target.layout_blood_oxygen = Utils.findRequiredViewAsType(source, R.id.layout_blood_oxygen, "field 'layout_blood_oxygen'", LinearLayout.class);
    target.layout_blood_fat = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat, "field 'layout_blood_fat'", LinearLayout.class);
    target.layout_select_time = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'layout_select_time'", RelativeLayout.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.spinner_blood_glucose_type = Utils.findRequiredViewAsType(source, R.id.spinner_blood_glucose_type, "field 'spinner_blood_glucose_type'", NiceSpinner.class);
    target.radio_group_blood_glucose = Utils.findRequiredViewAsType(source, R.id.radio_group_blood_glucose, "field 'radio_group_blood_glucose'", MyRadioGroup.class);
    target.scale_blood_glucose = Utils.findRequiredViewAsType(source, R.id.scale_blood_glucose, "field 'scale_blood_glucose'", RulerView.class);
    target.ruler_systolic_pressure = Utils.findRequiredViewAsType(source, R.id.ruler_systolic_pressure, "field 'ruler_systolic_pressure'", RulerView.class);
    target.ruler_diastolic_blood_pressure = Utils.findRequiredViewAsType(source, R.id.ruler_diastolic_blood_pressure, "field 'ruler_diastolic_blood_pressure'", RulerView.class);
    target.et_heart_rate = Utils.findRequiredViewAsType(source, R.id.et_heart_rate, "field 'et_heart_rate'", EditText.class);
    target.ruler_blood_uric_acid = Utils.findRequiredViewAsType(source, R.id.ruler_blood_uric_acid, "field 'ruler_blood_uric_acid'", RulerView.class);
    target.layout_blood_fat1 = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat1, "field 'layout_blood_fat1'", LinearLayout.class);
    target.layout_blood_fat2 = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat2, "field 'layout_blood_fat2'", LinearLayout.class);
    target.layout_blood_fat3 = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat3, "field 'layout_blood_fat3'", LinearLayout.class);
    target.layout_blood_fat4 = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat4, "field 'layout_blood_fat4'", LinearLayout.class);
    target.tv_blood_fat1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat1, "field 'tv_blood_fat1'", TextView.class);
    target.tv_blood_fat2 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat2, "field 'tv_blood_fat2'", TextView.class);
    target.tv_blood_fat3 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat3, "field 'tv_blood_fat3'", TextView.class);
    target.tv_blood_fat4 = Utils.findRequiredViewAsType(source, R.id.tv_blood_fat4, "field 'tv_blood_fat4'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputMonitorDataActivity target = this.target;
    // A second unbind finds target null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means a later call sees the binding as
    // already cleared.
    this.target = null;

    // Nulling each view field drops the activity's references to its views; any use of these
    // fields after unbind gets null.
    target.titleBar = null;
    target.radio_group = null;
    target.layout_blood_glucose = null;
    target.layout_blood_pressure = null;
    target.layout_blood_uric_acid = null;
    target.layout_blood_oxygen = null;
    target.layout_blood_fat = null;
    target.layout_select_time = null;
    target.tv_record_time = null;
    target.spinner_blood_glucose_type = null;
    target.radio_group_blood_glucose = null;
    target.scale_blood_glucose = null;
    target.ruler_systolic_pressure = null;
    target.ruler_diastolic_blood_pressure = null;
    target.et_heart_rate = null;
    target.ruler_blood_uric_acid = null;
    target.layout_blood_fat1 = null;
    target.layout_blood_fat2 = null;
    target.layout_blood_fat3 = null;
    target.layout_blood_fat4 = null;
    target.tv_blood_fat1 = null;
    target.tv_blood_fat2 = null;
    target.tv_blood_fat3 = null;
    target.tv_blood_fat4 = null;
    target.btn_save = null;
  }
}
