/*
 * Connects MonitorDietActivity's nine view fields to the views in its layout and releases them
 * again. The two-argument constructor looks up each view by id under source and assigns it to the
 * activity. unbind sets the same fields back to null so the activity keeps no view references. The
 * one-argument constructor uses the window's decor view as the root, so it needs the content view
 * to be set already.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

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
import com.android.sqwsxms.widget.ListView.LoadListView;

public class MonitorDietActivity_ViewBinding implements Unbinder {
  private MonitorDietActivity target;

  @UiThread
  public MonitorDietActivity_ViewBinding(MonitorDietActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorDietActivity_ViewBinding(MonitorDietActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class, so the
    // layout must hold every id below with these types. The quoted field name only feeds that
    // error message.
    target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
    target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", TextView.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    target.diet_list = Utils.findRequiredViewAsType(source, R.id.diet_list, "field 'diet_list'", LoadListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorDietActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching a released
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.r_layout_title = null;
    target.iv_back_icon = null;
    target.btn_back = null;
    target.tv_title = null;
    target.iv_more = null;
    target.layout_right = null;
    target.iv_right_icon = null;
    target.tv_no_record = null;
    target.diet_list = null;
  }
}
