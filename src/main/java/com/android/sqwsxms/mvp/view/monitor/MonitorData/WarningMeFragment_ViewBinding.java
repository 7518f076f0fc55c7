/*
 * Connects WarningMeFragment's annotated view fields to the views inside a given root view,
 * implementing ButterKnife's Unbinder. The constructor fills all seven fields, and each view must
 * exist with the expected class. unbind nulls the fields and the fragment reference, and it may
 * run only once. Unlike the activity binding, this one needs the caller to supply the root view.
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
import com.android.sqwsxms.widget.ListView.LoadListView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class WarningMeFragment_ViewBinding implements Unbinder {

  private WarningMeFragment target;

  /**
   * source is the fragment's root view, and the lookups search only inside it.
   */
  @UiThread
  public WarningMeFragment_ViewBinding(WarningMeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, naming the field in
    // the message. list_view_red's null initializer in the fragment is overwritten here.
    target.layout_warning_red = Utils.findRequiredViewAsType(source, R.id.layout_warning_red, "field 'layout_warning_red'", LinearLayout.class);
    target.tv_no_record_red = Utils.findRequiredViewAsType(source, R.id.tv_no_record_red, "field 'tv_no_record_red'", TextView.class);
    target.list_view_red = Utils.findRequiredViewAsType(source, R.id.list_view_red, "field 'list_view_red'", LoadListView.class);
    target.layout_warning_orange = Utils.findRequiredViewAsType(source, R.id.layout_warning_orange, "field 'layout_warning_orange'", LinearLayout.class);
    target.tv_no_record_orange = Utils.findRequiredViewAsType(source, R.id.tv_no_record_orange, "field 'tv_no_record_orange'", TextView.class);
    target.list_view_orange = Utils.findRequiredViewAsType(source, R.id.list_view_orange, "field 'list_view_orange'", LoadListView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningMeFragment target = this.target;
    // Calling unbind twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, any fragment code that touches these fields sees null.
    target.layout_warning_red = null;
    target.tv_no_record_red = null;
    target.list_view_red = null;
    target.layout_warning_orange = null;
    target.tv_no_record_orange = null;
    target.list_view_orange = null;
    target.radio_group = null;
  }
}
