/*
 * Fills the fields of MonitorDataBloodFatRecordFragment with views found by id under a root view
 * the caller passes in, and nulls them on unbind. No constructor falls back to a window root, so
 * the caller must pass the fragment's inflated layout.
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

public class MonitorDataBloodFatRecordFragment_ViewBinding implements Unbinder {
  private MonitorDataBloodFatRecordFragment target;

  @UiThread
  public MonitorDataBloodFatRecordFragment_ViewBinding(MonitorDataBloodFatRecordFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
    // lv_more_condition is bound as a required LinearLayout, so this fragment's layout must
    // contain it, or the lookup throws.
    target.lv_more_condition = Utils.findRequiredViewAsType(source, R.id.lv_more_condition, "field 'lv_more_condition'", LinearLayout.class);
    target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
    target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorDataBloodFatRecordFragment target = this.target;
    // A null target means unbind already ran; throwing keeps the fields from being cleared twice
    // through a stale binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.lv_more_condition = null;
    target.lv_start_time = null;
    target.lv_end_time = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_no_record = null;
  }
}
