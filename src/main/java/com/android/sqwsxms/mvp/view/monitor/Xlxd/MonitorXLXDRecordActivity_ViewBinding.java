/*
 * Binds the record screen's title bar, back and right-hand controls, start and end time rows,
 * empty-record label and load-more list to fields of MonitorXLXDRecordActivity by view id, and
 * clears those fields again on unbind. It must be built after the activity's content view exists.
 * After one unbind the instance is spent, because a second unbind throws.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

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

public class MonitorXLXDRecordActivity_ViewBinding implements Unbinder {
  private MonitorXLXDRecordActivity target;

  @UiThread
  public MonitorXLXDRecordActivity_ViewBinding(MonitorXLXDRecordActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorXLXDRecordActivity_ViewBinding(MonitorXLXDRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is absent from the source
    // tree or the view is not of the stated class, so a layout change surfaces here rather than as
    // a later null.
    target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
    target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", TextView.class);
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    // The layout id list_view feeds the field listView; the two names differ, so renaming either
    // side needs care.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorXLXDRecordActivity target = this.target;
    // A second unbind hits this check, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    target.r_layout_title = null;
    target.iv_back_icon = null;
    target.btn_back = null;
    target.tv_title = null;
    target.layout_right = null;
    target.iv_more = null;
    target.iv_right_icon = null;
    target.lv_start_time = null;
    target.tv_start_time = null;
    target.lv_end_time = null;
    target.tv_end_time = null;
    target.tv_no_record = null;
    target.listView = null;
  }
}
