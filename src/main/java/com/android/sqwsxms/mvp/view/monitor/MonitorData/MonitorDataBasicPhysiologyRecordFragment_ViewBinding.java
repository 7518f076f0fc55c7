/*
 * Binds the date-range pickers, record list and empty-state text of
 * MonitorDataBasicPhysiologyRecordFragment by id and clears them on unbind. The only constructor
 * takes the root view directly, so the fragment must pass its inflated layout. Lookups under that
 * root throw IllegalStateException when an id is missing or of another class.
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

public class MonitorDataBasicPhysiologyRecordFragment_ViewBinding implements Unbinder {
  private MonitorDataBasicPhysiologyRecordFragment target;

  @UiThread
  public MonitorDataBasicPhysiologyRecordFragment_ViewBinding(MonitorDataBasicPhysiologyRecordFragment target, View source) {
    this.target = target;

    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    // Each time filter is bound twice: once as the clickable LinearLayout row and once as the
    // TextView that shows the chosen date.
    target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorDataBasicPhysiologyRecordFragment target = this.target;
    // unbind may run once per binding; target is cleared before the fields, so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start_time = null;
    target.lv_start_time = null;
    target.tv_end_time = null;
    target.lv_end_time = null;
    target.listView = null;
    target.tv_no_record = null;
  }
}
