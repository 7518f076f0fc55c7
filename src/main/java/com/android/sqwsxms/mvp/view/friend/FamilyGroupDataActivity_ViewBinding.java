/*
 * Connects the fields of FamilyGroupDataActivity to the views in its layout, and later releases
 * them. The constructor finds each view by its resource id under a root view, checks its type and
 * assigns it to the matching activity field. unbind() sets every one of those fields back to null.
 * Call it once per binding: construct after the content view is set, then unbind at most once. A
 * second unbind throws.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqwsxms.R;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;

/**
 * Keeps the activity it filled in until unbind(), so a binding instance serves exactly one
 * activity.
 */
public class FamilyGroupDataActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind(). unbind() then treats null as the sign
   * that the bindings were already cleared.
   */
  private FamilyGroupDataActivity target;

  @UiThread
  public FamilyGroupDataActivity_ViewBinding(FamilyGroupDataActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id in the
    // inflated content layout can be found from it. If this runs before the layout is inflated,
    // the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyGroupDataActivity_ViewBinding(FamilyGroupDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. It throws if
    // the id is absent or the view has another type. The quoted field name only appears in that
    // error message. The lookups run in order, so a missing view stops the binding at that field.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_btn_im = Utils.findRequiredViewAsType(source, R.id.layout_btn_im, "field 'layout_btn_im'", LinearLayout.class);
    target.layout_btn_agree = Utils.findRequiredViewAsType(source, R.id.layout_btn_agree, "field 'layout_btn_agree'", LinearLayout.class);
    // This field and title_360_view are typed as SubTitleBar. If the layout changes this element's
    // class, the class argument here must change with it, or binding fails at runtime.
    target.title_monitor = Utils.findRequiredViewAsType(source, R.id.title_monitor, "field 'title_monitor'", SubTitleBar.class);
    target.layout_blood_sugar = Utils.findRequiredViewAsType(source, R.id.layout_blood_sugar, "field 'layout_blood_sugar'", LinearLayout.class);
    target.layout_blood_pressure = Utils.findRequiredViewAsType(source, R.id.layout_blood_pressure, "field 'layout_blood_pressure'", LinearLayout.class);
    target.layout_blood_uric_acid = Utils.findRequiredViewAsType(source, R.id.layout_blood_uric_acid, "field 'layout_blood_uric_acid'", LinearLayout.class);
    target.layout_blood_fat = Utils.findRequiredViewAsType(source, R.id.layout_blood_fat, "field 'layout_blood_fat'", LinearLayout.class);
    target.layout_blood_oxygen_single = Utils.findRequiredViewAsType(source, R.id.layout_blood_oxygen_single, "field 'layout_blood_oxygen_single'", LinearLayout.class);
    target.layout_basis_monitor = Utils.findRequiredViewAsType(source, R.id.layout_basis_monitor, "field 'layout_basis_monitor'", LinearLayout.class);
    target.layout_sleep = Utils.findRequiredViewAsType(source, R.id.layout_sleep, "field 'layout_sleep'", LinearLayout.class);
    target.layout_sport = Utils.findRequiredViewAsType(source, R.id.layout_sport, "field 'layout_sport'", LinearLayout.class);
    target.layout_monitor_more = Utils.findRequiredViewAsType(source, R.id.layout_monitor_more, "field 'layout_monitor_more'", LinearLayout.class);
    // Despite the lv_ prefix, this view and lv_equipment are bound as LinearLayout. The layout
    // must use a LinearLayout (or subclass) for these ids.
    target.lv_report_monthy = Utils.findRequiredViewAsType(source, R.id.lv_report_monthy, "field 'lv_report_monthy'", LinearLayout.class);
    target.lv_equipment = Utils.findRequiredViewAsType(source, R.id.lv_equipment, "field 'lv_equipment'", LinearLayout.class);
    target.layout_assess1 = Utils.findRequiredViewAsType(source, R.id.layout_assess1, "field 'layout_assess1'", LinearLayout.class);
    target.layout_assess2 = Utils.findRequiredViewAsType(source, R.id.layout_assess2, "field 'layout_assess2'", LinearLayout.class);
    target.layout_assess3 = Utils.findRequiredViewAsType(source, R.id.layout_assess3, "field 'layout_assess3'", LinearLayout.class);
    target.layout_assess4 = Utils.findRequiredViewAsType(source, R.id.layout_assess4, "field 'layout_assess4'", LinearLayout.class);
    target.layout_assess5 = Utils.findRequiredViewAsType(source, R.id.layout_assess5, "field 'layout_assess5'", LinearLayout.class);
    target.layout_assess_record = Utils.findRequiredViewAsType(source, R.id.layout_assess_record, "field 'layout_assess_record'", LinearLayout.class);
    target.layout_base_archives = Utils.findRequiredViewAsType(source, R.id.layout_base_archives, "field 'layout_base_archives'", LinearLayout.class);
    target.layout_diet = Utils.findRequiredViewAsType(source, R.id.layout_diet, "field 'layout_diet'", LinearLayout.class);
    target.layout_medical_records = Utils.findRequiredViewAsType(source, R.id.layout_medical_records, "field 'layout_medical_records'", LinearLayout.class);
    target.layout_check_record = Utils.findRequiredViewAsType(source, R.id.layout_check_record, "field 'layout_check_record'", LinearLayout.class);
    target.layout_in_hospital = Utils.findRequiredViewAsType(source, R.id.layout_in_hospital, "field 'layout_in_hospital'", LinearLayout.class);
    target.layout_outpatient_service = Utils.findRequiredViewAsType(source, R.id.layout_outpatient_service, "field 'layout_outpatient_service'", LinearLayout.class);
    target.layout_health_examination = Utils.findRequiredViewAsType(source, R.id.layout_health_examination, "field 'layout_health_examination'", LinearLayout.class);
    target.layout_record_more = Utils.findRequiredViewAsType(source, R.id.layout_record_more, "field 'layout_record_more'", LinearLayout.class);
    target.title_360_view = Utils.findRequiredViewAsType(source, R.id.title_360_view, "field 'title_360_view'", SubTitleBar.class);
    // The header views bound here are an ImageView and three TextViews. Their types must match the
    // layout elements with these ids.
    target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
    target.tv_consult_name = Utils.findRequiredViewAsType(source, R.id.tv_consult_name, "field 'tv_consult_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, because this.target is set to null before the fields
    // are cleared.
    FamilyGroupDataActivity target = this.target;
    // This guard makes a repeated unbind() fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a later call hits the guard above.
    this.target = null;

    // Each field bound in the constructor is set to null here. The activity then no longer holds
    // any view references, and the view tree can be collected with it. A field added to the
    // constructor must also be cleared in this list.
    target.btn_back = null;
    target.tv_title = null;
    target.layout_btn_im = null;
    target.layout_btn_agree = null;
    target.title_monitor = null;
    target.layout_blood_sugar = null;
    target.layout_blood_pressure = null;
    target.layout_blood_uric_acid = null;
    target.layout_blood_fat = null;
    target.layout_blood_oxygen_single = null;
    target.layout_basis_monitor = null;
    target.layout_sleep = null;
    target.layout_sport = null;
    target.layout_monitor_more = null;
    target.lv_report_monthy = null;
    target.lv_equipment = null;
    target.layout_assess1 = null;
    target.layout_assess2 = null;
    target.layout_assess3 = null;
    target.layout_assess4 = null;
    target.layout_assess5 = null;
    target.layout_assess_record = null;
    target.layout_base_archives = null;
    target.layout_diet = null;
    target.layout_medical_records = null;
    target.layout_check_record = null;
    target.layout_in_hospital = null;
    target.layout_outpatient_service = null;
    target.layout_health_examination = null;
    target.layout_record_more = null;
    target.title_360_view = null;
    target.iv_head_portrait = null;
    target.tv_consult_name = null;
    target.tv_sex = null;
    target.tv_age = null;
  }
}
